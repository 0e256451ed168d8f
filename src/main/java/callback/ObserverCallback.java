/*
 * Runs every observer in the host's list, in list order, on whichever thread calls run.
 */
package callback;

import observer.ObserverHost;

/** Runs each of the host's observers. */
public final class ObserverCallback implements Runnable {

    public final ObserverHost host;

    public ObserverCallback(ObserverHost observerHost) {
        this.host = observerHost;
    }

    @Override
    public final void run() {
        for (Runnable observer : host.observers) {
            observer.run();
        }
    }
}
