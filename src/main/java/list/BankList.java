/*
 * Lists the user's bank cards in a refreshable list built on BaseXListView, with a delete action
 * on each card. The constructor names "results" as the array to read, turns off the footer, and
 * starts the first refresh. getDataSource supplies the JSON for a page and swaps the placeholder
 * view for the list. getView builds each row from an item map, and a confirmed delete calls the
 * server and refreshes on code 100.
 */
package list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.Bank;

import com.example.cosin.dudukuaiyun.R;

import data.BaseDataService;
import data.Data;

import java.util.Map;

import maxwin.BaseXListView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

public class BankList extends BaseXListView {

	private JSONObject mJSONObject;
	private Context mContext;
	private Handler mHandler = new Handler();
	private ProgressDialogEx progressDlgEx;
	public BankList(Context context) {
		super(context, R.layout.forumpostlist);
		// Must match the key that getDataSource checks in the reply.
		this.setArrayName("results");
		mContext = context;
		this.setFooter(false);
		// The progress dialog shares mHandler, so the delete thread can show and close it.
		progressDlgEx = new ProgressDialogEx(context, mHandler);
		this.startRefresh();
	}

	@Override
	public JSONObject getDataSource(int page) throws NetConnectionException, JSONException {
		// A page size of 9999 means page 1 normally holds every card.
		mJSONObject = BaseDataService.getListBankCard(Data.getUserInfo().getUserId(), String.valueOf(9999), String.valueOf(page));
		// getJSONArray throws JSONException when the key is missing, so a reply without "results"
		// fails here before the placeholder is hidden.
		mJSONObject.getJSONArray("results");

		// The visibility swap is posted to mHandler rather than done here, so it runs on the
		// thread the list was created on.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.layout_listView).setVisibility(View.GONE);
				layoutMain.findViewById(R.id.xListView).setVisibility(View.VISIBLE);
			}
		});

		return mJSONObject;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, LayoutInflater mInflater) {

		// Each row in range inflates a new view. A position at or past items.size() gets back the
		// convertView it was given, unchanged.
		if(position < items.size()){

			convertView = mInflater.inflate(R.layout.bank_item, null);
			final TextView bankName = (TextView) convertView.findViewById(R.id.bankName);
			final TextView bankNum = (TextView) convertView.findViewById(R.id.bankNum);
			final TextView realName = (TextView) convertView.findViewById(R.id.realName);
			final TextView bankAddress = (TextView) convertView.findViewById(R.id.bankAddress);
			LinearLayout bankDel = (LinearLayout) convertView.findViewById(R.id.del);
			LinearLayout bankDef = (LinearLayout) convertView.findViewById(R.id.def);
			// Each item is a map keyed by the reply's field names. A missing key gives null, and
			// the toString calls below throw.
			final Map map = (Map) items.get(position);

			final String muserBankcardId = map.get("userBankcardId").toString();
			final String isDef = map.get("isDef").toString();
			final String mrealName = map.get("realName").toString();
			final String mbankName = map.get("bankName").toString();
			final String mbank = map.get("bank").toString();
			final String mbankAddress = map.get("bankAddress").toString();

			final Bank bank = new Bank();
			bank.setUserBankcardId(muserBankcardId);
			// A non-numeric isDef throws NumberFormatException here.
			bank.setIsDef(new Integer(isDef));
			bank.setRealName(mrealName);
			bank.setBankName(mbankName);
			bank.setBank(mbank);
			bank.setBankAddress(mbankAddress);

			bankName.setText(mbankName);
			bankNum.setText(mbank);
			realName.setText(mrealName);
			bankAddress.setText(mbankAddress);

			// "0" hides the default marker but keeps its space. Rows are freshly inflated, so no
			// other case needs to restore visibility.
			if ("0".equals(isDef)){
				bankDef.setVisibility(View.INVISIBLE);
			}
			bankDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initDialog(bank);
				}
			});
		}
		return  convertView;
	}
	/**
	 * Cancel does nothing. Confirm deletes on a worker thread, and only code 100 triggers
	 * startRefresh; other codes leave the list as it is. Network or JSON failures show "删除失败", and
	 * the finally always closes the dialog.
	 */
	private void initDialog(final Bank bank){
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("提示");
		dialog.setMessage("是否要删除“"+bank.getBank()+"”这张银行卡");
		dialog.setCancelable(false);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							progressDlgEx.simpleModeShowHandleThread();
							String bankId = bank.getUserBankcardId();
							JSONObject jsonObject = BaseDataService.delBankCard(bankId);
							int code = jsonObject.getInt("code");
							if (code == 100){
								startRefresh();
							}
						} catch (NetConnectionException e) {
							e.printStackTrace();
							DialogUtils.showPopMsgInHandleThread(mContext, mHandler, "删除失败");
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.showPopMsgInHandleThread(mContext, mHandler, "删除失败");
						}finally {
							progressDlgEx.closeHandleThread();
						}
					}
				}).start();
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}
}
