package sheet;

/** Holds the callback that its caller hands in; DeferredActionRunnable reports an error to it. */
public final class SheetHost {

    /**
     * This is typed Object. The test hands in an ErrorCallback here.
     */
    public final Object callback;

    public SheetHost(Object callback) {
        this.callback = callback;
    }
}
