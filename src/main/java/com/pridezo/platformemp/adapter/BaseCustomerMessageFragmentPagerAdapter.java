package com.pridezo.platformemp.adapter;

import android.support.v4.app.FragmentManager;

import com.pridezo.platformemp.base.BaseFragment;

import java.util.List;

/**
 * Adds no behaviour of its own. Paging is whatever VPFragmentAdapter does with the manager and
 * fragment list.
 */
public class BaseCustomerMessageFragmentPagerAdapter extends VPFragmentAdapter {

    /**
     * Constructor.
     *
     * @param fm        fragment manager
     * @param fragments fragments to page through
     */
    public BaseCustomerMessageFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
