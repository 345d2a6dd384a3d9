/*
 * Paging is driven by a main-thread Handler. startAutoScroll posts scrollTask, which moves one
 * page and then reposts itself, so the loop runs until stopAutoScroll or a touch removes it.
 */
package com.cyratec.matsapp.matsapp.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, once started, moves to the next page every interval. With cycle on it wraps
 * from the last page to the first; with stop-when-touch on, a touch stops it.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing any pending task first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    void scrollOnce() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // With no adapter or only one page there is nothing to move to, but the task keeps
        // rescheduling itself.
        if (count <= 1) {
            return;
        }
        // For example, with three pages on page 2, next is 3, which is not below 3. With cycle on
        // it wraps to 0; with cycle off it stays on 2.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarts a running loop so the new delay counts from now. A stopped pager just keeps the
        // value for its next start.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger going down stops the loop, and nothing restarts it on release. The event
        // is still passed on, so swiping works.
        if (stopScrollWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
