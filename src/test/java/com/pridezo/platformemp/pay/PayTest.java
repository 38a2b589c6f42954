/*
 * Covers the deposit and annual-fee payments reached from 我的技能 on the Mine tab, and the two WeChat
 * SDK entry activities that receive replies. mySkill signs in and walks Home, Mine and 我的技能, then
 * waits for the fee checks; open builds each next screen from the intent the current screen
 * started. fromWeChat makes a reply intent through the SDK's MMessageActV2, so the entry
 * activities can be driven as if WeChat answered. feeItem reads Backend's stored fee items to show
 * whether a payment was recorded.
 */
package com.pridezo.platformemp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.SignedIn;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.MySkillActivity;
import com.pridezo.platformemp.ui.mine.view.PayActivity;
import com.pridezo.platformemp.ui.mine.view.PaymenHistoryActivity;
import com.pridezo.platformemp.ui.mine.view.PaymentAnnualFeeActivity;
import com.pridezo.platformemp.wxapi.WXEntryActivity;
import com.pridezo.platformemp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E1-E3 deposit and annual fee paid with WeChat Pay, from the Mine tab; N7 the WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        // No sign-in here: each test signs in itself, through mySkill or directly, as the account
        // it needs.
        Backend.start();
    }

    /** Home → Mine tab → 我的技能, loaded. */
    private MySkillActivity mySkill(String mobile) throws Exception {
        SignedIn.as(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        // Mine's views are looked up by id until lly_Skill exists, and only then is it clicked.
        Ui.waitFor("the Mine tab", 10000, () -> home.findViewById(R.id.lly_Skill) != null);
        home.findViewById(R.id.lly_Skill).performClick();
        MySkillActivity skill = (MySkillActivity) open(home, MySkillActivity.class);
        // The skill screen is returned only once some text on it contains 年费.
        Ui.waitFor("the fee checks", 10000, () -> Ui.texts(skill).toString().contains("年费"));
        return skill;
    }

    private static Activity open(Activity from, Class<? extends Activity> cls) throws Exception {
        // The next screen is built from the very intent that was started, so it gets the extras
        // the app passed.
        Intent i = Ui.waitForStart(from, cls, 10000);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The intent the WeChat app sends back, built with the SDK's own channel so that handleIntent accepts it. */
    private static Intent fromWeChat(Activity any, Class<? extends Activity> entry, BaseResp resp) {
        // The response is written into a Bundle and sent by MMessageActV2 to this package and the
        // entry class; under Robolectric the send only records a started intent.
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = any.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = b;
        MMessageActV2.send(any, args);
        // If the SDK started nothing, the assertion message says what is missing.
        Intent sent = shadowOf(any).getNextStartedActivity();
        assertNotNull("the SDK built the callback intent", sent);
        // The token WeChat stamps on what it sends back (the SDK's handleIntent checks it).
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return sent;
    }

    private static PayResp payResult(int errCode) {
        // Only errCode is meaningful; errStr is set to the empty string.
        PayResp r = new PayResp();
        r.errCode = errCode;
        r.errStr = "";
        return r;
    }

    private static com.google.gson.JsonObject feeItem(int scacId) throws Exception {
        // Returns the fee item with that scacId from the data array of Backend's stored feeItems,
        // or null if none matches.
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(Backend.state("feeItems")).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("scacId").getAsInt() == scacId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void e1DepositPayScreenHandsTheSdkItsRequestAndACancelledPayLeavesItUnpaid() throws Exception {
        MySkillActivity skill = mySkill("13800000002");
        skill.findViewById(R.id.btnPayDeposit).performClick();
        PayActivity pay = (PayActivity) open(skill, PayActivity.class);
        // The deposit on the pay screen is the one 我的技能 asks for (800.00, MineTabJobsTest).
        Ui.waitFor("the amount", 10000, () -> ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString().contains("800.00"));
        // The deposit is offered with exactly one payment method.
        assertTrue(Ui.listItems(pay, R.id.lvPaymentMethods).size() == 1);

        pay.findViewById(R.id.btnConfirm).performClick();
        // The wait ends once the stored pay orders contain a prepayid. An exception from reading
        // the state counts as false, so the wait goes on instead of failing.
        Ui.waitFor("the pay order's SDK request", 10000, () -> {
            try {
                return Backend.state("payOrders").contains("prepayid");
            } catch (Exception e) {
                return false;
            }
        });
        Ui.settle(300);

        // The SDK reply is delivered only after the pay order is stored and 300 ms have settled.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(pay, WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_USER_CANCEL))).setup().get();
        Ui.settle(200);
        assertTrue(entry.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // A cancelled payment finishes the entry with the toast 支付失败, keeps the pay screen open
        // and leaves fee item 7001 unpaid, stored as "0".
        assertEquals("0", feeItem(7001).get("paid").getAsString());
    }

    @Test
    public void e2ChosenAnnualFeePackageGoesOnToPayingItAndNoneChosenIsRefused() throws Exception {
        MySkillActivity skill = mySkill("13800000002");
        skill.findViewById(R.id.btnPayAnnualFee).performClick();
        PaymentAnnualFeeActivity fee = (PaymentAnnualFeeActivity) open(skill, PaymentAnnualFeeActivity.class);
        RecyclerView packages = fee.findViewById(R.id.re_SetMeal);
        Ui.waitFor("the packages", 10000, () -> packages.getAdapter().getItemCount() == 2);

        // With no package chosen yet, committing is refused with a toast.
        fee.findViewById(R.id.tv_commit).performClick();
        assertEquals("未选择缴费项目", ShadowToast.getTextOfLatestToast());

        // The RecyclerView gets no layout pass from a window, so it is measured at 1080 wide and
        // up to 1920 high, then laid out; this creates the view holders that
        // findViewHolderForAdapterPosition returns.
        packages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        packages.layout(0, 0, 1080, packages.getMeasuredHeight());
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing package 1 sets the payable text; it is matched whole, including the two spaces.
        assertTrue(Ui.texts(fee).contains("应付  ¥680.00"));
        fee.findViewById(R.id.tv_commit).performClick();
        PayActivity pay = (PayActivity) open(fee, PayActivity.class);
        // The pay screen gets the chosen package's scacId, 7102, as a string extra.
        assertEquals("7102", pay.getIntent().getExtras().getString("scacId"));
        Ui.waitFor("the package's amount", 10000, () -> ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString().contains("680.00"));
    }

    @Test
    public void e3PaymentHistoryPagesAndAnOpenItemGoesOnToPaying() throws Exception {
        MySkillActivity skill = mySkill("13800000001");
        skill.findViewById(R.id.tvRight).performClick();
        PaymenHistoryActivity history = (PaymenHistoryActivity) open(skill, PaymenHistoryActivity.class);
        // The tvRight button opens the history; page 1 holds 5 rows.
        Ui.waitFor("page 1", 10000, () -> Ui.listItems(history, R.id.recyclerView).size() == 5);
        // Annual-fee rows show their package, deposit rows don't.
        assertEquals("年费", rowText(history, 0, R.id.tv_pay_type));
        assertEquals("家电清洗年费（2026）", rowText(history, 0, R.id.tv_name));
        assertEquals("技能押金", rowText(history, 2, R.id.tv_pay_type));
        // The deposit row's tv_name is not VISIBLE, which rowText reports as null.
        assertNull(rowText(history, 2, R.id.tv_name));
        history.loadMore();
        // Page 2 adds one row, taking the list from 5 to 6.
        Ui.waitFor("page 2", 10000, () -> Ui.listItems(history, R.id.recyclerView).size() == 6);

        // onClick is called directly with position 0, as a tap on the first row would be; that
        // item starts PayActivity with scacId 7008.
        history.onClick(0, history.findViewById(R.id.recyclerView));
        Intent pay = Ui.waitForStart(history, PayActivity.class, 10000);
        assertEquals("7008", pay.getExtras().getString("scacId"));
    }

    /** The text of a view in a fresh row of the history list, or null when that view is not shown. */
    private static String rowText(PaymenHistoryActivity a, int position, int id) {
        ListView list = a.findViewById(R.id.recyclerView);
        // When the list has headers or footers its adapter is a HeaderViewListAdapter; the wrapped
        // adapter is used, so position 0 is the first data row.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // A fresh row view is built with no convertView, so the result does not depend on what is
        // on screen.
        TextView v = rows.getView(position, null, list).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    @Test
    public void n7WeChatCallbacksPostTheFailureAndClose() throws Exception {
        SignedIn.as("13800000002");
        // Any activity can act as the sender; MySkillActivity is built directly, without Home.
        Activity any = Robolectric.buildActivity(MySkillActivity.class).setup().get();
        // A pay reply with ERR_COMM, a general error, also makes the pay entry finish at once.
        WXPayEntryActivity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(any, WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_COMM))).setup().get();
        assertTrue(payEntry.isFinishing());

        // A login reply that the user cancelled goes to WXEntryActivity, which finishes and toasts
        // the app's errcode_cancel string.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(any, WXEntryActivity.class, auth)).setup().get();
        Ui.settle(100);
        assertTrue(entry.isFinishing());
        assertEquals(any.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
    }
}
