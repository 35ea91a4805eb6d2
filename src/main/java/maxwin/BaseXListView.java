package maxwin;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.cosin.dudukuaiyun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetConnectionException;

/**
 * 分页列表控件的基类：子类提供每页的数据和每行的视图
 */
public abstract class BaseXListView extends LinearLayout {
	/**
	 * 每行一个 Map，取自应答中 setArrayName 指定的数组，值都是字符串
	 */
	protected List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	protected View layoutMain;
	protected Handler mHandler = new Handler();

	private String arrayName;
	private boolean footer = true;
	private boolean loading;
	private boolean hasMore;
	private int page;
	private LayoutInflater inflater;
	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return BaseXListView.this.getView(position, convertView, parent, inflater);
		}
	};

	public BaseXListView(Context context, int layoutId) {
		super(context);
		inflater = LayoutInflater.from(context);
		layoutMain = inflater.inflate(layoutId, this, false);
		addView(layoutMain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		XListView listView = (XListView) layoutMain.findViewById(R.id.xListView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// 滑到底部时加载下一页
				if (footer && hasMore && !loading && total > 0 && first + visible >= total) {
					load(page + 1);
				}
			}
		});
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public void setFooter(boolean footer) {
		this.footer = footer;
	}

	/**
	 * 重新加载第一页，可在任意线程调用
	 */
	public void startRefresh() {
		load(1);
	}

	private void load(final int target) {
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray array = getDataSource(target).getJSONArray(arrayName);
					final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						Map<String, String> row = new HashMap<String, String>();
						Iterator<String> keys = o.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							row.put(key, o.isNull(key) ? "" : o.get(key).toString());
						}
						rows.add(row);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (target == 1) {
								items.clear();
							}
							items.addAll(rows);
							page = target;
							hasMore = rows.size() > 0;
							loading = false;
							adapter.notifyDataSetChanged();
						}
					});
				} catch (NetConnectionException e) {
					loading = false;
					e.printStackTrace();
				} catch (JSONException e) {
					loading = false;
					e.printStackTrace();
				}
			}
		}).start();
	}

	public abstract JSONObject getDataSource(int page) throws NetConnectionException, JSONException;

	public abstract View getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);
}
