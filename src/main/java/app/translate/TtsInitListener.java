/*
 * Finishes a speak request once a TextToSpeech engine has started, on the same pattern as
 * MultiScreenTtsListener but mostly for the source side. The history screen speaks its source text
 * and the text screen its input, each through its source engine and source speech code. The voice
 * screen speaks its output with the target speech code. A failed start is only logged, missing or
 * unsupported language data shows a Snackbar on the view, and otherwise the text is spoken and the
 * keyboard hidden. The engine is read through the activity field, which must already hold it.
 */
package app.translate;

import all.language.translator.hub.englishtozulutranslator.R;
import all.language.translator.hub.englishtozulutranslator.TextHistoryActivity;
import all.language.translator.hub.englishtozulutranslator.TextTranslateActivity;
import all.language.translator.hub.englishtozulutranslator.VoiceTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    /**
     * History 0, text translate 1, voice 2; the default branch takes 2 and any other value.
     */
    public final int screen;
    public final Object activity;
    public final View view;

    public TtsInitListener(TextHistoryActivity textHistoryActivity, View view) {
        this.screen = 0;
        this.activity = textHistoryActivity;
        this.view = view;
    }

    public TtsInitListener(TextTranslateActivity textTranslateActivity, View view) {
        this.screen = 1;
        this.activity = textTranslateActivity;
        this.view = view;
    }

    public TtsInitListener(VoiceTranslateActivity voiceTranslateActivity, View view) {
        this.screen = 2;
        this.activity = voiceTranslateActivity;
        this.view = view;
    }

    @Override
    public final void onInit(int status) {
        switch (this.screen) {
            case 0: {
                TextHistoryActivity textHistoryActivity = (TextHistoryActivity) this.activity;
                // On failure only a log entry is written.
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // Uses historySourceSpeechCode, not the sourceSpeechCode that the swap in
                // ButtonClickListener changes.
                int language = textHistoryActivity.sourceTextToSpeech.setLanguage(new Locale(LanguageState.historySourceSpeechCode));
                // Only these two results stop here; a fallback to another country or variant of
                // the language still speaks.
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, textHistoryActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    textHistoryActivity.hideKeyboard();
                    return;
                }
                String text = textHistoryActivity.sourceText.getText().toString();
                String utteranceId = "" + textHistoryActivity.hashCode();
                // QUEUE_FLUSH cuts off anything earlier; the activity hash code is the utterance id.
                textHistoryActivity.sourceTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                textHistoryActivity.hideKeyboard();
                return;
            }
            case 1: {
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.activity;
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // The live sourceSpeechCode is read when init completes, so a language swap made
                // before then already applies.
                int language = textTranslateActivity.sourceTextToSpeech.setLanguage(new Locale(LanguageState.sourceSpeechCode));
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, textTranslateActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    textTranslateActivity.hideKeyboard();
                    return;
                }
                // The input field is spoken as typed, without trimming.
                String text = textTranslateActivity.inputText.getText().toString();
                String utteranceId = "" + textTranslateActivity.hashCode();
                textTranslateActivity.sourceTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                textTranslateActivity.hideKeyboard();
                return;
            }
            default: {
                VoiceTranslateActivity voiceTranslateActivity = (VoiceTranslateActivity) this.activity;
                if (status != TextToSpeech.SUCCESS) {
                    Log.e("TTS", "Initilization Failed!");
                    return;
                }
                // The voice screen has a single engine and speaks its translation with
                // targetSpeechCode.
                int language = voiceTranslateActivity.textToSpeech.setLanguage(new Locale(LanguageState.targetSpeechCode));
                if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Snackbar.make(view, voiceTranslateActivity.getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    voiceTranslateActivity.hideKeyboard();
                    return;
                }
                String text = voiceTranslateActivity.outputText.getText().toString();
                String utteranceId = "" + voiceTranslateActivity.hashCode();
                voiceTranslateActivity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                voiceTranslateActivity.hideKeyboard();
                return;
            }
        }
    }
}
