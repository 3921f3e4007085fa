package app.greeting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Holder for mode-2 draw-style cells, keeping its adapter for binding.
 */
public final class ChangeStyleViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter adapter;
    public static final int TYPE = 0;

    public ChangeStyleViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.adapter = optionsAdapter;
    }
}
