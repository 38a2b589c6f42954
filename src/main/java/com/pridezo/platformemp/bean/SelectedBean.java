package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * Base of list items that carry a selected flag (e.g. DistributionMasterBean).
 */
public class SelectedBean implements Serializable {

    /**
     * 是否选中
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
