/*
 * Drives a translate screen: onCreate binds the views, fills the language labels from the shared
 * LanguageState and gives every button a ButtonClickListener keyed by its place in the button
 * array. Translations run as TranslateRequestTask threads whose answers come back on three
 * main-looper handlers. Each handler feeds onResult, which either shows
 * LanguageState.translatedText or starts the next request with the trimmed input. When no mode is
 * left, onResult ends with a failure message.
 */
package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ads.InterstitialHelper;
import app.translate.ButtonClickListener;
import app.translate.LanguageState;
import app.translate.TranslateRequestTask;

/**
 * Translates the text typed in, with ButtonClickListener on each button; a failed translation
 * falls back to the dictionary endpoint, then to MyMemory.
 */
public class CameraTranslateActivity extends Activity {

    public EditText inputText;
    public TextView outputText;
    public ProgressBar progressBar;
    public Button swapButton;
    public TextView sourceLanguageLabel;
    public TextView targetLanguageLabel;
    public TextToSpeech textToSpeech;
    // No ad ever loads here, so this stays null and close finishes the screen at once.
    public InterstitialHelper interstitial;
    // Each TranslateRequestTask mode reports to its own handler: 0 success, 1 failure.
    public final Handler translateHandler = new Handler(Looper.getMainLooper(), message -> onResult(message, 0));
    public final Handler dictionaryHandler = new Handler(Looper.getMainLooper(), message -> onResult(message, 1));
    public final Handler memoryHandler = new Handler(Looper.getMainLooper(), message -> onResult(message, 2));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        inputText = findViewById(R.id.input_text);
        outputText = findViewById(R.id.output_text);
        progressBar = findViewById(R.id.progress_bar);
        swapButton = findViewById(R.id.swap_button);
        sourceLanguageLabel = findViewById(R.id.source_label);
        targetLanguageLabel = findViewById(R.id.target_label);
        // The labels read the shared static names, so a swap made earlier on another screen shows
        // here when this screen is created.
        sourceLanguageLabel.setText(LanguageState.sourceLanguageName);
        targetLanguageLabel.setText(LanguageState.targetLanguageName);
        // Each button's action index passed to ButtonClickListener is its position in this array,
        // so translate is 0 and close is 6; reordering the array changes what each button does.
        int[] buttons = {R.id.translate_button, R.id.clear_button, R.id.speak_button, R.id.copy_button, R.id.share_button, R.id.swap_button, R.id.close_button};
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new ButtonClickListener(this, action));
        }
    }

    /** Shows a translation; a failure starts the next mode, dictionary (0) then MyMemory (1). */
    private boolean onResult(Message message, int nextMode) {
        // The bar is hidden only on success and at the final failure, so it stays visible while
        // fallbacks run.
        if (message.what == 0) {
            progressBar.setVisibility(View.GONE);
            outputText.setText(LanguageState.translatedText);
        } else if (nextMode < 2) {
            // The fallback rereads the input field at this moment, trimmed, so any edit made
            // during the earlier request is what it sends.
            new Thread(new TranslateRequestTask(this, inputText.getText().toString().trim(), nextMode)).start();
        } else {
            progressBar.setVisibility(View.GONE);
            Snackbar.make(outputText, getString(R.string.translation_failed), Snackbar.LENGTH_SHORT).show();
        }
        // Returning true marks the message as handled.
        return true;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void closeScreen() {
        finish();
    }
}
