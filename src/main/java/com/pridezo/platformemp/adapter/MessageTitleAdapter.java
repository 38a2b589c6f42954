/*
 * Backs a tabbed pager of message categories. Titles and unread counts come from the
 * MessageTitleBean list, and pages come from the fragment list. getCount follows the title list,
 * so the fragment list must be at least as long. getTabView builds each custom tab view, then
 * setIsFirst marks the views of the last tab built as selected.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.MessageTitleBean;

import java.util.ArrayList;
import java.util.List;

public class MessageTitleAdapter extends FragmentPagerAdapter {

    List<MessageTitleBean> mTitle = null;
    ArrayList<BaseFragment> mFragment = null;
    Context context;

    /**
     * Point at the views of the tab that getTabView built most recently; each call overwrites
     * them.
     */
    TextView tvTitleContent;
    TextView tvMessageContent;

    public MessageTitleAdapter(FragmentManager fm, List<MessageTitleBean> list, ArrayList<BaseFragment> mFragment, Context context) {
        super(fm);

        this.mTitle = list;
        this.mFragment = mFragment;
        this.context = context;
    }

    @Override
    public Fragment getItem(int postion) {
        return mFragment.get(postion);
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position).titleContent;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Badge rule: a count of 0 or less hides the badge, and 1 to 99 show the number. Anything
     * above is capped, e.g. 150 shows "99".
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_message_tab, null);
        tvTitleContent = (TextView) view.findViewById(R.id.tvTitleContent);
        tvMessageContent = (TextView) view.findViewById(R.id.tvMessageContent);

        if (mTitle.get(position).count > 0) {
            if (mTitle.get(position).count > 99) {
                tvMessageContent.setVisibility(View.VISIBLE);
                tvMessageContent.setText("99");
            } else {
                tvMessageContent.setVisibility(View.VISIBLE);
                tvMessageContent.setText(mTitle.get(position).count + "");
            }
        } else {
            tvMessageContent.setVisibility(View.GONE);
        }

        // Types 1, 3 and 4 set the tab text; any other type keeps the layout's default text.
        switch (mTitle.get(position).type) {
            case 1:
                tvTitleContent.setText("订单");
                break;
            case 3:
                tvTitleContent.setText("收入");
                break;
            case 4:
                tvTitleContent.setText("通知");
                break;
        }

        // Only the first tab starts selected.
        if (position == 0) {
            view.setSelected(true);
        }

        return view;
    }

    /**
     * Must follow at least one getTabView call, because it acts on the fields that call set; false
     * does nothing.
     */
    public void setIsFirst(boolean isFirst) {
        if (isFirst) {
            tvTitleContent.setSelected(true);
            tvMessageContent.setSelected(true);
        }
    }
}
