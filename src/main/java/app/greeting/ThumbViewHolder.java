package app.greeting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Keeps its MainItemAdapter so bound thumbnails can reach the adapter.
 */
public final class ThumbViewHolder extends RecyclerView.ViewHolder {
    public final MainItemAdapter adapter;
    public static final int TYPE_ITEM = 0;

    public ThumbViewHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
