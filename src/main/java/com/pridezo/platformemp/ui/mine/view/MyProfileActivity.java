/*
 * Shows a user's profile. On setup it asks MyProfilePresenter for the data, and the presenter
 * answers through the MyProfileView callbacks. On success the avatar and text fields are filled
 * from a UserBean, with the last four credential characters masked. On failure an error is shown
 * whose click repeats the request.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.common.widgets.RoundImageView;
import com.pridezo.platformemp.ui.mine.presenter.MyProfilePresenter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的资料
 */
public class MyProfileActivity extends BaseActivity<MyProfileView, MyProfilePresenter> implements MyProfileView {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.imgHeadImage)
    RoundImageView imgHeadImage;
    @BindView(R.id.tvEmpName)
    TextView tvEmpName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvMultiSkillEmpPlatNo)
    TextView tvMultiSkillEmpPlatNo;
    @BindView(R.id.tvCredentialTpye)
    TextView tvCredentialTpye;
    @BindView(R.id.tvCredentialNo)
    TextView tvCredentialNo;

    @Override
    protected View getLoadingTargetView() {
        // scrollView is the view given to the base class as the loading target.
        return scrollView;
    }

    @Override
    protected MyProfilePresenter initPresenter() {
        return new MyProfilePresenter();
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("我的资料");
        // Apart from the retry in myProfileFail, this is the only place the load starts.
        mPresenter.MyProfile(REQUEST_KEY);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void myProfileSucceed(UserBean userBean) {
        setViewData(userBean);
    }

    @Override
    public void myProfileFail(String msg) {
        showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reuses the same request key and reports through the same success and
                // failure callbacks.
                mPresenter.MyProfile(REQUEST_KEY);
            }
        });
    }

    private void setViewData(UserBean userBean) {
        // A null bean leaves every view as the layout set it.
        if (null != userBean) {
            String headImage = ImageUrlUtil.getHeadImageUrl(userBean.headImage);

            // An empty URL shows the default head icon directly; otherwise ImageLoader loads the
            // URL with options built around that same icon.
            if (!TextUtils.isEmpty(headImage)) {
                ImageLoader.getInstance().displayImage(headImage, imgHeadImage, ImageLoaderHelper.getInstance(mActivity).getDisplayOptions(ContextCompat.getDrawable(mActivity, R.mipmap.ic_head)));
            } else {
                imgHeadImage.setImageResource(R.mipmap.ic_head);
            }

            tvEmpName.setText(userBean.empName);
            tvGender.setText(userBean.gender);
            tvCity.setText(userBean.cityName);
            tvMultiSkillEmpPlatNo.setText(userBean.multiSkillEmpPlatNo);
            tvCredentialTpye.setText(userBean.credentialTpyeName);

            // Skipped when empty, so the field keeps its layout text.
            if (!TextUtils.isEmpty(userBean.credentialNo)) {
                //证件号后4位显示为****
                try {
                    // Keeps all but the last four characters and appends four asterisks:
                    // "123456789" becomes "12345****", and a four-character value becomes "****".
                    String strCredentialNo = userBean.credentialNo.substring(0, userBean.credentialNo.length() - 4) + "****";
                    tvCredentialNo.setText(strCredentialNo);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
