/*
 * Home screen with one button per screen, pairing buttons[i] with screens[i].
 */
package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** One button per screen, each opening it. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both arrays must keep the same order and length.
        int[] buttons = {R.id.text_button, R.id.voice_button, R.id.camera_button, R.id.image_button, R.id.history_button};
        Class<?>[] screens = {TextTranslateActivity.class, VoiceTranslateActivity.class, CameraTranslateActivity.class, ImageTranslateActivity.class, TextHistoryActivity.class};
        for (int index = 0; index < buttons.length; index++) {
            // Copied to a local because the lambda can only capture an effectively final variable,
            // and index changes on each pass.
            Class<?> screen = screens[index];
            findViewById(buttons[index]).setOnClickListener(view -> startActivity(new Intent(this, screen)));
        }
    }
}
