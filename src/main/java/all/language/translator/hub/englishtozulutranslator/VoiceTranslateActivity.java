/*
 * Speaks the output field aloud through an engine started with a TtsInitListener; each tap
 * replaces the engine, shutting down the one from the previous tap so only the newest stays alive.
 */
package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.translate.TtsInitListener;

/** Speaks the output text in the target language. */
public class VoiceTranslateActivity extends Activity {

    public EditText outputText;
    public TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_output);
        outputText = findViewById(R.id.output_text);
        findViewById(R.id.speak_output_button).setOnClickListener(view -> {
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // The listener, not this click handler, does the speaking once the engine reports its
            // start.
            textToSpeech = new TextToSpeech(this, new TtsInitListener(this, view));
        });
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
