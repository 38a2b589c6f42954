package com.pridezo.platformemp.keepalive.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.pridezo.platformemp.common.utils.TLog;
import com.pridezo.platformemp.keepalive.AliveJobService;

/**
 * Keep-alive through the JobScheduler (API 21 and later): a periodic job (AliveJobService) that
 * restarts the keep-alive services when the system has stopped them.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerManager {

    private static final int JOB_ID = 1;
    /** The shortest period the system allows (15 minutes). */
    private static final long PERIOD_MILLIS = 15 * 60 * 1000L;

    private static JobSchedulerManager sInstance;

    private final Context context;
    private final JobScheduler jobScheduler;

    private JobSchedulerManager(Context context) {
        this.context = context.getApplicationContext();
        this.jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        // one per application (a new one when the application is another, as in tests)
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new JobSchedulerManager(context);
        }
        return sInstance;
    }

    /**
     * Schedules the job (again); it runs until the app cancels it.
     */
    public void startJobScheduler() {
        if (jobScheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(PERIOD_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        if (jobScheduler.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            TLog.e("keep-alive job not scheduled");
        }
    }
}
