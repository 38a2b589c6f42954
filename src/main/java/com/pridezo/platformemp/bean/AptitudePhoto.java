package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * One photo slot of an aptitude (qualification) in the technique certification list: the
 * example image (url) with its name and note, and the uploaded image once the worker has taken
 * one (summary = the stored image id, path = the local file).
 */
public class AptitudePhoto implements Serializable {

    /**
     * 照片名称
     */
    private String name;
    /**
     * 照片说明
     */
    private String note;
    /**
     * 示例图片地址
     */
    private String url;
    /**
     * 已上传图片的摘要（图片id）
     */
    private String summary;
    /**
     * 本地图片路径，未拍照时为空
     */
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
