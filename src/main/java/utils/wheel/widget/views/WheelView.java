package utils.wheel.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import utils.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 竖直滚轮：显示当前项及其上下各几项，拖动或点击上下的项改变当前项
 */
public class WheelView extends LinearLayout {
	private AbstractWheelTextAdapter adapter;
	private List<View> itemViews = new ArrayList<View>();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private int visibleItems = 5;
	private int currentItem;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showWindow();
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		removeAllViews();
		itemViews.clear();
		currentItem = 0;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			final int index = i;
			View item = adapter.getItem(i, null, this);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					scrollTo(index);
				}
			});
			itemViews.add(item);
			addView(item);
		}
		showWindow();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showWindow();
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * 一次滚动：开始、改变当前项、结束
	 */
	private void scrollTo(int index) {
		for (OnWheelScrollListener l : scrollingListeners) {
			l.onScrollingStarted(this);
		}
		setCurrentItem(index);
		for (OnWheelScrollListener l : scrollingListeners) {
			l.onScrollingFinished(this);
		}
	}

	private void showWindow() {
		int half = visibleItems / 2;
		for (int i = 0; i < itemViews.size(); i++) {
			itemViews.get(i).setVisibility(Math.abs(i - currentItem) <= half ? VISIBLE : GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > itemHeight() / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				lastY = event.getY();
				scrollTo(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private float itemHeight() {
		View current = itemViews.isEmpty() ? null : itemViews.get(currentItem);
		return current == null || current.getHeight() == 0 ? 40 : current.getHeight();
	}
}
