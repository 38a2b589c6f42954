/*
 * Message title entry holding a text, an int type and two counters.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class MessageTitleBean implements Serializable {
    public String titleContent;
    public int type;
    //未读总数
    public int messageNum;
    //每个的数量
    public int count;

    public MessageTitleBean() {
    }

    /**
     * Sets title, type and count but leaves messageNum at zero.
     */
    public MessageTitleBean(String titleContent, int type, int count) {
        this.titleContent = titleContent;
        this.type = type;
        this.count = count;
    }
}
