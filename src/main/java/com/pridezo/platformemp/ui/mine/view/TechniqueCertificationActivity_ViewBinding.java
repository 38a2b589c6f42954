/*
 * ButterKnife binding for the certification activity. The constructor fills the six bound view
 * fields by id from a root view, and unbind clears them so the views can be released; the fields
 * are null before binding and after unbinding.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ExpandableListViewForScrollView;

public class TechniqueCertificationActivity_ViewBinding implements Unbinder {
  private TechniqueCertificationActivity target;

  @UiThread
  public TechniqueCertificationActivity_ViewBinding(TechniqueCertificationActivity target) {
    // With no explicit root, the window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TechniqueCertificationActivity_ViewBinding(TechniqueCertificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is the wrong type. The quoted
    // field name goes into that error message.
    target.listCertification = Utils.findRequiredViewAsType(source, R.id.list_certification, "field 'listCertification'", ExpandableListViewForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.imgCheckBox = Utils.findRequiredViewAsType(source, R.id.img_checkBox, "field 'imgCheckBox'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechniqueCertificationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCertification = null;
    target.scrollView = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.imgCheckBox = null;
    target.tvUserProtocol = null;
  }
}
