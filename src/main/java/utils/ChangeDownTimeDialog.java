package utils;

import android.content.Context;

/**
 * 选择卸货时间：与装货时间相同，但没有“立即用车”
 */
public class ChangeDownTimeDialog extends ChangeUpTimeDialog {
	public ChangeDownTimeDialog(Context context) {
		super(context, false);
	}
}
