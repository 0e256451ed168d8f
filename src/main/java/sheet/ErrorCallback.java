package sheet;

/** Told by a SheetHost when its sheet failed. */
public interface ErrorCallback {

    /**
     * DeferredActionRunnable reports true here, as its test shows.
     */
    void onError(boolean failed);
}
