/*
 * Supplies a RecyclerView with 25 background choices. Each row shows a small drawable from
 * bgThumbIds, and a click hands the row position to a SelectionClickListener with selector 0,
 * which applies the full drawable at that position in bgIds to SecondActivity's bgFrame.
 * onCreateViewHolder inflates bg_item and wraps it in a BgViewHolder. onBindViewHolder sizes each
 * row from AppConfig.width, then sets its thumbnail and click listener. A failure while binding is
 * sent as an ErrorReportTask and waited on, and is never rethrown to RecyclerView.
 */
package app.greeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;

import com.ixritro.kids.dhoti.photo.editor.R;

public final class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Full-size background drawables, applied on click. Its length alone sets getItemCount.
     */
    public final Integer[] bgIds;
    public final Integer[] bgThumbIds;
    public final Context context;
    /**
     * Lets SelectionClickListener reach the SecondActivity whose background is changed.
     */
    public final SecondActivityViewHelper navigator;

    public BgAdapter(Context context, SecondActivityViewHelper navigateToNextScreen) {
        // Throws NullPointerException when the helper is null. The context is not checked here and
        // may be null, which the error path below allows for.
        Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
        this.context = context;
        this.navigator = navigateToNextScreen;
        // Both arrays hold 25 entries and are parallel: index n in bgIds pairs with index n in
        // bgThumbIds. Adding a background means adding to both arrays at the same index.
        this.bgIds = new Integer[]{Integer.valueOf(R.drawable.bg_01), Integer.valueOf(R.drawable.bg_02), Integer.valueOf(R.drawable.bg_03), Integer.valueOf(R.drawable.bg_04), Integer.valueOf(R.drawable.bg_05), Integer.valueOf(R.drawable.bg_06), Integer.valueOf(R.drawable.bg_07), Integer.valueOf(R.drawable.bg_08), Integer.valueOf(R.drawable.bg_09), Integer.valueOf(R.drawable.bg_10), Integer.valueOf(R.drawable.bg_11), Integer.valueOf(R.drawable.bg_12), Integer.valueOf(R.drawable.bg_13), Integer.valueOf(R.drawable.bg_14), Integer.valueOf(R.drawable.bg_15), Integer.valueOf(R.drawable.bg_16), Integer.valueOf(R.drawable.bg_17), Integer.valueOf(R.drawable.bg_18), Integer.valueOf(R.drawable.bg_19), Integer.valueOf(R.drawable.bg_20), Integer.valueOf(R.drawable.bg_21), Integer.valueOf(R.drawable.bg_22), Integer.valueOf(R.drawable.bg_23), Integer.valueOf(R.drawable.bg_24), Integer.valueOf(R.drawable.bg_25)};
        this.bgThumbIds = new Integer[]{Integer.valueOf(R.drawable.bgs_01), Integer.valueOf(R.drawable.bgs_02), Integer.valueOf(R.drawable.bgs_03), Integer.valueOf(R.drawable.bgs_04), Integer.valueOf(R.drawable.bgs_05), Integer.valueOf(R.drawable.bgs_06), Integer.valueOf(R.drawable.bgs_07), Integer.valueOf(R.drawable.bgs_08), Integer.valueOf(R.drawable.bgs_09), Integer.valueOf(R.drawable.bgs_10), Integer.valueOf(R.drawable.bgs_11), Integer.valueOf(R.drawable.bgs_12), Integer.valueOf(R.drawable.bgs_13), Integer.valueOf(R.drawable.bgs_14), Integer.valueOf(R.drawable.bgs_15), Integer.valueOf(R.drawable.bgs_16), Integer.valueOf(R.drawable.bgs_17), Integer.valueOf(R.drawable.bgs_18), Integer.valueOf(R.drawable.bgs_19), Integer.valueOf(R.drawable.bgs_20), Integer.valueOf(R.drawable.bgs_21), Integer.valueOf(R.drawable.bgs_22), Integer.valueOf(R.drawable.bgs_23), Integer.valueOf(R.drawable.bgs_24), Integer.valueOf(R.drawable.bgs_25)};
    }

    @Override
    public final int getItemCount() {
        // The count comes from bgIds only, so bgThumbIds must be at least as long. A shorter one
        // makes binding the extra rows throw, and that ends in the catch below instead of showing
        // a thumbnail.
        return this.bgIds.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates BgViewHolder instances.
        BgViewHolder holder = (BgViewHolder) viewHolder;
        // The holder's adapter is this same object, because onCreateViewHolder passes this.
        BgAdapter adapter = holder.adapter;
        View itemView = holder.itemView;
        try {
            View findViewById = itemView.findViewById(R.id.bgitem);
            RelativeLayout itemLayout = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.bg);
            ImageView thumbView = (ImageView) findViewById2;
            // Each row is a fifth of AppConfig.width wide and 1.5 times that tall, truncated to
            // int. With a width of 1080, a row is 216 by 324.
            int itemWidth = AppConfig.width / 5;
            itemLayout.getLayoutParams().width = itemWidth;
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            int itemHeight = (int) (1.5d * itemWidth);
            layoutParams.height = itemHeight;
            thumbView.getLayoutParams().width = itemWidth;
            thumbView.getLayoutParams().height = itemHeight;
            // Only the thumbnail is shown in the list. The full drawable from bgIds is applied
            // when the row is clicked.
            thumbView.setBackgroundResource(adapter.bgThumbIds[position].intValue());
            // A new listener is set on every bind, replacing the one left from the position this
            // recycled row showed before.
            itemView.setOnClickListener(new SelectionClickListener(adapter, position, 0));
        } catch (Exception ex) {
            Context context = adapter.context;
            // Without a context there is nothing to report with, so the error is dropped.
            if (context != null) {
                String stackTrace = ExceptionsKt.stackTraceToString(ex);
                try {
                    // runBlocking holds the binding thread until the report finishes. A failure
                    // while reporting is swallowed, so binding never throws.
                    Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, "BgAdapter - MyViewHolder", stackTrace, null));
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own size attributes are kept.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new BgViewHolder(this, v);
    }
}
