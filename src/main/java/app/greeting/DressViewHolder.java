/*
 * Row holder for DressAdapter; it keeps the adapter so onBindViewHolder can reach its arrays and
 * context.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class DressViewHolder extends RecyclerView.ViewHolder {

    public final DressAdapter adapter;

    public DressViewHolder(DressAdapter dressAdapter, View view) {
        super(view);
        this.adapter = dressAdapter;
    }
}
