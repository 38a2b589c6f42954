package com.pridezo.platformemp.common.speech.speechutil;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.pridezo.platformemp.common.utils.TLog;

import java.util.Locale;

/**
 * The app's voice announcements through Android's TextToSpeech. initialTts prepares the engine
 * once (Chinese where the engine has it); whether announcements are wanted is the "isSpeech"
 * setting of the settings screen.
 */
public class VoiceApi {

    private static final VoiceApi INSTANCE = new VoiceApi();

    private TextToSpeech textToSpeech;

    private VoiceApi() {
    }

    public static VoiceApi getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the engine with the application context; later calls do nothing.
     */
    public synchronized void initialTts(Context context) {
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status != TextToSpeech.SUCCESS) {
                TLog.e("text to speech not available: " + status);
                return;
            }
            int result = textToSpeech.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                TLog.e("text to speech has no Chinese; the default language is used");
            }
        });
    }
}
