/*
 * Binds rows for one of three shared static lists, reading AppConfig.list, appList or categoryList
 * on every call without keeping a copy. The constructor overload picks viewType. That field, not
 * RecyclerView's viewType argument, then decides the layout inflated, the holder created, the
 * casts made in binding and the click listener type. Each bound row gets an ItemClickListener
 * carrying this adapter and its item, so clicks reach the navigator stored here. Bind failures in
 * the album and category branches go through ErrorReportTask, while failures in the app branch are
 * dropped.
 */
package app.greeting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixritro.kids.dhoti.photo.editor.R;

import tasks.Tasks;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;


/**
 * One adapter for three lists, chosen by constructor. viewType 0 uses album paths (list), 1 uses
 * apps (appList), and 2 uses categories (categoryList). It also fixes the holder class and navigator
 * type.
 */
public final class MainItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Set once by the constructor and read by every callback; all rows of one adapter share it.
    */
   public final int viewType;
   /**
    * Not checked here; binding calls checkNotNull on it, and the resulting NullPointerException is
    * caught by the bind branches.
    */
   public final Context context;
   /**
    * Held as Object and cast by ItemClickListener to the type that matches viewType.
    */
   public final Object navigator;

   /**
    * Album adapter with viewType 0; a null navigator throws NullPointerException at once.
    */
   public MainItemAdapter(Context context, AlbumNavigator navigator) {
      super();
      this.viewType = 0;
      Intrinsics.checkNotNullParameter(navigator, "navigateToNextScreen");
      this.context = context;
      this.navigator = navigator;
   }

   @Override
   public final int getItemCount() {
      switch (this.viewType) {
         case 0:
            // Counts are read live, so after a list changes the adapter must be notified before
            // RecyclerView sees the change.
            return AppConfig.list.size();
         case 1:
            return AppConfig.appList.size();
         default:
            return AppConfig.categoryList.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GlobalScope scope = GlobalScope.INSTANCE;
      switch (this.viewType) {
         case 0: {
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            // Indexes the shared list at bind time, so the list must still hold more than position
            // entries.
            String path = AppConfig.list.get(position);
            View itemView = albumHolder.itemView;
            MainItemAdapter owner = albumHolder.adapter;
            Intrinsics.checkNotNullParameter(path, "path");
            try {
               View item = itemView.findViewById(R.id.albumitem);
               View photo = itemView.findViewById(R.id.photo);
               // Three-plus tiles per row, e.g. a width of 1080 gives 1080 / 3.25 = 332 wide and
               // 498 high.
               int width = (int) (AppConfig.width / 3.25);
               item.getLayoutParams().width = width;
               // The height is set once and reused for the photo, so the tile and the photo share
               // the same 2:3 box.
               int height = item.getLayoutParams().height = (int) (width * 1.5);
               photo.getLayoutParams().width = width;
               photo.getLayoutParams().height = height;
               Context context = owner.context;
               Intrinsics.checkNotNull(context);
               Resources resources = context.getResources();
               // Decodes the file at path into the background; an undecodable path leaves an empty
               // drawable rather than throwing.
               photo.setBackground(new BitmapDrawable(resources, path));
               // A new listener on each bind carries this row's path, so recycled views open the
               // right photo.
               itemView.setOnClickListener(new ItemClickListener(owner, path, 0));
            } catch (Exception e) {
               Context context = owner.context;
               // With no context no report is sent, since the report task needs one for the app
               // name and version.
               if (context != null) {
                  String trace = ExceptionsKt.stackTraceToString(e);
                  Intrinsics.checkNotNullParameter(context, "context");
                  try {
                     Deferred task = Tasks.start(scope, new ErrorReportTask(context, "AlbumAdapter - MyViewHolder", trace, null));
                     BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
                  } catch (Exception ignored) {
                  }
               }
            }
            return;
         }
         case 1: {
            AdapterItemHolder appHolder = (AdapterItemHolder) holder;
            AppEntry app = AppConfig.appList.get(position);
            MainItemAdapter owner = appHolder.adapter;
            View itemView = appHolder.itemView;
            Intrinsics.checkNotNullParameter(app, "app");
            try {
               // A square icon a third of the screen width, e.g. 1080 gives 360 by 360.
               int size = AppConfig.width / 3;
               ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
               TextView name = (TextView) itemView.findViewById(R.id.name);
               Animation animation = null;
               try {
                  // neighbouring icons wobble in opposite directions
                  if (position % 2 == 0) {
                     // Swings between +8 and -8 degrees about the view centre.
                     animation = new RotateAnimation(8.0F, -8.0F,
                           Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                  } else {
                     animation = new RotateAnimation(-8.0F, 8.0F,
                           Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                  }
                  // Each 800 ms pass runs at constant speed.
                  animation.setDuration(800L);
                  animation.setInterpolator(new LinearInterpolator());
                  // Repeating forever and reversing each pass, the icon rocks back and forth.
                  animation.setRepeatCount(Animation.INFINITE);
                  animation.setRepeatMode(Animation.REVERSE);
               } catch (Exception e) {
                  // Reached only if creating the animation itself threw; this throw then lands in
                  // the outer catch below.
                  if (animation == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("anim");
                     throw null;
                  }
               }
               // The animation is attached rather than started; the view runs it when next drawn.
               icon.setAnimation(animation);
               icon.getLayoutParams().width = size;
               icon.getLayoutParams().height = size;
               Context context = owner.context;
               Intrinsics.checkNotNull(context);
               // The application context ties the image request to the app's lifetime rather than
               // this screen's.
               RequestManager manager = Glide.with(context.getApplicationContext());
               String iconUrl = app.imageUrl;
               manager.load(iconUrl).into(icon);
               name.setText(app.appName);
               itemView.setOnClickListener(new ItemClickListener(owner, app, 1));
            } catch (Exception e) {
            }
            return;
         }
         default: {
            ThumbViewHolder categoryHolder = (ThumbViewHolder) holder;
            ItemInfo category = AppConfig.categoryList.get(position);
            MainItemAdapter owner = categoryHolder.adapter;
            View itemView = categoryHolder.itemView;
            Intrinsics.checkNotNullParameter(category, "category");
            try {
               View item = itemView.findViewById(R.id.categoryitem);
               ImageView icon = (ImageView) itemView.findViewById(R.id.cat_icon);
               TextView name = (TextView) itemView.findViewById(R.id.cat_name);
               // Two tiles per row with a small gap: a width of 1080 gives 1080 / 2.05 = 526.8,
               // truncated to 526.
               int width = (int) (AppConfig.width / 2.05);
               item.getLayoutParams().width = width;
               ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
               double widthValue = width;
               // 526 * 0.8 = 420.8 truncates to 420; the image below gets 526 * 0.6 = 315.6, so
               // 315.
               layoutParams.height = (int) (widthValue * 0.8);
               icon.getLayoutParams().width = width;
               icon.getLayoutParams().height = (int) (widthValue * 0.6);
               Context context = owner.context;
               Intrinsics.checkNotNull(context);
               RequestManager manager = Glide.with(context.getApplicationContext());
               String imageUrl = category.imageUrl;
               manager.load(imageUrl).into(icon);
               name.setText(category.name);
               // Category items carry type 2 into the listener, whose default branch opens the
               // greeting screen.
               itemView.setOnClickListener(new ItemClickListener(owner, category, 2));
            } catch (Exception e) {
               Context context = owner.context;
               if (context != null) {
                  String trace = ExceptionsKt.stackTraceToString(e);
                  Intrinsics.checkNotNullParameter(context, "context");
                  try {
                     Deferred task = Tasks.start(scope, new ErrorReportTask(context, "CategoryAdapter - MyViewHolder", trace, null));
                     BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
                  } catch (Exception ignored) {
                  }
               }
            }
            return;
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Switches on the field, not the parameter, because getItemViewType is not overridden and
      // the parameter is always 0.
      switch (this.viewType) {
         case 0: {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot false lets RecyclerView attach the view itself while the view still
            // gets the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "v");
            return new AlbumViewHolder(this, view);
         }
         case 1: {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "v");
            return new AdapterItemHolder(this, view);
         }
         default: {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "v");
            return new ThumbViewHolder(this, view);
         }
      }
   }

   /**
    * Category adapter with viewType 2; a null navigator fails at once, as in the other
    * constructors.
    */
   public MainItemAdapter(Context context, CategoryActivityRef navigator) {
      super();
      this.viewType = 2;
      Intrinsics.checkNotNullParameter(navigator, "navigateToNextScreen");
      this.context = context;
      this.navigator = navigator;
   }

   /**
    * App adapter with viewType 1, used with the main screen's holder.
    */
   public MainItemAdapter(Context context, MainActivityHolder navigator) {
      super();
      this.viewType = 1;
      Intrinsics.checkNotNullParameter(navigator, "navigateToNextScreen");
      this.context = context;
      this.navigator = navigator;
   }
}
