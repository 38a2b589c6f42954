package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseAppManager;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.bean.LocationVO;
import com.pridezo.platformemp.common.constants.HttpConstants;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * View helpers shared by many screens (button states, the window, web pages, dialogs, images,
 * coordinates) and the app-wide steps behind them: leaving the login and collecting the worker's
 * track of locations.
 */
public class ViewDataUtils {

    /** Bundle key of the page BaseWebActivity opens. */
    private static final String KEY_URL = "url";
    /** At most this many track points wait in the offline store; older ones are dropped. */
    private static final int MAX_OFFLINE_POINTS = 500;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /** Brightness values of Settings.System run from 0 to 255. */
    private static final float MAX_BRIGHTNESS = 255f;

    private static final Object ORBITS_LOCK = new Object();

    // ---------------------------------------------------------------- buttons and texts

    /**
     * A button that can be pressed (blue, enabled) or not (grey, disabled).
     */
    public static void setButtonClickableStyle(Button button, boolean clickable) {
        if (button == null) {
            return;
        }
        button.setEnabled(clickable);
        button.setClickable(clickable);
        button.setBackgroundResource(clickable ? R.drawable.selector_pressed_btn : R.drawable.shape_btn_noclick_bg);
    }

    /**
     * The agreement tick of the login: "I have read and agree to the service agreement and the
     * privacy policy", the two titles coloured and opening their pages.
     */
    public static void setTipTextColor(final Activity activity, CheckBox checkBox) {
        String agreement = activity.getString(R.string.utils_service_agreement);
        String privacy = activity.getString(R.string.utils_privacy_policy);
        String text = activity.getString(R.string.utils_login_tip, agreement, privacy);
        SpannableString spannable = new SpannableString(text);
        final int color = ContextCompat.getColor(activity, R.color.color_2288e4);
        setLinkSpan(spannable, text.indexOf(agreement), agreement.length(), color, () -> intentAgreeUrlWebView(activity));
        setLinkSpan(spannable, text.lastIndexOf(privacy), privacy.length(), color, () -> privacyAgreementWebView(activity));
        checkBox.setText(spannable);
        checkBox.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setLinkSpan(SpannableString spannable, int start, int length, final int color, final Runnable onClick) {
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The text with half-width characters turned into full-width ones (space into the ideographic
     * space), so mixed Chinese and Latin text lines up; one character stays one character.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] > 32 && chars[i] < 127) {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Chinese brackets and marks replaced by their plain counterparts, one character for one.
     */
    public static String stringFilter(String input) {
        if (input == null) {
            return null;
        }
        return input.replace('【', '[').replace('】', ']').replace('！', '!').replace('：', ':');
    }

    /**
     * Sets (or with null removes) the picture at the right of the text.
     */
    public static void tvSetDrawableRight(Context context, Integer drawableRes, TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable drawable = null;
        if (drawableRes != null) {
            drawable = ContextCompat.getDrawable(context, drawableRes);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Puts the pointer of the order's "more" pop-up under the title bar's right button.
     */
    public static void distanceOffset(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin = DensityUtils.dip2px(18f);
            imageView.setLayoutParams(params);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    // ---------------------------------------------------------------- window and screen

    /**
     * Colours the status bar (API 21 and later).
     */
    public static void initWindow(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Dims (below 1) or restores (1) the activity behind a pop-up.
     */
    public static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The brightness this screen shows now (0-255): its own window setting if it has one, else
     * the system's.
     */
    public static int getScreenBrightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        if (own >= 0) {
            return Math.round(own * MAX_BRIGHTNESS);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return (int) MAX_BRIGHTNESS;
        }
    }

    /**
     * Brightness mode of the system (0 manual, 1 automatic); set only where the app may write
     * system settings.
     */
    public static void setScreenMode(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            return;
        }
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /**
     * Brightness (0-255) of this screen's window; other screens keep theirs.
     */
    public static void saveScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(MAX_BRIGHTNESS, brightness)) / MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(params);
    }

    // ---------------------------------------------------------------- pages, dialogs, apps

    public static void intentWebView(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        ActivityIntentUtil.readyGo(context, BaseWebActivity.class, bundle);
    }

    /** The service agreement. */
    public static void intentAgreeUrlWebView(Context context) {
        intentWebView(context, HttpConstants.AGREE_URL);
    }

    /** The privacy policy. */
    public static void privacyAgreementWebView(Context context) {
        intentWebView(context, HttpConstants.PRIVACY_AGREEMENT);
    }

    /**
     * Asks for the user agreement until it has been accepted once on this device.
     */
    public static void dialogUserAgreementShow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Object agreed = SpUtil.getSpValue(SpConstants.AGREE_USER_AGREEMEN);
        if (Boolean.TRUE.equals(agreed) || "true".equals(agreed)) {
            return;
        }
        MyDialog.dialogUserAgreement(activity);
    }

    /**
     * Explains the question mark beside an order's address.
     */
    public static void clickQuestionMarkAddress(Context context) {
        MyDialog.dialog1Btn(context, context.getString(R.string.utils_address_tip),
                context.getString(R.string.utils_i_know), null);
    }

    /**
     * Whether an app with the package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the picture picker; the chosen pictures' file paths come back to the activity's
     * onActivityResult under "result" (SelectImageActivity.EXTRA_RESULT).
     */
    public static void selectImage(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectImageActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as selectImage(Context, int), with the result going to the fragment.
     */
    public static void selectImage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectImageActivity.class), requestCode);
    }

    // ---------------------------------------------------------------- coordinates

    /**
     * Baidu (BD-09) to Amap (GCJ-02) coordinates: {longitude, latitude}.
     */
    public static double[] bdToGaoDe(double bdLongitude, double bdLatitude) {
        double x = bdLongitude - 0.0065;
        double y = bdLatitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    // ---------------------------------------------------------------- login

    /**
     * Forgets the login on this device: the token and the stored user.
     */
    public static void loginOut() {
        SpUtil.setSpValue(SpConstants.TOKEN, null);
        SpUtil.setSpValue(SpConstants.USER_BEAN, null);
    }

    /**
     * Leaves the login: forgets it, shows the message, closes every screen and opens the login.
     */
    public static void loginOutLogic(String msg) {
        loginOut();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
        BaseAppManager.getInstance().clear();
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- track of locations

    /**
     * Collects the current location as one track point (run every LOCATION_SCAN_SPAN by Home) and
     * sends it with the points still waiting. Without a network or a location fix the point is
     * kept (offline) for the next send. Does nothing while nobody is logged in.
     */
    public static void orbitsCollect(String key) {
        if (!BaseApplication.getInstance().isLogined()) {
            return;
        }
        String longitude = BaseApplication.longitude;
        String latitude = BaseApplication.latitude;
        boolean gpsFlag = !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude);
        boolean online = NetStateUtil.checkNet();
        LocationVO point = new LocationVO(longitude, latitude, System.currentTimeMillis(), !online, gpsFlag);
        List<LocationVO> points;
        synchronized (ORBITS_LOCK) {
            points = readOfflinePoints();
            points.add(point);
            if (!online) {
                writeOfflinePoints(points);
                return;
            }
            writeOfflinePoints(new ArrayList<LocationVO>());
        }
        sendPoints(key, points);
    }

    /**
     * Sends the track points kept while offline (Home does this when it comes to the front).
     */
    public static void requestOrbitsCollect(String key) {
        if (!BaseApplication.getInstance().isLogined() || !NetStateUtil.checkNet()) {
            return;
        }
        List<LocationVO> points;
        synchronized (ORBITS_LOCK) {
            points = readOfflinePoints();
            if (points.isEmpty()) {
                return;
            }
            writeOfflinePoints(new ArrayList<LocationVO>());
        }
        sendPoints(key, points);
    }

    /**
     * A failed send puts the points back into the offline store, marked offline.
     */
    private static void sendPoints(String key, final List<LocationVO> points) {
        HttpRequestHelper.orbitsCollect(key, points, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                TLog.e("orbits collect failed: " + typeCode + " " + msg);
                synchronized (ORBITS_LOCK) {
                    List<LocationVO> kept = readOfflinePoints();
                    for (LocationVO point : points) {
                        point.isOffline = true;
                    }
                    kept.addAll(0, points);
                    writeOfflinePoints(kept);
                }
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    private static List<LocationVO> readOfflinePoints() {
        Object stored = SpUtil.getSpValue(SpConstants.ORBITS_COLLECT_DATA);
        List<LocationVO> points = null;
        if (stored instanceof String && !TextUtils.isEmpty((String) stored)) {
            points = JsonUtils.object((String) stored, new TypeToken<List<LocationVO>>() {
            }.getType());
        }
        return points == null ? new ArrayList<LocationVO>() : new ArrayList<>(points);
    }

    private static void writeOfflinePoints(List<LocationVO> points) {
        if (points.isEmpty()) {
            SpUtil.setSpValue(SpConstants.ORBITS_COLLECT_DATA, null);
            return;
        }
        List<LocationVO> kept = points.size() > MAX_OFFLINE_POINTS
                ? points.subList(points.size() - MAX_OFFLINE_POINTS, points.size()) : points;
        SpUtil.setSpValue(SpConstants.ORBITS_COLLECT_DATA, JsonUtils.toJson(kept));
    }
}
