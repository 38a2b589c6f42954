/*
 * Holds a big-class id and name, plus an isSelect flag that defaults to false.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * @描述 大类请求返回信息
 */

public class BigClassInfo implements Serializable {

    public Integer bigClassId;
    public String bigClassName;
    public boolean isSelect;

}
