/*
 * Connects the five row views of MyWorkerAdapter.MyWorkerViewHolder. The constructor finds each
 * view by id in the item view, checks it against its expected class, and assigns it to the holder.
 * unbind sets those fields back to null. The holder is kept in a field so that unbind succeeds
 * only once.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class MyWorkerAdapter$MyWorkerViewHolder_ViewBinding implements Unbinder {
  private MyWorkerAdapter.MyWorkerViewHolder target;

  @UiThread
  public MyWorkerAdapter$MyWorkerViewHolder_ViewBinding(MyWorkerAdapter.MyWorkerViewHolder target,
      View source) {
    this.target = target;

    // If any id is missing from the layout or belongs to a different view class, the lookup throws
    // and names the field from the quoted text.
    target.tvWorkerName = Utils.findRequiredViewAsType(source, R.id.tvWorkerName, "field 'tvWorkerName'", TextView.class);
    target.tvWorkerPhone = Utils.findRequiredViewAsType(source, R.id.tvWorkerPhone, "field 'tvWorkerPhone'", TextView.class);
    target.tvWorkerState = Utils.findRequiredViewAsType(source, R.id.tvWorkerState, "field 'tvWorkerState'", TextView.class);
    target.imgWorkerDelete = Utils.findRequiredViewAsType(source, R.id.imgWorkerDelete, "field 'imgWorkerDelete'", ImageView.class);
    target.llRecreateWorker = Utils.findRequiredViewAsType(source, R.id.llRecreateWorker, "field 'llRecreateWorker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkerAdapter.MyWorkerViewHolder target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkerName = null;
    target.tvWorkerPhone = null;
    target.tvWorkerState = null;
    target.imgWorkerDelete = null;
    target.llRecreateWorker = null;
  }
}
