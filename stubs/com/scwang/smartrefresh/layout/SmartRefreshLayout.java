// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull-to-refresh and load-more around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout: header (shown while refreshing), the content child, footer (shown while loading
 * more). Pulling down at the content's top refreshes; pulling up at its end, or a child RecyclerView
 * scrolling to its end, loads more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private View header;
    private View footer;
    private float downY;
    private int dragDir;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader instanceof View ? (View) newHeader : null;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter instanceof View ? (View) newFooter : null;
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Shows the header and calls the refresh listener; false when refresh is off or already running. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) return false;
        refreshing = true;
        // With no header set, a plain text label is used instead of the library's animated default
        // header.
        if (header == null) setRefreshHeader(new Label(getContext(), "正在刷新..."));
        header.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) return;
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                else finishRefresh();
            }
        });
        return true;
    }

    /** Shows the footer and calls the load-more listener; false when load-more is off, busy or unheard. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || refreshing || loadMoreListener == null) return false;
        loading = true;
        if (footer == null) setRefreshFooter(new Label(getContext(), "正在加载..."));
        footer.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading && enableLoadMore) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                else finishLoadMore();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        // The header is hidden at once, without the closing animation and delay the library's
        // finishRefresh plays.
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        // The footer is hidden at once, without the library's closing animation.
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == header || child == footer) return;
        // the content fills what header and footer leave
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.height == LayoutParams.MATCH_PARENT) {
            lp.height = 0;
            lp.weight = 1;
        }
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.getVisibility() == VISIBLE) return child;
        }
        return null;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise. */
    private int dragDirection(float dy) {
        if (refreshing || loading) return 0;
        View c = content();
        if (dy > touchSlop && enableRefresh && (c == null || !c.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && (c == null || !c.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragDir = dragDirection(ev.getY() - downY);
            return dragDir != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) dragDir = dragDirection(dy);
                if (dragDir != 0 && c != null) c.setTranslationY(dragDir > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null) c.setTranslationY(0);
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && dragDir > 0 && dy >= triggerDistance) autoRefresh();
                if (released && dragDir < 0 && dy <= -triggerDistance) autoLoadMore();
                dragDir = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** The plain header/footer used when none is set. */
    private static class Label extends TextView implements RefreshHeader, RefreshFooter {
        Label(Context context, String text) {
            super(context);
            setText(text);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
        }
    }
}
