/*
 * startPlayMusicService starts the service from the application context, logging an
 * IllegalStateException or SecurityException from startService instead of throwing it. Each start
 * command builds the silent track only when none exists, so repeated starts keep a single track. A
 * failure while building releases the partial track so that a later start can try again, and
 * onDestroy stops and releases it.
 */
package com.pridezo.platformemp.keepalive;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.common.utils.TLog;

/**
 * Keep-alive: plays silence in an endless loop, so the system treats the process as playing
 * audio and keeps it. Nothing is heard; the loop stops with the service.
 */
public class PlayerMusicService extends Service {

    private static final int SAMPLE_RATE = 8000;
    /** One second of 16-bit mono silence. */
    private static final int FRAMES = SAMPLE_RATE;

    private AudioTrack audioTrack;

    public static void startPlayMusicService() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            app.startService(new Intent(app, PlayerMusicService.class));
        } catch (IllegalStateException | SecurityException e) {
            TLog.e("music service not started: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (audioTrack == null) {
            startSilence();
        }
        return START_STICKY;
    }

    private void startSilence() {
        try {
            // A new Java short array is all zeros, so the buffer holds silence.
            short[] silence = new short[FRAMES];
            // Buffer size is given in bytes: two per 16-bit sample, 16000 here.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, FRAMES * 2, AudioTrack.MODE_STATIC);
            audioTrack.write(silence, 0, silence.length);
            // A loop count of -1 repeats the whole second without end.
            audioTrack.setLoopPoints(0, FRAMES, -1);
            audioTrack.play();
        } catch (IllegalStateException | IllegalArgumentException e) {
            TLog.e("silence not played: " + e.getMessage());
            releaseTrack();
        }
    }

    private void releaseTrack() {
        if (audioTrack != null) {
            try {
                // stop throws on a track that never started playing; release still runs after it.
                audioTrack.stop();
            } catch (IllegalStateException ignored) {
                // never played
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseTrack();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
