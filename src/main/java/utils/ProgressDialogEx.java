package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 进度对话框，可在任意线程中打开和关闭（经由 handler 回到界面线程）
 */
public class ProgressDialogEx {
	private Context context;
	private Handler handler;
	private ProgressDialog dialog;

	public ProgressDialogEx(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void simpleModeShowHandleThread() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog == null) {
					dialog = new ProgressDialog(context);
					dialog.setMessage("请稍候...");
					dialog.setCancelable(false);
				}
				dialog.show();
			}
		});
	}

	public void closeHandleThread() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
