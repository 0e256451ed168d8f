package buffer;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of results and the adapter that shows them. */
public final class ResultBuffer {

    public final List<String> entries = new ArrayList<>();
    public final Adapter adapter;

    public ResultBuffer(Context context) {
        // The adapter wraps this same list, so direct changes to entries show only after
        // adapter.refresh().
        this.adapter = new Adapter(context, entries);
    }

    public static final class Adapter extends ArrayAdapter<String> {

        Adapter(Context context, List<String> entries) {
            super(context, android.R.layout.simple_list_item_1, entries);
        }

        /** Tells the adapter's views that the entries changed. */
        public void refresh() {
            notifyDataSetChanged();
        }
    }
}
