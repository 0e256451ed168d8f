package playback;

/** Keeps whether playback is active. */
public final class PlaybackController {

    /**
     * DeferredActionRunnable sets this to false, as its test shows.
     */
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
