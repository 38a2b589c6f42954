package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

/**
 * Binds ExampleActivity's views by id. Each lookup throws if the view is missing or of another
 * type, so both ids must exist in the activity's layout.
 */
public class ExampleActivity_ViewBinding implements Unbinder {
    private ExampleActivity target;

    @UiThread
    public ExampleActivity_ViewBinding(ExampleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExampleActivity_ViewBinding(ExampleActivity target, View source) {
        this.target = target;

        target.lvNum = Utils.findRequiredViewAsType(source, R.id.lv_num, "field 'lvNum'", ListView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExampleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvNum = null;
        target.tvContent = null;
    }
}
