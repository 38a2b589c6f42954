package com.pridezo.platformemp.common.widgets.wheel;

/**
 * Told when a WheelView's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose item changed
     * @param oldValue the index before
     * @param newValue the index now current
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
