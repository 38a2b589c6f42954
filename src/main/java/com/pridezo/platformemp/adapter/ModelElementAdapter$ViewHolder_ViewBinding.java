/*
 * Wires the six row views of a ModelElementAdapter.ViewHolder. The constructor looks each view up
 * by id inside the given item view, checks it against its expected class, and stores it in the
 * holder's fields. unbind drops those references again. The holder stays in a field between the
 * two calls, so unbind can succeed only once per binding.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ModelElementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModelElementAdapter.ViewHolder target;

  @UiThread
  public ModelElementAdapter$ViewHolder_ViewBinding(ModelElementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // given class; the quoted string names the field in that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvModelElementName = Utils.findRequiredViewAsType(source, R.id.tvModelElementName, "field 'tvModelElementName'", TextView.class);
    target.tvModelElementDesc = Utils.findRequiredViewAsType(source, R.id.tvModelElementDesc, "field 'tvModelElementDesc'", TextView.class);
    target.tvModelElementScore = Utils.findRequiredViewAsType(source, R.id.tvModelElementScore, "field 'tvModelElementScore'", TextView.class);
    target.imgbtnExplain = Utils.findRequiredViewAsType(source, R.id.imgbtnExplain, "field 'imgbtnExplain'", ImageButton.class);
    // vBottom is fetched as a plain View with no class check, since the adapter only toggles its
    // visibility.
    target.vBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelElementAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws rather than
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvModelElementName = null;
    target.tvModelElementDesc = null;
    target.tvModelElementScore = null;
    target.imgbtnExplain = null;
    target.vBottom = null;
  }
}
