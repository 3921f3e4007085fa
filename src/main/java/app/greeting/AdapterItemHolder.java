package app.greeting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Carries its MainItemAdapter so that bound item views can reach the adapter.
 */
public final class AdapterItemHolder extends RecyclerView.ViewHolder {
    public final MainItemAdapter adapter;
    public static final int TYPE_ITEM = 0;

    public AdapterItemHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
