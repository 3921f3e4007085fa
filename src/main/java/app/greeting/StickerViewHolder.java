/*
 * Row holder for OptionsAdapter's sticker list; it keeps the adapter so binding can reach its
 * context and create listeners.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter adapter;

    public StickerViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.adapter = optionsAdapter;
    }
}
