package com.pridezo.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the system camera on Android 7 and later, where a file:// Uri may no longer be handed to
 * another app: the camera gets a content:// Uri of the target file from the app's FileProvider
 * (authority package + ".fileprovider", paths in res/xml/take_photo_paths.xml) and writes the photo
 * there. The result arrives in onActivityResult of the fragment if one is given, else of the activity.
 */
public class TakePhotoIn7 {

    private TakePhotoIn7() {
    }

    /**
     * @param fragment    receives the result if not null
     * @param activity    receives the result when fragment is null
     * @param requestCode the request code of the result
     * @param path        where the photo is to be saved
     */
    public static void doTakePhotoIn7(Fragment fragment, Activity activity, int requestCode, String path) {
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(host, host.getPackageName() + ".fileprovider", new File(path));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
