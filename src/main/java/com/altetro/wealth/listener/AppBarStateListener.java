/*
 * Turns AppBarLayout scroll offsets into three expand states and calls onStateChanged only when
 * the state differs from the last one seen. Subclasses get one callback per transition, not one
 * per offset change.
 */
package com.altetro.wealth.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * desc:使用这个抽象类实现appbar的滚动的状态回调
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Last state reported. It starts at IDLE, so an intermediate offset arriving before any other
     * state produces no callback.
     */
    private ExpandState currentState = ExpandState.IDLE;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 展开 (偏移值为0)
        if (verticalOffset == 0){
            // Repeated offsets of 0 during a settle fire EXPANDED only once, because the state is
            // stored after the check.
            if (currentState != ExpandState.EXPANDED){
                onStateChanged(appBarLayout,ExpandState.EXPANDED);
            }
            currentState = ExpandState.EXPANDED;
            //收缩 (偏移值为 appBarLayout的全部高度)
        }else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
            if (currentState != ExpandState.COLLAPSED){
                onStateChanged(appBarLayout,ExpandState.COLLAPSED);
            }
            currentState = ExpandState.COLLAPSED;
        }else { //不展开也不收缩 (既不展开也不收缩的中间状态)
            if (currentState != ExpandState.IDLE){
                onStateChanged(appBarLayout,ExpandState.IDLE);
            }
            currentState = ExpandState.IDLE;
        }

    }

    /**
     * 回调
     * @param appBarLayout AppBarLayout
     * @param state 状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, ExpandState state);

    /**
     * 枚举类用来代表收缩的状态
     */
    public enum ExpandState {
        EXPANDED,//展开
        COLLAPSED,//收缩
        IDLE//中间状态
    }
}
