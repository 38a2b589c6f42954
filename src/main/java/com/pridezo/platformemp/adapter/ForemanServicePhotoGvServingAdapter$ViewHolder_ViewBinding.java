/*
 * Declares a binder that fills the three ViewHolder fields of ForemanServicePhotoGvServingAdapter
 * from a grid cell, and clears them again in unbind(), which may run only once.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ForemanServicePhotoGvServingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForemanServicePhotoGvServingAdapter.ViewHolder target;

  /**
   * Each lookup is required and typed, so a missing id or a view of the wrong class in the cell
   * layout makes construction fail.
   */
  @UiThread
  public ForemanServicePhotoGvServingAdapter$ViewHolder_ViewBinding(
      ForemanServicePhotoGvServingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvExampleImageExplain = Utils.findRequiredViewAsType(source, R.id.tvExampleImageExplain, "field 'tvExampleImageExplain'", TextView.class);
    target.imgSample = Utils.findRequiredViewAsType(source, R.id.imgSample, "field 'imgSample'", ImageView.class);
    target.imgAddPhoto = Utils.findRequiredViewAsType(source, R.id.imgAddPhoto, "field 'imgAddPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForemanServicePhotoGvServingAdapter.ViewHolder target = this.target;
    // Clearing the holder reference first turns any second unbind() call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExampleImageExplain = null;
    target.imgSample = null;
    target.imgAddPhoto = null;
  }
}
