package app.greeting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Keeps the creating adapter so binding can reach its context and listeners.
 */
public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter adapter;
    public static final int TYPE = 0;

    public StickerViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.adapter = optionsAdapter;
    }
}
