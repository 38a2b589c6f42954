package com.pridezo.platformemp.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.R;

/**
 * Shows a loading, error or empty state in place of a screen's loading target view: the target is
 * hidden and a state view (layout_base_loading) is put beside it in the same parent, with the same
 * layout params; restore() hides the state view and shows the target again.
 */
class LoadingViewHelper {

    private final View mTarget;
    private View mStateView;
    private View mProgress;
    private ImageView mImage;
    private TextView mMessage;

    LoadingViewHelper(View target) {
        mTarget = target;
    }

    View getTarget() {
        return mTarget;
    }

    void showLoading() {
        show(true, 0, null, null);
    }

    void showError(String msg, View.OnClickListener retryListener) {
        show(false, 0, msg, retryListener);
    }

    void showEmpty(int drawableRes, String msg) {
        show(false, drawableRes, msg, null);
    }

    /**
     * Shows the target again and hides the state view, if one was shown.
     */
    void restore() {
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
        mTarget.setVisibility(View.VISIBLE);
    }

    private void show(boolean loading, int drawableRes, String msg, View.OnClickListener clickListener) {
        if (!ensureStateView()) {
            return;
        }
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (drawableRes != 0) {
            mImage.setImageResource(drawableRes);
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }
        if (msg != null && msg.length() > 0) {
            mMessage.setText(msg);
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mMessage.setVisibility(View.GONE);
        }
        mStateView.setOnClickListener(clickListener);
        mStateView.setClickable(clickListener != null);
        mTarget.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the state view and adds it right after the target; false when the target has no
     * parent to hold it.
     */
    private boolean ensureStateView() {
        if (mStateView != null) {
            return true;
        }
        if (!(mTarget.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        mStateView = LayoutInflater.from(mTarget.getContext()).inflate(R.layout.layout_base_loading, parent, false);
        mProgress = mStateView.findViewById(R.id.core_loading_progress);
        mImage = mStateView.findViewById(R.id.core_loading_image);
        mMessage = mStateView.findViewById(R.id.core_loading_message);
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        if (params != null) {
            parent.addView(mStateView, parent.indexOfChild(mTarget) + 1, params);
        } else {
            parent.addView(mStateView, parent.indexOfChild(mTarget) + 1);
        }
        return true;
    }
}
