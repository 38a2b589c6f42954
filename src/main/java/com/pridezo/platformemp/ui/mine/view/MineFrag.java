/*
 * Shows the signed-in worker's own page: head image, name, phone, hotline, growth score and a
 * new-message marker, and routes taps on its rows to other screens. Profile fields are first
 * filled from the application's cached UserBean. Each onResume then refreshes them from the server
 * and falls back to the cache on failure, while also reloading the message marker and growth info.
 * Which sections show depends on workerType, empCat and empHolidayFlag of the last applied
 * UserBean, which onClick also reads for its permission checks. Settings is opened for a result so
 * that a logout result can send the user to LoginActivity.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.utils.PhoneUtils;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.bean.GrowthInfoBean;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.AuthStateUtil;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.GrowthPointsUtil;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.widgets.RoundImageView;
import com.pridezo.platformemp.enums.EmpCat;
import com.pridezo.platformemp.enums.WorkerType;
import com.pridezo.platformemp.ui.home.view.GrowthPointsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RequestListener callbacks on the fragment itself are empty. Each request here passes its own
 * anonymous listener instead, tagged with the inherited REQUEST_KEY.
 */
public class MineFrag extends BaseFragment implements RequestListener, View.OnClickListener {
    @BindView(R.id.imgHead)
    RoundImageView imgHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobileNo)
    TextView tvMobileNo;
    @BindView(R.id.lly_autotrophy)
    LinearLayout llyAutotrophy;
    @BindView(R.id.lly_supervisor)
    LinearLayout llySupervisor;
    @BindView(R.id.lly_servenoteboo)
    LinearLayout lly_servenoteboo;
    @BindView(R.id.lly_servenoteboo1)
    LinearLayout lly_servenoteboo1;
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    @BindView(R.id.rlLeave)
    RelativeLayout rlLeave;
    @BindView(R.id.rlSetting)
    RelativeLayout rlSetting;
    @BindView(R.id.rlCustomerServices)
    RelativeLayout rlCustomerServices;
    @BindView(R.id.imgCustomerServicesRight)
    TextView imgCustomerServicesRight;
    @BindView(R.id.imgHaveNewMessage)
    ImageView imgHaveNewMessage;
    @BindView(R.id.lly_MyPlan)
    LinearLayout lly_MyPlan;
    @BindView(R.id.lly_AccessoriesPriceList)
    LinearLayout lly_AccessoriesPriceList;
    @BindView(R.id.lly_AccessoriesPriceList1)
    LinearLayout lly_AccessoriesPriceList1;
    @BindView(R.id.lly_ServicePriceLis)
    LinearLayout lly_ServicePriceLis;
    @BindView(R.id.lly_ServicePriceLis1)
    LinearLayout lly_ServicePriceLis1;
    @BindView(R.id.llNameInfo)
    LinearLayout llNameInfo;
    @BindView(R.id.llMyInfo)
    LinearLayout llMyInfo;
    @BindView(R.id.rlinvite)
    RelativeLayout rlinvite;

    /**
     * Holds the last non-null UserBean given to setViewData. It stays null until one arrives, and
     * onClick reads its workerType to decide which features are allowed.
     */
    UserBean uiUserBean;
    @BindView(R.id.lly_imgMyInventory)
    LinearLayout lly_imgMyInventory;

    @BindView(R.id.lly_imgapply)
    LinearLayout lly_imgapply;

    @BindView(R.id.lly_Skill)
    LinearLayout lly_Skill;

    @BindView(R.id.iv_information)
    ImageView iv_information;

    @BindView(R.id.rlworker)
    RelativeLayout rlworker;
    @BindView(R.id.llyAccount)
    LinearLayout llyAccount;

    /**
     * EXIT_TYPE is the extra key, and EXIT_LOGIN the value, that a result from the settings screen
     * must carry for onActivityResult to treat it as a logout.
     */
    public static final String EXIT_TYPE = "exitType";
    public static final int EXIT_LOGIN = 1;
    /**
     * Request code 0, used when starting the settings screen and matched again in
     * onActivityResult.
     */
    private final int REQUEST_CODE_EXIT_LOGIN = 0x000;
    @BindView(R.id.tvGrowthScore)
    TextView tvGrowthScore;
    @BindView(R.id.imgRedDotFlag)
    ImageView imgRedDotFlag;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_mine;
    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every registered view routes into onClick, which switches on the view id. A view left
        // out here never reaches its case.
        imgHead.setOnClickListener(this);
        llNameInfo.setOnClickListener(this);
        lly_MyPlan.setOnClickListener(this);
        lly_ServicePriceLis.setOnClickListener(this);
        lly_ServicePriceLis1.setOnClickListener(this);
        lly_AccessoriesPriceList.setOnClickListener(this);
        lly_AccessoriesPriceList1.setOnClickListener(this);
        lly_servenoteboo.setOnClickListener(this);
        lly_servenoteboo1.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlCustomerServices.setOnClickListener(this);
        lly_imgMyInventory.setOnClickListener(this);
        lly_imgapply.setOnClickListener(this);
        lly_Skill.setOnClickListener(this);
        rlinvite.setOnClickListener(this);
        iv_information.setOnClickListener(this);
        rlworker.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        llyAccount.setOnClickListener(this);
        rlLeave.setOnClickListener(this);

        // Fills the views from the cached bean at once, so the page has content before the profile
        // request in onResume returns.
        setCacheData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Three independent requests run on each resume. Their responses can arrive in any order,
        // and each one updates only its own views.
        myProfile();
        getNewMessage();
        empGrowthInfo();
    }

    private void empGrowthInfo() {
        GrowthPointsUtil.empGrowthInfo(REQUEST_KEY, new GrowthPointsUtil.EmpGrowthInfoListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void getGrowthInfoBean(GrowthInfoBean data) {
                // The growth data is posted on EventBus with code 14 before the null check, so
                // subscribers also receive a null payload.
                EventBus.getDefault().post(new EventCenter<>(14, data));
                if (data != null) {
                    // A null or negative score shows the dash placeholder and installs no click
                    // handler. For example, growthScore 35 shows the score text with 35 and makes
                    // a tap open GrowthPointsActivity, while -1 shows dashes.
                    if (data.growthScore != null && data.growthScore >= 0) {
                        tvGrowthScore.setText("成长分" + data.growthScore + " >");
                        tvGrowthScore.setOnClickListener(view -> readyGo(GrowthPointsActivity.class));
                    } else {
                        tvGrowthScore.setText("成长分 -- ");
                    }
                    // redDotFlag 0 shows the red dot; any other value hides it.
                    if (data.redDotFlag == 0) {
                        imgRedDotFlag.setVisibility(View.VISIBLE);
                    } else {
                        imgRedDotFlag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFail(String error) {
                // On failure the score falls back to dashes and the red dot is hidden.
                tvGrowthScore.setText("成长分 -- ");
                imgRedDotFlag.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the new-message marker whenever the fragment is reported visible, in addition
        // to the refresh in onResume.
        if (isVisibleToUser) {
            getNewMessage();
        }
    }

    /**
     * 获取消息数量
     */
    private void getNewMessage() {
        HttpRequestHelper.getNewMessage(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                // The response body is read as a plain integer count. Any count above zero shows
                // the marker. Zero or less makes it INVISIBLE, so it still keeps its layout space.
                if (Integer.parseInt(data) > 0) {
                    imgHaveNewMessage.setVisibility(View.VISIBLE);
                } else {
                    imgHaveNewMessage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCompleted(String tag) {

            }

            // A failed request leaves the marker as it was.
            @Override
            public void requestFail(String tag, String errorCode, int httpCode,
                                    String failMsg) {

            }
        });
    }

    /**
     * 我的详情
     */
    private void myProfile() {
        HttpRequestHelper.getEmpInfo(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                // The parsed bean replaces what is shown. If parsing yields null, setViewData
                // keeps the current views.
                UserBean model = JsonUtils.object(data, UserBean.class);
                setViewData(model);
            }

            @Override
            public void requestFail(String tag, String errorCode, int httpCode,
                                    String failMsg) {
                // On a server failure, the cached bean is shown again.
                setCacheData();
            }

            @Override
            public void onCompleted(String tag) {

            }
        });
    }

    private void setCacheData() {
        setViewData(BaseApplication.getInstance().getUserBean());
    }

    private void setViewData(UserBean uiUserBean) {
        // A null bean changes nothing, leaving both the views and uiUserBean as they were.
        if (uiUserBean != null) {
            this.uiUserBean = uiUserBean;
            //头像
            String headImgUrl = ImageUrlUtil.getHeadImageUrl(uiUserBean.headImage);
            // An empty URL from ImageUrlUtil sets the default head drawable directly. Otherwise
            // the loader gets the URL, with the same default drawable passed to its display
            // options.
            if (!TextUtils.isEmpty(headImgUrl)) {
                ImageLoader.getInstance().displayImage(headImgUrl, imgHead,
                        ImageLoaderHelper.getInstance(mActivity).getDisplayOptions(
                                mActivity.getResources().getDrawable(R.mipmap.ic_head)));
            } else {
                imgHead.setImageResource(R.mipmap.ic_head);
            }
            tvName.setText(uiUserBean.empName);
            // The mobile number always comes from the cached bean, not from the bean passed in. So
            // a server response updates the other fields but not the phone text.
            UserBean cacheUserBean = BaseApplication.getInstance().getUserBean();
            if (cacheUserBean != null) {
                tvMobileNo.setText(cacheUserBean.mobileNo);
            }

            imgCustomerServicesRight.setText(uiUserBean.hotline);
            // Only a DEFAULT workerType whose empCat equals PROPRIETARY_WORK gets llyAutotrophy.
            // Every other case, including a null workerType, gets llySupervisor, so exactly one of
            // the two blocks is visible.
            if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.DEFAULT.code().intValue() && EmpCat.PROPRIETARY_WORK.getCode() == uiUserBean.empCat) {
                llyAutotrophy.setVisibility(View.VISIBLE);
                llySupervisor.setVisibility(View.GONE);
            } else {
                llyAutotrophy.setVisibility(View.GONE);
                llySupervisor.setVisibility(View.VISIBLE);
            }
            // Only the FOREMAN type sees the apprentice and order rows; any other type, or null,
            // hides both.
            if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.FOREMAN.code().intValue()) {
                rlworker.setVisibility(View.VISIBLE);
                rlOrder.setVisibility(View.VISIBLE);
            } else {
                rlworker.setVisibility(View.GONE);
                rlOrder.setVisibility(View.GONE);
            }
            // Leave records appear only when empHolidayFlag is 1; a null flag or any other value
            // hides the row.
            if (uiUserBean.empHolidayFlag != null && uiUserBean.empHolidayFlag == 1) {
                rlLeave.setVisibility(View.VISIBLE);
            } else {
                rlLeave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestSuccess(String tag, String data, String msg) {

    }

    @Override
    public void requestFail(String tag, String errorCode, int httpCode, String failMsg) {
    }

    @Override
    public void onCompleted(String tag) {

    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // There is no break here, so tapping the name block falls through to the head-image
            // case and opens the same profile screen.
            case R.id.llNameInfo://我的信息

            case R.id.imgHead://我的信息
                readyGo(MyProfileActivity.class);
                break;
            case R.id.iv_information://消息
                // The progress dialog opened here is closed by the success or failure callback in
                // getMessageCount.
                CustomProgress.openprogress(mActivity);
                getMessageCount();
                break;
            case R.id.llyAccount:// 我的账户

                CustomProgress.openprogress(mActivity);
                HttpRequestHelper.getMyAccount(REQUEST_KEY, new RequestListener() {
                    @Override
                    public void requestSuccess(String tag, String data, String msg) {
                        // The progress dialog closes before parsing. The response must be a JSON
                        // object with accountId and accountPhone. A missing key throws
                        // JSONException, which is only printed, and then no screen opens.
                        CustomProgress.closeprogress();
                        try {
                            JSONObject obj = new JSONObject(data);
                            Intent intent = new Intent(mActivity, BaseWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "https://acc.corp.example/");
                            bundle.putString("accountId", obj.getString("accountId"));
                            bundle.putString("accountPhone", obj.getString("accountPhone"));
                            intent.putExtras(bundle);
                            // The web screen receives the page url plus the two account values
                            // through the bundle.
                            readyGo(BaseWebActivity.class, bundle
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String tag, String errorCode, int httpCode, String failMsg) {
                        CustomProgress.closeprogress();
                        showToast(failMsg);
                    }

                    @Override
                    public void onCompleted(String tag) {

                    }
                });


                break;
            case R.id.lly_AccessoriesPriceList://材料价格清单
            case R.id.lly_AccessoriesPriceList1://材料价格清单
                readyGo(AccessoriesPriceActivity.class);
                break;
            case R.id.lly_MyPlan://我的收入


                // The plain WORKER type is refused with a toast. Any other type, including a null
                // workerType, opens the income screen, with FOREMAN set true only for the foreman
                // type.
                if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.WORKER.code().intValue()) {
                    showToast("你没有权限使用此功能");
                } else {
                    Bundle bundle1 = new Bundle();
                    if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.FOREMAN.code().intValue()) {
                        bundle1.putBoolean("FOREMAN", true);
                    } else {
                        bundle1.putBoolean("FOREMAN", false);
                    }
                    readyGo(MineWithdrawingActivity.class, bundle1);
                }

                break;
            case R.id.lly_ServicePriceLis://服务价格清单
            case R.id.lly_ServicePriceLis1://服务价格清单

                // The same WORKER check as for income: a worker gets the toast, and everyone else
                // opens the service price list.
                if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.WORKER.code().intValue()) {
                    showToast("你没有权限使用此功能");
                } else {
                    readyGo(ServicePriceActivity.class);
                }
                break;
            case R.id.lly_Skill://我的技能

                // The skills screen applies the same rule, refusing only the WORKER type.
                if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.WORKER.code().intValue()) {
                    showToast("你没有权限使用此功能");
                } else {
                    readyGo(MySkillActivity.class);
                }
                break;
            case R.id.lly_imgMyInventory://我的库存
                readyGo(MyInventoryActivity.class);
                break;
            case R.id.lly_imgapply://申领记录
                readyGo(ApplyForRecordActivity.class);
                break;
            case R.id.lly_servenoteboo://服务必知
            case R.id.lly_servenoteboo1://服务必知
                bundle = new Bundle();
                // Both manual rows open the same web page through BaseWebActivity.
                bundle.putString("url", "https://pemp.corp.example//manual.html");
                readyGo(BaseWebActivity.class, bundle);
                break;
            case R.id.rlCustomerServices://客服电话
                // The dialog quotes the hotline text set in setViewData. Only the right button
                // dials that same text; the left button and dismissal do nothing.
                MyDialog.dialog2Btn(mActivity, "确定要拨打" + imgCustomerServicesRight.getText().toString() + "吗？", new MyDialog.Dialog2Listener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void rightOnclick() {
                        PhoneUtils.call(mActivity, imgCustomerServicesRight.getText().toString());
                    }
                });
                break;
            case R.id.rlLeave://请假记录

                readyGo(AuntLeaveActivity.class);
                break;
            case R.id.rlOrder:
                // The order list opens only after AuthStateUtil reports success, with orderSourse
                // 1 in the bundle. The given text is passed to the util as its message, and its
                // fail callback does nothing here.
                AuthStateUtil.isCertification(mActivity, REQUEST_KEY, "审核分配成功后，才可查看哦", new AuthStateUtil.CallBack() {
                    @Override
                    public void success() {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orderSourse", 1);
                        readyGo(AllocatedOrderActivity.class, bundle1);
                    }

                    @Override
                    public void fail() {

                    }
                });

                break;
            case R.id.rlSetting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // The settings screen is started through the host activity with
                // REQUEST_CODE_EXIT_LOGIN, so the result is delivered to this fragment's
                // onActivityResult.
                getActivity().startActivityFromFragment(this, intent, REQUEST_CODE_EXIT_LOGIN);
                break;
            case R.id.rlinvite:

                // Invitation records follow the same WORKER refusal before opening the web page.
                if (uiUserBean.workerType != null && uiUserBean.workerType.intValue() == WorkerType.WORKER.code().intValue()) {
                    showToast("你没有权限使用此功能");
                } else {
                    bundle = new Bundle();
                    bundle.putString("url", "https://wechat.corp.example/platformworker/index.html#/record");
                    readyGo(BaseWebActivity.class, bundle);
                }
                break;
            case R.id.rlworker://我的徒弟
                // The apprentice screen uses the same certification gate as the order list, but
                // opens without extras.
                AuthStateUtil.isCertification(mActivity, REQUEST_KEY, "审核分配成功后，才可查看哦", new AuthStateUtil.CallBack() {
                    @Override
                    public void success() {
                        readyGo(MyWorkerActivity.class);

                    }

                    @Override
                    public void fail() {

                    }
                });


                break;
        }
    }

    private void getMessageCount() {
        // The raw response string is forwarded unparsed as messageJson to MessageCenterActivity.
        // Both callbacks close the progress dialog opened in onClick, and a failure shows the
        // server message instead.
        HttpRequestHelper.getMessageCount(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                CustomProgress.closeprogress();
                Bundle bundle = new Bundle();
                bundle.putString("messageJson", data);
                readyGo(MessageCenterActivity.class, bundle);
            }

            @Override
            public void requestFail(String tag, String errorCode, int httpCode, String failMsg) {
                CustomProgress.closeprogress();
                showToast(failMsg);
            }

            @Override
            public void onCompleted(String tag) {

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result whose EXIT_TYPE extra equals EXIT_LOGIN opens LoginActivity and
        // finishes the host activity. A missing extra reads as 0 and matches no case.
        if (requestCode == REQUEST_CODE_EXIT_LOGIN && resultCode == Activity.RESULT_OK) {
            switch (data.getIntExtra(EXIT_TYPE, 0)) {
                case EXIT_LOGIN:
                    readyGo(LoginActivity.class);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    protected void hasEventComing(EventCenter center) {
        super.hasEventComing(center);
        center.getEventCode();
    }
}
