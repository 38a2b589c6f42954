/*
 * Declares a binder that fills the ViewHolder fields of ForemanServicePhotoAdapter from an
 * inflated row and later clears them. The constructor looks up each view by id under the given
 * root and casts it to the field's type. unbind() releases the holder and nulls the same fields,
 * and may run only once per binder.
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
import com.pridezo.platformemp.common.widgets.MGridView;

/**
 * Keeps one holder from construction until unbind(); the null check in unbind() uses this field to
 * tell whether the bindings are already cleared.
 */
public class ForemanServicePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForemanServicePhotoAdapter.ViewHolder target;

  /**
   * Each lookup is required: if an id is missing from the row layout, or its view has the wrong
   * type, the lookup fails and the field is left unset.
   */
  @UiThread
  public ForemanServicePhotoAdapter$ViewHolder_ViewBinding(ForemanServicePhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvServiceItemName = Utils.findRequiredViewAsType(source, R.id.tvServiceItemName, "field 'tvServiceItemName'", TextView.class);
    target.imgExampleDes = Utils.findRequiredViewAsType(source, R.id.imgExampleDes, "field 'imgExampleDes'", ImageView.class);
    target.tvFaultDesc = Utils.findRequiredViewAsType(source, R.id.tvFaultDesc, "field 'tvFaultDesc'", TextView.class);
    target.llFaultDesc = Utils.findRequiredViewAsType(source, R.id.llFaultDesc, "field 'llFaultDesc'", LinearLayout.class);
    target.tvHandleResult = Utils.findRequiredViewAsType(source, R.id.tvHandleResult, "field 'tvHandleResult'", TextView.class);
    target.llHandleResult = Utils.findRequiredViewAsType(source, R.id.llHandleResult, "field 'llHandleResult'", LinearLayout.class);
    target.mgvServing = Utils.findRequiredViewAsType(source, R.id.mgvServing, "field 'mgvServing'", MGridView.class);
    target.mgvOther = Utils.findRequiredViewAsType(source, R.id.mgvOther, "field 'mgvOther'", MGridView.class);
    // vLine is bound as a plain View with no cast, since the adapter only toggles its visibility.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForemanServicePhotoAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first means any later unbind() call hits the check above.
    this.target = null;

    target.tvServiceItemName = null;
    target.imgExampleDes = null;
    target.tvFaultDesc = null;
    target.llFaultDesc = null;
    target.tvHandleResult = null;
    target.llHandleResult = null;
    target.mgvServing = null;
    target.mgvOther = null;
    target.vLine = null;
  }
}
