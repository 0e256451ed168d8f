/*
 * Exercises the translate screen end to end against a local TranslationServer, which answers with
 * the target code prefixed to the text, as in "zu:hello world". setUp points all three static
 * TranslateRequestTask origins at this server. A test makes one endpoint fail by adding "/down" to
 * its origin. Request threads post back to the main looper, so awaitResult sleeps and idles that
 * looper until the progress bar is hidden. LanguageState is shared static state, so the swap test
 * swaps back before it finishes.
 */
package all.language.translator.hub.englishtozulutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.io.IOException;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.translate.LanguageState;
import app.translate.TranslateRequestTask;
import server.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class CameraTranslateActivityTest {

    private TranslationServer server;
    private CameraTranslateActivity activity;

    @Before
    public void setUp() throws IOException {
        server = new TranslationServer();
        // The origins are static, so resetting all three here undoes any "/down" left behind by an
        // earlier test.
        TranslateRequestTask.translateOrigin = server.origin();
        TranslateRequestTask.dictionaryOrigin = server.origin();
        TranslateRequestTask.memoryOrigin = server.origin();
        // setup() runs the create-to-resume steps, so onCreate has already bound the views and
        // listeners.
        activity = Robolectric.buildActivity(CameraTranslateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the request threads answer until the progress bar is hidden. */
    private void awaitResult() throws InterruptedException {
        // Waits at most 400 rounds of 25 ms, about 10 seconds: each sleep gives the request thread
        // time to answer, and idle then runs the handler messages it posted.
        for (int tries = 0; tries < 400 && activity.progressBar.getVisibility() == View.VISIBLE; tries++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the bar is still shown when the rounds run out.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void translateShowsTheTranslation() throws InterruptedException {
        // The surrounding spaces are trimmed before sending, so the server's echo holds none.
        activity.inputText.setText(" hello world ");
        tap(R.id.translate_button);
        // Checked before any idling, so the bar must show while the request thread is still out.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        awaitResult();
        assertEquals("zu:hello world", activity.outputText.getText().toString());
    }

    @Test
    public void translateAsksForTextThenForNetwork() {
        // Blank input asks for text instead of sending a request.
        activity.inputText.setText("   ");
        tap(R.id.translate_button);
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        // With no active network, the tap reports that and never shows the bar.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.inputText.setText("hello");
        tap(R.id.translate_button);
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void failedTranslationFallsBackToDictionaryThenMyMemory() throws InterruptedException {
        activity.inputText.setText("hello world");
        // Only the first endpoint fails, so the answer comes from the first fallback.
        TranslateRequestTask.translateOrigin = server.origin() + "/down";
        tap(R.id.translate_button);
        awaitResult();
        // The term "zu:hello" is already in the sentence, so only "zu:world" is added.
        assertEquals("zu:hello world\n\nzu:world\n", activity.outputText.getText().toString());

        // With the dictionary also down, the third endpoint answers with the plain sentence.
        TranslateRequestTask.dictionaryOrigin = server.origin() + "/down";
        tap(R.id.translate_button);
        awaitResult();
        assertEquals("zu:hello world", activity.outputText.getText().toString());

        // When every endpoint is down, the chain ends with the failure message.
        TranslateRequestTask.memoryOrigin = server.origin() + "/down";
        tap(R.id.translate_button);
        awaitResult();
        assertEquals(activity.getString(R.string.translation_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesInputAndOutput() {
        activity.inputText.setText("hello");
        activity.outputText.setText("zu:hello");
        tap(R.id.clear_button);
        assertEquals("", activity.inputText.getText().toString());
        assertEquals("", activity.outputText.getText().toString());
    }

    @Test
    public void speakSaysTheOutputInTheTargetLanguageWhenSupported() {
        activity.outputText.setText("sawubona");
        tap(R.id.speak_button);
        // The test plays the engine's start itself; with no Zulu available, nothing is spoken and
        // a not-supported message shows.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals(activity.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());

        // Once Zulu is available, a second tap shuts down the first engine and speaks in Zulu.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("zu"));
        TextToSpeech previous = activity.textToSpeech;
        tap(R.id.speak_button);
        assertTrue(shadowOf(previous).isShutdown());
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("sawubona", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals("zu", shadowOf(activity.textToSpeech).getCurrentLanguage().getLanguage());
    }

    @Test
    public void copyPutsTheOutputOnTheClipboardOnlyWhenThereIsOne() {
        // The output is still empty here, so nothing is copied.
        tap(R.id.copy_button);
        assertEquals(activity.getString(R.string.no_text_copy), ShadowToast.getTextOfLatestToast());

        activity.outputText.setText("zu:hello");
        tap(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zu:hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheOutputInAChooser() {
        activity.outputText.setText("zu:hello");
        tap(R.id.share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The send intent rides inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_transllate), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("zu:hello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void swapExchangesTheLanguagesAndTranslatesAgain() throws InterruptedException {
        activity.inputText.setText("sawubona");
        // Swapping flips the names, codes and speech codes in LanguageState, updates both labels
        // and translates the input again, now into English.
        tap(R.id.swap_button);
        try {
            assertEquals("Zulu", LanguageState.sourceLanguageName);
            assertEquals("English", LanguageState.targetLanguageName);
            assertEquals("Zulu", activity.sourceLanguageLabel.getText().toString());
            assertEquals("English", activity.targetLanguageLabel.getText().toString());
            assertEquals("zu", LanguageState.sourceCode);
            assertEquals("en", LanguageState.targetCode);
            assertEquals("zu", LanguageState.sourceSpeechCode);
            assertEquals("en", LanguageState.targetSpeechCode);
            awaitResult();
            assertEquals("en:sawubona", activity.outputText.getText().toString());
        } finally {
            // Swapping back in finally restores English to Zulu for later tests, even when an
            // assertion above fails.
            tap(R.id.swap_button);
            awaitResult();
        }
        assertEquals("en", LanguageState.sourceCode);
        // The retranslation after swapping back targets Zulu again.
        assertEquals("zu:sawubona", activity.outputText.getText().toString());
    }

    @Test
    public void closeClearsTheInputAndFinishes() {
        activity.inputText.setText("hello");
        tap(R.id.close_button);
        // Close empties the input before finishing.
        assertEquals("", activity.inputText.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
