/*
 * Connects each annotated view field of the skill activity to the view found by its ID, and sets
 * those fields back to null on unbind. A binding keeps a reference to the activity from
 * construction until unbind. Every lookup in the constructor must find its ID with the declared
 * type, and unbind may run only once per binding.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.HorizontalListView;
import com.pridezo.platformemp.common.widgets.ListViewForScrollView;

public class MySkillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MySkillActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public MySkillActivity_ViewBinding(MySkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing ID or a view of another type raises an exception whose
   * message names the field, so layout IDs and field types must stay in step.
   */
  @UiThread
  public MySkillActivity_ViewBinding(MySkillActivity target, View source) {
    this.target = target;

    target.loadingTargetView = Utils.findRequiredViewAsType(source, R.id.loadingTargetView, "field 'loadingTargetView'", ScrollView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.llSkills = Utils.findRequiredViewAsType(source, R.id.llSkills, "field 'llSkills'", LinearLayout.class);
    target.tvSkillsNum = Utils.findRequiredViewAsType(source, R.id.tvSkillsNum, "field 'tvSkillsNum'", TextView.class);
    target.hlSkills = Utils.findRequiredViewAsType(source, R.id.hlSkills, "field 'hlSkills'", HorizontalListView.class);
    target.tvServiceSkillDes = Utils.findRequiredViewAsType(source, R.id.tvServiceSkillDes, "field 'tvServiceSkillDes'", TextView.class);
    target.llServiceSkill = Utils.findRequiredViewAsType(source, R.id.llServiceSkill, "field 'llServiceSkill'", LinearLayout.class);
    target.lvServiceSkillName = Utils.findRequiredViewAsType(source, R.id.lvServiceSkillName, "field 'lvServiceSkillName'", ListViewForScrollView.class);
    target.btnCertification = Utils.findRequiredViewAsType(source, R.id.btnCertification, "field 'btnCertification'", Button.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.llDeposit, "field 'llDeposit'", LinearLayout.class);
    target.tvPayDepositMessage = Utils.findRequiredViewAsType(source, R.id.tvPayDepositMessage, "field 'tvPayDepositMessage'", TextView.class);
    target.btnPayDeposit = Utils.findRequiredViewAsType(source, R.id.btnPayDeposit, "field 'btnPayDeposit'", Button.class);
    target.llYearMoney = Utils.findRequiredViewAsType(source, R.id.llYearMoney, "field 'llYearMoney'", LinearLayout.class);
    target.tvPayYearMoneyMessage = Utils.findRequiredViewAsType(source, R.id.tvPayYearMoneyMessage, "field 'tvPayYearMoneyMessage'", TextView.class);
    target.btnPayAnnualFee = Utils.findRequiredViewAsType(source, R.id.btnPayAnnualFee, "field 'btnPayAnnualFee'", Button.class);
    target.imgServiceSkillInfo = Utils.findRequiredViewAsType(source, R.id.imgServiceSkillInfo, "field 'imgServiceSkillInfo'", ImageView.class);
    target.imgPayDepositInfo = Utils.findRequiredViewAsType(source, R.id.imgPayDepositInfo, "field 'imgPayDepositInfo'", ImageView.class);
    target.imgYearMoneyInfo = Utils.findRequiredViewAsType(source, R.id.imgYearMoneyInfo, "field 'imgYearMoneyInfo'", ImageView.class);
  }

  /**
   * Must run on the UI thread, and any override has to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySkillActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so after unbind the activity no longer refers to these
    // views.
    target.loadingTargetView = null;
    target.tvRight = null;
    target.llSkills = null;
    target.tvSkillsNum = null;
    target.hlSkills = null;
    target.tvServiceSkillDes = null;
    target.llServiceSkill = null;
    target.lvServiceSkillName = null;
    target.btnCertification = null;
    target.llDeposit = null;
    target.tvPayDepositMessage = null;
    target.btnPayDeposit = null;
    target.llYearMoney = null;
    target.tvPayYearMoneyMessage = null;
    target.btnPayAnnualFee = null;
    target.imgServiceSkillInfo = null;
    target.imgPayDepositInfo = null;
    target.imgYearMoneyInfo = null;
  }
}
