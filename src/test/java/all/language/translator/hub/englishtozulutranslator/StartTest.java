/*
 * Checks the launch path: the splash opens MainActivity only after its two-second delay, and each
 * main button opens its screen, which must come up without finishing at once.
 */
package all.language.translator.hub.englishtozulutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityAfterADelayAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the delay passes.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advances the main looper's clock two seconds so the delayed runnable runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(splash.isFinishing());
        // Building the target activity with the sent intent shows that it starts cleanly.
        assertFalse(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void mainActivityOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept in the same order as MainActivity's arrays, so index i pairs a button with its
        // screen.
        int[] buttons = {R.id.text_button, R.id.voice_button, R.id.camera_button, R.id.image_button, R.id.history_button};
        Class<?>[] screens = {TextTranslateActivity.class, VoiceTranslateActivity.class, CameraTranslateActivity.class, ImageTranslateActivity.class, TextHistoryActivity.class};
        for (int index = 0; index < buttons.length; index++) {
            main.findViewById(buttons[index]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only its
            // own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[index].getName(), intent.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(screens[index].asSubclass(Activity.class), intent).setup().get().isFinishing());
        }
    }
}
