/*
 * Applies a tapped font to the text screen's input and records that font's name as the current
 * selection.
 */
package app.greeting;

import android.graphics.Typeface;
import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.TextActivity;

public final class FontClickListener implements View.OnClickListener {
   public final OptionsAdapter fontAdapter;
   public final Typeface typeface;
   public final FontViewHolder fontViewHolder;

   @Override
   public final void onClick(View view) {
      OptionsAdapter fontAdapter = this.fontAdapter;
      ((TextActivity) fontAdapter.data).textInput.setTypeface(this.typeface);
      ((TextActivity) fontAdapter.data).selectedFont = ((String[]) fontAdapter.changeStyle)[this.fontViewHolder.getAdapterPosition()];
   }

   public FontClickListener(OptionsAdapter fontAdapter, Typeface typeface, FontViewHolder fontViewHolder) {
      this.fontAdapter = fontAdapter;
      this.typeface = typeface;
      this.fontViewHolder = fontViewHolder;
   }
}
