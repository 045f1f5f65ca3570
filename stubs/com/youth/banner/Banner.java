// Stand-in for Banner 1.4.x (com.youth.banner.Banner): an image carousel whose pages are drawn by the given ImageLoader.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Child i is the page (a RelativeLayout) of image i; one page shows at a time. A swipe turns the page,
 * a tap reports its position, auto play turns it every delay. Style 2 draws a "n/total" indicator,
 * any other style dots; gravity 5/6/7 puts it left/centre/right.
 */
public class Banner extends FrameLayout {

    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;
    private float downX;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public Banner isAutoPlay(boolean auto) {
        autoPlay = auto;
        return this;
    }

    public Banner setDelayTime(int delay) {
        delayTime = delay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /** Builds one page per image through the loader and shows the first. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            RelativeLayout page = new RelativeLayout(getContext());
            if (imageLoader != null) {
                View imageView = imageLoader.createImageView(getContext());
                page.addView(imageView, new RelativeLayout.LayoutParams(-1, -1));
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            addView(page, new LayoutParams(-1, -1));
        }
        show(0);
        if (autoPlay && images.size() > 1) postDelayed(turn, delayTime);
        return this;
    }

    private void show(int index) {
        if (getChildCount() == 0) return;
        current = (index % getChildCount() + getChildCount()) % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            // Pages switch at once by visibility, with no sliding between them as the library's
            // ViewPager gives.
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // A touch does not pause auto play here, whereas the library stops the carousel on press
        // and starts it again on release.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop) show(current + 1);
            else if (dx > touchSlop) show(current - 1);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        if (autoPlay && getChildCount() > 1) postDelayed(turn, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2 || bannerStyle == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() - 12 * density;
        if (bannerStyle == 2) {
            String text = (current + 1) + "/" + count;
            float w = paint.measureText(text);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, indicatorX(w, density), y, paint);
            return;
        }
        // The title styles (3, 4 and 5 in the library) draw only these dots here, with no title
        // text.
        float gap = 12 * density;
        float x = indicatorX(gap * (count - 1), density);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * gap, y, 3 * density, paint);
        }
    }

    private float indicatorX(float width, float density) {
        if (indicatorGravity == 5) return 16 * density;
        if (indicatorGravity == 7) return getWidth() - 16 * density - width;
        return (getWidth() - width) / 2;
    }
}
