/*
 * Inflates every XML file under the app's own src/main/res/layout into a spare FrameLayout, with
 * AppTheme applied and the resource id found by reflection on R.layout. RuntimeExceptions are
 * gathered instead of thrown, so one run lists each broken layout. Comparing with an empty list
 * puts every failure in the assert message.
 */
package com.pridezo.platformemp.core;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pridezo.platformemp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates with the app's theme, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Built but not set up, because only a themed Context is needed.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        // The app's own layouts; R.layout also holds the libraries'.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // getField's NoSuchFieldException is not caught, so a file with no matching
                // R.layout field fails the test at once. Inflating with attachToRoot false leaves
                // the parent empty.
                LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
