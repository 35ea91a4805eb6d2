/*
 * Stands in for the payment SDK (WeChat Pay / Alipay client), which is not served here. It always
 * answers unpaid: no money moves. Only code among the tests (a helper in package pay under
 * src/test/java) may set a provider that pays.
 */
package pay;

import android.content.Context;

public class PayClient {
	/** What the payment provider does with a pay order; null (always, outside tests): nobody pays. */
	static Provider provider;

	interface Provider {
		boolean pay(String payNo, String type);
	}

	/** Pays the server's pay order payNo by type ("1" WeChat, "2" Alipay); true when paid. Blocks: call it off the main thread. */
	public static boolean pay(Context context, String payNo, String type) {
		return provider != null && provider.pay(payNo, type);
	}
}
