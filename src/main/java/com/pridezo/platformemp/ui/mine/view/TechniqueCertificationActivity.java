/*
 * Loads the certification data through the presenter when the screen opens, then shows every
 * aptitude group fully expanded and titles the screen with the label type name. The submit button
 * is styled clickable only when the agreement checkbox is checked and every photo slot in every
 * group has a non-empty summary. Picking a photo comes back through onActivityResult, and the
 * first path goes to the presenter for upload. The presenter then calls refueAfterPictures, which
 * writes the result into the slot the adapter last recorded in groupP/childP. Submitting sends the
 * whole bean as JSON, and a successful submission closes the screen.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.TechniqueCertificationAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.bean.AptitudePhoto;
import com.pridezo.platformemp.bean.TechniqueCertificationBean;
import com.pridezo.platformemp.common.utils.CollectionUtils;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.ExpandableListViewForScrollView;
import com.pridezo.platformemp.ui.mine.presenter.TechniqueCertificationPresenter;

import java.util.List;

/**
 * 技能认证
 */
public class TechniqueCertificationActivity extends BaseActivity<TechniqueCertificationView, TechniqueCertificationPresenter> implements TechniqueCertificationView {

    @BindView(R.id.list_certification)
    ExpandableListViewForScrollView listCertification;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(com.pridezo.lib.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.img_checkBox)
    CheckBox imgCheckBox;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    /**
     * Null until the presenter delivers data. The protocol link and the button-state check both
     * test for null. Submit serializes whatever this holds at click time.
     */
    TechniqueCertificationBean techniqueCertificationBean = null;
    TechniqueCertificationAdapter techniqueCertificationAdapter;
    /**
     * The request code that onActivityResult matches. Whatever launches the photo picker must use
     * this same value, or the picked photo is ignored.
     */
    public final int CODE_SELECT_IMAGE = 100;

    @Override
    protected void initViewsAndEvents() {
        // The result arrives asynchronously through getCertificationDataForView or
        // getCertificationDataForViewFailure.
        mPresenter.getSkillList(REQUEST_KEY);
        btnSubmit.setOnClickListener(v -> {
            mPresenter.submitAptitude(REQUEST_KEY, JsonUtils.toJson(techniqueCertificationBean));
        });
        // Returning true consumes group clicks, so groups expanded on load cannot be collapsed by
        // tapping.
        listCertification.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Every toggle re-evaluates whether submit is allowed.
        imgCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> btnStateRefue(isChecked));
        tvUserProtocol.setOnClickListener(v -> {
            if (techniqueCertificationBean == null) {
                return;
            }
            Bundle b = new Bundle();
            // The protocol page is chosen by appending the bean's label type code to the path.
            b.putString("url", "https://portal.example/platformworker/hire-protocol/" + techniqueCertificationBean.getLabelTypeCode());
            readyGo(BaseWebActivity.class, b);
        });

    }

    /**
     * Disables submit when the box is unchecked or no data is loaded. Otherwise it enables submit
     * only if no photo lacks a summary. For example, with groups of 2 and 1 photos where only the
     * last photo's summary is empty, the scan reaches it and disables. An empty group list leaves
     * lag true and enables submit.
     */
    private void btnStateRefue(boolean isChecked) {
        if (!isChecked || techniqueCertificationBean == null) {
            ViewDataUtils.setButtonClickableStyle(btnSubmit, false);
            return;
        }
        // 所有资质图片都已上传才可提交
        boolean lag = true;
        // The labeled break leaves both loops at the first empty summary, since one gap is enough
        // to disable.
        loop:
        for (int i = 0; i < techniqueCertificationBean.getAptitudeInfoList().size(); i++) {
            for (int j = 0; j < techniqueCertificationBean.getAptitudeInfoList().get(i).getAptitudePhotoExampleList().size(); j++) {
                if (StringUtils.isEmpty(techniqueCertificationBean.getAptitudeInfoList().get(i).getAptitudePhotoExampleList().get(j).getSummary())) {
                    lag = false;
                    break loop;
                }
            }

        }
        if (lag) {
            ViewDataUtils.setButtonClickableStyle(btnSubmit, true);
        } else {
            ViewDataUtils.setButtonClickableStyle(btnSubmit, false);
        }


    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_technique_certification;
    }

    @Override
    protected TechniqueCertificationPresenter initPresenter() {
        return new TechniqueCertificationPresenter();
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    public void getCertificationDataForView(TechniqueCertificationBean techniqueCertificationBean) {
        refreshView();
        // Stored before building the adapter, because the adapter, the title, the checks and later
        // uploads all read this same instance.
        TechniqueCertificationActivity.this.techniqueCertificationBean = techniqueCertificationBean;
        tvTitle.setText(TechniqueCertificationActivity.this.techniqueCertificationBean.getLabelTypeName());
        techniqueCertificationAdapter = new TechniqueCertificationAdapter(this, TechniqueCertificationActivity.this.techniqueCertificationBean.getAptitudeInfoList());
        listCertification.setAdapter(techniqueCertificationAdapter);
        int groupCount = listCertification.getCount();
        // Expands each group so all photo slots show at once inside the scroll view.
        for (int i = 0; i < groupCount; i++) {
            listCertification.expandGroup(i);
        }
    }

    @Override
    public void getCertificationDataForViewFailure(String failureMsg) {
        refreshView();
        showError(failureMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reissues the same load request.
                mPresenter.getSkillList(REQUEST_KEY);
            }
        });
    }

    @Override
    public void submitCertification() {
        finish();
    }

    @Override
    public void refueAfterPictures(String summary, String path) {
        // The slot comes from the adapter's groupP/childP, so those must point at the tapped photo
        // before the picker opens. The slot's summary and path are updated in place, then the list
        // and submit state refresh, because this upload may fill the last empty slot.
        AptitudePhoto aptitudePhoto = techniqueCertificationBean.getAptitudeInfoList().get(techniqueCertificationAdapter.groupP).getAptitudePhotoExampleList().get(techniqueCertificationAdapter.childP);
        aptitudePhoto.setSummary(summary);
        aptitudePhoto.setPath(path);
        techniqueCertificationAdapter.notifyDataSetChanged();
        btnStateRefue(imgCheckBox.isChecked());
    }

    @Override
    public void userProtocol(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        readyGo(BaseWebActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with this screen's request code count. Only the first returned
        // path is uploaded, and a null intent or empty list does nothing.
        if (resultCode == RESULT_OK && requestCode == CODE_SELECT_IMAGE) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("result");
                if (CollectionUtils.isNotEmpty(photos)) {
                    mPresenter.uploadDocuments(mActivity, photos.get(0));
                }
            }
        }
        // Every result still reaches the superclass, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
