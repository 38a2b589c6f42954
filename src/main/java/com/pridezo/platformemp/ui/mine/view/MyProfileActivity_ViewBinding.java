/*
 * Binds MyProfileActivity's scroll view, avatar image and six text views from its window or from a
 * given view, and releases them on unbind.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.RoundImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Searches the activity's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the given type; the layout must keep these ids and types.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.imgHeadImage = Utils.findRequiredViewAsType(source, R.id.imgHeadImage, "field 'imgHeadImage'", RoundImageView.class);
    target.tvEmpName = Utils.findRequiredViewAsType(source, R.id.tvEmpName, "field 'tvEmpName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvMultiSkillEmpPlatNo = Utils.findRequiredViewAsType(source, R.id.tvMultiSkillEmpPlatNo, "field 'tvMultiSkillEmpPlatNo'", TextView.class);
    target.tvCredentialTpye = Utils.findRequiredViewAsType(source, R.id.tvCredentialTpye, "field 'tvCredentialTpye'", TextView.class);
    target.tvCredentialNo = Utils.findRequiredViewAsType(source, R.id.tvCredentialNo, "field 'tvCredentialNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references after unbind.
    target.scrollView = null;
    target.imgHeadImage = null;
    target.tvEmpName = null;
    target.tvGender = null;
    target.tvCity = null;
    target.tvMultiSkillEmpPlatNo = null;
    target.tvCredentialTpye = null;
    target.tvCredentialNo = null;
  }
}
