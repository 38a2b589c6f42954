/*
 * Station name paired with that station's list of inventory items.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialStockList implements Serializable {
    public String stationName;
    public List<MyInventoryMateriaInfo> stockList;
}
