package observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Observers, and the dispatcher that runs a callback for them on the main looper. */
public final class ObserverHost {

    public final List<Runnable> observers = new ArrayList<>();
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {

        private final Handler handler = new Handler(Looper.getMainLooper());

        public void dispatch(Runnable callback) {
            // Posting only queues the callback, so it runs later on the main thread and never
            // inside dispatch.
            handler.post(callback);
        }
    }
}
