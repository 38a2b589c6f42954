/*
 * Result of a user phone check: a primitive boolean result, which defaults to false, and message
 * text.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class CheckUserPhoneBean implements Serializable {

    public boolean data;
    public String  message;
}
