/*
 * ButterKnife view binding for AddServiceItemActivity: the constructor looks up each required view
 * by id under a root view and assigns it to the matching activity field, and unbind later clears
 * those fields. It must be unbound only once.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class AddServiceItemActivity_ViewBinding implements Unbinder {
    private AddServiceItemActivity target;

    @UiThread
    public AddServiceItemActivity_ViewBinding(AddServiceItemActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddServiceItemActivity_ViewBinding(AddServiceItemActivity target, View source) {
        // findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
        // field in its message, so a layout change that drops an id fails here at once.
        this.target = target;

        target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'imgbtnBack'", ImageButton.class);
        target.listServiceType = Utils.findRequiredViewAsType(source, R.id.list_service_type, "field 'listServiceType'", ListView.class);
        target.listSearchInfo = Utils.findRequiredViewAsType(source, R.id.list_search_info, "field 'listSearchInfo'", ListView.class);
        target.etSearchNameCode = Utils.findRequiredViewAsType(source, R.id.et_search_name_code, "field 'etSearchNameCode'", EditText.class);
        target.tvRightSearch = Utils.findRequiredViewAsType(source, R.id.tv_right_search, "field 'tvRightSearch'", TextView.class);
        target.linMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'linMain'", LinearLayout.class);
        target.listSearchItem = Utils.findRequiredViewAsType(source, R.id.list_search_item, "field 'listSearchItem'", ListView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvServiceOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_origin_price, "field 'tvServiceOriginPrice'", TextView.class);
        target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.rl_confirm_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_confirm_wrapper, "field 'rl_confirm_wrapper'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddServiceItemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgbtnBack = null;
        target.listServiceType = null;
        target.listSearchInfo = null;
        target.etSearchNameCode = null;
        target.tvRightSearch = null;
        target.linMain = null;
        target.listSearchItem = null;
        target.tvMoney = null;
        target.tvServiceOriginPrice = null;
        target.ivMoney = null;
        target.btnConfirm = null;
        target.rl_confirm_wrapper = null;
    }
}
