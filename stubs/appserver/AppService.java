package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server (see AppServer): the endpoints ApiProvider calls, their state
 * (accounts, tokens, SMS codes, orders, uploads, balances) in memory, their content read from the
 * data folder. Every string "{base}" in the data files becomes this server's base URL.
 */
final class AppService {

    /**
     * One answer: the envelope's code, msg and data, plus response headers.
     */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * One account, keyed by its mobile number.
     */
    static final class User {
        int id;
        String mobile;
        String username;
        String head;
        String deviceId;
        String inviteCode;
        int resetCount;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal frozenAmount = BigDecimal.ZERO;
        BigDecimal totalIncome = BigDecimal.ZERO;
        Map<String, String> withdrawAccount = new LinkedHashMap<>();
        final List<Map<String, String>> withdrawals = new ArrayList<>();
    }

    private static final String TOKEN_INVALID = "Token已失效，请重新登录";
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>，。]+");

    final String baseUrl;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, BiFunction<AppRequest, User, Reply>> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, AppRequest.Upload> uploads = new HashMap<>();
    private final JsonArray fakeUsers, vipTypes, banners, stickers;
    private final JsonObject vip, version, templates, writings, stuff;

    AppService(Path dataDir, String baseUrl) throws IOException {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
        fakeUsers = load("users.json").getAsJsonArray();
        vip = load("vip.json").getAsJsonObject();
        vipTypes = vip.getAsJsonArray("types");
        banners = load("banners.json").getAsJsonArray();
        stickers = load("stickers.json").getAsJsonArray();
        version = load("version.json").getAsJsonObject();
        templates = load("templates.json").getAsJsonObject();
        writings = load("writings.json").getAsJsonObject();
        stuff = load("stuff.json").getAsJsonObject();

        // open to everyone
        open("/sms", this::sms);
        open("/login/user/loginSms", this::loginSms);
        open("/app/getNewVersion", (r, u) -> ok(version));
        open("/app/getAdvertList", (r, u) -> ok(banners));
        open("/pay/order", (r, u) -> orders.containsKey(r.param("orderNo")) ? ok(orders.get(r.param("orderNo"))) : fail(400, "订单不存在"));
        // for a signed-in user
        routes.put("/app/userInfo", (r, u) -> ok(userInfo(u)));
        routes.put("/app/updateUserInfo", this::updateUserInfo);
        routes.put("/upload/uploadFile", this::uploadFile);
        routes.put("/app/getRandomUsers", this::randomUsers);
        routes.put("/app/licenseTypes", this::licenseTypes);
        routes.put("/app/buyLicense", this::buyLicense);
        routes.put("/app/exchangeVip", (r, u) -> fail(400, r.param("code").isEmpty() ? "请输入授权码" : "授权码无效或已被使用"));
        routes.put("/app/licenseRecords", (r, u) -> ok(page(new JsonArray(), r.param("page"), r.param("pageSize"))));
        routes.put("/app/resetEquipment", this::resetEquipment);
        routes.put("/app/buyResetCount", this::buyResetCount);
        routes.put("/app/parseVideo", this::parseVideo);
        routes.put("/app/inviteCode", this::inviteCode);
        routes.put("/app/submitFeedback", this::submitFeedback);
        routes.put("/app/sticker/list", (r, u) -> ok(stickers));
        routes.put("/app/template/classifyList", (r, u) -> ok(templates.get("classes")));
        routes.put("/app/template/templateList", this::templateList);
        routes.put("/app/template/templateInfo", this::templateInfo);
        routes.put("/app/writing/classifyList", (r, u) -> ok(writings.get("classes")));
        routes.put("/app/writing/copyWritingList", this::copyWritingList);
        routes.put("/app/stuff/listTagAndStuff", this::tagAndStuff);
        routes.put("/app/stuff/listStuff", this::listStuff);
        routes.put("/app/balance/balanceInfo", this::balanceInfo);
        routes.put("/app/balance/withdrawList", (r, u) -> ok(page(toJson(u.withdrawals), r.param("page"), r.param("pageSize"))));
        routes.put("/app/balance/withdraw", this::withdraw);
        routes.put("/app/balance/withdrawAccountInfo", (r, u) -> ok(u.withdrawAccount));
        routes.put("/app/balance/saveWithdrawAccountInfo", this::saveWithdrawAccount);
    }

    // //////////////////////////////////////
    //
    // dispatch, sign-in and the Java API's helpers
    //
    // //////////////////////////////////////

    private void open(String path, BiFunction<AppRequest, User, Reply> route) {
        routes.put(path, route);
        openPaths.add(path);
    }

    Reply call(AppRequest request) {
        BiFunction<AppRequest, User, Reply> route = routes.get(request.path);
        if (route == null) {
            return fail(404, "接口不存在");
        }
        User user = null;
        if (!openPaths.contains(request.path)) {
            // the app sends the token as it got it: "Bearer <token>"
            String token = request.header("Authorization").replaceFirst("(?i)^bearer\\s*", "");
            if (token.isEmpty()) {
                return fail(401, "请先登录");
            }
            user = tokens.get(token);
            if (user == null) {
                return fail(401, TOKEN_INVALID);
            }
        }
        return route.apply(request, user);
    }

    String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    User user(String mobile) {
        return users.computeIfAbsent(mobile, m -> {
            User u = new User();
            u.id = users.size() + 1;
            u.mobile = m;
            u.username = "用户" + m.substring(Math.max(0, m.length() - 4));
            u.head = baseUrl + "/img/user-" + u.id + ".png";
            u.inviteCode = "YG" + (100000 + u.id);
            return u;
        });
    }

    void setVersion(int id, String code, String content, String downloadUrl) {
        version.addProperty("id", id);
        version.addProperty("code", code);
        version.addProperty("content", content);
        version.addProperty("downloadUrl", downloadUrl);
    }

    Path dataFile(String name) {
        Path files = dataDir.resolve("files").normalize();
        Path file = files.resolve(name).normalize();
        return file.startsWith(files) && Files.isRegularFile(file) ? file : null;
    }

    AppRequest.Upload upload(String path) {
        return uploads.get(path);
    }

    private Reply sms(AppRequest r, User none) {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(400, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private Reply loginSms(AppRequest r, User none) {
        String mobile = r.param("mobile");
        String code = smsCodes.get(mobile);
        if (code == null) {
            return fail(400, "请先获取验证码");
        }
        if (!code.equals(r.param("smsCode"))) {
            return fail(400, "验证码错误");
        }
        User user = user(mobile);
        // an account is bound to the device (X-Eid) it first signed in on, until a device reset
        String deviceId = r.header("X-Eid");
        if (user.deviceId != null && !deviceId.isEmpty() && !user.deviceId.equals(deviceId)) {
            return fail(403, "该账号已绑定其他设备，请在原设备上重置设备后再登录");
        }
        if (user.deviceId == null && !deviceId.isEmpty()) {
            user.deviceId = deviceId;
        }
        smsCodes.remove(mobile);
        // one token per account: signing in again ends the old one
        tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        log("login " + mobile + " on device " + deviceId);
        Reply reply = ok("登录成功", userInfo(user));
        reply.headers.put("Authorization", "Bearer " + token);
        return reply;
    }

    // //////////////////////////////////////
    //
    // account
    //
    // //////////////////////////////////////

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("username", u.username);
        info.put("head", u.head);
        info.put("phone", u.mobile);
        // no purchase is ever paid and no code ever accepted
        info.put("isVip", false);
        info.put("vipExpiredTime", "");
        info.put("resetCount", u.resetCount);
        return info;
    }

    private Reply updateUserInfo(AppRequest r, User u) {
        if (!r.param("head").isEmpty()) {
            u.head = r.param("head");
        }
        if (!r.param("username").isEmpty()) {
            u.username = r.param("username");
        }
        return ok("修改成功", userInfo(u));
    }

    private Reply uploadFile(AppRequest r, User u) {
        AppRequest.Upload file = r.files.get("attach");
        if (file == null || file.bytes.length == 0) {
            return fail(400, "请选择要上传的文件");
        }
        String name = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "/" + name;
        uploads.put(path, file);
        JsonArray data = new JsonArray();
        data.add(baseUrl + path);
        return ok("上传成功", data);
    }

    private Reply randomUsers(AppRequest r, User u) {
        int number = Math.max(1, Math.min(50, intOr(r.param("number"), 1)));
        JsonArray data = new JsonArray();
        for (int i = 0; i < number; i++) {
            data.add(fakeUsers.get(random.nextInt(fakeUsers.size())));
        }
        return ok(data);
    }

    private Reply resetEquipment(AppRequest r, User u) {
        if (u.resetCount < 1) {
            return fail(400, "重置次数不足，请先购买");
        }
        u.resetCount--;
        u.deviceId = null;
        log("device reset for " + u.mobile + ", " + u.resetCount + " left");
        return ok("重置成功", null);
    }

    private Reply inviteCode(AppRequest r, User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteCode", u.inviteCode);
        data.put("inviteLink", baseUrl + "/invite?code=" + u.inviteCode);
        // nobody signs up through a link here, so the list of invited users stays empty
        data.put("inviteList", new JsonArray());
        return ok(data);
    }

    private Reply submitFeedback(AppRequest r, User u) {
        if (r.param("content").isEmpty()) {
            return fail(400, "请输入反馈内容");
        }
        log("feedback from " + u.mobile + ": " + r.param("content"));
        return ok("提交成功", null);
    }

    // //////////////////////////////////////
    //
    // billing: orders are made and never paid
    //
    // //////////////////////////////////////

    private Reply licenseTypes(AppRequest r, User u) {
        JsonArray data = new JsonArray();
        for (JsonElement e : vipTypes) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            type.addProperty("expireTime", LocalDate.now().plusDays(type.get("days").getAsInt()).toString());
            data.add(type);
        }
        return ok(data);
    }

    private Reply buyLicense(AppRequest r, User u) {
        JsonObject type = null;
        for (JsonElement e : vipTypes) {
            if (e.getAsJsonObject().get("type").getAsString().equals(r.param("type"))) {
                type = e.getAsJsonObject();
            }
        }
        if (type == null) {
            return fail(400, "会员类型不存在");
        }
        BigDecimal price = type.get("salePrice").getAsBigDecimal();
        // the free trial is a licence check: it always refuses
        if (r.param("payType").isEmpty() || price.signum() == 0) {
            return fail(400, "暂无免费试用资格");
        }
        return order(u, "VIP " + type.get("type").getAsString(), price, r.param("payType"));
    }

    private Reply buyResetCount(AppRequest r, User u) {
        int number = intOr(r.param("number"), 0);
        if (number < 1) {
            return fail(400, "请输入购买次数");
        }
        return order(u, "设备重置 x" + number, vip.get("resetPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(number)), r.param("payType"));
    }

    /**
     * Makes an unpaid order and answers what the app hands to the pay SDK: an Alipay order string
     * (payType 1) or WeChat's pay request fields (payType 2).
     */
    private Reply order(User u, String subject, BigDecimal amount, String payType) {
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return fail(400, "不支持的支付方式");
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
        String total = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("mobile", u.mobile);
        order.put("subject", subject);
        order.put("amount", total);
        order.put("payType", payType);
        order.put("status", "UNPAID");
        orders.put(orderNo, order);
        log("order " + orderNo + " " + subject + " " + total + " (unpaid)");
        if ("1".equals(payType)) {
            return ok("下单成功", "app_id=appserver&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + total + "\",\"subject\":\"" + subject + "\"}");
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", "appserver");
        req.put("partnerid", "appserver");
        req.put("prepay_id", orderNo);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("sign", "");
        req.put("mweb_url", baseUrl + "/pay/order?orderNo=" + orderNo);
        return ok("下单成功", req);
    }

    // //////////////////////////////////////
    //
    // content
    //
    // //////////////////////////////////////

    /**
     * No video site can be reached from here: only a link to a video this server serves parses.
     */
    private Reply parseVideo(AppRequest r, User u) {
        Matcher m = LINK.matcher(r.param("url"));
        if (m.find()) {
            URI link = URI.create(m.group());
            String path = link.getPath() == null ? "" : link.getPath();
            boolean here = link.getPort() == URI.create(baseUrl).getPort()
                    && ("127.0.0.1".equals(link.getHost()) || "localhost".equals(link.getHost()));
            boolean video = path.toLowerCase().matches(".*\\.(mp4|m4v|mov|3gp|webm)");
            boolean served = path.startsWith("/files/") ? dataFile(path.substring(7)) != null : uploads.containsKey(path);
            if (here && video && served) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cover", baseUrl + "/img/cover-" + Math.abs(path.hashCode()) + ".png?w=360&h=640");
                data.put("video", baseUrl + path);
                return ok("解析成功", data);
            }
        }
        return fail(400, "无法解析该链接");
    }

    private Reply templateList(AppRequest r, User u) {
        return ok(page(byField(templates.getAsJsonArray("templates"), "classifyId", r.param("classifyId"), "id", "title", "coverUrl"), r.param("page"), r.param("pageSize")));
    }

    private Reply templateInfo(AppRequest r, User u) {
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                return ok(e);
            }
        }
        return fail(400, "模板不存在");
    }

    private Reply copyWritingList(AppRequest r, User u) {
        return ok(page(byField(writings.getAsJsonArray("items"), "classifyId", r.param("classifyId")), r.param("page"), r.param("pageSize")));
    }

    private Reply tagAndStuff(AppRequest r, User u) {
        JsonArray data = new JsonArray();
        for (JsonElement e : stuff.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            JsonArray videos = byField(byField(stuff.getAsJsonArray("items"), "tagId", tag.get("tagId").getAsString()), "type", "1");
            tag.add("list", videos);
            data.add(tag);
        }
        return ok(data);
    }

    private Reply listStuff(AppRequest r, User u) {
        JsonArray items = byField(byField(stuff.getAsJsonArray("items"), "tagId", r.param("tagId")), "type", r.param("type"));
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("title").getAsString().contains(r.param("keyword"))) {
                found.add(e);
            }
        }
        JsonObject data = page(found, r.param("page"), r.param("pageSize"));
        // MoreMaterialActivity reads "page" as the number of pages
        data.add("page", data.get("pages"));
        return ok(data);
    }

    // //////////////////////////////////////
    //
    // referral wallet
    //
    // //////////////////////////////////////

    private Reply balanceInfo(AppRequest r, User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", money(u.balance));
        data.put("frozenAmount", money(u.frozenAmount));
        data.put("totalIncome", money(u.totalIncome));
        return ok(data);
    }

    private Reply withdraw(AppRequest r, User u) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("amount"));
        } catch (NumberFormatException e) {
            return fail(400, "请输入正确的提现金额");
        }
        if (amount.compareTo(BigDecimal.valueOf(50)) < 0) {
            return fail(400, "最低提现金额为50");
        }
        if (amount.compareTo(u.balance) > 0) {
            return fail(400, "不能超过可提现余额");
        }
        if (u.withdrawAccount.isEmpty()) {
            return fail(400, "请先添加提现账户");
        }
        u.balance = u.balance.subtract(amount);
        // held until paid out by hand
        u.frozenAmount = u.frozenAmount.add(amount);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("amount", money(amount));
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("status", "审核中");
        u.withdrawals.add(0, record);
        log("withdrawal " + money(amount) + " by " + u.mobile);
        return ok("提现申请已提交", null);
    }

    private Reply saveWithdrawAccount(AppRequest r, User u) {
        String type = r.param("accountType");
        boolean bank = "1".equals(type) && r.param("bankCard").matches("\\d{12,19}") && r.param("idCard").matches("\\d{17}[\\dXx]|\\d{15}");
        boolean alipay = "2".equals(type) && !r.param("alipayAccount").isEmpty();
        if (!(bank || alipay) || r.param("fullName").isEmpty()) {
            return fail(400, "请填写正确的账户信息");
        }
        u.withdrawAccount = new LinkedHashMap<>();
        for (String key : new String[]{"accountType", "bankCard", "idCard", "fullName", "alipayAccount"}) {
            u.withdrawAccount.put(key, r.param(key));
        }
        return ok("保存成功", null);
    }

    // //////////////////////////////////////
    //
    // helpers
    //
    // //////////////////////////////////////

    private static Reply ok(Object data) {
        return new Reply(200, "操作成功", data);
    }

    private static Reply ok(String msg, Object data) {
        return new Reply(200, msg, data);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    private static void log(String line) {
        System.out.println("[appserver] " + line);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray toJson(Object value) {
        return JsonParser.parseString(new com.google.gson.Gson().toJson(value)).getAsJsonArray();
    }

    /**
     * The entries whose field equals value (all of them for an empty value), keeping only the
     * given keys when any are named.
     */
    private static JsonArray byField(JsonArray items, String field, String value, String... keep) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (value.isEmpty() || item.get(field).getAsString().equals(value)) {
                if (keep.length == 0) {
                    found.add(item);
                } else {
                    JsonObject part = new JsonObject();
                    for (String key : keep) {
                        part.add(key, item.get(key));
                    }
                    found.add(part);
                }
            }
        }
        return found;
    }

    /**
     * One page of a list: {list, total, pages}; page counts from 1, pageSize defaults to 10.
     */
    private static JsonObject page(JsonArray all, String page, String pageSize) {
        int size = Math.max(1, intOr(pageSize, 10));
        int from = (Math.max(1, intOr(page, 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        data.addProperty("pages", (all.size() + size - 1) / size);
        return data;
    }

    private JsonElement load(String name) throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", baseUrl));
    }
}
