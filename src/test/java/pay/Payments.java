package pay;

import server.StubServer;

/** Test side of the payment stand-in: a provider that pays every pay order at the server stand-in. */
public class Payments {
	public static void paidAt(final StubServer server) {
		PayClient.provider = new PayClient.Provider() {
			@Override
			public boolean pay(String payNo, String type) {
				return server.markPaid(payNo);
			}
		};
	}

	public static void unpaid() {
		PayClient.provider = null;
	}
}
