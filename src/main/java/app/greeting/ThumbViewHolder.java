package app.greeting;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Keeps its MainItemAdapter so bound thumbnails can reach the adapter.
 */
public final class ThumbViewHolder extends ItemViewHolder {
    public final MainItemAdapter adapter;
    public static final int TYPE_ITEM = 0;

    public ThumbViewHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
