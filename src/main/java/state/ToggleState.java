package state;

/** A toggle that may have a change pending. */
public final class ToggleState {

    /**
     * DeferredActionRunnable clears enabled when pending is set and otherwise leaves it.
     */
    public boolean enabled;
    public boolean pending;

    public ToggleState(boolean enabled, boolean pending) {
        this.enabled = enabled;
        this.pending = pending;
    }
}
