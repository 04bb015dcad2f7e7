// Stand-in for SpringView (com.liaoinstan.springview), which is not served on Maven Central.
// Written from the app's calls: a pull-to-refresh / pull-to-load-more container for one list.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps its one child list. Pulling down while the list is at its top and letting go past the
 * header's height calls OnFreshListener.onRefresh; pulling up at the bottom calls onLoadmore.
 * The state holds (header or footer shown) until onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {
    /** FOLLOW: the list moves with the pull; OVERLAP: the list stays and the header slides over it. */
    public enum Type { OVERLAP, FOLLOW }

    /** Which pulls are served. */
    public enum Give { BOTH, TOP, BOTTOM, NONE }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup parent);

        /** Called while dragging when the pull crosses the release limit (reached) or goes back. */
        void onLimitDes(View rootView, boolean reached);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final int IDLE = 0, DRAGGING = 1, REFRESHING = 2, LOADING = 3;

    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private Type type = Type.OVERLAP;
    private Give give = Give.BOTH;
    private boolean enableFooter = true;

    private int state = IDLE;
    private final int touchSlop;
    private float downY;
    private float offset;
    /** The header or footer last told, while dragging, that its release limit was reached. */
    private DragHander limitHander;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : addDragView(header, Gravity.TOP);
    }

    public DragHander getHeader() {
        return header;
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : addDragView(footer, Gravity.BOTTOM);
    }

    public DragHander getFooter() {
        return footer;
    }

    private View addDragView(DragHander hander, int gravity) {
        View v = hander.getView(LayoutInflater.from(getContext()), this);
        addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public Give getGive() {
        return give;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Shows the header and calls onRefresh, as a finished pull would. */
    public void callFresh() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        startRefresh();
    }

    public void callFreshDelay(int delayMillis) {
        postDelayed(this::callFresh, delayMillis);
    }

    /** Ends a refresh or a load: hides the header and footer and puts the list back. */
    public void onFinishFreshAndLoad() {
        if (state == REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == LOADING && footer != null) {
            footer.onFinishAnim();
        }
        state = IDLE;
        // Header, footer and list jump straight back to rest. The library animates them back
        // instead.
        moveTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != headerView && c != footerView) {
                return c;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View c = content();
        return (give == Give.BOTH || give == Give.TOP) && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View c = content();
        return enableFooter && (give == Give.BOTH || give == Give.BOTTOM) && (c == null || !c.canScrollVertically(1));
    }

    private float limit(View v) {
        int h = v == null ? 0 : v.getHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    state = DRAGGING;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - downY) / 2f;
                if ((dy > 0 && !canPullDown()) || (dy < 0 && !canPullUp())) {
                    dy = 0;
                }
                state = DRAGGING;
                moveTo(dy);
                DragHander reached = dy > 0 && dy >= limit(headerView) ? header
                        : dy < 0 && -dy >= limit(footerView) ? footer : null;
                if (reached != limitHander) {
                    if (limitHander != null) {
                        limitHander.onLimitDes(limitHander == header ? headerView : footerView, false);
                    }
                    if (reached != null) {
                        reached.onLimitDes(reached == header ? headerView : footerView, true);
                    }
                    limitHander = reached;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        limitHander = null;
        if (offset > 0 && offset >= limit(headerView)) {
            startRefresh();
        } else if (offset < 0 && -offset >= limit(footerView)) {
            state = LOADING;
            moveTo(-limit(footerView));
            if (footer != null) {
                footer.onStartAnim();
            }
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            state = IDLE;
            moveTo(0);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(limit(headerView));
        if (header != null) {
            header.onStartAnim();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Places header, footer and list for a pull of the given distance (down is positive). */
    private void moveTo(float distance) {
        offset = distance;
        View c = content();
        if (c != null) {
            c.setTranslationY(type == Type.FOLLOW ? distance : 0);
        }
        if (headerView != null) {
            headerView.setVisibility(distance > 0 ? View.VISIBLE : View.INVISIBLE);
            headerView.setTranslationY(distance - limit(headerView));
            headerView.bringToFront();
        }
        if (footerView != null) {
            footerView.setVisibility(distance < 0 ? View.VISIBLE : View.INVISIBLE);
            footerView.setTranslationY(distance + limit(footerView));
            footerView.bringToFront();
        }
    }
}
