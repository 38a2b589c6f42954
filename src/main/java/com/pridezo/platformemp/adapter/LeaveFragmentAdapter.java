/*
 * Pages through the caller's fragment list: the pager asks for each page by position, and the page
 * count is the list size. A null list gives zero pages. As a FragmentStatePagerAdapter, it may
 * save the state of pages scrolled away and remove their fragments.
 */
package com.pridezo.platformemp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pridezo.platformemp.base.BaseFragment;

import java.util.List;

public class LeaveFragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mListFragments = null;

    public LeaveFragmentAdapter(FragmentManager fm, List<BaseFragment> listFragments) {
        super(fm);

        mListFragments = listFragments;
    }

    @Override
    public Fragment getItem(int postion) {
        return mListFragments.get(postion);
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }
}
