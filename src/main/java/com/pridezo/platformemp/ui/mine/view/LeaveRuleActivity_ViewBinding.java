/*
 * A ButterKnife view binder for LeaveRuleActivity. It looks up the rule list and the no-rules text
 * by id under a root view and assigns them to the activity. unbind clears both fields and throws
 * if it is called again.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class LeaveRuleActivity_ViewBinding implements Unbinder {
    private LeaveRuleActivity target;

    @UiThread
    public LeaveRuleActivity_ViewBinding(LeaveRuleActivity target) {
        // The window's decor view is the default root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveRuleActivity_ViewBinding(LeaveRuleActivity target, View source) {
        this.target = target;

        // A missing id or a view that is not a RecyclerView makes this lookup fail with the quoted
        // field name.
        target.rvLeaveRule = Utils.findRequiredViewAsType(source, R.id.rvLeaveRule, "field 'rvLeaveRule'", RecyclerView.class);
        target.tvNoHolidayRule = Utils.findRequiredViewAsType(source, R.id.tvNoHolidayRule, "field 'tvNoHolidayRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveRuleActivity target = this.target;
        // Guards against a second unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLeaveRule = null;
        target.tvNoHolidayRule = null;
    }
}
