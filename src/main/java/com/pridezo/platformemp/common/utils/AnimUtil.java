/*
 * Builds a layout animation for a list whose rows each start one full row width to their left and
 * slide into place, in the order the rows sit in the list.
 */
package com.pridezo.platformemp.common.utils;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Layout animations for lists.
 */
public class AnimUtil {

    private static final long ITEM_DURATION = 300L;
    /**
     * Row delay as a fraction of ITEM_DURATION: 0.3 × 300 ms, so each row starts 90 ms after the
     * one before it.
     */
    private static final float ITEM_DELAY = 0.3f;

    /**
     * Rows slide in from the left one after another.
     */
    public static LayoutAnimationController getFromLeftAnimationController() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ITEM_DURATION);
        LayoutAnimationController controller = new LayoutAnimationController(animation, ITEM_DELAY);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
