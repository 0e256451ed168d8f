/*
 * Lets the user hear both sides of a translation: the input field through an engine started with
 * TtsInitListener, and the output field through one started with MultiScreenTtsListener.
 */
package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.translate.MultiScreenTtsListener;
import app.translate.TtsInitListener;

/** Speaks the input in the source language and the output in the target language. */
public class TextTranslateActivity extends Activity {

    public EditText inputText;
    public EditText outputText;
    /**
     * There is one engine per field, so each speak button replaces and shuts down only its own
     * previous engine.
     */
    public TextToSpeech sourceTextToSpeech;
    public TextToSpeech targetTextToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the history screen, so both read the input_text and output_text
        // ids.
        setContentView(R.layout.activity_speak_both);
        inputText = findViewById(R.id.input_text);
        outputText = findViewById(R.id.output_text);
        findViewById(R.id.speak_input_button).setOnClickListener(view -> {
            // This is null only before the first tap of this button.
            if (sourceTextToSpeech != null) {
                sourceTextToSpeech.shutdown();
            }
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
