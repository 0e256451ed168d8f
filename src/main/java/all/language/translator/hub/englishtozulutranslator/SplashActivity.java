package all.language.translator.hub.englishtozulutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.InterstitialHelper;
import app.translate.DeferredActionRunnable;

/** The launcher: opens MainActivity after a short delay. */
public class SplashActivity extends Activity {

    // No ad ever loads here, so this stays null.
    public InterstitialHelper interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After 2000 ms on the main thread this opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP
        // and finishes the splash, as StartTest checks.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredActionRunnable(this), 2000);
    }
}
