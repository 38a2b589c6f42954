package com.pridezo.platformemp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A1 launch and A2 log in, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private Intent splashLeadsTo() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Ui.waitFor idles the main looper, so the splash's posted work runs, and polls until the
        // splash has started any activity; it fails after 6 s of real time.
        Ui.waitFor("the splash to open the next screen", 6000, () -> !Ui.startedIntents(splash).isEmpty());
        // Each call builds a new splash, so its list of started intents holds only this launch,
        // and the first entry is the screen it chose.
        return Ui.startedIntents(splash).get(0);
    }

    @Test
    public void launchWithoutTokenOpensLoginAndWithTokenOpensHome() throws Exception {
        assertEquals(LoginActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        // The same "token" key is set directly, with no login, and that alone is expected to send
        // the second splash to Home.
        SpUtil.setSpValue("token", "stored-token");
        assertEquals(HomeActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void tappingTheStartupPictureOpensItsPage() throws Exception {
        // Stored before the splash is built, so the picture and its link are already in
        // preferences when the screen sets up.
        SpUtil.setSpValue(SpConstants.START_IMG_BEAN,
                "{\"openPicture\":\"startup/spring.png\",\"openPictureContentUrl\":\"https://files.platform.example/activity/spring.html\"}");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ImageView) splash.findViewById(R.id.imgWelcome)).performClick();

        // Read without waiting, so the tap has to start the web screen synchronously, or this is
        // null.
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://files.platform.example/activity/spring.html", web.getExtras().getString("url"));
        assertTrue(Backend.get(web.getExtras().getString("url")).contains("<h1>春季服务季</h1>"));
    }

    private LoginActivity typeLogin(String name, String password) {
        // cbTip is ticked every time, so the tests differ only in the name and password typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edUserName)).setText(name);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTip)).setChecked(true);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        return login;
    }

    @Test
    public void shortLoginNameIsRefusedOnScreen() throws Exception {
        // Ten digits, one short of the seed mobile 13800000001, so the screen refuses it before
        // any login.
        LoginActivity login = typeLogin("1380000000", "abc12345");
        // Lets any request in flight come back, so the asserts below would catch a login that
        // slipped through.
        Ui.settle(300);
        assertEquals("请输入手机号/平台编号", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.getInstance().isLogined());
        assertNull(Ui.started(login, HomeActivity.class));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        typeLogin("13800000001", "wrong-pass");
        Ui.waitFor("the refusal", 10000, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.getInstance().isLogined());
    }

    @Test
    public void rightPasswordStoresTokenAndOpensHomeWhichLoadsOrders() throws Exception {
        LoginActivity login = typeLogin("13800000001", "abc12345");
        Intent home = Ui.waitForStart(login, HomeActivity.class, 10000);
        assertTrue(BaseApplication.getInstance().isLogined());
        assertNotNull(BaseApplication.getInstance().getUserBean());
        assertEquals("张师傅", BaseApplication.getInstance().getUserBean().empName);

        // Home is built from the exact intent the login screen started, so it gets any extras the
        // login passed on.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Ui.waitFor("the Home tab's orders", 10000, () -> Ui.listItems(homeActivity, R.id.lv).toString().contains("空调清洗"));
    }
}
