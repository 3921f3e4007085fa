package app.greeting;

import android.view.View;

import recycler.ItemHolder;

/**
 * Keeps the creating adapter so binding can reach its context and thumbnails.
 */
public final class DressViewHolder extends ItemHolder {

    public final DressAdapter adapter;
    public static final int TYPE = 0;

    public DressViewHolder(DressAdapter dressAdapter, View view) {
        super(view);
        this.adapter = dressAdapter;
    }
}
