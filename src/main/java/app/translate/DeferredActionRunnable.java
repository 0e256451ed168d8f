/*
 * Runs one deferred step on a target object chosen by the constructor, each constructor fixing
 * both the target's type and the action number that run() switches on. The steps are: leave the
 * splash screen for the main screen, empty a result list, report an error, dispatch an observer
 * callback, settle a toggle, or stop playback. The target is held as a plain Object and cast back
 * in run(), so the action number and target type must stay paired exactly as the constructors set
 * them.
 */
package app.translate;

import all.language.translator.hub.englishtozulutranslator.MainActivity;
import all.language.translator.hub.englishtozulutranslator.SplashActivity;

import android.content.Intent;

import ads.InterstitialHelper;
import buffer.ResultBuffer;
import callback.ObserverCallback;
import observer.ObserverHost;
import playback.PlaybackController;
import sheet.ErrorCallback;
import sheet.SheetHost;
import state.ToggleState;

public final class DeferredActionRunnable implements Runnable {

    /**
     * Numbers are not in constructor order: splash 0, result buffer 1, sheet host 2, observer host
     * 3, toggle 4, playback 5 (taken by the default branch).
     */
    public final int action;
    public final Object target;

    public DeferredActionRunnable(SplashActivity splashActivity) {
        this.action = 0;
        this.target = splashActivity;
    }

    public DeferredActionRunnable(ObserverHost observerHost) {
        this.action = 3;
        this.target = observerHost;
    }

    public DeferredActionRunnable(ToggleState toggleState) {
        this.action = 4;
        this.target = toggleState;
    }

    public DeferredActionRunnable(ResultBuffer resultBuffer) {
        this.action = 1;
        this.target = resultBuffer;
    }

    public DeferredActionRunnable(SheetHost sheetHost) {
        this.action = 2;
        this.target = sheetHost;
    }

    public DeferredActionRunnable(PlaybackController playbackController) {
        this.action = 5;
        this.target = playbackController;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                Intent intent = new Intent(splashActivity, MainActivity.class);
                // finish() below removes the splash after the main screen is started, so Back from
                // the main screen does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                splashActivity.startActivity(intent);
                splashActivity.finish();
                // The interstitial, if there is one, is shown only after the main screen has been
                // started and the splash finished.
                InterstitialHelper interstitialHelper = splashActivity.interstitial;
                if (interstitialHelper != null) {
                    interstitialHelper.show(splashActivity);
                }
                return;
            }
            case 1: {
                ResultBuffer resultBuffer = (ResultBuffer) this.target;
                // Entries are cleared before the refresh so the adapter redraws from the empty
                // list.
                resultBuffer.entries.clear();
                resultBuffer.adapter.refresh();
                return;
            }
            // The sheet host's callback is cast to ErrorCallback, so it must be one; the call
            // reports an error with the flag true.
            case 2:
                ((ErrorCallback) ((SheetHost) this.target).callback).onError(true);
                return;
            case 3: {
                ObserverHost observerHost = (ObserverHost) this.target;
                // A new ObserverCallback bound to the same host is handed to that host's
                // dispatcher.
                observerHost.dispatcher.dispatch(new ObserverCallback(observerHost));
                return;
            }
            case 4: {
                ToggleState toggleState = (ToggleState) this.target;
                // stays enabled only while nothing is pending
                toggleState.enabled = toggleState.enabled && !toggleState.pending;
                return;
            }
            // Playback controller, action 5: deactivated with setActive(false).
            default:
                ((PlaybackController) this.target).setActive(false);
                return;
        }
    }
}
