/*
 * Robolectric tests of logging out, the user agreement and the recruitment page. Each test starts
 * Backend and logs in through Session, so a valid token is stored first. The tests then drive the
 * screens and check the result on both sides: which screen starts next, and the code the backend
 * gives for the token (310 after logout, 200 while the session holds).
 */
package com.pridezo.platformemp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.DeviceInformationActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;
import com.pridezo.platformemp.ui.mine.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A5 log out from Settings, A7 accept or decline the user agreement, A8 the recruitment page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAgreementTest {

    /**
     * Set by setUp's login; the agreement test replaces it after logging in again.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        token = Session.login("13800000001", "abc12345");
    }

    @Test
    public void logoutFromSettingsDropsTheTokenAndOpensLogin() throws Exception {
        // Stores the flag that accepting the agreement sets in the second test, so Home is driven
        // without the agreement dialog.
        SpUtil.setSpValue("agreeUserAgreemen", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        home.findViewById(R.id.rlSetting).performClick();
        // Waits up to 2000 ms for the intent. The same intent builds SettingActivity and later
        // carries its result back to Home.
        Intent toSettings = Ui.waitForStart(home, SettingActivity.class, 2000);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

        settings.findViewById(R.id.tvExitLogin).performClick();
        // The logout answer arrives asynchronously, so the test waits until Settings finishes
        // before checking the token and the login state.
        Ui.waitFor("Settings to close", 10000, settings::isFinishing);
        assertEquals(310, Session.codeWithToken(token));
        assertFalse(BaseApplication.getInstance().isLogined());

        // Home and Settings are built apart, so Settings' result is not delivered on its own. It
        // is passed to Home by hand, and Home then opens Login and finishes.
        shadowOf(home).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertNotNull(Ui.started(home, LoginActivity.class));
        assertTrue(home.isFinishing());
    }

    /**
     * Builds a fresh Home and waits until the dialog that mentions "隐私" has its confirm view, then
     * returns that dialog.
     */
    private Dialog agreementOnHome() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.waitFor("the user agreement", 10000, () -> Ui.shownDialogWith("隐私") != null
                && Ui.shownDialogWith("隐私").findViewById(R.id.tv_confirm) != null);
        return Ui.shownDialogWith("隐私");
    }

    @Test
    public void decliningTheAgreementLogsOutAndAcceptingItIsRemembered() throws Exception {
        Session.click(agreementOnHome(), R.id.tv_cancel);
        Ui.waitFor("the login screen", 10000, () -> {
            // Each call takes the next intent from the application's queue, so the wait ends only
            // when a Login intent is reached.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(310, Session.codeWithToken(token));
        assertFalse(BaseApplication.getInstance().isLogined());

        // Declining logged the user out, so a new login is needed before Home shows the agreement
        // again.
        token = Session.login("13800000001", "abc12345");
        Dialog agreement = agreementOnHome();
        Session.click(agreement, R.id.tv_confirm);
        assertFalse(agreement.isShowing());
        assertEquals(Boolean.TRUE, SpUtil.getSpValue("agreeUserAgreemen"));
        assertEquals(200, Session.codeWithToken(token));
    }

    @Test
    public void recruitmentOpensOnlyItsPageFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_recruit).performClick();
        Intent web = Ui.waitForStart(login, BaseWebActivity.class, 2000);
        // The recruit icon passes the page address in the "url" extra.
        assertEquals("https://portal.example/platformworker//index.html", web.getExtras().getString("url"));
        // Only the web page opens; no device information screen starts from the login screen.
        assertNull(Ui.started(login, DeviceInformationActivity.class));
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, web).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.core_web_view)).getLastLoadedUrl();
        // Backend.get fetches the URL the WebView last loaded, to check that it serves the
        // recruitment page.
        assertTrue(Backend.get(loaded).contains("<h1>师傅招募</h1>"));
    }
}
