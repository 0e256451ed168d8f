// Stand-in for the material library's Snackbar, which is served only as an .aar whose resources
// Debian's aapt can't link: make(...).show() shows the text as a short Toast.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {

    public static final int LENGTH_SHORT = -1;

    private final View view;
    private final CharSequence text;

    private Snackbar(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    /** The duration is ignored: every message is shown for Toast.LENGTH_SHORT. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        // Unlike the library, this never throws for a view without a suitable parent.
        return new Snackbar(view, text);
    }

    public void show() {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
