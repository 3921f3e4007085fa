package app.greeting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


/**
 * Album tile holder. It keeps the adapter so bind can reach its context.
 */
public final class AlbumViewHolder extends RecyclerView.ViewHolder {
   public final MainItemAdapter adapter;

   public AlbumViewHolder(MainItemAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
