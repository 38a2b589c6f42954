/*
 * Result of a phone check: a Boolean status, message text, an integer message type and a showPhoto
 * flag.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class CheckPhoneBean implements Serializable {
    public Boolean httpCode;
    public String  message;
    public Integer messType;
    public Boolean showPhoto;
}
