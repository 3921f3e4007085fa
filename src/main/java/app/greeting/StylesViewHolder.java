/*
 * Row holder for OptionsAdapter's style list; it keeps the adapter so binding can reach its
 * context and create listeners.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class StylesViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter adapter;

    public StylesViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.adapter = optionsAdapter;
    }
}
