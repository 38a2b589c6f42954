/*
 * Binds the web view, progress wrapper, checkbox and submit button of EmploymentAgreementActivity
 * by id from a root view, and clears all four in unbind().
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class EmploymentAgreementActivity_ViewBinding implements Unbinder {
  private EmploymentAgreementActivity target;

  @UiThread
  public EmploymentAgreementActivity_ViewBinding(EmploymentAgreementActivity target) {
    // Takes the window's decor view as the root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmploymentAgreementActivity_ViewBinding(EmploymentAgreementActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // The field name differs from the id: llPbWrapper is bound to llProgressbar.
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.llPbWrapper, "field 'llProgressbar'", LinearLayout.class);
    target.cbAgreed = Utils.findRequiredViewAsType(source, R.id.cbAgreed, "field 'cbAgreed'", CheckBox.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmploymentAgreementActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.llProgressbar = null;
    target.cbAgreed = null;
    target.btnSubmit = null;
  }
}
