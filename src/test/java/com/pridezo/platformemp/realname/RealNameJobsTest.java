/*
 * Drives the real-name authentication flows through Robolectric against a local backend that setUp
 * starts and resets before each test. Each test signs in with a mobile number, waits for Home's
 * certification popup and taps its real-name button. What opens next differs by account: the
 * employment agreement, the real-name screen already on its second step, or the not-passed screen
 * carrying a rejection note. Each screen is built from the intent its predecessor started, so a
 * step runs only once the previous screen has launched it. Results are checked on screen and in
 * the backend's sesameBizs, certifications and authStates state, read back as JSON text.
 */
package com.pridezo.platformemp.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.common.widgets.XViewPager;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Pictures;
import com.pridezo.platformemp.support.SignedIn;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.EmploymentAgreementActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.ZmRealNameAuthActivity;
import com.pridezo.platformemp.ui.home.view.ZmRealNameAuthNotPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

/** J1-J4 real-name authentication, from the certification popup on Home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {

    @Before
    public void setUp() throws Exception {
        // Backend.start launches the backend only when nothing listens yet, but it posts a reset
        // every time, so each test begins from the initial data and not from an earlier test's
        // submissions.
        Backend.start();
    }

    /** Logs in, waits for Home's certification popup and taps its real-name button; returns Home. */
    private static HomeActivity tapRealNameInPopup(String mobile) throws Exception {
        SignedIn.as(mobile);
        HomeActivity home = SignedIn.home(0);
        // Polls for up to 10 seconds because the popup comes up only after Home has loaded. Both
        // the popup and its real-name button must be present, since the latest popup window may
        // not yet be the certification one.
        Ui.waitFor("the certification popup", 10000, () -> popup() != null && popup().findViewById(R.id.btnRealNameAuth) != null);
        popup().findViewById(R.id.btnRealNameAuth).performClick();
        return home;
    }

    /**
     * Robolectric records only the latest popup window, so this returns that window's content
     * view, or null while none has been shown; the wait in tapRealNameInPopup relies on that null.
     */
    private static View popup() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // Waits up to 10 seconds for from to start an activity of that class, then builds the
        // activity from that very intent and runs it through setup, so it sees the extras the
        // caller put in.
        return Robolectric.buildActivity(screen, Ui.waitForStart(from, screen, 10000)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The real-name screen once its pre-check has answered. */
    private static ZmRealNameAuthActivity realName(Activity from) throws Exception {
        ZmRealNameAuthActivity auth = open(from, ZmRealNameAuthActivity.class);
        // The pager has no adapter until the pre-check answers, so a null adapter means the screen
        // is not yet ready for clicks or page checks.
        Ui.waitFor("the pre-check", 10000, () -> ((XViewPager) auth.findViewById(R.id.xvp)).getAdapter() != null);
        return auth;
    }

    @Test
    public void agreementPageLoadsWithHeadersAndTickingOpensRealName() throws Exception {
        // The account 13800000013 is routed through the employment agreement before the real-name
        // screen.
        HomeActivity home = tapRealNameInPopup("13800000013");
        EmploymentAgreementActivity agreement = open(home, EmploymentAgreementActivity.class);

        WebView web = agreement.findViewById(R.id.mWebView);
        assertEquals("https://wechat.example/platformworker/hire-protocol/JDQX", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The web view must send the signed-in token as the Token header and a non-empty App-Key;
        // the page is loaded with these headers and not with cookies.
        assertEquals(BaseApplication.getInstance().getToken(), headers.get("Token"));
        assertFalse(headers.get("App-Key").isEmpty());
        // The shadow WebView does not fetch pages, so the same URL is fetched here with the same
        // headers to check what the backend actually serves.
        String page = get(shadowOf(web).getLastLoadedUrl(), headers);
        // The page text is passed as the failure message, so a failed check shows the whole page
        // that was served.
        assertTrue(page, page.contains("家电清洗服务合作协议") && page.contains("乙方：孙师傅"));

        Button go = agreement.findViewById(R.id.btn_submit);
        // Submit stays unclickable until the agreement box is ticked; ticking it makes the button
        // clickable.
        assertFalse(go.isClickable());
        ((CheckBox) agreement.findViewById(R.id.cbAgreed)).setChecked(true);
        assertTrue(go.isClickable());
        go.performClick();
        assertNotNull(Ui.started(agreement, ZmRealNameAuthActivity.class));
        // Going on also finishes the agreement screen, which the test asserts.
        assertTrue(agreement.isFinishing());
    }

    private static String get(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(c::setRequestProperty);
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // With the delimiter "\\A" (start of input), the first token is the whole stream.
            // next() throws NoSuchElementException on an empty body.
            return sc.useDelimiter("\\A").next();
        }
    }

    /**
     * Repeats the agreement steps of the first test without its checks, then returns the real-name
     * screen once its pre-check has answered.
     */
    private static ZmRealNameAuthActivity realNameAfterAgreement() throws Exception {
        HomeActivity home = tapRealNameInPopup("13800000013");
        EmploymentAgreementActivity agreement = open(home, EmploymentAgreementActivity.class);
        ((CheckBox) agreement.findViewById(R.id.cbAgreed)).setChecked(true);
        agreement.findViewById(R.id.btn_submit).performClick();
        return realName(agreement);
    }

    @Test
    public void faceRecognitionSendsNameAndIdAndTheScreenSaysItDidNotPass() throws Exception {
        ZmRealNameAuthActivity auth = realNameAfterAgreement();
        ((EditText) auth.findViewById(R.id.edName)).setText("孙师傅");
        ((EditText) auth.findViewById(R.id.edIdNumber)).setText("110101199606061234");
        auth.findViewById(R.id.btnFaceRecognition).performClick();

        // Polls for the toast the face recognition ends with. By that point the backend's
        // sesameBizs holds the attempt.
        Ui.waitFor("the face recognition's outcome", 10000, () -> "手机在不支持列表里".equals(ShadowToast.getTextOfLatestToast()));
        String bizs = Backend.state("sesameBizs");
        // The recorded attempt must carry the typed name and ID number and be marked passed:false.
        assertTrue(bizs, bizs.contains("\"name\":\"孙师傅\",\"cardNumber\":\"110101199606061234\",\"passed\":false"));
        // After a failed recognition the pager stays on page 0, and tapping the other-info row
        // still answers with a toast asking for identity information first.
        assertEquals(0, ((XViewPager) auth.findViewById(R.id.xvp)).getCurrentItem());
        auth.findViewById(R.id.llOtherInfo).performClick();
        assertEquals("请先输入身份信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIdOfTheWrongLengthIsRefused() throws Exception {
        ZmRealNameAuthActivity auth = realNameAfterAgreement();
        EditText id = auth.findViewById(R.id.edIdNumber);
        // Nineteen digits are typed, but the field keeps only the first 18, so input is capped at
        // 18 characters.
        id.setText("1101011996060612345");
        assertEquals("110101199606061234", id.getText().toString());

        ((EditText) auth.findViewById(R.id.edName)).setText("孙师傅");
        // Seventeen digits pass the length cap. They are refused only when recognition is tapped,
        // and the ID never reaches the backend's sesameBizs.
        id.setText("11010119960606123");
        auth.findViewById(R.id.btnFaceRecognition).performClick();
        Ui.waitFor("the refusal", 10000, () -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Backend.state("sesameBizs").contains("11010119960606123"));
    }

    @Test
    public void passedWorkerGoesOnToStepTwoAndSubmitsCardAndHeadPhoto() throws Exception {
        // The account 13800000002 has already passed face recognition. The screen opens straight
        // on page 1, with the name filled in and the button label marked as passed.
        HomeActivity home = tapRealNameInPopup("13800000002");
        ZmRealNameAuthActivity auth = realName(home);
        assertEquals(1, ((XViewPager) auth.findViewById(R.id.xvp)).getCurrentItem());
        assertEquals("李工长", text(auth, R.id.edName));
        assertEquals("人脸识别（已通过）", text(auth, R.id.btnFaceRecognition));
        Button submit = auth.findViewById(R.id.btnSubmit);

        ((EditText) auth.findViewById(R.id.edBankCardNumber)).setText("6222020200556677889");
        ((CheckBox) auth.findViewById(R.id.cbAgreed)).setChecked(true);
        // Even with a bank card number entered and the agreement ticked, submit stays disabled
        // while there is no head photo.
        assertFalse(submit.isEnabled());
        auth.findViewById(R.id.llHeadPortrait).performClick();
        Pictures.pick(auth, "head of li");
        // Submit becomes enabled only once the picked photo's upload has finished, so the wait
        // allows up to 15 seconds.
        Ui.waitFor("the head photo's upload", 15000, submit::isEnabled);

        auth.findViewById(R.id.tvAgreement).performClick();
        Intent protocol = Ui.waitForStart(auth, BaseWebActivity.class, 10000);
        // The agreement link here opens BaseWebActivity on the SDWX protocol, on a different host
        // and path code from the JDQX page of the agreement screen.
        assertEquals("https://worker.platform.example/platformworker/hire-protocol/SDWX", protocol.getStringExtra("url"));

        submit.performClick();
        Ui.waitFor("the screen to close", 10000, auth::isFinishing);
        String cert = Backend.state("certifications");
        // (?s) lets .* cross line breaks. The saved certification must hold empId 102, the typed
        // card number, and an idPhotoJson whose idhead is a lowercase hex string.
        assertTrue(cert, cert.matches("(?s).*\"empId\":102,.*\"cardNo\":\"6222020200556677889\",\"idPhotoJson\":\\{\"idhead\":\"[0-9a-f]+\"\\}.*"));
        // After submitting, the account's authStates entry shows realNameApprovalStatus 0.
        assertTrue(Backend.state("authStates").contains("{\"empId\":102,\"scacId\":\"S11000102\",\"realNameApprovalStatus\":0"));
    }

    @Test
    public void rejectedWorkerSeesTheReasonAndSendsANewHeadPhoto() throws Exception {
        // The account 13800000010 was rejected, so Home opens the not-passed screen directly and
        // hands the rejection note over as the approvalNote extra.
        HomeActivity home = tapRealNameInPopup("13800000010");
        Intent open = Ui.waitForStart(home, ZmRealNameAuthNotPassActivity.class, 10000);
        assertEquals("头像照片不清晰，请重新上传正面免冠照片", open.getStringExtra("approvalNote"));
        // The screen is built from Home's own intent, so it shows the note it was given, prefixed
        // as the reason.
        ZmRealNameAuthNotPassActivity again = Robolectric.buildActivity(ZmRealNameAuthNotPassActivity.class, open).setup().get();
        assertEquals("未通过原因：头像照片不清晰，请重新上传正面免冠照片", text(again, R.id.tvNotByReason));
        // This screen hides the bank card row, so only a new head photo and the ticked agreement
        // are needed before submit enables.
        assertEquals(View.GONE, again.findViewById(R.id.reBankCard).getVisibility());

        ((CheckBox) again.findViewById(R.id.cbAgreed)).setChecked(true);
        Button submit = again.findViewById(R.id.btnSubmit);
        assertFalse(submit.isEnabled());
        again.findViewById(R.id.llHeadPortrait).performClick();
        Pictures.pick(again, "a clear head of zhao");
        Ui.waitFor("the head photo's upload", 15000, submit::isEnabled);
        submit.performClick();
        Ui.waitFor("the screen to close", 10000, again::isFinishing);
        assertTrue(Backend.state("authStates").contains("{\"empId\":110,\"scacId\":\"\",\"realNameApprovalStatus\":0"));
        // The saved certification still carries a card number even though the test never typed
        // one.
        assertTrue(Backend.state("certifications").contains("\"cardNo\":\"6222020200112233445\""));
    }
}
