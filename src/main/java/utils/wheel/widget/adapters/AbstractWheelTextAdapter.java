package utils.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字项适配器：按布局生成每一项，当前项用大字号
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private int itemResourceId;
	private int itemTextResourceId;
	private int currentIndex;
	private int maxsize;
	private int minsize;
	private ArrayList<View> arrayList = new ArrayList<View>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentIndex, int maxsize, int minsize) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentIndex = currentIndex;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView
				: convertView.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		textView.setTextSize(index == currentIndex ? maxsize : minsize);
		if (!arrayList.contains(textView)) {
			arrayList.add(textView);
		}
		return convertView;
	}

	/**
	 * 已生成的各项文字控件
	 */
	public ArrayList<View> getTextViews() {
		return arrayList;
	}
}
