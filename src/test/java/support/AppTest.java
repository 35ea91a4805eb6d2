package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bean.TakeOverOrder;

import config.Define;
import data.BaseDataService;
import data.Data;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;
import utils.DataParser;

/**
 * What the tests share: a fresh server stand-in per test, the app's login, and waiting for the
 * app's worker threads and handler posts.
 */
public class AppTest {
	private static StubServer server;

	/** Starts a fresh server (state from the seed), points the app at it and clears the app's state. */
	public static StubServer startServer() throws Exception {
		if (server != null) {
			server.stop();
		}
		server = StubServer.start();
		Define.BASEURL = server.getBaseUrl();
		Define.BASEADDR1 = Define.BASEURL + "/";
		Data.setIsLogin(false);
		Data.setUserInfo(null);
		Data.setUserPhone(null);
		Data.setLoginway(0);
		Data.setActivityId(0);
		Data.setWXpay(0);
		Data.setCity_Id(null);
		Data.setCurrentCity(null);
		Data.setSystem(null);
		return server;
	}

	public static StubServer server() {
		return server;
	}

	/** Points the app at a path the server does not answer, so that its requests fail, or back at the server. */
	public static void serverDown(boolean down) {
		Define.BASEURL = server.getBaseUrl() + (down ? "/down" : "");
	}

	/** Logs in as the app does after a saved login: cities, system settings, then the user. */
	public static void login(String mobile) throws Exception {
		JSONArray cities = BaseDataService.getCity().getJSONArray("results");
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			map.put(city.getString("name"), city.getString("cityId"));
		}
		Data.setCity_Id(map);
		Data.setCurrentCity(cities.getJSONObject(0).getString("name"));
		DataParser.parseSystem(BaseDataService.getSystem());
		DataParser.getUserInfo(BaseDataService.getUserInfo("1", mobile));
		Data.setIsLogin(true);
		Data.setUserPhone(mobile);
	}

	/** Places an order of the logged-in user (Shanghai, car type 1, 8 km, 62 yuan); returns its id. */
	public static String placeOrder(String way) throws Exception {
		TakeOverOrder order = new TakeOverOrder();
		order.setUserId(Data.getUserInfo().getUserId());
		order.setCityId("1");
		order.setCarTypeId("1");
		order.setWay(way);
		order.setKil("8");
		order.setTotalMoney("62");
		order.setActualMoney("62");
		order.setStartTime("2026-12-18 09:00:00");
		order.setStartName("浦东仓库");
		order.setStartCoordinate1("31.2304");
		order.setStartCoordinate2("121.4737");
		order.setEndName("徐汇门店");
		order.setEndCoordinate1("31.1880");
		order.setEndCoordinate2("121.4370");
		return BaseDataService.putOrder(order).getString("orderId");
	}

	/** Lets the main looper run, its clock moving with real time, until the condition holds (10 s at most). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			Thread.sleep(20);
		}
	}
}
