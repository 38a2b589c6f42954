/*
 * Binds WelcomeActivity's welcome image and skip button from a root view and sends skip taps to
 * the activity's onClick through a debouncing listener. unbind clears those fields and the
 * listener, and can run only once.
 */
package com.pridezo.platformemp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.SimpleButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Holds the skip button so unbind can remove the click listener it set.
   */
  private View view2131296914;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.imgWelcome, "field 'imgWelcome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sbSkip, "field 'mSbSkip' and method 'onClick'");
    target.mSbSkip = Utils.castView(view, R.id.sbSkip, "field 'mSbSkip'", SimpleButton.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWelcome = null;
    target.mSbSkip = null;

    view2131296914.setOnClickListener(null);
    view2131296914 = null;
  }
}
