package com.pridezo.platformemp.common.widgets.core.animator;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects a HeaderStikkyAnimator applies to views inside the header while the list scrolls
 * it away. applyVerticalParallax(view) makes the view move down by half of the header's scroll,
 * so it slides away slower than the header around it.
 */
public class AnimatorBuilder {

    /**
     * Share of the header's scroll by which a parallax view is moved back down.
     */
    static final float PARALLAX_FACTOR = 0.5f;

    private final List<View> parallaxViews = new ArrayList<>();

    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    public AnimatorBuilder applyVerticalParallax(View view) {
        if (view != null) {
            parallaxViews.add(view);
        }
        return this;
    }

    /**
     * Applies every effect for a header scrolled up by scrolled pixels (0 = fully shown).
     */
    void animate(int scrolled) {
        for (View view : parallaxViews) {
            view.setTranslationY(scrolled * PARALLAX_FACTOR);
        }
    }
}
