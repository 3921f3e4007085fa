/*
 * Holds an untyped target, holder and kind, and onClick acts only for kind 2, treating target as
 * the OptionsAdapter and holder as the tapped ColorViewHolder; other kinds return at once. The
 * colour is looked up by the holder's current adapter position, so changeStyle must list colours
 * in the same order as the adapter's cells: position 3 picks the fourth colour.
 */
package app.greeting;

import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.TextActivity;

import java.util.ArrayList;

// kind 2: a colour cell of TextActivity's colour list
public final class ColorClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object holder;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                OptionsAdapter adapter = (OptionsAdapter) this.target;
                ColorViewHolder colorHolder = (ColorViewHolder) this.holder;
                // The tapped colour becomes the text's colour.
                int color = (Integer) ((ArrayList) adapter.changeStyle).get(colorHolder.getAdapterPosition());
                TextActivity activity = (TextActivity) adapter.data;
                activity.selectedColor = color;
                activity.textInput.setTextColor(color);
                return;
            }
            default:
                return;
        }
    }

    public ColorClickListener(Object target, int kind, Object holder) {
        this.target = target;
        this.kind = kind;
        this.holder = holder;
    }
}
