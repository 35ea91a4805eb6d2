package utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.cosin.dudukuaiyun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.wheel.widget.adapters.AbstractWheelTextAdapter;
import utils.wheel.widget.views.OnWheelChangedListener;
import utils.wheel.widget.views.WheelView;

/**
 * 选择装货时间：日（今天、明天、M月D日）、时（H时，今天首项为“立即用车”）、分（M分）
 */
public class ChangeUpTimeDialog extends Dialog implements View.OnClickListener {
	private static final int DAYS = 7;
	// 滚轮当前项与其他项的字号
	private static final int MAX_TEXT_SIZE = 20, MIN_TEXT_SIZE = 14;

	private WheelView wv_day, wv_hour, wv_minute;
	private TimeTextAdapter dayAdapter, hourAdapter, minuteAdapter;
	private OnTimeListener onTimeListener;
	private boolean now;

	public ChangeUpTimeDialog(Context context) {
		this(context, true);
	}

	protected ChangeUpTimeDialog(Context context, boolean now) {
		super(context, R.style.ShareDialog);
		this.now = now;
	}

	public interface OnTimeListener {
		void onClick(String day, String hour, String minute);
	}

	public void setTimeListener(OnTimeListener listener) {
		onTimeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time);
		wv_day = (WheelView) findViewById(R.id.wv_day);
		wv_hour = (WheelView) findViewById(R.id.wv_hour);
		wv_minute = (WheelView) findViewById(R.id.wv_minute);
		findViewById(R.id.btn_time_sure).setOnClickListener(this);
		findViewById(R.id.btn_time_cancel).setOnClickListener(this);

		List<String> days = new ArrayList<String>();
		days.add("今天");
		days.add("明天");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 2);
		for (int i = 2; i < DAYS; i++) {
			days.add((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		List<String> minutes = new ArrayList<String>();
		for (int m = 0; m < 60; m += 10) {
			minutes.add(m + "分");
		}
		dayAdapter = setWheel(wv_day, days);
		minuteAdapter = setWheel(wv_minute, minutes);
		hourAdapter = setWheel(wv_hour, hours(true));
		wv_day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (oldValue == 0 || newValue == 0) {
					hourAdapter = setWheel(wv_hour, hours(newValue == 0));
				}
			}
		});
		OnWheelChangedListener marker = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mark(wheel, wheel == wv_day ? dayAdapter : wheel == wv_hour ? hourAdapter : minuteAdapter);
			}
		};
		wv_day.addChangingListener(marker);
		wv_hour.addChangingListener(marker);
		wv_minute.addChangingListener(marker);
	}

	/**
	 * 今天只列出当前时刻之后的小时
	 */
	private List<String> hours(boolean today) {
		List<String> hours = new ArrayList<String>();
		int from = 0;
		if (today) {
			if (now) {
				hours.add("立即用车");
			}
			from = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
		}
		for (int h = from; h < 24; h++) {
			hours.add(h + "时");
		}
		return hours;
	}

	private TimeTextAdapter setWheel(WheelView wheel, List<String> items) {
		TimeTextAdapter adapter = new TimeTextAdapter(getContext(), items);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(adapter);
		mark(wheel, adapter);
		return adapter;
	}

	/**
	 * 当前项用大字号和 TextColor1，其他项用小字号和 TextColor
	 */
	private void mark(WheelView wheel, TimeTextAdapter adapter) {
		List<View> views = adapter.getTextViews();
		for (int i = 0; i < views.size(); i++) {
			TextView textView = (TextView) views.get(i);
			boolean current = i == wheel.getCurrentItem();
			textView.setTextSize(current ? MAX_TEXT_SIZE : MIN_TEXT_SIZE);
			textView.setTextColor(getContext().getResources().getColor(current ? R.color.TextColor1 : R.color.TextColor));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_time_sure && onTimeListener != null) {
			// 今天已无可选小时时，没有可回传的时间
			if (hourAdapter.getItemsCount() > 0) {
				onTimeListener.onClick(dayAdapter.getItemText(wv_day.getCurrentItem()).toString(),
						hourAdapter.getItemText(wv_hour.getCurrentItem()).toString(),
						minuteAdapter.getItemText(wv_minute.getCurrentItem()).toString());
			}
		}
		dismiss();
	}

	private static class TimeTextAdapter extends AbstractWheelTextAdapter {
		private List<String> list;

		TimeTextAdapter(Context context, List<String> list) {
			super(context, R.layout.item_city, R.id.tempValue, 0, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
			this.list = list;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index);
		}
	}
}
