/*
 * Lets the user pick a native place from a list grouped by letter and returns the choice to the
 * caller. initViewsAndEvents builds the RecyclerView, the adapter and the side letter bar, then
 * getProvince loads entries over HTTP. On success, filledData gives each entry its group letter,
 * PinyinComparator sorts the list and the adapter refreshes. Touching a letter scrolls to that
 * letter's first row. Tapping a row returns the SortModel under the "SortModel" key with RESULT_OK
 * and finishes. A failed load shows an error view whose retry repeats the request.
 */
package com.pridezo.platformemp.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.SortAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.SortModel;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.PinyinComparator;
import com.pridezo.platformemp.common.widgets.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述      籍贯
 */

public class NativePlaceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.sideBar)
    SideBar sideBar;

    @BindView(R.id.dialog)
    TextView dialog;

    @BindView(com.pridezo.lib.R.id.tvTitle)
    TextView tvTitle;

    LinearLayoutManager manager;
    private SortAdapter adapter;
    private List<SortModel> sourceDateList;
    private PinyinComparator pinyinComparator;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_native_place;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("籍贯");
        // The dialog TextView is where the side bar shows the letter being touched.
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no row has that letter, so the list does not scroll; an
                // offset of 0 puts the found row at the top.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        //实例化拼音比较器
        pinyinComparator = new PinyinComparator();


        // This reassigns the bound field with the same ID lookup.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // 实例化自定义集合类
        sourceDateList = new ArrayList<SortModel>();
        //实例化自定义适配器
        adapter = new SortAdapter(this, sourceDateList);
        //给RecyclerView设置适配器
        mRecyclerView.setAdapter(adapter);

        // The loading view covers getLoadingTargetView, which is the RecyclerView.
        showLoading();

        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // putExtra requires SortModel to be Parcelable or Serializable; the caller reads
                // the chosen entry back from this key.
                intent.putExtra("SortModel", (SortModel) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        getProvince();
    }


    private void getProvince() {
        HttpRequestHelper.getProvince(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                // Clears the loading or error view before the list is shown.
                refreshView();

                // Clearing first means a retry replaces the list instead of adding to it.
                sourceDateList.clear();
                sourceDateList.addAll(filledData(JsonUtils.json2List(result, SortModel.class)));
                // 根据a-z进行排序源数据
                Collections.sort(sourceDateList, pinyinComparator);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String tag, String result, int status, String msg) {
                refreshView();
                // Retry shows the loading view again and repeats the same request.
                showError(msg, view -> {
                    showLoading();
                    getProvince();
                });
            }

            @Override
            public void onCompleted(String tag) {

            }
        });
    }

    /**
     * 为数据填充首字母
     */
    private List<SortModel> filledData(List<SortModel> date) {
        // Entries are changed in place and the same list is returned. Each pinyinFirst must be
        // non-empty for substring(0, 1). Example: "beijing" gives "B"; a value starting with a
        // digit gives "#".
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = date.get(i);
            //取出拼音的首字母
            String sortString = sortModel.getPinyinFirst().substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
        }
        return date;

    }


    @Override
    protected View getLoadingTargetView() {
        // The loading and error views are shown in place of the RecyclerView.
        return mRecyclerView;
    }
}
