package com.pridezo.platformemp.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric while answers of the backend stand-in arrive on
 * other threads and are posted to the main looper.
 */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs of real time. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The intent of the first activity started from the given one whose class is cls, or null. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        for (Intent i : startedIntents(from)) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private static final java.util.Map<Activity, List<Intent>> STARTED = new java.util.WeakHashMap<>();

    /** Every intent the activity has started so far (kept across calls). */
    public static List<Intent> startedIntents(Activity from) {
        List<Intent> all = STARTED.computeIfAbsent(from, a -> new ArrayList<>());
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            all.add(next);
        }
        return all;
    }

    /** Waits until the activity has started cls and returns that intent. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> cls, long timeoutMs) throws InterruptedException {
        waitFor(cls.getSimpleName() + " to open", timeoutMs, () -> started(from, cls) != null);
        return started(from, cls);
    }

    /** Runs the main looper for ms of real time, so that requests in flight come back. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items of the adapter of the list with that id (header rows left out), or none. */
    public static List<Object> listItems(Activity activity, int listId) {
        List<Object> out = new ArrayList<>();
        View v = activity.findViewById(listId);
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                Object item = a.getItem(i);
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** Waits for a shown dialog whose views hold the text, and returns it. */
    public static Dialog dialogWith(String text) throws InterruptedException {
        waitFor("a dialog with " + text, 10000, () -> shownDialogWith(text) != null);
        return shownDialogWith(text);
    }

    /** The newest dialog now showing whose views hold the text, or null. */
    public static Dialog shownDialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && contains(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    /** Whether the view or one below it is a TextView holding the text. */
    public static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the visible TextViews of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
