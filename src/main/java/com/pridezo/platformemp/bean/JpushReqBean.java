/*
 * Request holding one alias string and a list of tag strings.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class JpushReqBean implements Serializable {

    public String alias; // 别名
    public List<String> tags;// 标签列表

}
