/*
 * Stand-in for the app's "shlogistics" HTTP server, which can't be had here. It answers every
 * path data.BaseDataService posts to (form-encoded or multipart), keeps its state in memory seeded
 * from stubs/server/seed.json (system property "stub.seed" names another file), serves uploaded
 * files back under /upload/<name>, and offers a Java API for what drivers and payment providers do.
 * Only for tests and local runs; binds to 127.0.0.1.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final List<String> INTERNAL = Arrays.asList("signUps", "trail", "receipt", "evaluation", "complaint");
    private static final String[] ROUTE_KEYS = {"name", "startName", "startAddress", "startContacts", "startMobile",
            "startCoordinate1", "startCoordinate2", "endName", "endAddress", "endContacts", "endMobile",
            "endCoordinate1", "endCoordinate2"};
    private static final String[] ORDER_KEYS = {"userId", "cityId", "carTypeId", "couponId", "insuranceId", "remark",
            "startTime", "startName", "startContacts", "startMobile", "startCoordinate1", "startCoordinate2",
            "endTime", "endName", "endAddress", "endContacts", "endMobile", "endCoordinate1", "endCoordinate2"};
    /** A plain grey 8x8 PNG: the picture of a receipt a driver "uploads" through uploadReceipt. */
    private static final byte[] RECEIPT_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYiQMwDC0JANZccsHYDSvGAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int nextId = 1000;

    private StubServer(int port) {
        try {
            String seed = System.getProperty("stub.seed", "stubs/server/seed.json");
            db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
            for (Object t : arr("carTypes")) ((JSONObject) t).put("carTypeName", ((JSONObject) t).getString("name"));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** A fresh server with the seed's state, on 127.0.0.1 and a free port. */
    public static StubServer start() {
        return new StubServer(0);
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shlogistics stand-in at " + s.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- Java API: what drivers and payment providers do, and reads of the state ----

    /** The last code the app sent for this mobile (sendmessage / callMessage), or null. */
    public synchronized String lastCode(String mobile) {
        return obj("codes").getString(mobile);
    }

    /** A driver signs up for an order of type 1 or 2; the order becomes 2. */
    public synchronized boolean signUp(String orderId, String driverId) {
        JSONObject o = ord(orderId);
        if (o == null || find("drivers", "userId", driverId) == null || (type(o) != 1 && type(o) != 2)) return false;
        if (!o.getJSONArray("signUps").contains(driverId)) o.getJSONArray("signUps").add(driverId);
        o.put("type", 2);
        return true;
    }

    /** The chosen driver loads (3 -> 4). */
    public synchronized boolean load(String orderId) {
        return step(ord(orderId), 3);
    }

    /** The driver unloads (4 -> 5). */
    public synchronized boolean unload(String orderId) {
        return step(ord(orderId), 4);
    }

    /** The driver hands in the receipt: its text and one picture (served under /upload/). */
    public synchronized boolean uploadReceipt(String orderId, String text) {
        JSONObject o = ord(orderId);
        if (o == null || type(o) == 0) return false;
        String img = "receipt_" + orderId + ".png";
        files.put(img, RECEIPT_PNG);
        o.put("isReceipt", 1);
        o.put("receiptTime", now());
        o.put("receipt", new JSONObject().fluentPut("content", text).fluentPut("img1", "upload/" + img)
                .fluentPut("img2", "00").fluentPut("img3", "00").fluentPut("receiptTime", o.get("receiptTime")));
        return true;
    }

    public synchronized boolean addTrackPoint(String orderId, String lat, String lng) {
        JSONObject o = ord(orderId);
        if (o == null || Double.isNaN(num(lat)) || Double.isNaN(num(lng))) return false;
        o.getJSONArray("trail").add(new JSONObject().fluentPut("coordinate1", lat).fluentPut("coordinate2", lng)
                .fluentPut("createDate", now()));
        return true;
    }

    /** The payment provider confirms a pay record (recharge / addPay): the money reaches the balance. */
    public synchronized boolean markPaid(String payNo) {
        JSONObject pay = find("pays", "payNo", payNo);
        if (pay == null || pay.getIntValue("paid") == 1) return false;
        pay.put("paid", 1);
        JSONObject u = find("users", "userId", pay.getString("userId"));
        money(u, pay.getDoubleValue("money"), "1", pay.getString("type"), payNo, "充值");
        return true;
    }

    public synchronized JSONObject order(String orderId) {
        JSONObject o = ord(orderId);
        return o == null ? null : (JSONObject) o.clone();
    }

    public synchronized JSONObject user(String mobile) {
        JSONObject u = find("users", "mobile", mobile);
        return u == null ? null : (JSONObject) u.clone();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=UTF-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("/upload/")) {
                out = files.get(path.substring(8));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                JSONObject r = null;
                if (path.startsWith("/shlogistics/")) {
                    r = answer(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""), params(ex));
                }
                out = r == null ? null : JSON.toJSONBytes(r, SerializerFeature.DisableCircularReferenceDetect);
            }
            if (out == null) {
                status = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The query and body parameters; a multipart file part is stored and its value is "upload/<name>". */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) {
            form(new String(body, StandardCharsets.ISO_8859_1), p);
            return p;
        }
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) return p;
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (file == null) {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else if (bytes.length > 0) {
                String stored = "f" + (nextId++) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg");
                files.put(stored, bytes);
                p.put(name, "upload/" + stored);
            }
        }
        return p;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8),
                    a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** The reply to one path (its last part without ".do"), or null for a path the server has not. */
    private JSONObject answer(String path, Map<String, String> p) {
        JSONObject u = find("users", "userId", p.get("userId"));
        JSONObject o = ord(p.get("orderId"));
        double m = num(p.get("money"));
        switch (path) {
            // -- login and the user --
            case "sendmessage":
            case "callMessage":
                if (!isMobile(p.get("mobile")) || empty(p.get("code"))) return fail(101, "手机号或验证码有误");
                obj("codes").put(p.get("mobile"), p.get("code"));
                return ok();
            case "userData1": {
                String mobile = p.get("mobile");
                if (!isMobile(mobile)) return fail(101, "手机号有误");
                u = find("users", "mobile", mobile);
                if (u == null) {
                    u = new JSONObject().fluentPut("userId", id()).fluentPut("mobile", mobile).fluentPut("userName", mobile)
                            .fluentPut("icon", "").fluentPut("balance", 0.0).fluentPut("credit", 0).fluentPut("share", 0)
                            .fluentPut("address", "").fluentPut("age", "").fluentPut("sex", "").fluentPut("payPassWord", "");
                    arr("users").add(u);
                }
                return userReply(u);
            }
            case "updateUserData":
                if (u == null) return fail(101, "用户不存在");
                for (String k : new String[]{"userName", "address", "age", "sex"}) if (p.get(k) != null) u.put(k, p.get(k));
                return userReply(u);
            case "editicon":
                if (u == null || empty(p.get("Img0"))) return fail(101, "图片上传失败");
                u.put("icon", p.get("Img0"));
                return ok().fluentPut("icon", u.get("icon"));
            case "share":
                if (u == null) return fail(101, "用户不存在");
                u.put("share", 1);
                return ok().fluentPut("share", 1);
            case "checkPayPwd":
                return u != null && !empty(p.get("payPassWord")) && p.get("payPassWord").equals(u.getString("payPassWord"))
                        ? ok() : fail(101, "支付密码错误");
            case "updatePayPwd":
                if (u == null || empty(p.get("payPassWord"))) return fail(101, "密码不能为空");
                if (!empty(u.getString("payPassWord")) && !u.getString("payPassWord").equals(p.get("oldPayPassWord")))
                    return fail(102, "原密码错误");
                u.put("payPassWord", p.get("payPassWord"));
                return ok();
            case "addFeedBack":
                if (u == null || empty(p.get("content"))) return fail(101, "内容不能为空");
                arr("feedback").add(new JSONObject().fluentPut("userId", u.get("userId"))
                        .fluentPut("content", p.get("content")).fluentPut("createDate", now()));
                return ok();
            // -- cities, cars, prices, settings, texts --
            case "allcity":
                return ok().fluentPut("results", arr("cities"));
            case "citycartype":
            case "standard": {
                JSONArray r = filter("carTypes", "cityId", p.get("cityId"));
                return r.isEmpty() ? fail(101, "该城市暂无车型").fluentPut("results", r) : ok().fluentPut("results", r);
            }
            case "citycarstate": {
                JSONArray r = filter("cars", "cityId", p.get("cityId"));
                if (!empty(p.get("state"))) r = filter(r, "state", p.get("state"));
                return page(r, p);
            }
            case "insurance":
                return ok().fluentPut("results", arr("insurances"));
            case "system":
                return ok().fluentPutAll(obj("system"));
            case "getmoveMoney":
                return ok().fluentPut("moveMoney", db.getDoubleValue("moveMoney"));
            case "getBannaer":
                return ok().fluentPut("results", arr("banners"));
            case "getVersion": {
                JSONObject v = obj("version");
                return ok().fluentPutAll(v).fluentPut("isUpdate", older(p.get("version"), v.getString("version")) ? 1 : 0);
            }
            case "systemXq":
                return ok().fluentPut("content", db.getString("about"));
            case "getContent":
                return ok().fluentPut("content", db.getString("agreement"));
            case "password":
                return ok().fluentPut("content", db.getString("password"));
            // -- coupons and points --
            case "mycoupon": {
                if (u == null) return fail(101, "用户不存在");
                JSONArray r = filter(filter("coupons", "userId", u.getString("userId")), "state", "0");
                String moren = "";
                double best = -1;
                for (Object c : r) {
                    if (((JSONObject) c).getDoubleValue("credit") > best) {
                        best = ((JSONObject) c).getDoubleValue("credit");
                        moren = ((JSONObject) c).getString("couponId");
                    }
                }
                return (r.isEmpty() ? fail(101, "您尚未拥有优惠券") : ok()).fluentPut("results", r).fluentPut("moren", moren);
            }
            case "getCoupon": {
                JSONObject red = find("redPackets", "code", p.get("code"));
                if (u == null || red == null) return fail(101, "兑换码无效");
                String key = u.getString("userId") + ":" + red.getString("code");
                if (arr("redeemed").contains(key)) return fail(102, "该红包已领取");
                arr("redeemed").add(key);
                return ok().fluentPutAll(coupon(u, red.getString("name"), red.getDoubleValue("credit")));
            }
            case "allExchange":
                return page(arr("exchanges"), p);
            case "cashing": {
                JSONObject item = find("exchanges", "exchangeId", p.get("exchangeId"));
                if (u == null || item == null) return fail(101, "商品不存在");
                if (u.getIntValue("credit") < item.getIntValue("credit")) return fail(103, "积分不足");
                u.put("credit", u.getIntValue("credit") - item.getIntValue("credit"));
                if (item.getDoubleValue("money") > 0) coupon(u, item.getString("name"), item.getDoubleValue("money"));
                return ok().fluentPut("credit", u.get("credit"));
            }
            // -- saved routes --
            case "allroute": {
                if (u == null) return fail(101, "用户不存在");
                JSONArray r = filter("routes", "userId", u.getString("userId"));
                return page(empty(p.get("cityId")) ? r : filter(r, "cityId", p.get("cityId")), p);
            }
            case "addroute": {
                if (u == null || !routeOk(p, true)) return fail(101, "路线信息不完整");
                JSONObject r = new JSONObject().fluentPut("routeId", id()).fluentPut("userId", u.get("userId"))
                        .fluentPut("cityId", s(p.get("cityId")));
                for (String k : ROUTE_KEYS) r.put(k, s(p.get(k)));
                arr("routes").add(r);
                return ok().fluentPut("routeId", r.get("routeId"));
            }
            case "editroute": {
                JSONObject r = find("routes", "routeId", p.get("routeId"));
                if (r == null || !routeOk(p, false)) return fail(101, "路线不存在");
                for (String k : ROUTE_KEYS) if (p.get(k) != null) r.put(k, p.get(k));
                return ok();
            }
            case "delroute":
                return arr("routes").remove(find("routes", "routeId", p.get("routeId"))) ? ok() : fail(101, "路线不存在");
            // -- money --
            case "check": {
                if (u == null) return fail(101, "用户不存在").fluentPut("isRecharge", 0).fluentPut("subMoney", 0);
                double need = obj("system").getDoubleValue("minBalance") - u.getDoubleValue("balance");
                return ok().fluentPut("isRecharge", need <= 0 ? 1 : 0).fluentPut("subMoney", r2(Math.max(0, need)))
                        .fluentPut("balance", u.get("balance"));
            }
            case "addBalance":
                if (u == null || !(m > 0)) return fail(101, "金额有误");
                if ("1".equals(p.get("operate"))) {
                    money(u, m, "1", p.get("type"), p.get("userName"), "充值");
                } else if ("2".equals(p.get("operate"))) {
                    if (u.getDoubleValue("balance") < m) return fail(103, "余额不足");
                    money(u, -m, "2", p.get("type"), p.get("userName"), "提现");
                } else {
                    return fail(101, "操作有误");
                }
                return ok().fluentPut("balance", u.get("balance"));
            case "balanceData":
                return u == null ? fail(101, "用户不存在") : page(filter("records", "userId", u.getString("userId")), p);
            case "recharge":
            case "addPay": {
                if (u == null || !(m > 0)) return fail(101, "金额有误");
                JSONObject pay = new JSONObject().fluentPut("payNo", "P" + id()).fluentPut("userId", u.get("userId"))
                        .fluentPut("money", r2(m)).fluentPut("type", s(p.get("type"))).fluentPut("paid", 0)
                        .fluentPut("createDate", now());
                arr("pays").add(pay);
                return ok().fluentPut("payNo", pay.get("payNo")).fluentPut("money", pay.get("money"));
            }
            case "lookPay": {
                JSONObject pay = find("pays", "payNo", p.get("payNo"));
                if (pay == null) return fail(101, "支付单不存在").fluentPut("isPay", 0);
                return (pay.getIntValue("paid") == 1 ? ok() : fail(102, "尚未支付")).fluentPut("isPay", pay.get("paid"))
                        .fluentPut("payNo", pay.get("payNo")).fluentPut("money", pay.get("money"));
            }
            // -- bank cards --
            case "getbanklist":
                return ok().fluentPut("bankData", arr("banks"));
            case "getListBankCard":
                return u == null ? fail(101, "用户不存在") : page(filter("cards", "userId", u.getString("userId")), p);
            case "setAddBankCard": {
                if (u == null || empty(p.get("bank")) || empty(p.get("realName")) || empty(p.get("bankName")))
                    return fail(101, "银行卡信息不完整");
                String def = "1".equals(p.get("isDef")) ? "1" : "0";
                if (def.equals("1")) for (Object c : filter("cards", "userId", u.getString("userId"))) ((JSONObject) c).put("isDef", "0");
                JSONObject c = new JSONObject().fluentPut("userBankcardId", id()).fluentPut("userId", u.get("userId"))
                        .fluentPut("bank", p.get("bank")).fluentPut("bankAddress", s(p.get("bankAddress")))
                        .fluentPut("realName", p.get("realName")).fluentPut("bankName", p.get("bankName")).fluentPut("isDef", def);
                arr("cards").add(c);
                return ok().fluentPut("userBankcardId", c.get("userBankcardId"));
            }
            case "delBankCard":
                return arr("cards").remove(find("cards", "userBankcardId", p.get("userBankcardId"))) ? ok() : fail(101, "银行卡不存在");
            // -- orders --
            case "downorders":
                return placeOrder(u, p);
            case "allorders": {
                if (u == null) return fail(101, "用户不存在");
                JSONArray r = new JSONArray();
                for (Object x : filter("orders", "userId", u.getString("userId"))) {
                    JSONObject row = (JSONObject) ((JSONObject) x).clone();
                    boolean done = type(row) == 0 || type(row) == 8;
                    if (empty(p.get("orderId")) ? done == "1".equals(p.get("type")) : row.getString("orderId").equals(p.get("orderId"))) {
                        row.keySet().removeAll(INTERNAL);
                        r.add(row);
                    }
                }
                return page(r, p);
            }
            case "passorder":
                if (o == null || (type(o) != 1 && type(o) != 2) || !(empty(p.get("userId")) || p.get("userId").equals(o.getString("userId"))))
                    return fail(101, "该订单不能取消");
                o.put("type", 0);
                o.put("reason", s(p.get("reason")));
                o.put("cancelContent", s(p.get("Content")));
                if (o.getIntValue("advancePaid") == 1) {
                    money(find("users", "userId", o.getString("userId")), o.getDoubleValue("advanMoney"), "4", "", o.getString("orderId"), "预付款退回");
                    o.put("advancePaid", 0);
                }
                JSONObject c = find("coupons", "couponId", o.getString("couponId"));
                if (c != null) c.put("state", 0);
                return ok();
            case "delOrders":
                if (o == null || (type(o) != 0 && type(o) != 8)) return fail(101, "该订单不能删除");
                arr("orders").remove(o);
                return ok();
            case "Horders": {
                if (o == null) return fail(101, "订单不存在");
                JSONArray r = new JSONArray();
                for (Object d : o.getJSONArray("signUps")) r.add(find("drivers", "userId", (String) d));
                return ok().fluentPut("results", r);
            }
            case "xuancar": {
                JSONObject d = find("drivers", "userId", p.get("userId"));
                if (o == null || d == null || type(o) != 2 || !o.getJSONArray("signUps").contains(d.getString("userId")))
                    return fail(101, "选择司机失败");
                if (o.getIntValue("way") == 2 && o.getIntValue("advancePaid") != 1)
                    return fail(103, "请先支付预付款").fluentPut("subMoney", o.get("advanMoney"));
                o.fluentPut("type", 3).fluentPut("carUserId", d.get("userId")).fluentPut("carUserName", d.get("userName"))
                        .fluentPut("carUserPhone", d.get("mobile")).fluentPut("carUserIcon", d.get("icon"));
                return ok();
            }
            case "Cpj": {
                JSONArray r = filter("reviews", "driverId", p.get("userId"));
                return r.isEmpty() ? fail(101, "该司机暂无评价").fluentPut("results", r) : ok().fluentPut("results", r);
            }
            case "subAdvanceMoney": {
                if (o == null || o.getIntValue("way") != 2 || (type(o) != 1 && type(o) != 2)) return fail(101, "订单有误");
                if (o.getIntValue("advancePaid") == 1) return fail(102, "预付款已支付");
                JSONObject owner = find("users", "userId", o.getString("userId"));
                double due = o.getDoubleValue("advanMoney"), bal = owner.getDoubleValue("balance");
                if (bal < due) return fail(103, "余额不足").fluentPut("subMoney", r2(due - bal));
                money(owner, -due, "3", "", o.getString("orderId"), "预付款");
                o.put("advancePaid", 1);
                return ok().fluentPut("balance", owner.get("balance"));
            }
            case "subOrderMoney": {
                if (o != null && type(o) == 5) return step(o, 5) ? ok() : fail(101, "订单有误");
                if (o == null || type(o) != 51) return fail(101, "订单状态有误");
                JSONObject owner = find("users", "userId", o.getString("userId"));
                double due = r2(o.getDoubleValue("payMoney") - (o.getIntValue("advancePaid") == 1 ? o.getDoubleValue("advanMoney") : 0));
                double bal = owner.getDoubleValue("balance");
                if (bal < due) return fail(103, "余额不足").fluentPut("subMoney", r2(due - bal)).fluentPut("orderId", o.get("orderId"));
                if (due > 0) money(owner, -due, "3", "", o.getString("orderId"), "订单支付");
                o.put("type", o.getIntValue("isReceipt") == 1 ? 6 : 7);
                return ok().fluentPut("balance", owner.get("balance"));
            }
            case "ordertype":
                return o != null && type(o) != 51 && step(o, type(o)) ? ok().fluentPut("type", o.get("type")) : fail(101, "状态改变失败");
            case "insertEvaluation": {
                double star = num(p.get("star"));
                if (o == null || type(o) != 7 || !(star >= 0 && star <= 5)) return fail(101, "该订单不能评价");
                o.put("type", 8);
                o.put("evaluation", new JSONObject().fluentPut("type", "评价").fluentPut("content", s(p.get("content"))).fluentPut("star", p.get("star")));
                arr("reviews").add(new JSONObject().fluentPut("driverId", o.get("carUserId")).fluentPut("star", (int) star)
                        .fluentPut("content", s(p.get("content"))).fluentPut("createDate", now())
                        .fluentPut("userName", find("users", "userId", o.getString("userId")).get("userName")));
                return ok();
            }
            case "insertComplaints": {
                if (o == null || empty(p.get("content"))) return fail(101, "投诉内容不能为空");
                o.put("complaint", new JSONObject().fluentPut("type", "投诉").fluentPut("content", p.get("content")).fluentPut("star", "0"));
                JSONObject d = find("drivers", "userId", o.getString("carUserId"));
                if (d != null) d.put("tcishu", d.getIntValue("tcishu") + 1);
                return ok();
            }
            case "mycomeva": {
                JSONObject e = o == null ? null : o.getJSONObject(o.containsKey("evaluation") ? "evaluation" : "complaint");
                if (e == null) return fail(101, "暂无评价").fluentPut("type", "").fluentPut("content", "").fluentPut("star", "");
                return ok().fluentPutAll(e);
            }
            case "receiptData":
                if (o == null || o.getJSONObject("receipt") == null) return fail(101, "司机尚未回单");
                return ok().fluentPutAll(o.getJSONObject("receipt"));
            case "listTrail":
                return o == null ? fail(101, "订单不存在") : ok().fluentPut("results", o.getJSONArray("trail"));
            default:
                return null;
        }
    }

    /** downorders: a new order of type 1 from the posted fields, priced by the city's car type. */
    private JSONObject placeOrder(JSONObject u, Map<String, String> p) {
        JSONObject ct = null;
        for (Object t : filter("carTypes", "cityId", p.get("cityId")))
            if (((JSONObject) t).getString("carTypeId").equals(p.get("carTypeId"))) ct = (JSONObject) t;
        int way = (int) num(p.get("way"));
        if (u == null || ct == null || empty(p.get("startName")) || empty(p.get("endName")) || empty(p.get("startTime"))
                || !routeOk(p, true) || Double.isNaN(num(p.get("kil"))) || Double.isNaN(num(p.get("totalMoney")))
                || Double.isNaN(num(p.get("actualMoney"))) || (way != 1 && way != 2))
            return fail(101, "订单信息不完整");
        JSONObject coupon = empty(p.get("couponId")) ? null : find("coupons", "couponId", p.get("couponId"));
        if (!empty(p.get("couponId")) && (coupon == null || !coupon.getString("userId").equals(u.getString("userId"))
                || coupon.getIntValue("state") != 0))
            return fail(102, "优惠券不可用");
        JSONObject ins = "1".equals(p.get("isImsurance")) ? find("insurances", "insuranceId", p.get("insuranceId")) : null;
        if ("1".equals(p.get("isImsurance")) && ins == null) return fail(101, "保险不存在");
        String[] mv = s(p.get("moveMoney")).split(",");
        JSONObject o = new JSONObject();
        for (String k : ORDER_KEYS) o.put(k, s(p.get(k)));
        String id = id();
        double actual = r2(num(p.get("actualMoney")));
        o.fluentPut("orderId", id).fluentPut("orderNum", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id)
                .fluentPut("type", 1).fluentPut("way", way).fluentPut("createDate", now())
                .fluentPut("startAddress", s(p.get("startAddres"))).fluentPut("startAddres", s(p.get("startAddres")))
                .fluentPut("endAddres", s(p.get("endAddress")))
                .fluentPut("carTypeName", ct.get("name")).fluentPut("citycartypeId", ct.get("citycartypeId"))
                .fluentPut("kilMoney", ct.getDoubleValue("kilMoney")).fluentPut("overKilMoney", ct.getDoubleValue("overKilMoney"))
                .fluentPut("kil", r2(num(p.get("kil")))).fluentPut("totalMoney", r2(num(p.get("totalMoney"))))
                .fluentPut("exceedMoney", r2(num0(p.get("exceedMoney")))).fluentPut("sysMoney", r2(num0(p.get("sysMoney"))))
                .fluentPut("actualMoney", actual).fluentPut("payMoney", actual).fluentPut("waitMoney", 0.0).fluentPut("waitTime", 0)
                .fluentPut("advanMoney", way == 2 ? actual : 0.0).fluentPut("advancePaid", 0)
                .fluentPut("couponMoney", coupon == null ? "0" : String.valueOf(coupon.getDoubleValue("credit")))
                .fluentPut("insuranceMoney", ins == null ? 0 : ins.getIntValue("money2"))
                .fluentPut("insuranceMoney2", ins == null ? 0 : ins.getIntValue("money2"))
                .fluentPut("isReceipt", (int) num0(p.get("isReceipt"))).fluentPut("isMove", (int) num0(p.get("isMove")))
                .fluentPut("isImsurance", ins == null ? 0 : 1)
                .fluentPut("floorNum", (int) num0(mv[0])).fluentPut("moveMoney", r2(num0(mv.length > 1 ? mv[1] : "")))
                .fluentPut("carUserId", "").fluentPut("carUserName", "").fluentPut("carUserPhone", "").fluentPut("carUserIcon", "")
                .fluentPut("layTime", "").fluentPut("unloadTime", "").fluentPut("tureTime", "").fluentPut("receiptTime", "")
                .fluentPut("waitlayTime", "").fluentPut("waitunloadTime", "").fluentPut("reason", "").fluentPut("cancelContent", "")
                .fluentPut("signUps", new JSONArray()).fluentPut("trail", new JSONArray());
        if (coupon != null) coupon.put("state", 1);
        arr("orders").add(0, o);
        return ok().fluentPut("orderId", id).fluentPut("orderNum", o.get("orderNum"));
    }

    /** Moves an order on from state "from": 3 -> 4 (loaded), 4 -> 5 (unloaded), 5 -> 51, 6 -> 7. */
    private boolean step(JSONObject o, int from) {
        if (o == null || type(o) != from) return false;
        switch (from) {
            case 3: o.put("layTime", now()); o.put("type", 4); return true;
            case 4: o.put("unloadTime", now()); o.put("tureTime", o.get("unloadTime")); o.put("type", 5); return true;
            case 5: o.put("type", 51); return true;
            case 6: o.put("type", 7); return true;
            default: return false;
        }
    }

    /** Adds (or with a negative amount takes) money and keeps a balance record. */
    private void money(JSONObject u, double amount, String operate, String type, String account, String remark) {
        u.put("balance", r2(u.getDoubleValue("balance") + amount));
        arr("records").add(0, new JSONObject().fluentPut("balanceId", id()).fluentPut("userId", u.get("userId"))
                .fluentPut("money", r2(Math.abs(amount))).fluentPut("operate", operate).fluentPut("type", empty(type) ? "0" : type)
                .fluentPut("account", s(account)).fluentPut("remark", remark).fluentPut("balance", u.get("balance"))
                .fluentPut("createDate", now()));
    }

    private JSONObject coupon(JSONObject u, String name, double credit) {
        JSONObject c = new JSONObject().fluentPut("couponId", id()).fluentPut("userId", u.get("userId")).fluentPut("name", name)
                .fluentPut("credit", credit).fluentPut("state", 0)
                .fluentPut("endDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
        arr("coupons").add(c);
        return c;
    }

    private boolean routeOk(Map<String, String> p, boolean all) {
        for (String k : new String[]{"startCoordinate1", "startCoordinate2", "endCoordinate1", "endCoordinate2"})
            if ((all || p.get(k) != null) && Double.isNaN(num(p.get(k)))) return false;
        return true;
    }

    private JSONObject userReply(JSONObject u) {
        JSONObject r = ok().fluentPutAll(u);
        r.remove("payPassWord");
        return r;
    }

    /** One page of rows by pageNum (from 1) and pageSize; a pageSize of 0 or less gives all rows. */
    private static JSONObject page(JSONArray rows, Map<String, String> p) {
        int size = (int) num0(p.get("pageSize")), n = Math.max(1, (int) num0(p.get("pageNum")));
        JSONArray r = rows;
        if (size > 0) {
            int from = (int) Math.min(rows.size(), (long) (n - 1) * size);
            r = new JSONArray(new ArrayList<Object>(rows.subList(from, (int) Math.min(rows.size(), (long) from + size))));
        }
        return ok().fluentPut("results", r).fluentPut("total", rows.size());
    }

    private JSONObject ord(String orderId) {
        return find("orders", "orderId", orderId);
    }

    private JSONArray arr(String key) {
        if (db.getJSONArray(key) == null) db.put(key, new JSONArray());
        return db.getJSONArray(key);
    }

    private JSONObject obj(String key) {
        if (db.getJSONObject(key) == null) db.put(key, new JSONObject());
        return db.getJSONObject(key);
    }

    private JSONObject find(String key, String field, String value) {
        JSONArray r = filter(key, field, value);
        return r.isEmpty() ? null : r.getJSONObject(0);
    }

    private JSONArray filter(String key, String field, String value) {
        return filter(arr(key), field, value);
    }

    private static JSONArray filter(JSONArray rows, String field, String value) {
        JSONArray r = new JSONArray();
        for (Object x : rows) if (value != null && value.equals(((JSONObject) x).getString(field))) r.add(x);
        return r;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static int type(JSONObject o) {
        return o.getIntValue("type");
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("code", 100);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    private static boolean older(String have, String latest) {
        String[] a = s(have).split("\\."), b = s(latest).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            double x = i < a.length ? num0(a[i]) : 0, y = i < b.length ? num0(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double num0(String v) {
        double d = num(v);
        return Double.isNaN(d) ? 0 : d;
    }

    private static double r2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
