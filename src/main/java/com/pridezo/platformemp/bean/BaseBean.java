/*
 * Empty serializable base class with only a no-argument constructor, so subclasses inherit
 * Serializable from it.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * @描述 基础实体类
 */

public class BaseBean implements Serializable {

    public BaseBean(){

    }
}
