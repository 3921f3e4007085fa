package app.greeting;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Carries its MainItemAdapter so that bound item views can reach the adapter.
 */
public final class AdapterItemHolder extends ItemViewHolder {
    public final MainItemAdapter adapter;
    public static final int TYPE_ITEM = 0;

    public AdapterItemHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
