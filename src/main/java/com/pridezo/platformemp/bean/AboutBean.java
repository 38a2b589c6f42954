package com.pridezo.platformemp.bean;

/**
 * 描述：关于-文件下载地址
 *
 */
public class AboutBean {

    /**
     * aboutContent : {"content":"version_APP_V1.0.3_20180702.txt","title":"问题描述"}
     */

    /**
     * 关于我们图片
     */
    public String aboutPic;
    /**
     * 关于我们内容
     */
    public String aboutContent;

}
