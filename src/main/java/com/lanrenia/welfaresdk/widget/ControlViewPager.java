/*
 * A ViewPager whose paging can be switched off at run time. While scrollable is false it neither
 * intercepts nor handles touches, so swipes go to child views or stay unhandled; otherwise it
 * pages normally.
 */
package com.lanrenia.welfaresdk.widget;

import sdk.boot.Bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlViewPager extends ViewPager {


	  public interface PortaitSlideListener {

	  }

	  public boolean scrollable = true;
	  public float slideThreshold = 15;

	  static {
	    Bootstrap.init();
	  }

	  public ControlViewPager(Context context) {
	    super(context);
	  }

	  public ControlViewPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  @Override
	  public boolean onInterceptTouchEvent(MotionEvent event) {
	    if (!scrollable) {
	      // Never intercepting lets child views keep the whole gesture, so the pager cannot take
	      // over a horizontal swipe.
	      return false;
	    }
	    return super.onInterceptTouchEvent(event);
	  }

	  public void setOnPortaitSlideListener(PortaitSlideListener listener) {
	  }

	  public void setScrollable(boolean scrollable) {
	    this.scrollable = scrollable;
	  }

	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	    if (!scrollable) {
	      // Returning false also leaves touches that reach the pager unconsumed, so they fall back
	      // to its parent.
	      return false;
	    }
	    return super.onTouchEvent(event);
	  }
	}
