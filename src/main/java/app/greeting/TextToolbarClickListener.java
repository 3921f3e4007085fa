/*
 * Runs the text screen's toolbar buttons by action. 0 closes without a result, 1 returns the typed
 * text with its font and color, 2 toggles the color panel, and any other value toggles the font
 * panel. These buttons never leave both panels open together.
 */
package app.greeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixritro.kids.dhoti.photo.editor.TextActivity;

public final class TextToolbarClickListener implements View.OnClickListener {
   public final int action;
   public final TextActivity activity;

   @Override
   public final void onClick(View view) {
      int action = this.action;
      TextActivity activity = this.activity;
      switch (action) {
         case 0:
            activity.finish();
            break;
         case 1:
            // Empty text keeps the screen open and shows a toast instead of returning an empty
            // result.
            if (!activity.textInput.getText().toString().isEmpty()) {
               Intent intent = new Intent();
               intent.putExtra("TYPEFACE_NAME", activity.selectedFont);
               intent.putExtra("COLOR_CODE", activity.selectedColor);
               intent.putExtra("TEXT", activity.textInput.getText().toString());
               // The caller reads the three extras set above.
               activity.setResult(Activity.RESULT_OK, intent);
               activity.finish();
            } else {
               Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            }
            break;
         case 2:
            // Fonts close first, so only the color panel can be showing.
            if (activity.fontsRecycler.getVisibility() == View.VISIBLE) {
               activity.fontsRecycler.setVisibility(View.GONE);
            }

            // Any state other than GONE, including INVISIBLE, counts as open and gets hidden.
            if (activity.colorsRecycler.getVisibility() == View.GONE) {
               activity.colorsRecycler.setVisibility(View.VISIBLE);
            } else {
               activity.colorsRecycler.setVisibility(View.GONE);
            }
            break;
         default:
            if (activity.colorsRecycler.getVisibility() == View.VISIBLE) {
               activity.colorsRecycler.setVisibility(View.GONE);
            }

            // The same toggle as above, applied to the font panel after colors are closed.
            if (activity.fontsRecycler.getVisibility() == View.VISIBLE) {
               activity.fontsRecycler.setVisibility(View.GONE);
            } else {
               activity.fontsRecycler.setVisibility(View.VISIBLE);
            }
      }
   }

   public TextToolbarClickListener(TextActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
