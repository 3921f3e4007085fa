/*
 * Pairs a RecyclerView row view with the MainItemAdapter that created it, so binding code can
 * reach that adapter.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class AdapterItemHolder extends RecyclerView.ViewHolder {
    public final MainItemAdapter adapter;

    public AdapterItemHolder(MainItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
