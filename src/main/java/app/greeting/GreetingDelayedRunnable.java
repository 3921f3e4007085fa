/*
 * Drives a repeating hint on the greeting screen. Mode 0 restarts the count and shows the hint;
 * any other mode shows it again only while the count stays below five.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingDelayedRunnable implements Runnable {
   public final int mode;
   public final GreetingActivity activity;

   @Override
   public final void run() {
      int mode = this.mode;
      GreetingActivity activity = this.activity;
      switch (mode) {
         case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.hintCount = 1;
            activity.showHint();
            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // From a restart at 1, later runs reach 2, 3 and 4 and show the hint; the run that
            // reaches 5 stops, so each cycle shows four hints.
            if (++activity.hintCount < 5) {
               activity.showHint();
            }
            return;
         }
      }
   }

   public GreetingDelayedRunnable(GreetingActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
