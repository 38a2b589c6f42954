package com.pridezo.lib.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the system camera on Android 7 and later, where a file:// Uri may no longer be handed to
 * another app: the target file is registered with the media store and the camera gets that
 * content:// Uri to write the photo to. The result arrives in onActivityResult of the fragment
 * if one is given, else of the activity.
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
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, path);
        Uri uri = host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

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
