/*
 * Offers two speak buttons over two text fields, each with its own TextToSpeech engine: the input
 * button's engine starts with a TtsInitListener and the output button's with a
 * MultiScreenTtsListener. Because each engine has its own field, tapping one button shuts down
 * only that button's previous engine, so both can be speaking at once.
 */
package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.translate.MultiScreenTtsListener;
import app.translate.TtsInitListener;

/** Speaks the input of a saved translation in its source language and the output in its target language. */
public class TextHistoryActivity extends Activity {

    public EditText sourceText;
    public EditText targetText;
    public TextToSpeech sourceTextToSpeech;
    public TextToSpeech targetTextToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with TextTranslateActivity, so the same view ids apply.
        setContentView(R.layout.activity_speak_both);
        sourceText = findViewById(R.id.input_text);
        targetText = findViewById(R.id.output_text);
        findViewById(R.id.speak_input_button).setOnClickListener(view -> {
            if (sourceTextToSpeech != null) {
                sourceTextToSpeech.shutdown();
            }
            // A new engine is built on every tap; speaking waits for the engine's start callback.
            sourceTextToSpeech = new TextToSpeech(this, new TtsInitListener(this, view));
        });
        findViewById(R.id.speak_output_button).setOnClickListener(view -> {
            if (targetTextToSpeech != null) {
                targetTextToSpeech.shutdown();
            }
            targetTextToSpeech = new TextToSpeech(this, new MultiScreenTtsListener(this, view));
        });
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
