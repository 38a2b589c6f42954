/*
 * Holds the startup image path and the link opened when that image is tapped.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class StartupPageConfig implements Serializable {

    /**
     * 启动图图片路径
     */
    public String openPicture;

    /**
     * 启动图图片跳转连接（点击图片跳转）
     */
    public String openPictureContentUrl;
}
