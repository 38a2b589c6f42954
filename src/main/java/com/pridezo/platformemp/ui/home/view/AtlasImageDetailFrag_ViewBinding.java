package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

/**
 * Only a view-based constructor exists, so the caller must pass the fragment's root view.
 */
public class AtlasImageDetailFrag_ViewBinding implements Unbinder {
  private AtlasImageDetailFrag target;

  @UiThread
  public AtlasImageDetailFrag_ViewBinding(AtlasImageDetailFrag target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasImageDetailFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.progressBar = null;
  }
}
