/*
 * Sets the activity's text-to-speech engine to UK English once initialization reports anything
 * other than ERROR.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TextToSpeechInitListener implements TextToSpeech.OnInitListener {
    final BookChapterActivity activity;

    TextToSpeechInitListener(final BookChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        // Reaches the engine through the activity's package-visible field.
        if (status != TextToSpeech.ERROR)
            activity.textToSpeech.setLanguage(Locale.UK);
    }
}
