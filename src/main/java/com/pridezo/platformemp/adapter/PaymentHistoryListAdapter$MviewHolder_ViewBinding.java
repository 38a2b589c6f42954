/*
 * Binds the eight views of a PaymentHistoryListAdapter.MviewHolder row. The constructor looks each
 * view up by id in the item view and stores it in the holder, and unbind clears the references.
 * Most field names differ from their ids, such as tvPayType from tv_pay_type and line from
 * view_line. A missing id or a wrong view class makes the lookup throw with the quoted field name.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class PaymentHistoryListAdapter$MviewHolder_ViewBinding implements Unbinder {
  private PaymentHistoryListAdapter.MviewHolder target;

  @UiThread
  public PaymentHistoryListAdapter$MviewHolder_ViewBinding(PaymentHistoryListAdapter.MviewHolder target,
      View source) {
    this.target = target;

    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // The divider is taken as a plain View with no class check.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryListAdapter.MviewHolder target = this.target;
    // target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvPayPrice = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvData = null;
    target.tvTip = null;
    target.tvCommit = null;
    target.line = null;
  }
}
