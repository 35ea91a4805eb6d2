package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import bean.DetaliOrder;
import bean.DetaliRoadInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;
import utils.DataParser;

/** The server calls no screen makes yet, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {
	private String userId;

	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		AppTest.login("13800000000");
		userId = Data.getUserInfo().getUserId();
	}

	@Test
	public void payPasswordChangesOnlyWithTheOldOne() throws Exception {
		// The first change gives the wrong old password 000000 and must be refused. The second
		// gives 123456 and must succeed, so the seeded pay password is 123456.
		assertNotEquals(100, BaseDataService.alterpw(userId, "654321", "000000").getInt("code"));
		assertEquals(100, BaseDataService.alterpw(userId, "654321", "123456").getInt("code"));
		assertEquals(100, BaseDataService.checkPayPwd(userId, "654321").getInt("code"));
		assertNotEquals(100, BaseDataService.checkPayPwd(userId, "123456").getInt("code"));
	}

	@Test
	public void editedRouteIsListed() throws Exception {
		// Route 1 is edited in place. Only the first row of getCommonRoad is then checked, so
		// route 1 must be listed first.
		assertEquals(100, BaseDataService.AlterRoad("1", "家到公司", "家", "闵行1号", "张先生", "13800000000",
				"公司", "静安2号", "王先生", "13800000002", "31.11", "121.38", "31.22", "121.45").getInt("code"));
		DetaliRoadInfo road = DataParser.getDetaliRoadInfo(BaseDataService.getCommonRoad(userId, "1", "10", "1")).get(0);
		assertEquals("家到公司", road.getName());
		assertEquals("静安2号", road.getEndAddress());
	}

	@Test
	public void unfinishedOrdersMapOntoDetaliOrder() throws Exception {
		String orderId = AppTest.placeOrder("2");
		// The order placed with way 2 and 62 yuan is read back through the unfinished-orders call
		// and DataParser's mapping.
		List<DetaliOrder> orders = DataParser.getDetaliOrder(BaseDataService.getUnFinishDetaliOrder(userId, "H", "0", "1"));
		assertEquals(orderId, orders.get(0).getOrderId());
		assertEquals(2, orders.get(0).getWay());
		assertEquals(62.0, orders.get(0).getActualMoney(), 0);
	}

	@Test
	public void rechargeOrderStaysUnpaidAndTextsAndVersionAnswer() throws Exception {
		JSONObject pay = BaseDataService.recharge(userId, "20", "2");
		// No provider has paid, so the new pay order reports isPay 0.
		assertEquals(0, BaseDataService.lookPay(pay.getString("payNo")).getInt("isPay"));
		// 0.9.0 must be older than the server's version, which makes isUpdate 1.
		assertEquals(1, BaseDataService.getVersion("0.9.0", "android", "H").getInt("isUpdate"));
		assertEquals(100, BaseDataService.getBannaer().getInt("code"));
		assertNotEquals("", BaseDataService.password().getString("content"));
	}
}
