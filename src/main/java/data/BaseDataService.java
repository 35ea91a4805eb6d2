/*
 * Each server endpoint the app calls has one static method here. The method packs its arguments
 * into a fresh list of NameValuePairEx entries and appends an endpoint path to Define.BASEURL. It
 * passes both to HttpClientUtils.requestByPost and returns the JSONObject it gets back unchanged.
 * The class has no fields, so calls share no state and this code needs no particular order among
 * them. No method catches anything, so a NetConnectionException or JSONException raised by the
 * request reaches the caller. Every pair is a plain string except in postIcon, which also adds
 * file parts built from paths the caller supplies.
 */
package data;

import android.util.Log;

import bean.TakeOverOrder;

import config.Define;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpClientUtils;
import utils.NameValuePairEx;
import utils.NetConnectionException;

/**
 * 基础数据的服务类
 */
public class BaseDataService {
	/**
	 * The parameter list stays empty, so the request to getbanklist.do carries only the path.
	 * getListBankCard, by contrast, posts userId, pageNum and pageSize.
	 */
	public static JSONObject banklist() throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		// The address is Define.BASEURL joined directly to a path that starts with a slash. Every
		// method builds its address this way, so if BASEURL also ended in a slash every address
		// would contain a doubled slash.
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/getbanklist.do", nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 删除银行卡
	 * 
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject delBankCard(String userBankcardId)
			throws JSONException, NetConnectionException {
		// Only the card id is sent, under the key userBankcardId. The reply object is returned
		// without being read, so the caller must inspect it to learn whether the delete succeeded.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userBankcardId", userBankcardId));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/delBankCard.do", nameValuePairExs);
		return jsonobj;
	}

