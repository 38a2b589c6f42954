package com.pridezo.platformemp.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pridezo.platformemp.common.utils.SelectImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Answers the picture picker (ViewDataUtils.selectImage) with a file the test writes. */
public final class Pictures {

    private Pictures() {
    }

    /**
     * Waits until the activity has opened the picker and answers it, as SelectImageActivity does,
     * with a new file whose bytes are content; returns the file.
     */
    public static File pick(Activity activity, String content) throws Exception {
        Intent request = Ui.waitForStart(activity, SelectImageActivity.class, 3000);
        Ui.startedIntents(activity).remove(request);
        File dir = new File(activity.getCacheDir(), "selected_images");
        dir.mkdirs();
        File file = File.createTempFile("picked", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_RESULT, paths));
        return file;
    }
}
