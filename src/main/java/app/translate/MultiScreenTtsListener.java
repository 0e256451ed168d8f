/*
 * Finishes a speak request once a TextToSpeech engine has started. It checks the start status,
 * sets the engine's language from a shared LanguageState speech code, and speaks the screen's
 * translated text, reporting an unsupported language with a Snackbar on the given view. The screen
 * number picks the activity, engine field, text field and speech code. The listener reaches the
 * engine through the activity field, so that field must hold the new engine before onInit runs.
 */
package app.translate;

import all.language.translator.hub.englishtozulutranslator.CameraTranslateActivity;
import all.language.translator.hub.englishtozulutranslator.ImageTranslateActivity;
import all.language.translator.hub.englishtozulutranslator.R;
import all.language.translator.hub.englishtozulutranslator.TextHistoryActivity;
import all.language.translator.hub.englishtozulutranslator.TextTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class MultiScreenTtsListener implements TextToSpeech.OnInitListener {

    /**
     * Set by the constructor: camera 0, image 1, history 2, text translate 3; 3 is handled by the
     * default branch.
     */
    public final int screen;
    public final Object activity;
    /**
     * The view the Snackbar is anchored to, normally the tapped button.
     */
    public final View view;

    public MultiScreenTtsListener(CameraTranslateActivity cameraTranslateActivity, View view) {
        this.screen = 0;
        this.activity = cameraTranslateActivity;
        this.view = view;
    }

    public MultiScreenTtsListener(TextHistoryActivity textHistoryActivity, View view) {
        this.screen = 2;
        this.activity = textHistoryActivity;
        this.view = view;
    }

    public MultiScreenTtsListener(TextTranslateActivity textTranslateActivity, View view) {
        this.screen = 3;
        this.activity = textTranslateActivity;
        this.view = view;
    }

    public MultiScreenTtsListener(ImageTranslateActivity imageTranslateActivity, View view) {
        this.screen = 1;
        this.activity = imageTranslateActivity;
        this.view = view;
    }

    @Override
    public final void onInit(int status) {
        switch (this.screen) {
            case 0: {
                CameraTranslateActivity cameraTranslateActivity = (CameraTranslateActivity) this.activity;
                // Any other status means the engine is unusable, so only a log line is written and
                // the user sees nothing.
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // A Locale built from the speech code alone is language-only; the code is read
                // when init completes, so a language swap made before then is already in effect.
                int language = cameraTranslateActivity.textToSpeech.setLanguage(new Locale(LanguageState.targetSpeechCode));
                // Results other than these two, including a country or variant fallback, still go
                // on to speak.
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    cameraTranslateActivity.hideKeyboard();
                    Snackbar.make(view, cameraTranslateActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                String text = cameraTranslateActivity.outputText.getText().toString();
                // Concatenating with "" turns the int hash code into the string utterance id that
                // speak takes.
                String utteranceId = "" + cameraTranslateActivity.hashCode();
                // QUEUE_FLUSH drops anything still being spoken on this engine.
                cameraTranslateActivity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                cameraTranslateActivity.hideKeyboard();
                return;
            }
            case 1: {
                ImageTranslateActivity imageTranslateActivity = (ImageTranslateActivity) this.activity;
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // Same steps as the camera branch, except that the Snackbar is shown before the
                // keyboard is hidden.
                int language = imageTranslateActivity.textToSpeech.setLanguage(new Locale(LanguageState.targetSpeechCode));
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, imageTranslateActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    imageTranslateActivity.hideKeyboard();
                    return;
                }
                String text = imageTranslateActivity.outputText.getText().toString();
                String utteranceId = "" + imageTranslateActivity.hashCode();
                imageTranslateActivity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                imageTranslateActivity.hideKeyboard();
                return;
            }
            case 2: {
                TextHistoryActivity textHistoryActivity = (TextHistoryActivity) this.activity;
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // The history screen speaks through its separate target engine with
                // historyTargetSpeechCode, not targetSpeechCode, so the swap in
                // ButtonClickListener does not change it.
                int language = textHistoryActivity.targetTextToSpeech.setLanguage(new Locale(LanguageState.historyTargetSpeechCode));
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, textHistoryActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    textHistoryActivity.hideKeyboard();
                    return;
                }
                // Reads the history screen's targetText; its source side is spoken by
                // TtsInitListener.
                String text = textHistoryActivity.targetText.getText().toString();
                String utteranceId = "" + textHistoryActivity.hashCode();
                textHistoryActivity.targetTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                textHistoryActivity.hideKeyboard();
                return;
            }
            default: {
                // Reached for screen 3 and for any other value.
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.activity;
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // The text screen uses targetTextToSpeech with the live targetSpeechCode and reads
                // outputText; its input side is spoken by TtsInitListener.
                int language = textTranslateActivity.targetTextToSpeech.setLanguage(new Locale(LanguageState.targetSpeechCode));
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, textTranslateActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    textTranslateActivity.hideKeyboard();
                    return;
                }
                String text = textTranslateActivity.outputText.getText().toString();
                String utteranceId = "" + textTranslateActivity.hashCode();
                textTranslateActivity.targetTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                textTranslateActivity.hideKeyboard();
                return;
            }
        }
    }
}
