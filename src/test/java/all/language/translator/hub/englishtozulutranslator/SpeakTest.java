/*
 * Checks that each speaking screen says the right text in the right language.
 * supportEnglishAndZulu registers both languages with the shadowed engine. Each test plays the
 * engine's start by calling its init listener by hand, then reads the last spoken text and the
 * engine's current language.
 */
package all.language.translator.hub.englishtozulutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    /** Makes the engine hold English and Zulu. */
    private static void supportEnglishAndZulu() {
        // Availability is registered on the shadow class, not on one engine, so it covers engines
        // built later in the test.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("zu"));
    }

    /** Plays the engine's start, which the host would report, and gives back the engine. */
    private static TextToSpeech started(TextToSpeech textToSpeech, int status) {
        // Calls the listener that the activity passed to the engine, with the given status.
        shadowOf(textToSpeech).getOnInitListener().onInit(status);
        return textToSpeech;
    }

    private static void assertSpoke(String text, String language, TextToSpeech textToSpeech) {
        assertEquals(text, shadowOf(textToSpeech).getLastSpokenText());
        // Reads the locale the listener set, so text spoken in the wrong language still fails.
        assertEquals(language, shadowOf(textToSpeech).getCurrentLanguage().getLanguage());
    }

    @Test
    public void imageSpeaksItsOutputInTheTargetLanguage() {
        supportEnglishAndZulu();
        ImageTranslateActivity activity = Robolectric.buildActivity(ImageTranslateActivity.class).setup().get();
        activity.outputText.setText("sawubona");
        activity.findViewById(R.id.speak_output_button).performClick();
        // The engine is created by the click, so it is read only after performClick.
        assertSpoke("sawubona", "zu", started(activity.textToSpeech, TextToSpeech.SUCCESS));

        // A failed start speaks nothing; the engine it replaces is shut down.
        TextToSpeech previous = activity.textToSpeech;
        activity.findViewById(R.id.speak_output_button).performClick();
        assertTrue(shadowOf(previous).isShutdown());
        assertNull(shadowOf(started(activity.textToSpeech, TextToSpeech.ERROR)).getLastSpokenText());
    }

    @Test
    public void voiceSpeaksItsOutputInTheTargetLanguageOnlyWhenSupported() {
        // No languages are added yet, so Zulu is unavailable for the first tap.
        VoiceTranslateActivity activity = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        activity.outputText.setText("sawubona");
        activity.findViewById(R.id.speak_output_button).performClick();
        assertNull(shadowOf(started(activity.textToSpeech, TextToSpeech.SUCCESS)).getLastSpokenText());
        // The missing language is reported as a not-supported toast.
        assertEquals(activity.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());

        // Adding the languages after the activity is built still reaches the engine made by the
        // next tap.
        supportEnglishAndZulu();
        activity.findViewById(R.id.speak_output_button).performClick();
        assertSpoke("sawubona", "zu", started(activity.textToSpeech, TextToSpeech.SUCCESS));
    }

    @Test
    public void textSpeaksItsInputAndOutputEachInItsLanguage() {
        supportEnglishAndZulu();
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        activity.inputText.setText("hello");
        activity.outputText.setText("sawubona");
        // Both taps happen before either engine starts, which shows the two engines are separate.
        activity.findViewById(R.id.speak_input_button).performClick();
        activity.findViewById(R.id.speak_output_button).performClick();
        // The input is spoken in the source code "en" and the output in the target code "zu".
        assertSpoke("hello", "en", started(activity.sourceTextToSpeech, TextToSpeech.SUCCESS));
        assertSpoke("sawubona", "zu", started(activity.targetTextToSpeech, TextToSpeech.SUCCESS));
    }

    @Test
    public void historySpeaksItsTextsInTheHistoryLanguages() {
        supportEnglishAndZulu();
        // The history screen is expected to use the same English and Zulu pair, matching the
        // defaults of the history speech codes.
        TextHistoryActivity activity = Robolectric.buildActivity(TextHistoryActivity.class).setup().get();
        activity.sourceText.setText("hello");
        activity.targetText.setText("sawubona");
        activity.findViewById(R.id.speak_input_button).performClick();
        activity.findViewById(R.id.speak_output_button).performClick();
        assertSpoke("hello", "en", started(activity.sourceTextToSpeech, TextToSpeech.SUCCESS));
        assertSpoke("sawubona", "zu", started(activity.targetTextToSpeech, TextToSpeech.SUCCESS));
    }
}
