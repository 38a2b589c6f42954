/*
 * Drives the two password flows through real activities built with Robolectric, against the
 * Backend started before each test. The forgotten-password tests go Login, ForgotPwdOne,
 * ForgotPwdTwo, and read the issued verification code back from the Backend's state. The settings
 * test logs in through Session first, then goes Settings, ModifyPwdOne, ModifyPwdTwo. Each screen
 * is built by hand from the Intent the previous one fired, and results are passed back with
 * receiveResult, so the steps follow the app's own navigation. Session.loginCode then shows which
 * password the Backend accepts.
 */
package com.pridezo.platformemp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.mine.view.ForgotPwdOneActivity;
import com.pridezo.platformemp.ui.mine.view.ForgotPwdTwoActivity;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;
import com.pridezo.platformemp.ui.mine.view.ModifyPwdOneActivity;
import com.pridezo.platformemp.ui.mine.view.ModifyPwdTwoActivity;
import com.pridezo.platformemp.ui.mine.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A3 reset a forgotten password from Login, A4 change the password from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The worker's mobile in every flow; sendCode expects the sent-code toast to name its last
     * four digits, 0001.
     */
    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() throws Exception {
        // Started before every test, since each test posts to the Backend and reads its state.
        Backend.start();
    }

    /**
     * Sets the text straight on the field instead of typing keys; a ClassCastException follows if
     * the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) throws InterruptedException {
        // Polls up to 10 s because the toasts follow asynchronous network answers. Only the latest
        // toast is compared, so a toast already replaced by another is never matched.
        Ui.waitFor("the toast " + text, 10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens ForgotPwdOne from Login, fills ID and mobile of worker 101 and has the code sent. */
    private ForgotPwdOneActivity sendCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPsd).performClick();
        // Robolectric records the started activity but does not launch it, so the next screen is
        // built from the returned Intent.
        Intent next = Ui.waitForStart(login, ForgotPwdOneActivity.class, 2000);
        ForgotPwdOneActivity one = Robolectric.buildActivity(ForgotPwdOneActivity.class, next).setup().get();
        type(one, R.id.edIdCards, "110101199001011234");
        type(one, R.id.edPhoneNumber, MOBILE);
        one.findViewById(R.id.tvGetCode).performClick();
        // This toast shows the code request reached the Backend, which textedCode depends on.
        waitToast("验证码已发送至尾号0001的手机");
        return one;
    }

    private static String textedCode() throws Exception {
        // The "data" array holds the issued codes and the last entry is taken as the one sendCode
        // just caused; an empty array makes get(-1) throw IndexOutOfBoundsException.
        JsonArray codes = JsonParser.parseString(Backend.state("verifyCodes")).getAsJsonObject().getAsJsonArray("data");
        return codes.get(codes.size() - 1).getAsJsonObject().get("checkCode").getAsString();
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndTheNewOneLogsIn() throws Exception {
        ForgotPwdOneActivity one = sendCode();
        type(one, R.id.edVerificationCode, textedCode());
        one.findViewById(R.id.btnNext).performClick();
        // The longer wait covers btnNext checking the code with the Backend before ForgotPwdTwo is
        // started.
        Intent toTwo = Ui.waitForStart(one, ForgotPwdTwoActivity.class, 10000);

        ForgotPwdTwoActivity two = Robolectric.buildActivity(ForgotPwdTwoActivity.class, toTwo).setup().get();
        type(two, R.id.edResetPwd, "newpass88");
        type(two, R.id.edResetPwdAgain, "newpass88");
        two.findViewById(R.id.btnConfirm).performClick();
        waitToast("密码重置成功，请使用新密码登录");
        assertTrue(two.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        // Handing ForgotPwdTwo's OK result to ForgotPwdOne is what makes ForgotPwdOne finish,
        // which the next line asserts.
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());

        // 200 means the login is accepted; the old password now gets 210.
        assertEquals(200, Session.loginCode(MOBILE, "newpass88"));
        assertEquals(210, Session.loginCode(MOBILE, "abc12345"));
    }

    @Test
    public void aWrongCodeGetsTheRefusalAndGoesNoFurther() throws Exception {
        ForgotPwdOneActivity one = sendCode();
        String code = textedCode();
        // Flips only the first digit between 1 and 2, so the code is wrong in exactly one place:
        // "483920" becomes "183920", and "183920" becomes "283920".
        type(one, R.id.edVerificationCode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        one.findViewById(R.id.btnNext).performClick();
        waitToast("验证码错误");
        // Ui.started gives null when no such activity was fired, so the refusal stopped the flow
        // on the first screen.
        assertNull(Ui.started(one, ForgotPwdTwoActivity.class));
        assertEquals(200, Session.loginCode(MOBILE, "abc12345"));
    }

    @Test
    public void passwordIsChangedFromSettingsAfterTheOldOneIsChecked() throws Exception {
        // A stored login is needed before the Settings screens can change the password.
        Session.login(MOBILE, "abc12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlUpdatePws).performClick();
        ModifyPwdOneActivity one = Robolectric.buildActivity(ModifyPwdOneActivity.class,
                Ui.waitForStart(settings, ModifyPwdOneActivity.class, 2000)).setup().get();

        type(one, R.id.edPassword, "wrong-pass");
        one.findViewById(R.id.btnNext).performClick();
        waitToast("原密码错误");
        // The wrong old password is refused on the first screen, and the second screen is never
        // started.
        assertNull(Ui.started(one, ModifyPwdTwoActivity.class));

        type(one, R.id.edPassword, "abc12345");
        one.findViewById(R.id.btnNext).performClick();
        Intent toTwo = Ui.waitForStart(one, ModifyPwdTwoActivity.class, 10000);
        // ModifyPwdOne passes the checked old password to the second screen as an extra.
        assertEquals("abc12345", toTwo.getExtras().getString(ModifyPwdTwoActivity.OLD_PASSWORD));
        ModifyPwdTwoActivity two = Robolectric.buildActivity(ModifyPwdTwoActivity.class, toTwo).setup().get();

        type(two, R.id.edResetPwd, "newpass88");
        type(two, R.id.edResetPwdAgain, "newpass89");
        two.findViewById(R.id.btnConfirm).performClick();
        // Read at once with no wait: the mismatch is refused on the device, and the next line
        // shows the Backend still takes the old password.
        assertEquals("输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Session.loginCode(MOBILE, "abc12345"));

        type(two, R.id.edResetPwdAgain, "newpass88");
        two.findViewById(R.id.btnConfirm).performClick();
        waitToast("密码修改成功");
        assertTrue(two.isFinishing());
        // The result carries no data; an OK code alone is enough to close ModifyPwdOne.
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, null);
        assertTrue(one.isFinishing());
        assertEquals(200, Session.loginCode(MOBILE, "newpass88"));
        assertEquals(210, Session.loginCode(MOBILE, "abc12345"));
    }
}
