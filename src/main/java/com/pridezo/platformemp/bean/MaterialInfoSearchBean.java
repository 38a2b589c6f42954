/*
 * Groups inventory items into a station list and a self list under one station name; it is not
 * Serializable.
 */
package com.pridezo.platformemp.bean;

import java.util.List;

public class MaterialInfoSearchBean {
    public String stationName;
    public List<MyInventoryMateriaInfo> station;
    public List<MyInventoryMateriaInfo> self;
    /**
     * Static, so it can be built on its own, pairing a name with one list.
     */
    public static class CustomBean{
        public CustomBean(String name,List<MyInventoryMateriaInfo> empMaterialInfos){
            this.name = name;
            this.empMaterialInfos = empMaterialInfos;
        }
        public String name;
        public List<MyInventoryMateriaInfo> empMaterialInfos;
    }
}
