/*
 * Binds twelve views of a SettingActivity to its package-visible fields, and releases them again.
 * The one-argument constructor searches the activity window's decor view; the other constructor
 * accepts any root. findRequiredViewAsType fails at once if an id is absent or the view is not the
 * expected type, so every id must exist in the layout. unbind drops the stored target and nulls
 * each bound field, so it only works once per binding.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view only holds these ids after the activity has set its content view, so
    // construction must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rlUpdatePws = Utils.findRequiredViewAsType(source, R.id.rlUpdatePws, "field 'rlUpdatePws'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tvVersionUpdate, "field 'tvVersionUpdate'", TextView.class);
    target.imgNewVersionUpdate = Utils.findRequiredViewAsType(source, R.id.imgNewVersionUpdate, "field 'imgNewVersionUpdate'", ImageView.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rlVersionUpdate, "field 'rlVersionUpdate'", RelativeLayout.class);
    target.tvExitLogin = Utils.findRequiredViewAsType(source, R.id.tvExitLogin, "field 'tvExitLogin'", TextView.class);
    // The checkbox is bound separately from llSpeech; SettingActivity listens on the llSpeech row
    // and only sets the checkbox's state from code.
    target.cbIsSpeech = Utils.findRequiredViewAsType(source, R.id.cbIsSpeech, "field 'cbIsSpeech'", CheckBox.class);
    target.llSpeech = Utils.findRequiredViewAsType(source, R.id.llSpeech, "field 'llSpeech'", LinearLayout.class);
    target.rlUserServicesAgreement = Utils.findRequiredViewAsType(source, R.id.rlUserServicesAgreement, "field 'rlUserServicesAgreement'", RelativeLayout.class);
    target.rlPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    target.rlEtSafe = Utils.findRequiredViewAsType(source, R.id.rlEtSafe, "field 'rlEtSafe'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, since the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUpdatePws = null;
    target.rlFeedback = null;
    target.rlAboutUs = null;
    target.tvVersionUpdate = null;
    target.imgNewVersionUpdate = null;
    target.rlVersionUpdate = null;
    target.tvExitLogin = null;
    target.cbIsSpeech = null;
    target.llSpeech = null;
    target.rlUserServicesAgreement = null;
    target.rlPrivacyPolicy = null;
    target.rlEtSafe = null;
  }
}
