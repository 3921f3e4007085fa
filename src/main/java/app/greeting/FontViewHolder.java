/*
 * Holds one font list row and caches its text view at creation, so each later bind reuses it
 * instead of searching the layout.
 */
package app.greeting;

import android.view.View;
import android.widget.TextView;

import com.ixritro.kids.dhoti.photo.editor.R;

import androidx.recyclerview.widget.RecyclerView;


public final class FontViewHolder extends RecyclerView.ViewHolder {
   public final TextView fontNameText;

   public FontViewHolder(View view) {
      super(view);
      this.fontNameText = (TextView) view.findViewById(R.id.fontsItemTextv);
   }
}
