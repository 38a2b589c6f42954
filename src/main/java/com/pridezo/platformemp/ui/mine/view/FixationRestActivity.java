/*
 * Lets the user view or pick a fixed weekly rest day. On start it asks the server for the current
 * choice. A non-empty answer shows that choice and hides the picker, while an empty one loads the
 * selectable days into a single-choice grid. Picking a cell enables the submit button and stores
 * that day in enumDateType, which onClick sends by its code. A successful submit switches the
 * screen to the chosen-day view. Each outcome sets the visibility of yesRest, noRest, btn and tv
 * together.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.FixationRestAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.enums.EnumDateType;

import java.util.ArrayList;
import java.util.List;

public class FixationRestActivity extends BaseActivity {

    @BindView(R.id.yesRest)
    LinearLayout yesRest;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.noRest)
    LinearLayout noRest;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.vLineTitle)
    View vLineTitle;

    List<EnumDateType> enumDateTypeList;
    FixationRestAdapter fixationRestAdapter;
    /**
     * Day picked in the grid; null until a cell is tapped, which is why the button starts
     * disabled.
     */
    EnumDateType enumDateType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fixation_rest;
    }

    @Override
    protected void initByBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("固定休息");
        // Clicks on the button are handled by this activity's onClick.
        btn.setOnClickListener(this);
        vLineTitle.setVisibility(View.GONE);
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getFixedRestDate(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String s, String s1, String s2) {
                CustomProgress.closeprogress();
                // s1 holds the rest day that is already set; empty means none is set yet.
                if (!TextUtils.isEmpty(s1)) {
                    yesRest.setVisibility(View.VISIBLE);
                    noRest.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                    week.setText(s1);
                } else {
                    init();
                }
            }

            @Override
            public void requestFail(String s, String s1, int i, String s2) {
                CustomProgress.closeprogress();
                showToast(s2);
            }

            @Override
            public void onCompleted(String s) {
            }
        });

    }

    /**
     * Runs only when no rest day exists: builds the picker grid, then fetches the choices.
     */
    private void init() {

        enumDateTypeList = new ArrayList<>();
        fixationRestAdapter = new FixationRestAdapter(mActivity);
        gv.setAdapter(fixationRestAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ViewDataUtils.setButtonClickableStyle(btn, true);
                enumDateType = fixationRestAdapter.getList().get(position);
                // Keeps exactly one flag set: tapping position 2 of 7 sets item 2 to true and the
                // other six to false, then redraws the grid.
                for (int i = 0; i < fixationRestAdapter.getList().size(); i++) {
                    if (i == position) {
                        fixationRestAdapter.getList().get(i).setFlag(true);
                    } else {
                        fixationRestAdapter.getList().get(i).setFlag(false);
                    }
                }
                fixationRestAdapter.notifyDataSetChanged();
            }
        });
        getVacateFixedRestDays();
    }

    private void getVacateFixedRestDays() {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getVacateFixedRestDays(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String s, String s1, String s2) {
                CustomProgress.closeprogress();
                enumDateTypeList = JsonUtils.json2List(s1, EnumDateType.class);
                if (enumDateTypeList != null && enumDateTypeList.size() > 0) {
                    // The loop variable hides the field of the same name, so the field keeps its
                    // value; every option starts unselected.
                    for (EnumDateType enumDateType : enumDateTypeList) {
                        enumDateType.setFlag(false);
                    }
                    fixationRestAdapter.addListBottom(enumDateTypeList);
                    yesRest.setVisibility(View.GONE);
                    noRest.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    // Button stays disabled until a cell is tapped, so enumDateType is set before
                    // onClick reads it.
                    ViewDataUtils.setButtonClickableStyle(btn, false);
                } else {
                    // No choices came back, so only the tv message panel is shown.
                    yesRest.setVisibility(View.GONE);
                    noRest.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFail(String s, String s1, int i, String s2) {
                CustomProgress.closeprogress();
                showToast(s2);
            }

            @Override
            public void onCompleted(String s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                CustomProgress.openprogress(mActivity);
                // Sends the selected day's code as a string; on success the label uses that day's
                // getEvery text instead of asking the server again.
                HttpRequestHelper.getVacateFixedRestSubmit(REQUEST_KEY, String.valueOf(enumDateType.getCode()), new RequestListener() {
                    @Override
                    public void requestSuccess(String s, String s1, String s2) {
                        CustomProgress.closeprogress();
                        yesRest.setVisibility(View.VISIBLE);
                        noRest.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        week.setText(enumDateType.getEvery());
                    }

                    @Override
                    public void requestFail(String s, String s1, int i, String s2) {
                        CustomProgress.closeprogress();
                        showToast(s2);
                    }

                    @Override
                    public void onCompleted(String s) {

                    }
                });
                break;
        }
    }
}
