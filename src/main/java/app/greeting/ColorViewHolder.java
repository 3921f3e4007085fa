/*
 * Holds one color swatch row and looks up its image view once at creation, so later binds need not
 * search the view tree again.
 */
package app.greeting;

import android.view.View;
import android.widget.ImageView;

import com.ixritro.kids.dhoti.photo.editor.R;

import androidx.recyclerview.widget.RecyclerView;


public final class ColorViewHolder extends RecyclerView.ViewHolder {
   public final ImageView colorImage;

   public ColorViewHolder(View view) {
      super(view);
      this.colorImage = (ImageView) view.findViewById(R.id.color_item_imgv);
   }
}
