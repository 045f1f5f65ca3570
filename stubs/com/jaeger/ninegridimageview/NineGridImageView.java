// Stand-in for NineGridImageView (com.jaeger.ninegridimageview.NineGridImageView): up to nine images laid out in square cells.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Child i is the image view of image i. One image is a single cell (at most the single-image size);
 * STYLE_GRID always uses three columns, STYLE_FILL uses two for 2 or 4 images and three otherwise.
 */
public class NineGridImageView<T> extends ViewGroup {

    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    /**
     * The limit is a fixed nine here. The library lets callers change the maximum count through
     * setMaxSize.
     */
    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private List<T> imgDataList;
    private int showStyle = STYLE_GRID;
    private int singleImgSize = -1;
    /**
     * The gap is fixed at 4dp, and attrs are passed on but never read for gap, style or
     * single-image size. The library reads these from XML attributes.
     */
    private final int gap;
    private int columns = 1;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        itemImageClickListener = listener;
    }

    public void setShowStyle(int style) {
        showStyle = style;
        requestLayout();
    }

    public void setSingleImgSize(int size) {
        singleImgSize = size;
        requestLayout();
    }

    /** Makes one image view per item (nine at most) through the adapter and shows the items in them. */
    public void setImagesData(final List<T> list) {
        removeAllViews();
        imgDataList = list;
        if (list == null || adapter == null) return;
        for (int i = 0; i < Math.min(list.size(), MAX_SIZE); i++) {
            final ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), imageView, index, imgDataList);
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, imgDataList);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        if (count == 1) {
            columns = 1;
            cellSize = singleImgSize > 0 ? Math.min(singleImgSize, width) : width;
        } else {
            columns = showStyle == STYLE_FILL && (count == 2 || count == 4) ? 2 : 3;
            cellSize = (width - gap * (columns - 1)) / columns;
        }
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
