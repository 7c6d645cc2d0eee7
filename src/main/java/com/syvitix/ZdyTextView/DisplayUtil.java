package com.syvitix.ZdyTextView;

/** 尺寸换算 */
public class DisplayUtil {
	/**
	 * Rounds to the nearest pixel: 14sp at fontScale 2.75 gives 38.5 + 0.5, so 39.
	 */
	public static int sp2px(float spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}
}
