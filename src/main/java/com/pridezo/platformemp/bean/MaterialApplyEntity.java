package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the material application records (materialApply/list/{pageNum}). A page shorter
 * than pageSize is the last one.
 */
public class MaterialApplyEntity implements Serializable {

    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 申领记录
     */
    private List<EmpMaterialApplyDTO> list;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<EmpMaterialApplyDTO> getList() {
        return list;
    }

    public void setList(List<EmpMaterialApplyDTO> list) {
        this.list = list;
    }

}
