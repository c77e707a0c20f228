/*
 * ViewGroup picker that holds only a window of item views around the current item, rebuilt by
 * buildItems from the adapter, and shows movement by scrolling its content. Touch moves and fling
 * frames both go through doScroll, which turns each whole item height into a change of current
 * item and keeps offset under one item; settle then rolls to the nearest item and reports the end.
 * Item views are reused through recycled, and adapter data changes rebuild the window.
 */
package com.altetro.wealth.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Space;

import com.altetro.wealth.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItems items of its adapter with the current one in the
 * middle between two lines. Dragging or flinging turns it; it always settles on an item. When
 * cyclic, the first item follows the last.
 */
public class WheelView extends ViewGroup {
    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Height of the tallest child from the last measure; every row is laid out at this height, and
     * 0 stops doScroll.
     */
    private int itemHeight;
    /** How far the items are dragged from their rest position, less than one item. */
    private int offset;
    /**
     * True from a gesture's first move until settle reports the end; the frame runner stops when
     * it is false.
     */
    private boolean scrolling;
    private boolean touching;
    private float lastTouchY;
    /**
     * Last scroller Y read, so each frame passes doScroll only the change since the previous
     * frame.
     */
    private int lastScrollerY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<View> recycled = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Starts from 0 so frame deltas can be taken from lastScrollerY; the wide limits
                // let the fling end by slowing down. It runs before the ACTION_UP case, so the
                // scroller is already moving when that case checks it.
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Moves the data observer to the new adapter; pooled and shown views are dropped since
        // they came from the old one.
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(dataObserver);
        recycled.clear();
        removeAllViews();
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) return;
        if (cyclic) {
            // Wraps any index into range, e.g. with 10 items -1 becomes 9 and 23 becomes 3;
            // without cyclic, out-of-range indexes are ignored.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        buildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Children: the items from half a wheel above the current one to half a wheel below, plus one each side. */
    private void buildItems() {
        for (int i = 0; i < getChildCount(); i++) {
            // Current children go to the pool first so getItem can reuse them below.
            if (!(getChildAt(i) instanceof Space)) recycled.add(getChildAt(i));
        }
        removeAllViews();
        int count = itemsCount();
        if (count == 0) return;
        // e.g. 5 visible items give half 3 and 7 children, with the current item as middle child
        // 3; the extra row at each end shows as the content scrolls.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Not cyclic, indexes near the ends can fall below 0 or past the last item and reach
            // the adapter unchanged.
            int index = cyclic ? ((i % count) + count) % count : i;
            View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View item = viewAdapter.getItem(index, cached, this);
            // A null item becomes an empty Space so every slot exists and the current item stays
            // the middle child; the unused pooled view goes back to the pool.
            if (item == null) {
                if (cached != null) recycled.add(cached);
                item = new Space(getContext());
            }
            addView(item);
        }
        if (isLaidOut() && itemHeight > 0) {
            // while turning, the new items must be in place for the frame being drawn
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        itemHeight = 0;
        // Children may be as wide as the wheel allows but no wider, and their height is
        // unconstrained, so itemHeight is the tallest item's natural height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        // Desired height is one row per visible item, e.g. 40 px rows and 5 items give 200.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Centres the middle child and stacks the rest around it: height 200, rows 40 and 7
        // children give top -40, so child 3 spans 80 to 120 and the outer rows lie outside the
        // view.
        int top = (b - t) / 2 - itemHeight / 2 - (getChildCount() / 2) * itemHeight;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, top, width, top + itemHeight);
            top += itemHeight;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is already shifted by the scroll, so adding getScrollY keeps the two lines
        // fixed on screen while the items move.
        float centre = getHeight() / 2f + getScrollY();
        canvas.drawLine(0, centre - itemHeight / 2f, getWidth(), centre - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centre + itemHeight / 2f, getWidth(), centre + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) return false;
        // The detector sees each event before the switch, so a fling starts before the ACTION_UP
        // case runs.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastTouchY = event.getY();
                // A new touch stops any fling or settle animation and continues from the current
                // offset.
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingStarted(this);
                }
                doScroll((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Without a fling the wheel snaps to the nearest item now; otherwise the fling
                // runs frame by frame and settles when it stops.
                if (scroller.isFinished()) settle();
                else step();
                break;
        }
        return true;
    }

    /** Moves the items by delta px (down is positive), changing the current item every full item. */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (itemHeight == 0 || count == 0) return;
        offset += delta;
        // Integer division truncates toward zero: with 40 px rows, offset 90 gives 2 steps and
        // leaves 10, and -90 gives -2 and leaves -10. Dragging down (positive) brings earlier
        // items to the middle.
        int steps = offset / itemHeight;
        int item = currentItem - steps;
        if (!cyclic && (item < 0 || item >= count)) {
            // At either end of a non-cyclic list the move is cut to the first or last item, the
            // leftover dropped and any fling stopped; e.g. current 1 with 2 steps stops at 0 with
            // offset 0.
            item = item < 0 ? 0 : count - 1;
            steps = currentItem - item;
            offset = steps * itemHeight;
            scroller.forceFinished(true);
        }
        offset -= steps * itemHeight;
        // The current item changes first so the window is rebuilt around it; then the content
        // shifts by the residual offset, a positive offset moving it down.
        setCurrentItem(item);
        scrollTo(0, -offset);
    }

    /** Runs the scroller one frame at a time until it stops. */
    private void step() {
        // Removing a pending step first keeps at most one frame callback queued.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Stops when the scroll has ended or a finger is down again; ACTION_UP restarts it.
            if (!scrolling || touching) return;
            if (scroller.computeScrollOffset()) {
                doScroll(scroller.getCurrY() - lastScrollerY);
                lastScrollerY = scroller.getCurrY();
            }
            if (scroller.isFinished()) settle();
            else step();
        }
    };

    /** Rolls to the nearest item, then reports the end of the scroll. */
    private void settle() {
        if (Math.abs(offset) > 1) {
            // With 40 px rows, offset 25 is past half, so the target is 40 and the scroller covers
            // 15, landing on the previous item with offset 0; offset 10 rolls back by -10. When
            // that roll ends, settle runs again and takes the branch below.
            int target = Math.abs(offset) > itemHeight / 2 ? (offset > 0 ? itemHeight : -itemHeight) : 0;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, target - offset, 300);
            step();
            return;
        }
        offset = 0;
        scrollTo(0, 0);
        // The end is reported once, and only if a drag had started the scroll.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingFinished(this);
        }
    }
}
