/*
 * Fills a RecyclerView with sixteen dress thumbnails, one cell for each entry of the dresses
 * array, with each cell sized from the screen width. Clicking a cell passes its position and this
 * adapter to a SelectionClickListener of kind 1. If binding fails, the exception goes to
 * ErrorReportTask and the report is awaited.
 */
package app.greeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.kids.dhoti.photo.editor.R;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;
import android.view.ViewGroup;
import tasks.Tasks;


public final class DressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null. It is used here only to send error reports, and those are skipped when it is
     * null.
     */
    public final Context context;

    /**
     * These are the images the cells show. They are indexed by position, so this array needs at
     * least as many entries as dresses.
     */
    public final Integer[] dressThumbs;

    /**
     * Only its length is read here, and that length sets the item count.
     */
    public final Integer[] dresses;

    /**
     * The constructor checks that this is not null.
     */
    public final SecondActivityViewHelper navigator;

    public final Integer[] mannequins = {Integer.valueOf(R.drawable.m_01), Integer.valueOf(R.drawable.m_02), Integer.valueOf(R.drawable.m_03), Integer.valueOf(R.drawable.m_04), Integer.valueOf(R.drawable.m_05), Integer.valueOf(R.drawable.m_06), Integer.valueOf(R.drawable.m_07), Integer.valueOf(R.drawable.m_08), Integer.valueOf(R.drawable.m_09), Integer.valueOf(R.drawable.m_10), Integer.valueOf(R.drawable.m_11), Integer.valueOf(R.drawable.m_12), Integer.valueOf(R.drawable.m_13), Integer.valueOf(R.drawable.m_14), Integer.valueOf(R.drawable.m_15), Integer.valueOf(R.drawable.m_16)};

    public DressAdapter(Context context, SecondActivityViewHelper secondActivityViewHelper) {
        Intrinsics.checkNotNullParameter(secondActivityViewHelper, "navigateToNextScreen");
        this.context = context;
        this.navigator = secondActivityViewHelper;
        this.dresses = new Integer[]{Integer.valueOf(R.drawable.d_01), Integer.valueOf(R.drawable.d_02), Integer.valueOf(R.drawable.d_03), Integer.valueOf(R.drawable.d_04), Integer.valueOf(R.drawable.d_05), Integer.valueOf(R.drawable.d_06), Integer.valueOf(R.drawable.d_07), Integer.valueOf(R.drawable.d_08), Integer.valueOf(R.drawable.d_09), Integer.valueOf(R.drawable.d_10), Integer.valueOf(R.drawable.d_11), Integer.valueOf(R.drawable.d_12), Integer.valueOf(R.drawable.d_13), Integer.valueOf(R.drawable.d_14), Integer.valueOf(R.drawable.d_15), Integer.valueOf(R.drawable.d_16)};
        this.dressThumbs = new Integer[]{Integer.valueOf(R.drawable.ds_01), Integer.valueOf(R.drawable.ds_02), Integer.valueOf(R.drawable.ds_03), Integer.valueOf(R.drawable.ds_04), Integer.valueOf(R.drawable.ds_05), Integer.valueOf(R.drawable.ds_06), Integer.valueOf(R.drawable.ds_07), Integer.valueOf(R.drawable.ds_08), Integer.valueOf(R.drawable.ds_09), Integer.valueOf(R.drawable.ds_10), Integer.valueOf(R.drawable.ds_11), Integer.valueOf(R.drawable.ds_12), Integer.valueOf(R.drawable.ds_13), Integer.valueOf(R.drawable.ds_14), Integer.valueOf(R.drawable.ds_15), Integer.valueOf(R.drawable.ds_16)};
    }

    @Override
    public int getItemCount() {
        // Sixteen entries, so sixteen cells.
        return this.dresses.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only DressViewHolder instances.
        DressViewHolder dressViewHolder = (DressViewHolder) holder;
        DressAdapter dressAdapter = dressViewHolder.adapter;
        View view = dressViewHolder.itemView;
        try {
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dressitem);
            ImageView imageView = (ImageView) view.findViewById(R.id.dress);
            // Five cells fit across the screen. For example, with AppConfig.width 1080 each cell
            // is 216 wide and 216 × 1.5 = 324 tall.
            int itemWidth = AppConfig.width / 5;
            relativeLayout.getLayoutParams().width = itemWidth;
            int itemHeight = (int) (itemWidth * 1.5d);
            relativeLayout.getLayoutParams().height = itemHeight;
            // The image gets the same size as its container, so the thumbnail fills the cell.
            imageView.getLayoutParams().width = itemWidth;
            imageView.getLayoutParams().height = itemHeight;
            // As a background, the drawable is stretched to the view's bounds.
            imageView.setBackgroundResource(dressAdapter.dressThumbs[position].intValue());
            // A new listener is created on each bind, so a recycled cell reports its new position
            // rather than an old one.
            view.setOnClickListener(new SelectionClickListener(dressAdapter, position, 1));
        } catch (Exception e) {
            // The catch is reached if a view lookup returns null or a resource is missing. With no
            // context nothing is reported, and the cell is left partly bound.
            Context context = dressAdapter.context;
            if (context != null) {
                String trace = ExceptionsKt.stackTraceToString(e);
                try {
                    Deferred work = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, "DressAdapter - MyViewHolder", trace, null));
                    // This blocks the UI thread until the report wrapper finishes. Any exception
                    // from reporting is ignored.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work, null));
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's own layout params are kept.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.dress_item, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(view, "v");
        return new DressViewHolder(this, view);
    }
}
