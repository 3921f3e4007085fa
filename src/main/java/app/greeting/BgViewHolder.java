/*
 * Holds a background row view plus its BgAdapter, which onBindViewHolder reads to reach the
 * thumbnails and context.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class BgViewHolder extends RecyclerView.ViewHolder {
    public final BgAdapter adapter;

    public BgViewHolder(BgAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
