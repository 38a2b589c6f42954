package com.pridezo.platformemp.common.widgets.core.animator;

import android.view.View;

/**
 * Animates the content of a sticky header as the list scrolls it up. Subclasses return the
 * effects from getAnimatorBuilder(), where getHeader() gives the header to look views up in;
 * the default has no effects. The StikkyHeaderBuilder calls setupAnimator once the header is
 * known and onScroll on every scroll.
 */
public class HeaderStikkyAnimator {

    private View header;
    private AnimatorBuilder animatorBuilder;

    public View getHeader() {
        return header;
    }

    public AnimatorBuilder getAnimatorBuilder() {
        return AnimatorBuilder.create();
    }

    /**
     * Keeps the header and asks the subclass for its effects.
     */
    public void setupAnimator(View header) {
        this.header = header;
        animatorBuilder = getAnimatorBuilder();
    }

    /**
     * The header has been scrolled up by scrolled pixels (0 = fully shown).
     */
    public void onScroll(int scrolled) {
        if (animatorBuilder != null) {
            animatorBuilder.animate(scrolled);
        }
    }
}
