/*
 * Pairs a count with an int type code; both default to zero when unset.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class MessageCountBean implements Serializable {
    public int count;
    public int type;
}
