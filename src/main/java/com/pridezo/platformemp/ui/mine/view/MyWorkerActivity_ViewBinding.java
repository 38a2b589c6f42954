/*
 * Binds MyWorkerActivity's six annotated view fields to the views with matching ids and clears
 * them again in unbind. findRequiredViewAsType fails, quoting the field name, when a view is
 * missing or has another type. unbind may run only once: it nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class MyWorkerActivity_ViewBinding implements Unbinder {
  private MyWorkerActivity target;

  @UiThread
  public MyWorkerActivity_ViewBinding(MyWorkerActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkerActivity_ViewBinding(MyWorkerActivity target, View source) {
    this.target = target;

    target.tvNoWorker = Utils.findRequiredViewAsType(source, R.id.tvNoWorker, "field 'tvNoWorker'", TextView.class);
    target.tvCreateWorker = Utils.findRequiredViewAsType(source, R.id.tvCreateWorker, "field 'tvCreateWorker'", TextView.class);
    target.rvMyWork = Utils.findRequiredViewAsType(source, R.id.rvMyWork, "field 'rvMyWork'", RecyclerView.class);
    target.tvGoOnCreateWorker = Utils.findRequiredViewAsType(source, R.id.tvGoOnCreateWorker, "field 'tvGoOnCreateWorker'", TextView.class);
    target.reMyWorker = Utils.findRequiredViewAsType(source, R.id.reMyWorker, "field 'reMyWorker'", RelativeLayout.class);
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.reBottom, "field 'reBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.tvNoWorker = null;
    target.tvCreateWorker = null;
    target.rvMyWork = null;
    target.tvGoOnCreateWorker = null;
    target.reMyWorker = null;
    target.reBottom = null;
  }
}
