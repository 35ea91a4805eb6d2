package utils.wheel.widget.views;

/**
 * 滚轮滚动开始与结束的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
