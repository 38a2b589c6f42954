/*
 * Big class id and name; MaterialInfoBean extends this class to inherit both.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class ServiceBigClassBean implements Serializable {
    public Integer bigClassId;
    public String bigClassName;
}
