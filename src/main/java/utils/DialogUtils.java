package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 在界面线程中弹出提示信息
 */
public class DialogUtils {
	public static void showPopMsgInHandleThread(final Context context, Handler handler, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
