/*
 * Handles the taps on the camera-translate screen, choosing its behavior from the action number
 * fixed at construction. The actions are: translate the input, clear both fields, speak the
 * output, copy it, share it, swap the languages and re-translate, or (any other number) leave the
 * screen. Translation runs on a new thread through TranslateRequestTask in mode 2, so its result
 * comes back through the activity's handler, not through this class. Speaking builds a fresh
 * TextToSpeech whose MultiScreenTtsListener does the work once the engine is ready. The swap
 * rewrites the static fields of LanguageState, so every screen that reads them sees the new
 * direction.
 */
package app.translate;

import all.language.translator.hub.englishtozulutranslator.CameraTranslateActivity;
import all.language.translator.hub.englishtozulutranslator.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.snackbar.Snackbar;

import ads.InterstitialHelper;
import network.NetworkChecker;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 5 have their own cases and every other value falls to
     * the default exit branch.
     */
    public final int action;
    public final CameraTranslateActivity activity;

    public ButtonClickListener(CameraTranslateActivity cameraTranslateActivity, int action) {
        this.action = action;
        this.activity = cameraTranslateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts as the empty-input message; action 0 replaces it with the network message only
        // when there is text but no connection, so the one Snackbar call after the checks serves
        // both failures.
        int messageId = R.string.enter_text;
        switch (this.action) {
            case 0: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // Trimmed so that input made only of spaces or newlines is treated as empty and
                // never sent.
                if (cameraTranslateActivity.inputText.getText().toString().trim().length() > 0) {
                    if (NetworkChecker.isConnected(cameraTranslateActivity.getApplicationContext())) {
                        String trim = cameraTranslateActivity.inputText.getText().toString().trim();
                        cameraTranslateActivity.progressBar.setVisibility(View.VISIBLE);
                        // Mode 2 makes TranslateRequestTask use the translate endpoint and report
                        // to the activity's translateHandler; the progress bar is made visible
                        // before the worker starts.
                        new Thread(new TranslateRequestTask(cameraTranslateActivity, trim, 2)).start();
                        // The keyboard is hidden only on this path; the two Snackbar paths leave
                        // it as it is.
                        cameraTranslateActivity.hideKeyboard();
                        return;
                    }
                    messageId = R.string.check_internet;
                }
                Snackbar.make(view, cameraTranslateActivity.getString(messageId), Snackbar.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // Clears both text fields without touching the chosen languages or any request
                // already running.
                cameraTranslateActivity.inputText.setText("");
                cameraTranslateActivity.outputText.setText("");
                cameraTranslateActivity.hideKeyboard();
                return;
            }
            case 2: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // A fresh engine is made on every tap, once the previous one is shut down; speaking
                // happens in the init callback, not here.
                if (cameraTranslateActivity.textToSpeech != null) {
                    cameraTranslateActivity.textToSpeech.shutdown();
                }
                cameraTranslateActivity.textToSpeech = new TextToSpeech(cameraTranslateActivity, new MultiScreenTtsListener(cameraTranslateActivity, view));
                return;
            }
            case 3: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                String message;
                // Only a truly empty output is refused; unlike the input check it is not trimmed,
                // so whitespace-only output is still copied.
                if (!cameraTranslateActivity.outputText.getText().toString().isEmpty()) {
                    ClipboardManager clipboardManager = (ClipboardManager) cameraTranslateActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "key" is only the clip's label; the copied content is the full output text.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("key", cameraTranslateActivity.outputText.getText().toString()));
                    message = cameraTranslateActivity.getString(R.string.text_copied);
                } else {
                    message = cameraTranslateActivity.getResources().getString(R.string.no_text_copy);
                }
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                cameraTranslateActivity.hideKeyboard();
                return;
            }
            case 4: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // There is no emptiness check here, so an empty output is handed on as an empty
                // EXTRA_TEXT.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, cameraTranslateActivity.getResources().getString(R.string.share_transllate));
                intent.putExtra(Intent.EXTRA_TEXT, cameraTranslateActivity.outputText.getText().toString());
                // Wrapping the intent in a chooser lets the system list the apps that accept
                // text/plain, titled with the app name.
                cameraTranslateActivity.startActivity(Intent.createChooser(intent, cameraTranslateActivity.getResources().getString(R.string.app_name)));
                cameraTranslateActivity.hideKeyboard();
                return;
            }
            case 5: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // The rotate animation only plays on the button; the swap below does not wait for
                // it.
                cameraTranslateActivity.swapButton.startAnimation(AnimationUtils.loadAnimation(cameraTranslateActivity.getApplicationContext(), R.anim.rotate));
                // swap source and target languages
                LanguageState.sourceLanguageName += LanguageState.targetLanguageName;
                // Together with the line above, this swaps the two values without a temporary:
                // concatenate, then cut each back out by length. With source "English" and target
                // "Zulu", source becomes "EnglishZulu" (11 chars), target takes the first 11 - 4 =
                // 7 chars, "English", and source keeps what follows index 7, "Zulu".
                LanguageState.targetLanguageName = LanguageState.sourceLanguageName.substring(0, LanguageState.sourceLanguageName.length() - LanguageState.targetLanguageName.length());
                LanguageState.sourceLanguageName = LanguageState.sourceLanguageName.substring(LanguageState.targetLanguageName.length());
                cameraTranslateActivity.sourceLanguageLabel.setText(LanguageState.sourceLanguageName);
                cameraTranslateActivity.targetLanguageLabel.setText(LanguageState.targetLanguageName);
                // Codes and speech codes go through the same concatenate-and-cut swap, so the
                // request started below already uses the new direction and MultiScreenTtsListener
                // will speak with the new targetSpeechCode.
                LanguageState.sourceCode += LanguageState.targetCode;
                LanguageState.targetCode = LanguageState.sourceCode.substring(0, LanguageState.sourceCode.length() - LanguageState.targetCode.length());
                LanguageState.sourceCode = LanguageState.sourceCode.substring(LanguageState.targetCode.length());
                LanguageState.sourceSpeechCode += LanguageState.targetSpeechCode;
                LanguageState.targetSpeechCode = LanguageState.sourceSpeechCode.substring(0, LanguageState.sourceSpeechCode.length() - LanguageState.targetSpeechCode.length());
                LanguageState.sourceSpeechCode = LanguageState.sourceSpeechCode.substring(LanguageState.targetSpeechCode.length());
                // As in action 0, whitespace-only input counts as empty.
                if (cameraTranslateActivity.inputText.getText().toString().trim().length() > 0) {
                    if (NetworkChecker.isConnected(cameraTranslateActivity.getApplicationContext())) {
                        String trim = cameraTranslateActivity.inputText.getText().toString().trim();
                        cameraTranslateActivity.progressBar.setVisibility(View.VISIBLE);
                        // Re-translates the current input in the new direction, again with mode 2.
                        new Thread(new TranslateRequestTask(cameraTranslateActivity, trim, 2)).start();
                    } else {
                        messageId = R.string.check_internet;
                        Snackbar.make(view, cameraTranslateActivity.getString(messageId), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    // With empty input only the enter-text message is shown; the swap itself is
                    // kept.
                    Snackbar.make(view, cameraTranslateActivity.getString(messageId), Snackbar.LENGTH_SHORT).show();
                }
                // Unlike action 0, the keyboard is hidden on every path of the swap.
                cameraTranslateActivity.hideKeyboard();
                return;
            }
            default: {
                // Any action number other than 0 to 5 lands here.
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                cameraTranslateActivity.inputText.setText("");
                InterstitialHelper interstitialHelper = cameraTranslateActivity.interstitial;
                // The input is cleared first in either case; if an interstitial helper exists it
                // is shown instead of calling closeScreen, otherwise the screen is closed
                // directly.
                if (interstitialHelper != null) {
                    interstitialHelper.show(cameraTranslateActivity);
                } else {
                    cameraTranslateActivity.closeScreen();
                }
                return;
            }
        }
    }
}
