/*
 * ViewPager whose swiping can be switched off. While the flag is false, touch interception and
 * touch handling both return false without running ViewPager's logic, so child views keep the
 * drag.
 */
package com.garvilia.fuel_it_eth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A custom view pager class to allow us to enable/disable scrolling through swipes as needed.
 */

public class InnerViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit evaluation skips the superclass call entirely while scrolling is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    public void setScrollEnabled(boolean scroll) {
        scrollEnabled = scroll;
    }
}
