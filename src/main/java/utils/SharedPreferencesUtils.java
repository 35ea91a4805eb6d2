package utils;

import android.content.Context;

/**
 * 本地保存的简单数据（登录手机号、城市）
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "share_data";

	public static void put(Context context, String key, String value) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String get(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
