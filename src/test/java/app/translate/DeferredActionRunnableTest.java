/*
 * Checks what DeferredActionRunnable does for each kind of object it is given. It empties a
 * ResultBuffer and refreshes its adapter, and tells a SheetHost's callback of an error. It
 * dispatches an ObserverHost's observers to the main looper. It also disables a ToggleState that
 * has a pending change and makes a PlaybackController inactive.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buffer.ResultBuffer;
import observer.ObserverHost;
import playback.PlaybackController;
import sheet.ErrorCallback;
import sheet.SheetHost;
import state.ToggleState;

@RunWith(RobolectricTestRunner.class)
public class DeferredActionRunnableTest {

    /**
     * Records the callbacks in the order they happen.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Runs the action on the main looper and waits for it to finish.
     */
    private static void postAndIdle(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultBufferIsClearedAndItsAdapterRefreshed() {
        ResultBuffer resultBuffer = new ResultBuffer(RuntimeEnvironment.getApplication());
        resultBuffer.entries.add("zu:hello");
        resultBuffer.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told.add("changed");
            }
        });
        postAndIdle(new DeferredActionRunnable(resultBuffer));
        assertTrue(resultBuffer.entries.isEmpty());
        // The adapter wraps the same list, so its count drops to 0 as well.
        assertEquals(0, resultBuffer.adapter.getCount());
        // Exactly one change notice is expected, from the adapter refresh.
        assertEquals(List.of("changed"), told);
    }

    @Test
    public void sheetHostReportsAnError() {
        // The cast gives the lambda a target type, since SheetHost takes a plain Object.
        postAndIdle(new DeferredActionRunnable(new SheetHost((ErrorCallback) failed -> told.add("error " + failed))));
        assertEquals(List.of("error true"), told);
    }

    @Test
    public void observerHostRunsItsObserversOnTheMainLooper() {
        ObserverHost observerHost = new ObserverHost();
        observerHost.observers.add(() -> told.add("first"));
        observerHost.observers.add(() -> told.add("second"));
        // Called directly on the test thread, so the observers must not have run yet.
        new DeferredActionRunnable(observerHost).run();
        assertTrue(told.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, they have run on the main looper in list order.
        assertEquals(List.of("first", "second"), told);
    }

    @Test
    public void toggleStaysEnabledOnlyWhileNothingIsPending() {
        ToggleState pending = new ToggleState(true, true);
        ToggleState settled = new ToggleState(true, false);
        // A pending change turns the toggle off; a settled one keeps it on.
        postAndIdle(new DeferredActionRunnable(pending));
        postAndIdle(new DeferredActionRunnable(settled));
        assertFalse(pending.enabled);
        assertTrue(settled.enabled);
    }

    @Test
    public void playbackIsMadeInactive() {
        PlaybackController playbackController = new PlaybackController();
        playbackController.setActive(true);
        postAndIdle(new DeferredActionRunnable(playbackController));
        assertFalse(playbackController.active);
    }
}
