/*
 * Shows the pull-to-refresh state as text and a spinner, updated entirely by the PtrFrameLayout
 * calling the PtrUIHandler methods. Reset and prepare return it to the pull text. Begin shows the
 * spinner and the refreshing text, and complete hides the spinner again. During a touch pull,
 * onUIPositionChange switches between the pull and release texts as the position crosses the
 * refresh offset.
 */
package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header of the app's PtrClassicFrameLayouts: a line of text that follows
 * the pull ("下拉刷新" / "释放刷新" / "正在刷新..." / "刷新完成") with a spinner while refreshing.
 * Set it with setHeaderView and register it with addPtrUIHandler.
 */
public class PtrHeader extends FrameLayout implements PtrUIHandler {

    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "释放刷新";
    static final String TEXT_REFRESHING = "正在刷新...";
    /**
     * Shown after a refresh ends; it stays until the next reset or prepare puts the pull text
     * back.
     */
    static final String TEXT_COMPLETE = "刷新完成";

    private final ProgressBar progressBar;
    private final TextView tvState;

    public PtrHeader(Context context) {
        this(context, null);
    }

    public PtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 60dp height is set both as the layout height and as the minimum height, so the
        // header never measures shorter.
        int height = dp(60);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);

        // The small spinner stays gone except between refresh begin and refresh complete.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        barParams.rightMargin = dp(8);
        line.addView(progressBar, barParams);

        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setText(TEXT_PULL);
        line.addView(tvState);

        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText(TEXT_PULL);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText(TEXT_PULL);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        tvState.setText(TEXT_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText(TEXT_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // While the finger pulls, the text tells whether letting go now starts a refresh.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // The text changes only when the pull crosses the refresh offset between two positions.
        // For example, with offset 120, moving from 118 to 125 shows the release text, and moving
        // from 125 to 110 shows the pull text. Resting exactly on 120 changes nothing.
        int offsetToRefresh = frame.getOffsetToRefresh();
        int current = indicator.getCurrentPosY();
        int last = indicator.getLastPosY();
        if (current < offsetToRefresh && last >= offsetToRefresh) {
            tvState.setText(TEXT_PULL);
        } else if (current > offsetToRefresh && last <= offsetToRefresh) {
            tvState.setText(TEXT_RELEASE);
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncated; at density 3, 60dp is 180 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
