/*
 * Adds pull-to-refresh and load-more to a ListView, using a TextView header whose height follows
 * the finger and a TextView footer. onTouchEvent grows the header while the list is at its top. On
 * release past mRefreshHeight it sets mRefreshing and calls onRefresh, and the caller ends this
 * with stopRefresh. Load-more starts from a footer click or when scrolling stops on the last row;
 * it sets mLoading and calls onLoadMore, and the caller ends it with stopLoadMore, or with
 * setsetjawan when nothing is left. mRefreshing, mLoading and mLoadAll keep each action from
 * starting twice before the caller answers.
 */
package com.zenviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。列表头占第 0 行，所以数据行的 position 从 1 开始。
 * 下拉超过一定距离松手时调用 onRefresh；滑到底部或点击列表尾时调用 onLoadMore。
 */
public class GListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger movement is divided by this value, so pulling 90 px grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f; //下拉阻尼
    private IXListViewListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * Set to 50 dp. A header taller than this when the finger lifts triggers a refresh, and the
     * header is then held at this height until stopRefresh.
     */
    private int mRefreshHeight;
    /**
     * -1 means no gesture is being tracked. It is set on DOWN and reset on UP or CANCEL.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    /**
     * Set only by setsetjawan and cleared only by setPullLoadEnable. While it is true,
     * startLoadMore does nothing.
     */
    private boolean mLoadAll = false;

    public GListView(Context context) {
        super(context);
        init(context);
    }

    public GListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (50 * density);
        int pad = (int) (12 * density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(0xff666666);
        // The header starts at height 0, so it is invisible until a pull grows it.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xff666666);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);

        // ListView holds a single scroll listener, so a later setOnScrollListener call on this
        // list replaces this one and stops loading at the bottom.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses any header that is showing; mRefreshing is left as it is.
            setHeaderHeight(0);
        }
    }

    /**
     * 打开时列表尾显示“查看更多”，并清除“已全部加载”的状态
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also drops a load in progress and the all-loaded state, so the next bottom scroll or
        // footer tap can call onLoadMore again.
        mLoading = false;
        mLoadAll = false;
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据已全部加载，不再加载更多
     */
    public void setsetjawan() {
        mLoading = false;
        mLoadAll = true;
        mFooterView.setText("已全部加载");
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        // After setsetjawan the footer keeps its all-loaded text.
        if (!mLoadAll) {
            mFooterView.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // The mLoading guard stops a footer tap and a scroll to the bottom from both calling
        // onLoadMore before stopLoadMore.
        if (!mEnablePullLoad || mLoading || mLoadAll || mListener == null) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        mListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Pushing the finger back up can give a negative height, which is clamped to 0.
        params.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(params);
        // During a refresh the header keeps the text set on release.
        if (!mRefreshing) {
            // At density 3 the threshold is 150 px: a header of 151 px shows the release text, and
            // 150 px shows the pull text.
            mHeaderView.setText(params.height > mRefreshHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded DOWN starts tracking here, so its own delta is 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = mHeaderView.getLayoutParams().height;
                // This acts only with the list at its top. An open header also takes upward moves,
                // which shrink it; otherwise only a downward move starts one.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // A 36 px finger move grows the header by 20 px.
                    setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the list pinned at the top so the growing header stays in view.
                    setSelection(0);
                    // The move is consumed without reaching ListView, so the rows do not scroll
                    // while the header is pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    // With no listener set, or pull refresh turned off, the header snaps back
                    // without refreshing.
                    if (mEnablePullRefresh && mHeaderView.getLayoutParams().height > mRefreshHeight && mListener != null) {
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeaderView.setText("正在刷新...");
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Every event except a consumed pull still reaches ListView for normal scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer row; loading
        // starts when scrolling comes to rest with it in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
