package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush client (the push service is not served here): it keeps the alias and
 * calls back with 0, success.
 */
public class JPushInterface {
	private static String alias;

	public static void setAliasAndTags(Context context, String newAlias, Set<String> tags,
			TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
