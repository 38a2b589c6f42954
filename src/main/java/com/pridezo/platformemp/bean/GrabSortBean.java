/*
 * Pairs a name with an integer sortType; this class gives the values no meaning.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * 描述：排序bean
 *
 */

public class GrabSortBean implements Serializable {

    public String name;
    public int sortType;

}