	/**
	 * The list is posted empty to citys/allcity.do. No argument narrows the request, so every call
	 * sends exactly the same thing.
	 */
	public static JSONObject getCity() throws NetConnectionException,
			JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/citys/allcity.do", nameValuePairExs);
		return obj;
	}

	/**
	 * A single cityId pair goes to citys/citycartype.do. getCarTypeMoney sends the same single key
	 * to system/standard.do, so the two methods differ only in the path they hit.
	 */
	public static JSONObject getCarJson(String cityId)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", cityId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/citys/citycartype.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The paging values arrive as strings and are passed through as text. Nothing here parses or
	 * range-checks them, so "0", a negative number or non-numeric text reaches the server exactly
	 * as given.
	 */
	public static JSONObject getCarNumJson(String cityId, String pageNum,
			String pageSize) throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", cityId));
		// The state pair is fixed at "1" inside the method. Callers cannot choose it; only cityId
		// and the two paging strings come from the arguments.
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"state", "1"));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/citys/citycarstate.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The signature takes pageSize before pageNum, and the pairs are added in that same order. A
	 * call site that swaps the two strings gets a different page with no error raised here.
	 */
	public static JSONObject getCommonRoad(String userId, String cityId,
			String pageSize, String pageNum) throws NetConnectionException,
			JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", cityId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/allroute.do", nameValuePairExs);
		return obj;
	}

	/**
	 * All fifteen string arguments are posted, each under its own key. Some keys differ from the
	 * parameter names: roadName goes out as name, startUser and endUser as startContacts and
	 * endContacts, and startPhone and endPhone as startMobile and endMobile. Renaming a parameter
	 * therefore leaves the request unchanged, and changing a key string changes what the endpoint
	 * receives.
	 */
	public static JSONObject addNewRoad(String userId, String cityId,
			String roadName, String startName, String startAddress,
			String startUser, String startPhone, String endName,
			String endAddress, String endUser, String endPhone,
			String startCoordinate1, String startCoordinate2,
			String endCoordinate1, String endCoordinate2)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", cityId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"name", roadName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startName", startName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startAddress", startAddress));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startContacts", startUser));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startMobile", startPhone));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endName", endName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endAddress", endAddress));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endContacts", endUser));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endMobile", endPhone));
		// Each coordinate half is sent as its own string, never joined or checked. Their format,
		// and which half holds which axis, is decided entirely by the caller.
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate1", startCoordinate1));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate2", startCoordinate2));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate1", endCoordinate1));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate2", endCoordinate2));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/addroute.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only routeId is posted to member/delroute.do. AlterRoad also identifies the route by a
	 * routeId pair.
	 */
	public static JSONObject delRoad(String routeId)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"routeId", routeId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/delroute.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The empty list is posted to system/insurance.do and the reply is returned as is.
	 */
	public static JSONObject insurance() throws NetConnectionException,
			JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/system/insurance.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The cityId argument is the only pair. Nothing is cached, so each call makes a new request to
	 * standard.do.
	 */
	public static JSONObject getCarTypeMoney(String cityId)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", cityId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/system/standard.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The type argument is forwarded as text. This class gives it no meaning and does not check it
	 * against any set of allowed values.
	 */
	public static JSONObject getCouponList(String userId, String type)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/mycoupon.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The arguments arrive as userID, HC, type, pageSize, page, but the pairs are added as userId,
	 * HC, type, pageNum, pageSize, orderId. The orderId pair is always an empty string rather than
	 * a caller value.
	 */
	public static JSONObject getFinishDetaliOrder(String userID, String HC,
			String type, String pageSize, String page)
			throws NetConnectionException, JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userID));
		// The argument page goes out as "pageNum".
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"HC", HC));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", page));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", ""));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/allorders.do", nameValuePairExs);
		return obj;
	}

	/**
	 * This posts to the same allorders.do with the same six keys as getFinishDetaliOrder. Here
	 * pageSize is fixed at "0" and the caller supplies only pageNum.
	 */
	public static JSONObject getUnFinishDetaliOrder(String userID, String HC,
			String type, String pageNum) throws NetConnectionException,
			JSONException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userID));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"HC", HC));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", "0"));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", ""));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/allorders.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The order is read through its getters in one pass and posted as 30 pairs to
	 * order/downorders.do. A null takeOver throws NullPointerException at the first getter, before
	 * any request is made. Money figures such as totalMoney, actualMoney and exceedMoney are sent
	 * as the object holds them, because nothing here recomputes or cross-checks them.
	 */
	public static JSONObject putOrder(TakeOverOrder takeOver)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", takeOver.getUserId()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"carTypeId", takeOver.getCarTypeId()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"cityId", takeOver.getCityId()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"couponId", takeOver.getCouponId()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"insuranceId", takeOver.getInsuranceId()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"kil", takeOver.getKil()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"exceedMoney", takeOver.getExceedMoney()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"totalMoney", takeOver.getTotalMoney()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"actualMoney", takeOver.getActualMoney()));
		// The amount is read with getPtMonety but posted under the key sysMoney, so the getter
		// name and the wire key do not match.
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"sysMoney", takeOver.getPtMonety()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"isReceipt", takeOver.getIsReceipt()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"isMove", takeOver.getIsMove()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"isImsurance", takeOver.getIsImsurance()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"way", takeOver.getWay()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"remark", takeOver.getRemark()));
		// moveMoney packs two values into one string: the floor number, a comma, then the move
		// charge. For example, floor 3 and charge 40 give "3,40". If either getter returns null,
		// string concatenation writes the text null, as in "null,40".
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"moveMoney", takeOver.getFloorNum() + ","
						+ takeOver.getMoveMoney()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startTime", takeOver.getStartTime()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startName", takeOver.getStartName()));
		// The start address goes out under the key startAddres, while addNewRoad and AlterRoad use
		// startAddress. Each key string is sent exactly as written, so editing one changes what
		// this endpoint receives.
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startAddres", takeOver.getStartAddres()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startContacts", takeOver.getStartContacts()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startMobile", takeOver.getStartMobile()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate1", takeOver.getStartCoordinate1()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate2", takeOver.getStartCoordinate2()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endTime", takeOver.getEndTime()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endName", takeOver.getEndName()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endAddress", takeOver.getEndAddress()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endContacts", takeOver.getEndContacts()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endMobile", takeOver.getEndMobile()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate1", takeOver.getEndCoordinate1()));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate2", takeOver.getEndCoordinate2()));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/downorders.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The empty list is posted to system/system.do and the reply is returned unread.
	 */
	public static JSONObject getSystem() throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/system/system.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Arguments arrive as userId, HC, reason, content, orderId, but orderId is added second.
	 * Callers must follow the signature order.
	 */
	public static JSONObject cancelOrder(String userId, String HC,
			String reason, String content, String orderId)
			throws JSONException, NetConnectionException {
		// The pairs go to order/passorder.do in the order userId, orderId, HC, reason, Content.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"HC", HC));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"reason", reason));
		// The content argument is sent under the capitalised key Content, whereas postPJ and
		// postTS use content in lower case. The key is sent exactly as written.
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"Content", content));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/passorder.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only the orderId is posted to order/Horders.do. The reply is handed back without any check
	 * of its fields.
	 */
	public static JSONObject Horders(String orderId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/Horders.do", nameValuePairExs);
		return obj;
	}

	/**
	 * orderId is added first and userId second, matching the parameter order.
	 */
	public static JSONObject xuancar(String orderId, String userId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/xuancar.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only userId is sent, with no order id, so this request to order/Cpj.do is keyed on the user
	 * alone.
	 */
	public static JSONObject Cpj(String userId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));

		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL + "/shlogistics/order/Cpj.do",
						nameValuePairExs);
		return obj;
	}

	/**
	 * This sends the same keys as addNewRoad, minus userId and cityId, plus routeId to pick the
	 * route. The name pair is added before routeId, the reverse of the parameter order. The same
	 * renamings apply: roadName as name, the user arguments as contacts, and the phones as
	 * mobiles.
	 */
	public static JSONObject AlterRoad(String routeId, String roadName,
			String startName, String startAddress, String startUser,
			String startPhone, String endName, String endAddress,
			String endUser, String endPhone, String startCoordinate1,
			String startCoordinate2, String endCoordinate1,
			String endCoordinate2) throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"name", roadName));

		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"routeId", routeId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startName", startName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startAddress", startAddress));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startContacts", startUser));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startMobile", startPhone));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endName", endName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endAddress", endAddress));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endContacts", endUser));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endMobile", endPhone));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate1", startCoordinate1));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"startCoordinate2", startCoordinate2));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate1", endCoordinate1));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"endCoordinate2", endCoordinate2));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/editroute.do", nameValuePairExs);
		return obj;
	}

	/**
	 * content comes first in both the signature and the list. Both values go to
	 * member/addFeedBack.do unchanged; there is no length or empty check here.
	 */
	public static JSONObject postNotice(String content, String userId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"content", content));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/addFeedBack.do", nameValuePairExs);
		return obj;
	}

	/**
	 * 所有的兑换商品
	 * 
	 * @param pageSize
	 *            每页加载数据条数
	 * @param pageNum
	 *            要加载的页数
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject getshop(String pageSize, String pageNum)
			throws JSONException, NetConnectionException {
		// pageSize is added before pageNum, the same order as the signature.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/system/allExchange.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The arguments arrive as userID, newpw, oldpw. newpw is posted as payPassWord and oldpw as
	 * oldPayPassWord, so swapping the last two arguments at a call site swaps which key each
	 * password lands in. Neither value is transformed before sending.
	 */
	public static JSONObject alterpw(String userID, String newpw, String oldpw)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userID));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"payPassWord", newpw));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"oldPayPassWord", oldpw));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/updatePayPwd.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The request is keyed on type and mobile rather than on a userId, and goes to
	 * member/userData1.do.
	 */
	public static JSONObject getUserInfo(String type, String mobile)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"mobile", mobile));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/userData1.do", nameValuePairExs);
		return obj;
	}

	/**
	 * All six values, including age and sex, are strings and go out as given. This class does no
	 * conversion or validation, so the caller must supply whatever text format updateUserData.do
	 * reads.
	 */
	public static JSONObject alterUserInfo(String userId, String type,
			String userName, String address, String age, String sex)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userName", userName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"address", address));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"age", age));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"sex", sex));
		Log.d("SKX", userId + " " + type + " " + userName + " " + address + " "
				+ age + " " + sex);
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/updateUserData.do", nameValuePairExs);
		return obj;
	}

	/**
	 * This is the four-argument form. The five-argument overload below posts the same four keys to
	 * the same addBalance.do and adds userName. Java chooses between the two overloads by argument
	 * count. In both, type is added before userId.
	 */
	public static JSONObject addMoney(String userId, String money, String type,
			String operate) throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"money", money));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"operate", operate));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/addBalance.do", nameValuePairExs);
		return obj;
	}

	/**
	 * userName is appended as a fifth pair after the four pairs shared with the shorter overload.
	 * Everything else in the request is identical.
	 */
	public static JSONObject addMoney(String userId, String money, String type,
			String operate, String userName) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"money", money));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"operate", operate));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userName", userName));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/addBalance.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Both mobile and code come from the caller, so the code value is produced outside this
	 * method. callMessage posts the same two keys, in the same order, to message/callMessage.do
	 * instead.
	 */
	public static JSONObject getCode(String mobile, String code)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"mobile", mobile));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"code", code));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/message/sendmessage", nameValuePairExs);
		return obj;
	}

	/**
	 * userId and code are posted to member/getCoupon.do. The code is forwarded unchanged.
	 */
	public static JSONObject getCoupon(String userId, String code)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"code", code));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/getCoupon.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Takes pageNum before pageSize, the opposite order from getshop, getListBankCard and
	 * getCommonRoad.
	 */
	public static JSONObject getBalanceData(String userId, String pageNum,
			String pageSize) throws JSONException, NetConnectionException {
		// The pairs are added in the same order as the parameters: userId, pageNum, pageSize.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/balanceData.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only orderId is posted to order/ordertype.do. No target state is sent from this side.
	 */
	public static JSONObject nextState(String orderId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/ordertype.do", nameValuePairExs);
		return obj;
	}

	/**
	 * star is a string and is not range-checked here, so any text the caller passes is posted
	 * along with orderId and content.
	 */
	public static JSONObject postPJ(String orderId, String star, String content)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"star", star));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"content", content));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/insertEvaluation.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The HC pair is fixed at "H" in this method. cancelOrder and the two order-list methods take
	 * HC from the caller instead.
	 */
	public static JSONObject postTS(String orderId, String content)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"content", content));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"HC", "H"));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/insertComplaints.do",
						nameValuePairExs);
		return obj;
	}

	/**
	 * Only orderId is sent, to member/receiptData.do.
	 */
	public static JSONObject getHuidanInfo(String orderId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/receiptData.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The list is raw. Each element is cast to Map and its "path" entry is converted to text with
	 * toString. An element that is not a Map throws ClassCastException, and a missing path throws
	 * NullPointerException; either happens before any request is sent. With an empty list, only
	 * the userId pair is posted.
	 */
	public static JSONObject postIcon(String userId, List list)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(
				NameValuePairEx.TYPE_STRING, "userId", userId));
		for (int i = 0; i < list.size(); i++) {
			String file = ((Map) list.get(i)).get("path").toString();
				// Every file part uses the same name, Img0. Two paths therefore produce two parts
				// both named Img0, not Img0 and Img1.
				nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_FILE,
						"Img0", file));
		}
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/editicon.do", nameValuePairExs);
		return obj;
	}

	/**
	 * userId and exchangeId are posted to member/cashing.do, in that order.
	 */
	public static JSONObject getDh(String userId, String exchangeId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"exchangeId", exchangeId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/cashing.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only orderId is posted, to order/subAdvanceMoney.do; the method name and the path name do
	 * not match.
	 */
	public static JSONObject panduanBalance(String orderId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/subAdvanceMoney.do",
						nameValuePairExs);
		return obj;
	}

	/**
	 * The payload is identical to panduanBalance's. Only the path differs, so calling the wrong
	 * method reaches a different endpoint with no local error.
	 */
	public static JSONObject subOrderMoney(String orderId)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/subOrderMoney.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The payPassWord key is the same one alterpw uses for the new password. Here it carries the
	 * value being checked, sent exactly as the caller gives it.
	 */
	public static JSONObject checkPayPwd(String userId, String payPassWord)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"payPassWord", payPassWord));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/checkPayPwd.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only userId is posted, to member/check.do.
	 */
	public static JSONObject check(String userId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL + "/shlogistics/member/check.do",
						nameValuePairExs);
		return obj;
	}

	/**
	 * userId, money and type are added in parameter order. getpayNo sends the same three keys, in
	 * the same order, to member/addPay.do, so the two differ only in path.
	 */
	public static JSONObject recharge(String userId, String money, String type)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"money", money));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/recharge.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only orderId is sent, to member/mycomeva.do.
	 */
	public static JSONObject mycomeva(String orderId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/mycomeva.do", nameValuePairExs);
		return obj;
	}

	/**
	 * Only orderId is sent, to order/listTrail.do.
	 */
	public static JSONObject listTrail(String orderId) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/listTrail.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The money amount is a string and is not parsed or checked here. Any formatting, such as
	 * decimal places, is left to the caller.
	 */
	public static JSONObject getpayNo(String userId, String money, String type)
			throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"money", money));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/addPay.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The empty list is posted to member/systemXq.do.
	 */
	public static JSONObject systemXq() throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();

		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/systemXq.do", nameValuePairExs);
		return obj;
	}

	/**
	 * The request is keyed on payNo alone, rather than on an order or user id.
	 */
	public static JSONObject lookPay(String payNo) throws JSONException,
			NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"payNo", payNo));
		JSONObject obj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/lookPay.do", nameValuePairExs);
		return obj;
	}

	/**
	 * 获取银行卡列表
	 * 
	 * @param userId
	 *            用户id
	 * @param pageSize
	 *            每页加载数据条数
	 * @param pageNum
	 *            要加载的页数
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject getListBankCard(String userId, String pageSize,
			String pageNum) throws JSONException, NetConnectionException {
		// The signature takes pageSize before pageNum, but pageNum is added to the list first.
		// Each value is still sent under its own key; only its position in the list differs from
		// the parameter order.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));

		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageNum", pageNum));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pageSize", pageSize));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/getListBankCard.do",
						nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 
	 * 删除订单
	 *
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject delOrders(String orderId, String type)
			throws JSONException, NetConnectionException {
		// orderId and type are posted to order/delOrders.do. type is forwarded as text with no
		// check.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"orderId", orderId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"type", type));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/delOrders.do", nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 添加银行卡
	 * @param userId
	 * @param bank
	 * @param bankAddress
	 * @param realName
	 * @param isDef
	 * @param bankName
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject setAddBankCard(String userId, String bank,
			String bankAddress, String realName, String isDef, String bankName)
			throws JSONException, NetConnectionException {
		// Six strings are posted in parameter order. isDef travels as text, like every other
		// value, so its accepted values are whatever the caller and endpoint agree on.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"userId", userId));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"bank", bank));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"bankAddress", bankAddress));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"realName", realName));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"isDef", isDef));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"bankName", bankName));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/member/setAddBankCard.do",
						nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 获取搬运费用标准
	 *
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject getmoveMoney() throws JSONException,
			NetConnectionException {
		// The empty list is posted to order/getmoveMoney.do.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();

		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/getmoveMoney.do",
						nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 获取横幅广告
	 *
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject getBannaer() throws JSONException,
			NetConnectionException {
		// The empty list is posted to order/getBannaer.do; the path spelling must match the
		// endpoint exactly.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();

		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/order/getBannaer.do", nameValuePairExs);

		return jsonobj;
	}

	/**
	 * 获取登录验证码
	 *
	 * @param mobile
	 *            手机号码
	 * @param code
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject callMessage(String mobile, String code)
			throws JSONException, NetConnectionException {
		// This uses the same two keys and order as getCode, but posts to callMessage.do.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"mobile", mobile));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"code", code));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/message/callMessage.do",
						nameValuePairExs);

		return jsonobj;

	}

	/**
	 * 获取新版本
	 *
	 * @param version
	 *            版本号
	 * @param pt
	 * @param app
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject getVersion(String version, String pt, String app)
			throws JSONException, NetConnectionException {
		// version, pt and app are added in parameter order and forwarded as given.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"version", version));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"pt", pt));
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING,
				"app", app));
		JSONObject jsonobj = HttpClientUtils
				.requestByPost(Define.BASEURL
						+ "/shlogistics/system/getVersion.do", nameValuePairExs);

		return jsonobj;
	}
	/**
	 * 分享
	 *
	 * @param userId
	 * @return
	 * @throws JSONException
	 * @throws NetConnectionException
	 */
	public static JSONObject share( String userId) throws JSONException, NetConnectionException {
		// Only userId is posted. This path and the two below sit under /shlogistics/user rather
		// than /shlogistics/member.
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();
		nameValuePairExs.add(new NameValuePairEx(NameValuePairEx.TYPE_STRING, "userId", userId));
		JSONObject jsonobj = HttpClientUtils.requestByPost(Define.BASEURL
				+ "/shlogistics/user/share.do", nameValuePairExs);

		return jsonobj;
	}

	/**
	 * The empty list is posted to user/password.do; no user identity is sent with it.
	 */
	public static JSONObject password() throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();

		JSONObject jsonobj = HttpClientUtils.requestByPost(Define.BASEURL
				+ "/shlogistics/user/password.do", nameValuePairExs);

		return jsonobj;
	}


	/**
	 * The empty list is posted to user/getContent.do and the reply is returned unread.
	 */
	public static JSONObject getContent() throws JSONException, NetConnectionException {
		List<NameValuePairEx> nameValuePairExs = new ArrayList<NameValuePairEx>();

		JSONObject jsonobj = HttpClientUtils.requestByPost(Define.BASEURL
				+ "/shlogistics/user/getContent.do", nameValuePairExs);

		return jsonobj;
	}

}
