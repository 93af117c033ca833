/*
 * Turns AppBarLayout offset callbacks into three states and reports only changes of state.
 */
package com.cyrorel.jzsyhz.openutil;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout展开/折叠状态变化监听，只在状态改变时回调
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in the middle of the range reports nothing until the bar
     * reaches an end.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state = State.IDLE;
        // An offset of 0 means fully expanded. With a scroll range of 300, an offset of -300
        // counts as collapsed and -150 as idle.
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
