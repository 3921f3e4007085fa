/*
 * Pairs a RecyclerView row view with the MainItemAdapter that created it, with the same structure
 * as AdapterItemHolder.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ThumbViewHolder extends RecyclerView.ViewHolder {
    public final MainItemAdapter adapter;

    public ThumbViewHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
