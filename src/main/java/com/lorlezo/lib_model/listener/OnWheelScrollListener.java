package com.lorlezo.lib_model.listener;

import com.lorlezo.lib_model.widget.WheelView;

/**
 * Brackets a wheel scroll: one call when it starts, one when it settles.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
