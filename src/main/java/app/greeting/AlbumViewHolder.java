/*
 * Holds one inflated album tile and the adapter that created it; binding reads that adapter's
 * context and navigator.
 */
package app.greeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class AlbumViewHolder extends RecyclerView.ViewHolder {
   public final MainItemAdapter adapter;

   public AlbumViewHolder(MainItemAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
