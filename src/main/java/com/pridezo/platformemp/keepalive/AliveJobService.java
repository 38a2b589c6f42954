package com.pridezo.platformemp.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * The periodic keep-alive job of JobSchedulerManager: each run starts DaemonService and
 * PlayerMusicService again (a running service just stays as it is) and ends at once.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        DaemonService.startDaemonService();
        PlayerMusicService.startPlayMusicService();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
