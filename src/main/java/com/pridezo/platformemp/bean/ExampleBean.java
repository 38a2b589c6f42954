/*
 * Holds one example image: its file name, explanatory text and address, each behind a plain getter
 * and setter.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance starts with all three fields null until its
 * setters are called.
 */
public class ExampleBean implements Serializable {

    /**
     * 文件名
     */
    private String exampleImageName;
    /**
     * 图片说明
     */
    private String exampleImageExplain;
    /**
     * 图片地址
     */
    private String exampleImageUrl;

    public String getExampleImageName() {
        return exampleImageName;
    }

    public void setExampleImageName(String exampleImageName) {
        this.exampleImageName = exampleImageName;
    }

    public String getExampleImageExplain() {
        return exampleImageExplain;
    }

    public void setExampleImageExplain(String exampleImageExplain) {
        this.exampleImageExplain = exampleImageExplain;
    }

    public String getExampleImageUrl() {
        return exampleImageUrl;
    }

    public void setExampleImageUrl(String exampleImageUrl) {
        this.exampleImageUrl = exampleImageUrl;
    }
}
