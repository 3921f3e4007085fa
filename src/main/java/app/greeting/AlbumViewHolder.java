package app.greeting;

import android.view.View;

import recycler.BaseListHolder;

/**
 * Album tile holder. It keeps the adapter so bind can reach its context.
 */
public final class AlbumViewHolder extends BaseListHolder {
   public final MainItemAdapter adapter;

   public AlbumViewHolder(MainItemAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
