/*
 * Runs the employee's skill page, loading its data in a fixed chain. On every resume it asks the
 * presenter for the skill list and fills the held-skill strip and the first qualification group.
 * Only after that does it request the deposit status, then the annual-fee status; each of these
 * continues the chain whether it succeeds or fails, and the chain ends in refreshView. The deposit
 * response and the qualification note are kept in fields so later clicks can read them. Clicks
 * open the history, certification or payment screens, or show info dialogs.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.HlistMySkillAdapter;
import com.pridezo.platformemp.adapter.ServiceSkillNameAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.DepositBean;
import com.pridezo.platformemp.bean.MySkillInfoVO;
import com.pridezo.platformemp.bean.YearMoneyBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.widgets.HorizontalListView;
import com.pridezo.platformemp.common.widgets.ListViewForScrollView;
import com.pridezo.platformemp.ui.mine.presenter.MySkillPresenter;

import java.util.List;

/**
 * 我的技能界面
 */
public class MySkillActivity extends BaseActivity<MySkillView, MySkillPresenter> implements MySkillView {

    /**
     * Returned by getLoadingTargetView for the base class to use as the loading target.
     */
    @BindView(R.id.loadingTargetView)
    ScrollView loadingTargetView;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llSkills)
    LinearLayout llSkills;
    @BindView(R.id.tvSkillsNum)
    TextView tvSkillsNum;
    @BindView(R.id.hlSkills)
    HorizontalListView hlSkills;

    @BindView(R.id.tvServiceSkillDes)
    TextView tvServiceSkillDes;
    @BindView(R.id.llServiceSkill)
    LinearLayout llServiceSkill;
    @BindView(R.id.lvServiceSkillName)
    ListViewForScrollView lvServiceSkillName;
    @BindView(R.id.btnCertification)
    Button btnCertification;

    @BindView(R.id.llDeposit)
    LinearLayout llDeposit;
    @BindView(R.id.tvPayDepositMessage)
    TextView tvPayDepositMessage;
    @BindView(R.id.btnPayDeposit)
    Button btnPayDeposit;
    @BindView(R.id.llYearMoney)
    LinearLayout llYearMoney;
    @BindView(R.id.tvPayYearMoneyMessage)
    TextView tvPayYearMoneyMessage;
    @BindView(R.id.btnPayAnnualFee)
    Button btnPayAnnualFee;

    @BindView(R.id.imgServiceSkillInfo)
    ImageView imgServiceSkillInfo;
    @BindView(R.id.imgPayDepositInfo)
    ImageView imgPayDepositInfo;
    @BindView(R.id.imgYearMoneyInfo)
    ImageView imgYearMoneyInfo;

    /**
     * Filled from empHaveSkillList on each successful load.
     */
    private HlistMySkillAdapter hAdapter;
    /**
     * Filled from the aptitude list of the first qualification group only.
     */
    private ServiceSkillNameAdapter serviceSkillNameAdapter;
    /**
     * Last deposit response, stored on every deposit success even when null; the pay-deposit click
     * reads its pay id.
     */
    private DepositBean depositBean;
    /**
     * Set only when a skill list with qualifications arrives, so it stays null before that and
     * keeps its old value if a later list has none.
     */
    public String labelTypeNote;

    /**
     * Nothing is read from the launch bundle.
     */
    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected View getLoadingTargetView() {
        return loadingTargetView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_skill;
    }

    @Override
    protected MySkillPresenter initPresenter() {
        return new MySkillPresenter();
    }

    /**
     * Restarts the whole load chain each time the screen resumes, including on return from the
     * payment or certification screens, so the statuses shown follow any change made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mPresenter.skillList(REQUEST_KEY);
    }

    /**
     * Makes this activity the click handler for the title-bar action and the six buttons and info
     * icons, then attaches empty adapters that skillListSucceed fills later.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString("我的技能");
        tvRight.setText("支付记录");
        tvRight.setOnClickListener(this);
        btnCertification.setOnClickListener(this);
        btnPayDeposit.setOnClickListener(this);
        btnPayAnnualFee.setOnClickListener(this);
        imgServiceSkillInfo.setOnClickListener(this);
        imgPayDepositInfo.setOnClickListener(this);
        imgYearMoneyInfo.setOnClickListener(this);
        hAdapter = new HlistMySkillAdapter(mActivity);
        hlSkills.setAdapter(hAdapter);
        serviceSkillNameAdapter = new ServiceSkillNameAdapter(mActivity);
        lvServiceSkillName.setAdapter(serviceSkillNameAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvRight:
                readyGo(PaymenHistoryActivity.class);
                break;
            case R.id.btnCertification:
                readyGo(TechniqueCertificationActivity.class);
                break;
            case R.id.btnPayDeposit:
                // Needs a deposit response with a non-empty pay id, which is passed to the pay
                // screen under the key scacId. Before the deposit request has answered, or after a
                // null response, only a toast is shown.
                if (depositBean != null && !TextUtils.isEmpty(depositBean.payId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scacId", depositBean.payId);
                    readyGo(PayActivity.class, bundle);
                } else {
                    showToast("押金id异常");
                }
                break;
            case R.id.btnPayAnnualFee:
                // Both the pay and the renewal label open the annual-fee screen; the label only
                // reflects what isNeedPayYearMoneySucceed set.
                String text = btnPayAnnualFee.getText().toString();
                if (getResources().getString(R.string.pay).equals(text)) {
                    readyGo(PaymentAnnualFeeActivity.class);
                } else {
                    readyGo(PaymentAnnualFeeActivity.class);
                }
                break;
            case R.id.imgServiceSkillInfo:
                // The note comes from the latest skill list; if it is null or empty, a toast is
                // shown instead of an empty dialog.
                if (!TextUtils.isEmpty(labelTypeNote)) {
                    setDialog(labelTypeNote);
                } else {
                    showToast("资质认证弹出框信息为空");
                }
                break;
            case R.id.imgPayDepositInfo:
                setDialog("1.认证多项技能时，只需缴纳金额最高的技能押金；\n" +
                        "2.增加新的技能时，如新技能押金高于原技能押金，需补缴押金差额；\n" +
                        "3.押金为双方合作保障，若无特殊情况，解约时可退还；");
                break;
            case R.id.imgYearMoneyInfo:
                setDialog("1.需要缴年费的技能，未缴纳则没有此技能的接单权限；\n" +
                        "2.已缴纳的年费不支持退还，有效期为一年；");
                break;

        }
    }

    /**
     * Shows a one-button dialog with the given text; both callbacks are empty, so the button only
     * closes it.
     */
    private void setDialog(String messgae) {
        MyDialog.dialog1Btn(mActivity, messgae, "确定", new MyDialog.Dialog1Listener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void centerOnclick() {

            }
        });
    }

    /**
     * A null response, or one where both lists are null or empty, shows the empty state and skips
     * the deposit and annual-fee requests. Otherwise each section is shown or hidden on its own;
     * for example, skills without qualifications hides only the qualification part.
     */
    @Override
    public void skillListSucceed(MySkillInfoVO skillVO) {
        if (skillVO != null) {
            if (isSkillAptitudeHaveData(skillVO) || isEmpHaveSkillHaveData(skillVO)) {
                if (isSkillAptitudeHaveData(skillVO)) {

                    tvServiceSkillDes.setVisibility(View.VISIBLE);
                    llServiceSkill.setVisibility(View.VISIBLE);

                    // Old items are cleared first so each reload shows only the new list; the
                    // first group's isToAuthentication flag decides whether the certification
                    // button appears.
                    serviceSkillNameAdapter.clearListNoRefreshView();
                    List<MySkillInfoVO.EmpSkillTypeInfoVO.AptitudeInfoVO> aptitudeInfoList = skillVO.skillAptitudeList.get(0).aptitudeInfoList;
                    serviceSkillNameAdapter.addListBottom(aptitudeInfoList);
                    if (skillVO.skillAptitudeList.get(0).isToAuthentication) {
                        btnCertification.setVisibility(View.VISIBLE);
                    } else {
                        btnCertification.setVisibility(View.GONE);
                    }
                    labelTypeNote = skillVO.skillAptitudeList.get(0).labelTypeNote;
                } else {
                    tvServiceSkillDes.setVisibility(View.GONE);
                    llServiceSkill.setVisibility(View.GONE);
                }
                if (isEmpHaveSkillHaveData(skillVO)) {
                    llSkills.setVisibility(View.VISIBLE);
                    hAdapter.clearListNoRefreshView();
                    hAdapter.addListBottom(skillVO.empHaveSkillList);
                    // The count is the list size, so three held skills give the text 3.
                    tvSkillsNum.setText(String.valueOf(skillVO.empHaveSkillList.size()));
                } else {
                    llSkills.setVisibility(View.GONE);
                }
                // The second step of the chain starts only after both sections have been set.
                mPresenter.isNeedPayDisposal(REQUEST_KEY);
            } else {
                showEmpty(R.mipmap.ic_no_allocated_order, "暂无数据");
            }
        } else {
            showEmpty(R.mipmap.ic_no_allocated_order, "暂无数据");
        }
    }

    /**
     * Null and empty lists count alike as no data.
     */
    private boolean isEmpHaveSkillHaveData(MySkillInfoVO skillVO) {
        return skillVO.empHaveSkillList != null && skillVO.empHaveSkillList.size() > 0;
    }

    private boolean isSkillAptitudeHaveData(MySkillInfoVO skillVO) {
        return skillVO.skillAptitudeList != null && skillVO.skillAptitudeList.size() > 0;
    }

    /**
     * A failure here stops the chain, so the deposit and annual-fee requests are not made.
     */
    @Override
    public void skillListFail(String error) {
        mShowError(error);
    }

    /**
     * The section is made visible even for a null bean, with its text and button left as they
     * were. Whatever the bean holds, the annual-fee request follows.
     */
    @Override
    public void isNeedPayDisposalSucceed(DepositBean bean) {
        depositBean = bean;
        llDeposit.setVisibility(View.VISIBLE);
        if (bean != null) {
            tvPayDepositMessage.setText(bean.payMessage);
            if (bean.needPay) {
                btnPayDeposit.setVisibility(View.VISIBLE);
            } else {
                btnPayDeposit.setVisibility(View.GONE);
            }
        }
        mPresenter.isNeedPayYearMoney(REQUEST_KEY);
    }

    /**
     * A failed deposit check hides the section but still continues the chain, so the annual-fee
     * status loads anyway.
     */
    @Override
    public void isNeedPayDisposalFail(String error) {
        llDeposit.setVisibility(View.GONE);
        mPresenter.isNeedPayYearMoney(REQUEST_KEY);
    }

    /**
     * needPay chooses the button label: true shows the pay text, false the renewal text. A null
     * bean leaves the previous label and message.
     */
    @Override
    public void isNeedPayYearMoneySucceed(YearMoneyBean bean) {
        llYearMoney.setVisibility(View.VISIBLE);
        if (bean != null) {
            tvPayYearMoneyMessage.setText(bean.payMessage);
            if (bean.needPay) {
                btnPayAnnualFee.setText(getResources().getString(R.string.pay));
            } else {
                btnPayAnnualFee.setText(getResources().getString(R.string.renewal));
            }
        }
        refreshView();
    }

    @Override
    public void isNeedPayYearMoneyFail(String error) {
        // Hides only the annual-fee section; the page is still refreshed as the chain ends.
        llYearMoney.setVisibility(View.GONE);
        refreshView();
    }

    /**
     * Refreshes first, then shows the error with a retry action that shows loading and restarts
     * the chain from the skill list.
     */
    private void mShowError(String error) {
        refreshView();
        showError(error, v -> {
            showLoading();
            mPresenter.skillList(REQUEST_KEY);
        });
    }
}
