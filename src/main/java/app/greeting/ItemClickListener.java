/*
 * Handles taps on the three kinds of rows built by the main item adapter. The type matches the
 * adapter's viewType and decides how the item and the navigator are cast. Album paths open the
 * photo screen, app entries open a store or web page, and categories open the greeting screen with
 * their details. Failures are sent to the error task or the reporter.
 */
package app.greeting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.AlbumActivity;
import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;
import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;


public final class ItemClickListener implements View.OnClickListener {
   /**
    * 0 for an album path, 1 for an app entry, any other value for a category; it must match the
    * adapter's constructor or the casts below fail.
    */
   public final int type;
   public final RecyclerView.Adapter adapter;
   /**
    * A String path, an AppEntry or an ItemInfo, depending on type.
    */
   public final Object item;

   @Override
   public final void onClick(View view) {
      GlobalScope scope = GlobalScope.INSTANCE;
      int type = this.type;
      Object item = this.item;
      RecyclerView.Adapter adapter = this.adapter;
      switch (type) {
         case 0: {
            MainItemAdapter itemAdapter = (MainItemAdapter) adapter;
            String path = (String) item;
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Intrinsics.checkNotNullParameter(path, "$path");
            // Only the album constructor stores an AlbumNavigator, so this branch needs an adapter
            // built that way.
            AlbumActivity activity = ((AlbumNavigator) itemAdapter.navigator).activity;
            try {
               Intent intent = new Intent(activity, PhotoActivity.class);
               intent.putExtra("path", path);
               intent.putExtra("home", false);
               // The result comes back to the album screen under request code 1; home is false
               // here, while the editor's save path sends true.
               activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
               // Only the message is reported, not the full trace; String.valueOf turns a null
               // message into the text null.
               String message = String.valueOf(e.getMessage());
               Intrinsics.checkNotNullParameter(activity, "context");
               try {
                  // Reporting is started async and then waited for on the calling thread. Its own
                  // failures are ignored, so a tap never crashes here.
                  Deferred task = Tasks.start(scope, new ErrorReportTask(activity, "AlbumActivity - photoSelected-Click", message, null));
                  BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
               } catch (Exception ignored) {
               }
            }
            return;
         }
         case 1: {
            MainItemAdapter itemAdapter = (MainItemAdapter) adapter;
            AppEntry app = (AppEntry) item;
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Intrinsics.checkNotNullParameter(app, "$app");
            Context context = ((MainActivityHolder) itemAdapter.navigator).activity;
            String link = app.appUrl;
            Intent intent;
            try {
               // Tracking runs first inside the try, so if it throws, the generic fallback below
               // opens the fixed site instead.
               AppConfig.trackEvent(app.appName);
               Intent storeIntent = new Intent("android.intent.action.VIEW");
               storeIntent.setData(Uri.parse(link));
               // Pinning the package limits the intent to the store app; if that app is absent,
               // startActivity throws ActivityNotFoundException.
               storeIntent.setPackage("com.android.vending");
               context.startActivity(storeIntent);
               return;
            } catch (ActivityNotFoundException e) {
               Uri uri = Uri.parse(link);
               // Uses the same link without a package, so any app that can view it, such as a
               // browser, may handle it.
               intent = new Intent("android.intent.action.VIEW", uri);
            } catch (Exception e) {
               Uri uri = Uri.parse("https://apps.example");
               intent = new Intent("android.intent.action.VIEW", uri);
            }
            try {
               // Only a missing handler is caught here; other exceptions from this call propagate
               // out of onClick.
               context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               ErrorReporter.report(context, "MainActivity - appClick", ExceptionsKt.stackTraceToString(e));
            }
            return;
         }
         default: {
            MainItemAdapter itemAdapter = (MainItemAdapter) adapter;
            ItemInfo category = (ItemInfo) item;
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Intrinsics.checkNotNullParameter(category, "$category");
            Context context = ((CategoryActivityRef) itemAdapter.navigator).activity;
            try {
               Intent intent = new Intent(context, GreetingActivity.class);
               // Three extras carry the category's name, category key and count to the greeting
               // screen.
               intent.putExtra("name", category.name);
               intent.putExtra("category", category.category);
               intent.putExtra("count", category.count);
               context.startActivity(intent);
            } catch (Exception e) {
               String trace = ExceptionsKt.stackTraceToString(e);
               Intrinsics.checkNotNullParameter(context, "context");
               try {
                  Deferred task = Tasks.start(scope, new ErrorReportTask(context, "GreetingCategoryActivity - selected()", trace, null));
                  BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
               } catch (Exception ignored) {
               }
            }
            return;
         }
      }
   }

   public ItemClickListener(MainItemAdapter adapter, Object item, int type) {
      this.type = type;
      this.adapter = adapter;
      this.item = item;
   }
}
