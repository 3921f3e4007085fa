/*
 * Serves five different RecyclerView lists from one class: sticker images, style buttons,
 * draw-style buttons, text colours and fonts. The mode decides how items are counted, created and
 * bound. The first three constructors fix the mode, fill data with drawable ids and keep the
 * caller's holder object in changeStyle. The fourth constructor takes the mode from the caller,
 * with data holding the TextActivity and changeStyle holding the colour list or the font names. In
 * the image modes, clicks go to SelectionClickListener with a kind number and bind failures are
 * reported through ErrorReportTask; colour and font rows use their own listeners.
 */
package app.greeting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.kids.dhoti.photo.editor.R;
import com.ixritro.kids.dhoti.photo.editor.TextActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;
import android.view.ViewGroup;
import tasks.Tasks;


/* mode: 0 stickers, 1 styles, 2 draw styles, 3 text colors, otherwise fonts */
public final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for each instance. getItemCount, onCreateViewHolder and onBindViewHolder all switch on
     * it and must agree about what changeStyle and data hold.
     */
    public final int mode;

    /**
     * Used to decode stickers, inflate colour and font rows, and send error reports. Modes 3 and
     * above need it to be non-null for inflation.
     */
    public final Context context;

    /**
     * Holds a ThirdActivityRef, Draw2ActivityHolder or ActivityRef in modes 0 to 2. In mode 3 it
     * is an ArrayList of colour ints, and in other modes a String array of font file names under
     * fonts/.
     */
    public final Object changeStyle;

    /**
     * An Integer array of drawable ids in modes 0 to 2. In every other mode it is the TextActivity
     * given to the fourth constructor.
     */
    public final Object data;

    /**
     * The casts hold only when the field types match the mode: 29 stickers in mode 0 and 8 buttons
     * in modes 1 and 2. A mismatch throws ClassCastException.
     */
    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((Integer[]) this.data).length;
            case 1:
                return ((Integer[]) this.data).length;
            case 2:
                return ((Integer[]) this.data).length;
            case 3:
                return ((ArrayList) this.changeStyle).size();
            default:
                return ((String[]) this.changeStyle).length;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                // The drawable id is read before the try, so the handler below does not catch an
                // out-of-range position.
                Integer[] items = (Integer[]) this.data;
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                int stickerRes = items[position].intValue();
                OptionsAdapter optionsAdapter = stickerViewHolder.adapter;
                View view = stickerViewHolder.itemView;
                try {
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.frameitem);
                    ImageView imageView = (ImageView) view.findViewById(R.id.frame);
                    // About three cells fit across the screen. For example, with AppConfig.width
                    // 1080 the side is 1080 / 3.25 = 332.3, truncated to 332.
                    int size = (int) (AppConfig.width / 3.25d);
                    relativeLayout.getLayoutParams().width = size;
                    relativeLayout.getLayoutParams().height = size;
                    imageView.getLayoutParams().width = size;
                    imageView.getLayoutParams().height = size;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes the image at half its width and half its height,
                    // which is a quarter of the pixels.
                    options.inSampleSize = 2;
                    Context context = optionsAdapter.context;
                    Intrinsics.checkNotNull(context);
                    // The image is decoded on every bind, so each row is decoded again whenever it
                    // scrolls back into view.
                    imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), stickerRes, options));
                    // Kind 2 passes the drawable id itself, where the other image modes pass the
                    // row position.
                    view.setOnClickListener(new SelectionClickListener(optionsAdapter, stickerRes, 2));
                    return;
                } catch (Exception e) {
                    // Any failure above, such as a null view or null context, is reported with the
                    // stack trace under the sticker tag. With no context, the failure is dropped.
                    Context context2 = optionsAdapter.context;
                    if (context2 != null) {
                        String trace = ExceptionsKt.stackTraceToString(e);
                        Intrinsics.checkNotNullParameter(context2, "context");
                        try {
                            Deferred work = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context2, "StickerAdapter - MyViewHolder", trace, null));
                            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work, null));
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
            case 1:
                Integer[] items2 = (Integer[]) this.data;
                StylesViewHolder stylesViewHolder = (StylesViewHolder) holder;
                int styleRes = items2[position].intValue();
                OptionsAdapter optionsAdapter2 = stylesViewHolder.adapter;
                View view2 = stylesViewHolder.itemView;
                try {
                    ImageView imageView2 = (ImageView) view2.findViewById(R.id.styles);
                    // Half the screen wide and a third of it tall; for example, 540 by 360 at
                    // width 1080.
                    imageView2.getLayoutParams().width = AppConfig.width / 2;
                    imageView2.getLayoutParams().height = AppConfig.width / 3;
                    imageView2.setImageResource(styleRes);
                    // Kind 4 passes the row position.
                    view2.setOnClickListener(new SelectionClickListener(optionsAdapter2, position, 4));
                    return;
                } catch (Exception e) {
                    Context context3 = optionsAdapter2.context;
                    if (context3 != null) {
                        String trace2 = ExceptionsKt.stackTraceToString(e);
                        Intrinsics.checkNotNullParameter(context3, "context");
                        try {
                            Deferred work2 = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context3, "StylesAdapter2 - MyViewHolder", trace2, null));
                            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work2, null));
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
            case 2:
                Integer[] items3 = (Integer[]) this.data;
                ChangeStyleViewHolder changeStyleViewHolder = (ChangeStyleViewHolder) holder;
                int changeStyleRes = items3[position].intValue();
                OptionsAdapter optionsAdapter3 = changeStyleViewHolder.adapter;
                View view3 = changeStyleViewHolder.itemView;
                try {
                    ImageView imageView3 = (ImageView) view3.findViewById(R.id.styles);
                    // Sized from the screen height, not the width. At height 1920 the cell is 1920
                    // / 2.3 = 834.8, truncated to 834, wide and 1920 / 4.2 = 457.1, truncated to
                    // 457, tall.
                    imageView3.getLayoutParams().width = (int) (AppConfig.height / 2.3d);
                    imageView3.getLayoutParams().height = (int) (AppConfig.height / 4.2d);
                    imageView3.setImageResource(changeStyleRes);
                    // Kind 3 passes the row position.
                    view3.setOnClickListener(new SelectionClickListener(optionsAdapter3, position, 3));
                    return;
                } catch (Exception e) {
                    Context context4 = optionsAdapter3.context;
                    if (context4 != null) {
                        String trace3 = ExceptionsKt.stackTraceToString(e);
                        Intrinsics.checkNotNullParameter(context4, "context");
                        try {
                            Deferred work3 = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context4, "ChangeStyle - MyViewHolder", trace3, null));
                            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work3, null));
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
            case 3:
                ColorViewHolder colorPickerAdapterViewHolder = (ColorViewHolder) holder;
                ArrayList arrayList = (ArrayList) this.changeStyle;
                // Uses getAdapterPosition instead of the position argument, so it reads the colour
                // the list currently holds for this row.
                int color = (Integer) arrayList.get(colorPickerAdapterViewHolder.getAdapterPosition());
                colorPickerAdapterViewHolder.colorImage.setBackgroundColor(color);
                // Printed to standard output on every bind; Android routes standard output to the
                // log.
                System.out.println("CCCCCCCCCCCCCCCC   " + ((Integer) arrayList.get(colorPickerAdapterViewHolder.getAdapterPosition())).intValue());
                // This 2 is an argument to ColorClickListener and is unrelated to
                // SelectionClickListener's kinds.
                colorPickerAdapterViewHolder.itemView.setOnClickListener(new ColorClickListener(this, 2, colorPickerAdapterViewHolder));
                return;
            default:
                FontViewHolder fontAdapterViewHolder = (FontViewHolder) holder;
                // Loads the font file at "fonts/" plus the name from the activity's assets on
                // every bind. There is no catch here, so unlike the image modes, a failure
                // propagates.
                Typeface typeface = Typeface.createFromAsset(((TextActivity) this.data).getAssets(), "fonts/" + ((String[]) this.changeStyle)[fontAdapterViewHolder.getAdapterPosition()]);
                fontAdapterViewHolder.fontNameText.setTypeface(typeface);
                // The listener receives the typeface already created for this row.
                fontAdapterViewHolder.itemView.setOnClickListener(new FontClickListener(this, typeface, fontAdapterViewHolder));
                return;
        }
    }

    public OptionsAdapter(Context context, Draw2ActivityHolder draw2ActivityHolder) {
        // Style buttons: eight drawables.
        this.mode = 1;
        Intrinsics.checkNotNullParameter(draw2ActivityHolder, "changeStyle");
        this.context = context;
        this.changeStyle = draw2ActivityHolder;
        this.data = new Integer[]{Integer.valueOf(R.drawable.button_1), Integer.valueOf(R.drawable.button_2), Integer.valueOf(R.drawable.button_3), Integer.valueOf(R.drawable.button_4), Integer.valueOf(R.drawable.button_5), Integer.valueOf(R.drawable.button_6), Integer.valueOf(R.drawable.button_7), Integer.valueOf(R.drawable.button_8)};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Modes 0 to 2 check the parent and inflate with the parent's context. Modes 3 and above
        // inflate with this.context instead.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.sticker_item, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(view, "v");
                return new StickerViewHolder(this, view);
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                View view2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.styles_adapter, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(view2, "v");
                return new StylesViewHolder(this, view2);
            case 2:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                // Mode 2 reuses the styles_adapter layout but wraps it in ChangeStyleViewHolder,
                // so the cast in onBindViewHolder matches.
                View view3 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.styles_adapter, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(view3, "v");
                return new ChangeStyleViewHolder(this, view3);
            case 3:
                View view4 = LayoutInflater.from(this.context).inflate(R.layout.textcolor_adapter_item, recyclerView, false);
                return new ColorViewHolder(view4);
            default:
                View view5 = LayoutInflater.from(this.context).inflate(R.layout.fonts_adapter_item, recyclerView, false);
                return new FontViewHolder(view5);
        }
    }

    public OptionsAdapter(Context context, ActivityRef activityRef) {
        // The same eight button drawables as mode 1. Only the click kind and the cell sizing
        // differ.
        this.mode = 2;
        Intrinsics.checkNotNullParameter(activityRef, "changeStyle");
        this.context = context;
        this.changeStyle = activityRef;
        this.data = new Integer[]{Integer.valueOf(R.drawable.button_1), Integer.valueOf(R.drawable.button_2), Integer.valueOf(R.drawable.button_3), Integer.valueOf(R.drawable.button_4), Integer.valueOf(R.drawable.button_5), Integer.valueOf(R.drawable.button_6), Integer.valueOf(R.drawable.button_7), Integer.valueOf(R.drawable.button_8)};
    }

    public OptionsAdapter(Context context, ThirdActivityRef thirdActivityRef) {
        // 29 sticker drawables.
        this.mode = 0;
        Intrinsics.checkNotNullParameter(thirdActivityRef, "changeImage");
        this.context = context;
        this.changeStyle = thirdActivityRef;
        this.data = new Integer[]{Integer.valueOf(R.drawable.st1), Integer.valueOf(R.drawable.st2), Integer.valueOf(R.drawable.st3), Integer.valueOf(R.drawable.st4), Integer.valueOf(R.drawable.st5), Integer.valueOf(R.drawable.st6), Integer.valueOf(R.drawable.st7), Integer.valueOf(R.drawable.st8), Integer.valueOf(R.drawable.st9), Integer.valueOf(R.drawable.st10), Integer.valueOf(R.drawable.st11), Integer.valueOf(R.drawable.st12), Integer.valueOf(R.drawable.st13), Integer.valueOf(R.drawable.st14), Integer.valueOf(R.drawable.st15), Integer.valueOf(R.drawable.st16), Integer.valueOf(R.drawable.st17), Integer.valueOf(R.drawable.st18), Integer.valueOf(R.drawable.st19), Integer.valueOf(R.drawable.st20), Integer.valueOf(R.drawable.st21), Integer.valueOf(R.drawable.st22), Integer.valueOf(R.drawable.st23), Integer.valueOf(R.drawable.st24), Integer.valueOf(R.drawable.st25), Integer.valueOf(R.drawable.st26), Integer.valueOf(R.drawable.st27), Integer.valueOf(R.drawable.st28), Integer.valueOf(R.drawable.st29)};
    }

    /**
     * The mode comes from the caller and must not be 0, 1 or 2. Those modes would cast the
     * TextActivity stored in data to Integer[] and fail.
     */
    public OptionsAdapter(TextActivity textActivity, Context context, Object changeStyle, int mode) {
        this.mode = mode;
        this.data = textActivity;
        this.context = context;
        this.changeStyle = changeStyle;
    }
}
