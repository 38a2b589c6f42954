/*
 * Binds SearchAddressActivity's search box, cancel link, result list, hint text and empty view by
 * ID, and clears them on unbind. Lookup starts from the decor view unless a root view is given,
 * and unbind can run only once.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or is not the named class, so each of
    // these five IDs must exist in the layout.
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'cetSearch'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lvSearch, "field 'lvSearch'", ListView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tvNoAddress, "field 'tvNoAddress'", TextView.class);
    // The framework ID android.R.id.empty must be on a LinearLayout in this layout; the activity
    // later passes it to the list as its empty view.
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressActivity target = this.target;
    // The target reference is checked and cleared first, so a repeated unbind throws before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetSearch = null;
    target.tvCancel = null;
    target.lvSearch = null;
    target.tvNoAddress = null;
    target.empty = null;
  }
}
