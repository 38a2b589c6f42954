// Stand-in for RxPermissions' RxPermissions (com.tbruyelle.rxpermissions2), which no package
// registry serves.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks Android for runtime permissions on behalf of an activity.
 * <p>
 * requestEach, on subscription: every permission Android already grants is emitted at once as
 * granted; the others are requested from the activity with ActivityCompat.requestPermissions
 * and, on the main looper after that request, checked again and emitted with Android's answer
 * (granted, and shouldShowRequestPermissionRationale when still denied); then the stream
 * completes. This stand-in does not wait for the permission dialog's result callback: a
 * permission granted by the user through the dialog counts from the next request on.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (isGranted(name)) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (String name : missing) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            boolean granted = isGranted(name);
                            boolean rationale = !granted
                                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                            emitter.onNext(new Permission(name, granted, rationale));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
