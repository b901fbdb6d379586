/*
 * Lays out one child per adapter item, all created at once when the adapter is set, along a single
 * row whose left edge is shifted by the scroll offset. A GestureDetector turns raw touches into
 * two actions: a drag changes mScrollX and requests a new layout, and a tap finds the child under
 * the finger and reports it as an item click. onLayout recomputes mRowWidth, the full row width
 * that the drag clamp relies on, so clamping uses the width from the last layout pass.
 */
package com.velraria.doublebelt.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's item views side by side in one row. A sideways drag scrolls the row when it
 * is wider than the view; a tap on an item calls the OnItemClickListener with that item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels the row is shifted left; onScroll keeps it between 0 and mRowWidth minus the view
	 * width.
	 */
	private int mScrollX = 0;
	private int mRowWidth = 0;
	private GestureDetector mGesture;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mScrollX = 0;
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			// The true flag adds each child without a layout request per child; the single
			// requestLayout below covers them all.
			addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int height = bottom - top;
		mRowWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is left unbounded so each item takes its natural width, while height may not
			// exceed the view's.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			// Example: three children 50 wide with a scroll of 40 are placed at -40, 10 and 60.
			int x = mRowWidth - mScrollX;
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			mRowWidth += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on the down claims the gesture; otherwise no later events of it would
			// reach the detector.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The row moves with the finger and stops at either end.
			int max = Math.max(0, mRowWidth - getWidth());
			// distanceX is the previous x minus the current one, so a leftward drag is positive
			// and scrolls further. Example: a row 300 wide in a view 120 wide gives max 180; a
			// drag of 40 from 0 gives 40, and a further 560 clamps to 180.
			mScrollX = Math.max(0, Math.min(max, mScrollX + (int) distanceX));
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Rect hit = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Hit rects are in this view's coordinates, the same frame as the event, and the
				// first child containing the point wins.
				child.getHitRect(hit);
				if (hit.contains((int) e.getX(), (int) e.getY())) {
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};
}
