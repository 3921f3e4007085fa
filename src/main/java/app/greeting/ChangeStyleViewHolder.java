/*
 * Row holder for OptionsAdapter's draw-style list; it keeps the adapter so binding code can reach
 * its context and build listeners.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ChangeStyleViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter adapter;

    public ChangeStyleViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.adapter = optionsAdapter;
    }
}
