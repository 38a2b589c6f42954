package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * A province of the native-place list (platformworker/dictionary/province), with the first letter
 * the list is sorted and indexed by (letters, filled in from pinyinFirst).
 */
public class SortModel implements Serializable {

    /**
     * 字典编码
     */
    private String dictCode;
    /**
     * 名称
     */
    private String dictName;
    /**
     * 名称拼音
     */
    private String pinyinFirst;
    /**
     * 拼音首字母（A-Z 或 #）
     */
    private String letters;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

}
