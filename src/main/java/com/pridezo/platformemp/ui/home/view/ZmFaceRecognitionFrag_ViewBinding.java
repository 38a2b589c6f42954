/*
 * Binds ZmFaceRecognitionFrag's two input fields and its button by id under the given root view,
 * and unbinding sets all three to null.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ZmFaceRecognitionFrag_ViewBinding implements Unbinder {
  private ZmFaceRecognitionFrag target;

  @UiThread
  public ZmFaceRecognitionFrag_ViewBinding(ZmFaceRecognitionFrag target, View source) {
    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edIdNumber = Utils.findRequiredViewAsType(source, R.id.edIdNumber, "field 'edIdNumber'", EditText.class);
    target.btnFaceRecognition = Utils.findRequiredViewAsType(source, R.id.btnFaceRecognition, "field 'btnFaceRecognition'", Button.class);
  }

  /**
   * A second unbind throws because the target reference was already cleared by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZmFaceRecognitionFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edIdNumber = null;
    target.btnFaceRecognition = null;
  }
}
