/*
 * Pages through a list of BaseFragment instances, holding the caller's list by reference, as a
 * FragmentPagerAdapter.
 */
package com.pridezo.platformemp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridezo.platformemp.base.BaseFragment;

import java.util.List;

/**
 * 片段的适配器
 *
 */

public class VPFragmentAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> mListFragments = null;

	public VPFragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> listFragments) {
		super(fragmentManager);
		mListFragments = listFragments;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return (mListFragments != null ? mListFragments.size() : 0);
	}

	@Override
	public Fragment getItem(int posotion) {
		// A null list or a position outside 0..size-1 returns null instead of throwing.
		return ((mListFragments != null && posotion > -1 && posotion < mListFragments.size()) ? mListFragments.get(posotion) : null);
	}
}
