/*
 * Exercises the Settings rows against the Backend. setUp logs in a worker through Session and
 * stores the user agreement as accepted in SpUtil. Each test builds SettingActivity through
 * settings(), which keeps it in a field for helpers and asserts. open() clicks a row and builds
 * the activity from the Intent that row fired. Version tests post a newer version to the Backend's
 * /stub/version route, which Login, Home and Settings then offer. The other tests check values in
 * SpUtil or in the Backend's state after dialogs and forms are used.
 */
package com.pridezo.platformemp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.common.constants.HttpConstants;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.utils.VersionUpdateUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.AboutUsActivity;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;
import com.pridezo.platformemp.ui.mine.view.SettingActivity;
import com.pridezo.platformemp.ui.mine.view.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipFile;

/** From Settings: A6 version check, M1 voice, M2 agreement pages, M3 feedback, M4 about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the SettingActivity built by the latest settings() call; each call replaces it, so
     * open() and the asserts read the newest screen.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Session.login("13800000001", "abc12345");
        // Stored before any screen is built, so the value is in place when the tested activities
        // are created.
        SpUtil.setSpValue("agreeUserAgreemen", true);
    }

    private SettingActivity settings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return settings;
    }

    private <T extends Activity> T open(int rowId, Class<T> cls) throws Exception {
        settings().findViewById(rowId).performClick();
        // Robolectric only records started activities, so the Intent the row fired is built into
        // the target activity here.
        return Robolectric.buildActivity(cls, Ui.waitForStart(settings, cls, 2000)).setup().get();
    }

    @Test
    public void withNoNewerVersionSettingsSaysSoAndLoginShowsNoDialog() throws Exception {
        settings().findViewById(R.id.rlVersionUpdate).performClick();
        Ui.waitFor("the answer", 10000, () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With no newer version, the badge stays INVISIBLE while the row's own title is still
        // shown.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.tvVersionUpdate).getVisibility());
        assertTrue(Ui.texts(settings).contains("版本更新"));

        Robolectric.buildActivity(LoginActivity.class).setup();
        // Gives a version check started by Login 1.5 s to answer before asserting that no update
        // dialog appeared.
        Ui.settle(1500);
        assertNull(Ui.shownDialogWith("立即更新"));
    }

    @Test
    public void aNewerVersionIsOfferedOnLoginHomeAndSettingsAndItsDownloadIsWritten() throws Exception {
        // Gives the Backend version 99 (9.9.0) with a description, so every later version check
        // sees a newer build; the dialogs are found by that description.
        Backend.post("/stub/version", "versionCode=99&externalVersionNo=9.9.0&updateDesc=修复若干问题");

        Robolectric.buildActivity(LoginActivity.class).setup();
        Ui.waitFor("the update dialog on Login", 10000, () -> Ui.shownDialogWith("修复若干问题") != null);
        // Dismissed so that the next wait can only be met by the dialog Home shows.
        Ui.shownDialogWith("修复若干问题").dismiss();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.waitFor("the update dialog on Home", 10000, () -> Ui.shownDialogWith("修复若干问题") != null);
        Ui.shownDialogWith("修复若干问题").dismiss();

        settings();
        Ui.waitFor("the new-version badge", 10000, () -> ((TextView) settings.findViewById(R.id.tvVersionUpdate)).getText().toString().equals("新版本9.9.0"));
        // Mounted storage and granted storage permissions let the update be downloaded and
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.settle(1000); // the storage permission's callback lets one caller through per second
        settings.findViewById(R.id.rlVersionUpdate).performClick();
        Ui.waitFor("the update dialog", 10000, () -> Ui.shownDialogWith("修复若干问题") != null);
        Session.click(Ui.shownDialogWith("修复若干问题"), R.id.tvConfirm);

        // The apk is written as empapp.apk under VersionUpdateUtil's local path.
        File apk = new File(VersionUpdateUtil.getInstance().getLocalpath(), "empapp.apk");
        // Settings finishing is the sign that the download is done; this wait allows 15 s.
        Ui.waitFor("the download", 15000, settings::isFinishing);
        // The downloaded file is opened as a zip, and its manifest's Version-Name shows the served
        // build is 9.9.0.
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF"));
             Scanner sc = new Scanner(in, "UTF-8")) {
            assertTrue(sc.useDelimiter("\\A").next().contains("Version-Name: 9.9.0"));
        }
        // The install Intent must be a VIEW of the apk MIME type on the app's FileProvider URI,
        // with a read grant so the installer can open the file.
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.pridezo.platformemp.fileprovider/update/empapp.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void voiceBroadcastIsTurnedOffAndOnThroughItsConfirmation() throws Exception {
        CheckBox speech = settings().findViewById(R.id.cbIsSpeech);
        // Voice broadcast starts on before anything is changed.
        assertTrue(speech.isChecked());
        settings.findViewById(R.id.llSpeech).performClick();
        // Confirming the "turn off" question clears the box and stores "0" under isSpeech.
        Session.click(Ui.shownDialogWith("确定关闭语音播报吗？"), R.id.tvConfirm);
        assertFalse(speech.isChecked());
        assertEquals("0", SpUtil.getSpValue("isSpeech"));

        settings.findViewById(R.id.llSpeech).performClick();
        // With broadcast off, the question becomes "turn on"; Cancel leaves the stored "0"
        // unchanged.
        Session.click(Ui.shownDialogWith("确定开启语音播报吗？"), R.id.tvCancel);
        assertEquals("0", SpUtil.getSpValue("isSpeech"));
        settings.findViewById(R.id.llSpeech).performClick();
        Session.click(Ui.shownDialogWith("确定开启语音播报吗？"), R.id.tvConfirm);
        assertTrue(speech.isChecked());
        assertEquals("1", SpUtil.getSpValue("isSpeech"));
    }

    @Test
    public void agreementAndPrivacyPagesOpenAndAreServed() throws Exception {
        BaseWebActivity agreement = open(R.id.rlUserServicesAgreement, BaseWebActivity.class);
        assertEquals(HttpConstants.AGREE_URL, agreement.getIntent().getExtras().getString("url"));
        settings.findViewById(R.id.rlPrivacyPolicy).performClick();
        // The privacy row fires a second Intent from the same screen, so its url is read at index
        // 1.
        Ui.waitFor("the privacy page", 2000, () -> Ui.startedIntents(settings).size() == 2);
        assertEquals(HttpConstants.PRIVACY_AGREEMENT, Ui.startedIntents(settings).get(1).getExtras().getString("url"));
        // page() fetches each URL directly to show the Backend serves both texts.
        assertTrue(page(HttpConstants.AGREE_URL).contains("用户服务协议"));
        assertTrue(page(HttpConstants.PRIVACY_AGREEMENT).contains("隐私政策"));
    }

    private static String page(String url) throws Exception {
        // The "\\A" delimiter makes next() return the whole body; an empty body makes next() throw
        // NoSuchElementException.
        try (Scanner sc = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }

    @Test
    public void feedbackIsSentWithTheChosenTypeAndEmptyTextIsRefused() throws Exception {
        SuggestActivity suggest = open(R.id.rlFeedback, SuggestActivity.class);
        RadioGroup types = suggest.findViewById(R.id.rgFeedbackType);
        // The feedback types come from the Backend, and four radio buttons are expected.
        Ui.waitFor("the feedback types", 10000, () -> types.getChildCount() == 4);
        assertEquals("功能建议", ((RadioButton) types.getChildAt(0)).getText().toString());
        ((RadioButton) types.getChildAt(1)).setChecked(true);

        suggest.findViewById(R.id.btnSubmit).performClick();
        // Empty content is refused on the device, and the Backend's feedbacks list stays empty.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state("feedbacks").contains("\"data\":[]"));

        ((EditText) suggest.findViewById(R.id.edContent)).setText("  派单提醒声音太小  ");
        suggest.findViewById(R.id.btnSubmit).performClick();
        Ui.waitFor("the screen to close", 10000, suggest::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        String stored = Backend.state("feedbacks");
        // The padded text is stored trimmed, with the second button's type name and the logged-in
        // worker's empId 101.
        assertTrue(stored, stored.contains("\"content\":\"派单提醒声音太小\"") && stored.contains("\"feedbackTypeName\":\"使用问题\"")
                && stored.contains("\"empId\":101"));
    }

    @Test
    public void aboutUsShowsTheStandInsText() throws Exception {
        AboutUsActivity about = open(R.id.rlAboutUs, AboutUsActivity.class);
        TextView content = about.findViewById(R.id.tvAboutContent);
        // The about text arrives from the Backend, so the test waits for its opening words.
        Ui.waitFor("the about text", 10000, () -> content.getText().toString().startsWith("平台师傅端为入驻平台的服务师傅"));
        assertNotNull(about.findViewById(R.id.tvAboutVersion));
    }
}
