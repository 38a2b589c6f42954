package com.pridezo.platformemp;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): starts the backend stand-in, boots BaseApplication and the launcher
 * under Robolectric, lets the splash finish and prints the screen it lands on; with -Dlogin and
 * -Dpassword it logs in through LoginActivity's fields and prints the screen after that.
 * Not a test: surefire runs it only when named with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Backend.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        screen = next(screen);
        print(screen);
        String login = System.getProperty("login");
        if (login != null && screen.findViewById(R.id.edUserName) != null) {
            ((EditText) screen.findViewById(R.id.edUserName)).setText(login);
            ((EditText) screen.findViewById(R.id.edPassword)).setText(System.getProperty("password", ""));
            ((CheckBox) screen.findViewById(R.id.cbTip)).setChecked(true);
            ((Button) screen.findViewById(R.id.btnLogin)).performClick();
            Activity from = screen;
            Ui.waitFor("an answer", 15000, () -> screenIntent(from) != null
                    || ShadowToast.getTextOfLatestToast() != null);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (screenIntent(from) != null) {
                print(next(from));
            }
        }
    }

    /** The first screen the activity has started (permission requests and the like left out). */
    private static Intent screenIntent(Activity from) {
        for (Intent i : Ui.startedIntents(from)) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    private static Activity next(Activity from) throws InterruptedException {
        Ui.waitFor("the next screen", 15000, () -> screenIntent(from) != null);
        Intent intent = screenIntent(from);
        Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        Ui.settle(3000);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + " " + Ui.texts(screen));
    }
}
