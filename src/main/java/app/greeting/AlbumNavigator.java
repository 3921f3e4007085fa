/*
 * Holds the album screen so that album taps in the item adapter can start activities from it.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.AlbumActivity;

public final class AlbumNavigator {
   public final AlbumActivity activity;

   public AlbumNavigator(AlbumActivity activity) {
      this.activity = activity;
   }
}
