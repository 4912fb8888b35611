package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that answers
 * each path the app calls with {"code":…,"msg":…,"data":…}, computed from the request and from the
 * users, tokens and records it keeps in memory for the run. Its starting data (switches, tab lists)
 * is the JSON file beside it.
 * Run: java stubserver.StubServer [port] [data file]
 */
public class StubServer {
    private final HttpServer http;
    private final JsonObject data;
    /** The folder of the data file; pictures are served from its img/ folder. */
    private final java.nio.file.Path dataDir;
    private final Gson gson = new Gson();
    private final Map<String, Function<Map<String, String>, Reply>> routes = new HashMap<>();

    /** Users by uid; tokens to uids. */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private int userCount;
    // The records below are added on the server's thread while tests read them: copy-on-write lists.
    /** Page reports received: "uid event_name event_type stay_time". */
    public final List<String> actionReports = new CopyOnWriteArrayList<>();
    /** Cash-outs paid: "uid money". */
    public final List<String> withdrawals = new CopyOnWriteArrayList<>();
    /** Accounts bound: "uid alipay <alipay user id>" or "uid wechat <openid>". */
    public final List<String> bindings = new CopyOnWriteArrayList<>();
    /** Me-page lists served, by uid. */
    public final List<String> meListRequests = new CopyOnWriteArrayList<>();
    /** Rewards paid: "uid kind id gold" (kind: sign, header, video, yundong, cash, floating). */
    public final List<String> rewards = new CopyOnWriteArrayList<>();
    /** Gold paid by the floating reward and the double-gold path: "userId did gold balance". */
    public final List<String> goldGrants = new CopyOnWriteArrayList<>();
    /** Floating reward events reported: "userId event merge". */
    public final List<String> dpEvents = new CopyOnWriteArrayList<>();
    /** Image ad reports received: "exposure|click ad device_id userId". */
    public final List<String> taReports = new CopyOnWriteArrayList<>();
    /** Ad reports received: "uid aid big_type small_type event_type btn_type module_type adsource_price". */
    public final List<String> adReports = new CopyOnWriteArrayList<>();
    /** WeChat auth codes already exchanged (a code is good once). */
    private final Set<String> usedWechatCodes = new HashSet<>();
    /** Draws the games' prizes. */
    private final java.util.Random random = new java.util.Random();

    static class User {
        String uid;
        String userId;
        boolean saved;
        /** Today's steps as the user last submitted them (no path of this build submits any yet). */
        int steps;
        /** The Alipay auth string last handed out, until a bind uses it. */
        String alipayAuthStr;
        String alipayUserId;
        String wechatOpenId;
        String nickname;
        boolean targetPaid;
        /** Gold balance: the config's startGold, then every reward. */
        int gold = -1;
        /** The user first looked at the home tab (header task waits count from then); ms. */
        long homeSince;
        /** The day of the last sign-in (yyyy-MM-dd) and the days signed in a row. */
        String signDay = "";
        int signDays;
        /** Captcha failures reported today (day, count); the phone numbers checked. */
        String captchaDay = "";
        int captchaFails;
        final List<String> phonesChecked = new ArrayList<>();
        final Set<String> claimed = new HashSet<>();
        int videosTaken;
        long nextVideoAt;
        long nextStepRedAt;
        /** The floating reward's day, the rounds claimed on it, and the task on offer with its gold. */
        String dpDay = "";
        int dpRounds;
        String dpTaskId;
        int dpTaskGold;
        /** The gold each reward paid, by its did; the dids doubled already. */
        final Map<String, Integer> paid = new HashMap<>();
        final Set<String> doubled = new HashSet<>();
        /** The day of the games' turns (yyyy-MM-dd) and the turns taken on it, by game. */
        String turnsDay = "";
        final Map<String, Integer> turnsTaken = new HashMap<>();
    }

    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    private StubServer(int port, String dataFile) throws IOException {
        dataDir = Paths.get(dataFile).toAbsolutePath().getParent();
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("/app/config", this::config);
        routes.put("/user/save", this::saveUser);
        routes.put("/app/tabConfig", this::tabConfig);
        routes.put("/user/actionReport", signedIn(this::actionReport));
        routes.put("/tool/stepRank", this::stepRank);
        routes.put("/tool/sportsList", this::toolSports);
        routes.put("/alipay/authInfo", signedIn(this::alipayAuthInfo));
        routes.put("/alipay/bind", signedIn(this::alipayBind));
        routes.put("/wechat/bind", signedIn(this::wechatBind));
        routes.put("/withdraw/target", signedIn(this::targetWithdraw));
        routes.put("/withdraw/rta", signedIn(this::rtaWithdraw));
        routes.put("/withdraw/apply", signedIn(this::applyWithdraw));
        routes.put("/yidun/verify", this::yidunVerify);
        routes.put("/yidun/reportError", signedIn(this::yidunReportError));
        routes.put("/yidun/phoneAuth", signedIn(this::yidunPhoneAuth));
        routes.put("/home/meList", signedIn(this::meList));
        routes.put("/user/meFeatures", this::meFeatures);
        routes.put("/app/versionInfo", this::versionInfo);
        routes.put("/app/newestVersion", this::newestVersion);
        routes.put("/user/destroy", signedIn(this::destroyUser));
        routes.put("/home/list", signedIn(this::homeList));
        routes.put("/home/headerTasks", signedIn(this::headerTasks));
        routes.put("/home/signIn", signedIn(this::signIn));
        routes.put("/gold/add", signedIn(this::addGold));
        routes.put("/gold/cashReward", this::cashReward);
        routes.put("/gold/floatingHb", signedIn(this::floatingHb));
        routes.put("/gold/balance", signedIn(this::goldBalance));
        routes.put("/home/cashRedPage", signedIn(this::cashRedPage));
        routes.put("/dpReward/gold", byUserId(this::dpRewardGold));
        routes.put("/dpReward/task", byUserId(this::dpRewardTask));
        routes.put("/dpReward/event", byUserId(this::dpRewardEvent));
        routes.put("/gold/double", byUserId(this::doubleGold));
        routes.put("/ta/ad", this::taAd);
        routes.put("/ta/exposure", params -> taReport("exposure", params));
        routes.put("/ta/click", params -> taReport("click", params));
        routes.put("/ad/page", this::pageAds);
        routes.put("/sms/send", this::sendSms);
        routes.put("/ad/report", signedIn(this::adReport));
        routes.put("/user/bindAccount", byUserId(this::bindAccount));
        routes.put("/user/data", signedIn(this::userData));
        routes.put("/user/dataByDid", signedIn(this::userDataByDid));
        routes.put("/video/task", this::videoTask);
        routes.put("/lottery/page", byUserId((user, params) -> gamePage(user, "lottery")));
        routes.put("/lottery/draw", byUserId((user, params) -> play(user, "lottery", "抽奖")));
        routes.put("/flop/page", byUserId((user, params) -> gamePage(user, "flop")));
        routes.put("/flop/draw", byUserId((user, params) -> play(user, "flop", "翻牌")));
        routes.put("/luckyRed/page", signedIn((user, params) -> gamePage(user, "luckyRed")));
        routes.put("/luckyRed/report", signedIn((user, params) -> gamePage(user, "luckyRed")));
        routes.put("/luckyRed/go", signedIn((user, params) -> play(user, "luckyRed", "抽红包")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The starting data, which tests and runs may change for the rest of the run. */
    public JsonObject data() {
        return data;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ((path.startsWith("/img/") || path.startsWith("/h5/")) && !path.contains("..")) {
            java.nio.file.Path file = dataDir.resolve(path.substring(1));
            boolean found = Files.isRegularFile(file);
            byte[] bytes = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().add("Content-Type", path.startsWith("/h5/") ? "text/html; charset=utf-8" : "image/png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(parse(query));
        }
        Function<Map<String, String>, Reply> route = routes.get(exchange.getRequestURI().getPath());
        Reply reply = route == null ? new Reply(404, "no such path", null) : route.apply(params);
        JsonObject body = new JsonObject();
        body.addProperty("code", reply.code);
        body.addProperty("msg", reply.msg);
        body.add("data", gson.toJsonTree(reply.data));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private User userOf(Map<String, String> params) {
        String uid = tokens.get(params.getOrDefault("token", ""));
        return uid == null ? null : users.get(uid);
    }

    /** A path for signed-in users only: without a known token the answer is 401. */
    private Function<Map<String, String>, Reply> signedIn(java.util.function.BiFunction<User, Map<String, String>, Reply> route) {
        return params -> {
            User user = userOf(params);
            return user == null ? new Reply(401, "请先登录", null) : route.apply(user, params);
        };
    }

    /** A path that names its user by user_id: an unknown id is answered 401. */
    private Function<Map<String, String>, Reply> byUserId(java.util.function.BiFunction<User, Map<String, String>, Reply> route) {
        return params -> {
            User user = userById(params);
            return user == null ? new Reply(401, "请先登录", null) : route.apply(user, params);
        };
    }

    /** The config; an unknown or empty uid gets a new user. */
    private Reply config(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        boolean isNew = !users.containsKey(uid);
        if (isNew) {
            User user = new User();
            int number = ++userCount; // never reused, also after a user is deleted
            user.uid = "u" + (100000 + number);
            user.userId = String.valueOf(number);
            users.put(user.uid, user);
            uid = user.uid;
        }
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        JsonObject userData = new JsonObject();
        userData.addProperty("uid", uid);
        userData.addProperty("isNew", isNew ? 1 : 0);
        userData.addProperty("old", !isNew);
        userData.addProperty("gold", String.valueOf(gold(users.get(uid))));
        userData.addProperty("new_money_text", config.has("new_money_text") ? config.get("new_money_text").getAsString() : "0");
        config.add("userData", userData);
        User user = users.get(uid);
        config.addProperty("rta_is_tx", user.targetPaid);
        config.addProperty("is_show_zfb_sign_in", user.alipayUserId == null);
        return new Reply(200, "success", config);
    }

    /** Saves the user of a uid and hands out its user id and a new access token. */
    private Reply saveUser(Map<String, String> params) {
        User user = users.get(params.getOrDefault("uid", ""));
        if (user == null) {
            return new Reply(301, "用户不存在", null);
        }
        user.saved = true;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        Map<String, String> reply = new HashMap<>();
        reply.put("userId", user.userId);
        reply.put("token", token);
        return new Reply(200, "success", reply);
    }

    /** The tabs of the edition that the config's tool switch picks. */
    private Reply tabConfig(Map<String, String> params) {
        boolean tool = data.getAsJsonObject("config").get("toolSwitch").getAsInt() == 1;
        JsonElement list = data.getAsJsonObject("tabs").get(tool ? "tool" : "reward");
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    private Reply actionReport(User user, Map<String, String> params) {
        actionReports.add(user.uid + " " + params.get("event_name") + " " + params.get("event_type") + " " + params.get("stay_time"));
        return new Reply(200, "success", null);
    }

    /** A signed Alipay auth string (APP_FAST_LOGIN) naming the user, kept until a bind uses it. */
    private Reply alipayAuthInfo(User user, Map<String, String> params) {
        String unsigned = "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + user.uid + "_" + UUID.randomUUID();
        user.alipayAuthStr = unsigned + "&sign=" + sha("SHA-256", "sign:" + unsigned);
        Map<String, String> reply = new HashMap<>();
        reply.put("auth_str", user.alipayAuthStr);
        return new Reply(200, "success", reply);
    }

    /**
     * Binds the Alipay account when the auth code is the one Alipay gives for the auth string handed
     * to this user (Alipay's code is a hash of that string: the same rule as the AuthTask stand-in).
     */
    private Reply alipayBind(User user, Map<String, String> params) {
        if (user.alipayAuthStr == null) {
            return new Reply(302, "请先授权支付宝", null);
        }
        String expected = "ac" + sha("SHA-256", "auth:" + user.alipayAuthStr).substring(0, 30);
        String userId = params.getOrDefault("user_id", "");
        if (!expected.equals(params.get("auth_code")) || !userId.startsWith("2088")) {
            return new Reply(302, "支付宝授权无效", null);
        }
        user.alipayAuthStr = null;
        user.alipayUserId = userId;
        bindings.add(user.uid + " alipay " + userId);
        Map<String, Object> reply = new HashMap<>();
        reply.put("bind_zfb", true);
        reply.put("alipay_user_id", userId);
        return new Reply(200, "success", reply);
    }

    /** Exchanges a WeChat auth code (once) for the WeChat profile and binds it to the user. */
    private Reply wechatBind(User user, Map<String, String> params) {
        String code = params.getOrDefault("code", "");
        if (!code.startsWith("wx") || !usedWechatCodes.add(code)) {
            return new Reply(302, "微信授权无效", null);
        }
        user.wechatOpenId = "o" + sha("SHA-1", "openid:" + code).substring(0, 27);
        user.nickname = "微信用户" + user.wechatOpenId.substring(user.wechatOpenId.length() - 4);
        bindings.add(user.uid + " wechat " + user.wechatOpenId);
        Map<String, Object> profile = new HashMap<>();
        profile.put("openid", user.wechatOpenId);
        profile.put("unionid", "u" + user.wechatOpenId.substring(1));
        profile.put("nickname", user.nickname);
        profile.put("headimgurl", "");
        profile.put("sex", 1);
        return new Reply(200, "success", profile);
    }

    /** The new user's target cash-out: once, to a bound Alipay account, while the campaign is on. */
    private Reply targetWithdraw(User user, Map<String, String> params) {
        JsonObject config = data.getAsJsonObject("config");
        if (!config.get("is_rta_target").getAsBoolean() || !config.get("zfb_rta_switch").getAsBoolean()) {
            return new Reply(306, "活动已结束", null);
        }
        if (user.alipayUserId == null) {
            return new Reply(304, "请先绑定支付宝", null);
        }
        if (user.targetPaid) {
            return new Reply(305, "已经提现过了", null);
        }
        user.targetPaid = true;
        String money = config.get("rta_money").getAsString();
        withdrawals.add(user.uid + " " + money);
        Map<String, String> reply = new HashMap<>();
        reply.put("money", money);
        return new Reply(200, "success", reply);
    }

    /** The home cash-out popup: the config's rta_money, to a bound Alipay account, from the gold balance. */
    private Reply rtaWithdraw(User user, Map<String, String> params) {
        if (user.alipayUserId == null) {
            return new Reply(304, "请先绑定支付宝", null);
        }
        String money = data.getAsJsonObject("config").get("rta_money").getAsString();
        Reply refused = payOut(user, money);
        if (refused != null) {
            return refused;
        }
        Map<String, String> reply = new HashMap<>();
        reply.put("money", money);
        return new Reply(200, "success", reply);
    }

    /** A sign-in day's cash-out: to a bound Alipay account, from the gold balance (10000 gold a yuan). */
    private Reply applyWithdraw(User user, Map<String, String> params) {
        if (user.alipayUserId == null) {
            return new Reply(304, "请先绑定支付宝", null);
        }
        String money = params.getOrDefault("money", "");
        Reply refused = payOut(user, money);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("money", money);
        reply.put("gold", user.gold);
        return new Reply(200, "success", reply);
    }

    /** Takes a cash-out from the user's gold; the refusal, or null when paid. */
    private Reply payOut(User user, String money) {
        int cost;
        try {
            cost = (int) Math.round(Double.parseDouble(money) * 10000);
        } catch (NumberFormatException e) {
            return new Reply(400, "金额有误", null);
        }
        if (cost <= 0) {
            return new Reply(400, "金额有误", null);
        }
        if (gold(user) < cost) {
            return new Reply(307, "余额不足", null);
        }
        user.gold -= cost;
        withdrawals.add(user.uid + " " + money);
        return null;
    }

    /** The captcha's validate string is good when it is the one the captcha makes for its id. */
    private Reply yidunVerify(Map<String, String> params) {
        if (userOf(params) == null) {
            return new Reply(401, "请先登录", null);
        }
        String expected = "v" + sha("SHA-1", "captcha:" + params.getOrDefault("captcha_id", "")).substring(0, 24);
        Map<String, Object> reply = new HashMap<>();
        reply.put("result", expected.equals(params.get("validate")));
        return new Reply(200, "success", reply);
    }

    /** A failed captcha: three a day, then the day's tries are used up. */
    private Reply yidunReportError(User user, Map<String, String> params) {
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(user.captchaDay)) {
            user.captchaDay = today;
            user.captchaFails = 0;
        }
        user.captchaFails++;
        Map<String, Object> reply = new HashMap<>();
        boolean out = user.captchaFails >= 3;
        reply.put("captchaVerifyOut", out);
        reply.put("captchaVerifyOutText", out ? "今日验证次数已用完，请明天再来" : "");
        return new Reply(200, "success", reply);
    }

    /** A one-tap phone check: the access code must be the one the carrier makes for the token. */
    private Reply yidunPhoneAuth(User user, Map<String, String> params) {
        String token = params.getOrDefault("phone", "");
        if (token.isEmpty() || !("ac" + sha("SHA-1", "access:" + token).substring(0, 20)).equals(params.get("code"))) {
            return new Reply(302, "手机号验证失败", null);
        }
        user.phonesChecked.add(token);
        return new Reply(200, "success", null);
    }

    /** The me page: the user's own row, then the rows of the data file. */
    private Reply meList(User user, Map<String, String> params) {
        meListRequests.add(user.uid);
        JsonObject info = new JsonObject();
        info.addProperty("userhead", "");
        info.addProperty("nickname", user.nickname != null ? user.nickname : "用户" + user.userId);
        info.addProperty("userid", user.userId);
        info.addProperty("gold", gold(user));
        JsonObject userRow = new JsonObject();
        userRow.addProperty("type", 2);
        userRow.add("data", info);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(userRow);
        for (JsonElement e : data.getAsJsonArray("me")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.get("type").getAsInt() == 5) { // the menu rows: the update row's notice as the about menu's
                menuRows(row.getAsJsonObject("data").getAsJsonArray("list"), params);
            }
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    /** The user's gold, the config's startGold until the first reward. */
    private int gold(User user) {
        if (user.gold < 0) {
            user.gold = Integer.parseInt(data.getAsJsonObject("config").get("startGold").getAsString());
        }
        return user.gold;
    }

    private Reply reward(User user, String kind, String id, int gold) {
        user.gold = gold(user) + gold;
        user.claimed.add(kind + ":" + id);
        rewards.add(user.uid + " " + kind + " " + id + " " + gold);
        Map<String, Object> reply = new HashMap<>();
        reply.put("gold", gold);
        reply.put("did", user.uid + "-" + kind + "-" + id + "-" + rewards.size());
        return new Reply(200, "success", reply);
    }

    private JsonObject home() {
        return data.getAsJsonObject("home");
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Seconds from now until a time in ms (0 once it has come). */
    private static int secondsUntil(long at) {
        return (int) Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }

    /** A header task's seconds to wait: its wait counts from the user's first look at the home tab. */
    private int headerWait(User user, JsonObject task) {
        if (user.homeSince == 0) {
            user.homeSince = System.currentTimeMillis();
        }
        return secondsUntil(user.homeSince + task.get("wait").getAsLong() * 1000);
    }

    /**
     * The home tab: the header (gold, today's sign-in, the steps red packet's countdown, the
     * floating red packet while unclaimed, the feedback page), the first banner, the video and cash
     * rows computed from the user's state, then the data file's rows.
     */
    private Reply homeList(User user, Map<String, String> params) {
        if (user.homeSince == 0) {
            user.homeSince = System.currentTimeMillis();
        }
        JsonObject home = home();
        JsonObject sign = new JsonObject();
        sign.addProperty("gold", home.get("signGold").getAsInt());
        sign.addProperty("signed", today().equals(user.signDay));
        sign.addProperty("days", user.signDays);
        JsonObject header = new JsonObject();
        header.addProperty("gold", gold(user));
        header.addProperty("nickname", user.nickname != null ? user.nickname : "用户" + user.userId);
        header.addProperty("oldUser", user.signDays > 0);
        header.addProperty("bind_zfb", user.alipayUserId != null);
        header.addProperty("kf_url", home.get("kf_url").getAsString());
        header.addProperty("pfhbIcon", user.claimed.contains("floating:hb") ? "" : url() + home.getAsJsonObject("floatingHb").get("icon").getAsString());
        header.addProperty("baiYuanFinish", gold(user) >= 1000000);
        header.addProperty("yundongRedTime", secondsUntil(user.nextStepRedAt));
        header.addProperty("residuetime", secondsUntil(user.homeSince + 24L * 3600 * 1000));
        header.add("sign", sign);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(row(1, header));
        com.google.gson.JsonArray rows = home.getAsJsonArray("rows");
        list.add(rows.get(0));
        JsonObject video = home.getAsJsonObject("video").deepCopy();
        video.addProperty("num", Math.max(0, video.get("num").getAsInt() - user.videosTaken));
        video.addProperty("remain_time", secondsUntil(user.nextVideoAt));
        list.add(row(15, video));
        JsonObject cash = home.getAsJsonObject("cash").deepCopy();
        cash.addProperty("done", user.claimed.contains("cash:" + cash.get("cashid").getAsString()));
        list.add(row(17, cash));
        for (int i = 1; i < rows.size(); i++) {
            list.add(perUser(user, rows.get(i).getAsJsonObject()));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    /**
     * A data row as this user sees it: a list task's countdown runs from the user's first look at
     * the home tab (as the header tasks' waits do), pictures are on this server.
     */
    private JsonObject perUser(User user, JsonObject row) {
        row = row.deepCopy();
        JsonObject data = row.getAsJsonObject("data");
        if (data != null && data.has("list")) {
            for (JsonElement e : data.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("countdown")) {
                    item.addProperty("countdown", secondsUntil(user.homeSince + item.get("countdown").getAsLong() * 1000));
                }
                if (item.has("src") && item.get("src").getAsString().startsWith("/")) {
                    item.addProperty("src", url() + item.get("src").getAsString());
                }
            }
        }
        return row;
    }

    private static JsonObject row(int type, JsonObject data) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("data", data);
        return row;
    }

    /** The header tasks with the seconds each still waits and whether it was claimed. */
    private Reply headerTasks(User user, Map<String, String> params) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement e : home().getAsJsonArray("headerTasks")) {
            JsonObject task = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", task.get("id").getAsString());
            item.addProperty("title", task.get("title").getAsString());
            item.addProperty("gold", task.get("gold").getAsInt());
            item.addProperty("times", headerWait(user, task));
            item.addProperty("done", user.claimed.contains("header:" + task.get("id").getAsString()));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    /** Today's sign-in: once a day (302 after), the data file's signGold. */
    private Reply signIn(User user, Map<String, String> params) {
        if (today().equals(user.signDay)) {
            return new Reply(302, "今天已经签到过了", null);
        }
        user.signDay = today();
        user.signDays++;
        Reply paid = reward(user, "sign", user.signDay, home().get("signGold").getAsInt());
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) paid.data;
        reply.put("days", user.signDays);
        return paid;
    }

    /**
     * A task's gold: a header task once its wait is over, a video while some are left and the last
     * one's interval is over, the steps red packet once its interval is over. 301: not yet; 302:
     * claimed already (or no videos left today).
     */
    private Reply addGold(User user, Map<String, String> params) {
        String id = params.getOrDefault("id", "");
        JsonObject home = home();
        switch (params.getOrDefault("type", "")) {
            case "header":
                for (JsonElement e : home.getAsJsonArray("headerTasks")) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("id").getAsString().equals(id)) {
                        if (user.claimed.contains("header:" + id)) {
                            return new Reply(302, "已经领取过了", null);
                        }
                        if (headerWait(user, task) > 0) {
                            return new Reply(301, "时间还没到", null);
                        }
                        return reward(user, "header", id, task.get("gold").getAsInt());
                    }
                }
                break;
            case "video":
                JsonObject video = home.getAsJsonObject("video");
                if (!video.get("id").getAsString().equals(id)) {
                    break;
                }
                if (user.videosTaken >= video.get("num").getAsInt()) {
                    return new Reply(302, "今天的视频已经看完了", null);
                }
                if (secondsUntil(user.nextVideoAt) > 0) {
                    return new Reply(301, "时间还没到", null);
                }
                user.videosTaken++;
                user.nextVideoAt = System.currentTimeMillis() + video.get("interval").getAsLong() * 1000;
                return reward(user, "video", id + user.videosTaken, video.get("gold").getAsInt());
            case "yundong":
                JsonObject stepRed = home.getAsJsonObject("stepRed");
                if (secondsUntil(user.nextStepRedAt) > 0) {
                    return new Reply(301, "时间还没到", null);
                }
                user.nextStepRedAt = System.currentTimeMillis() + stepRed.get("interval").getAsLong() * 1000;
                return reward(user, "yundong", String.valueOf(rewards.size()), stepRed.get("gold").getAsInt());
            default:
                break;
        }
        return new Reply(404, "没有这个任务", null);
    }

    /** A home cash reward of the user with this uid: once (302 after). */
    private Reply cashReward(Map<String, String> params) {
        User user = users.get(params.getOrDefault("uid", ""));
        if (user == null) {
            return new Reply(401, "请先登录", null);
        }
        JsonObject cash = home().getAsJsonObject("cash");
        String cashid = params.getOrDefault("cashid", "");
        if (!cash.get("cashid").getAsString().equals(cashid)) {
            return new Reply(404, "没有这个奖励", null);
        }
        if (user.claimed.contains("cash:" + cashid)) {
            return new Reply(302, "已经领取过了", null);
        }
        Reply paid = reward(user, "cash", cashid, cash.get("gold").getAsInt());
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) paid.data;
        reply.put("gold", String.valueOf(reply.get("gold"))); // this reply gives the gold as text
        return paid;
    }

    /** The floating red packet: once (302 after). */
    private Reply floatingHb(User user, Map<String, String> params) {
        if (user.claimed.contains("floating:hb")) {
            return new Reply(302, "已经领取过了", null);
        }
        return reward(user, "floating", "hb", home().getAsJsonObject("floatingHb").get("gold").getAsInt());
    }

    private Reply goldBalance(User user, Map<String, String> params) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("gold", gold(user));
        return new Reply(200, "success", reply);
    }

    /** The cash red envelope: the gold as yuan (10000 gold a yuan) toward the 100-yuan target. */
    private Reply cashRedPage(User user, Map<String, String> params) {
        double money = gold(user) / 10000.0;
        Map<String, Object> reply = new HashMap<>();
        reply.put("money", String.format(java.util.Locale.CHINA, "%.2f", money));
        reply.put("target_money", "100.00");
        reply.put("progress", (int) Math.min(100, money));
        return new Reply(200, "success", reply);
    }

    private static String sha(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The step leaderboard: the data file's walkers and the users here, most steps first, top 20. */
    private Reply stepRank(Map<String, String> params) {
        if (!users.containsKey(params.getOrDefault("uid", ""))) {
            return new Reply(301, "用户不存在", null);
        }
        List<JsonObject> rank = new ArrayList<>();
        for (JsonElement walker : data.getAsJsonArray("rankUsers")) {
            JsonObject w = walker.getAsJsonObject();
            rank.add(rankRow(w.get("id").getAsInt(), w.get("name").getAsString(), w.get("pic").getAsString(), w.get("steps").getAsInt()));
        }
        for (User user : users.values()) {
            if (user.saved && user.steps > 0) {
                rank.add(rankRow(Integer.parseInt(user.userId), "", "", user.steps));
            }
        }
        rank.sort((a, b) -> b.get("bu_shu").getAsInt() - a.get("bu_shu").getAsInt());
        rank = new ArrayList<>(rank.subList(0, Math.min(20, rank.size())));
        for (int i = 0; i < rank.size(); i++) {
            rank.get(i).addProperty("position", i);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("rank", rank);
        return new Reply(200, "success", reply);
    }

    private static JsonObject rankRow(int id, String name, String pic, int steps) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uname", name);
        row.addProperty("pic", pic);
        row.addProperty("bu_shu", steps);
        row.addProperty("rank", true);
        return row;
    }

    /** The exercise list of the tool edition, each picture's address on this server. */
    private Reply toolSports(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        if (!data.has("sports")) {
            reply.add("list", null);
            return new Reply(200, "success", reply);
        }
        com.google.gson.JsonArray list = data.getAsJsonArray("sports").deepCopy();
        for (JsonElement item : list) {
            JsonObject sport = item.getAsJsonObject();
            sport.addProperty("url", url() + sport.get("url").getAsString());
        }
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    /** The "me" page: the user's block (for a known token) and the menu rows of the source. */
    private Reply meFeatures(Map<String, String> params) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        User user = userOf(params);
        if (user != null) {
            JsonObject info = new JsonObject();
            info.addProperty("userhead", url() + "/img/avatar.png");
            info.addProperty("nickname", user.nickname != null ? user.nickname : "用户" + user.userId);
            JsonObject block = new JsonObject();
            block.addProperty("type", 2);
            block.add("data", info);
            list.add(block);
        }
        JsonObject rows = new JsonObject();
        rows.add("list", menuRows("menus", params));
        JsonObject block = new JsonObject();
        block.addProperty("type", 5);
        block.add("data", rows);
        list.add(block);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return new Reply(200, "success", reply);
    }

    /** The about page: its menu rows of the source. */
    private Reply versionInfo(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        reply.add("list", menuRows("aboutMenus", params));
        return new Reply(200, "success", reply);
    }

    /**
     * The data file's rows of a menu and source for the asking app version: the update row tells of a
     * newer version, the version row carries the app's version, web pages are on this server.
     */
    private com.google.gson.JsonArray menuRows(String menu, Map<String, String> params) {
        JsonObject menus = data.getAsJsonObject(menu);
        String source = params.getOrDefault("source_id", "");
        return menuRows(menus.has(source) ? menus.getAsJsonArray(source).deepCopy() : new com.google.gson.JsonArray(), params);
    }

    private com.google.gson.JsonArray menuRows(com.google.gson.JsonArray rows, Map<String, String> params) {
        JsonObject newest = data.getAsJsonObject("newestVersion");
        int versionCode;
        try {
            versionCode = Integer.parseInt(params.getOrDefault("version_code", "0"));
        } catch (NumberFormatException e) {
            versionCode = 0;
        }
        for (JsonElement item : rows) {
            JsonObject row = item.getAsJsonObject();
            String link = row.get("url").getAsString();
            if (link.equals("native://appUpgrade") && newest.get("versionCode").getAsInt() > versionCode) {
                row.addProperty("notice", "有新版本");
            } else if (link.equals("native://version")) {
                row.addProperty("version", params.getOrDefault("version_name", ""));
            } else if (link.startsWith("/")) {
                row.addProperty("url", url() + link);
            }
        }
        return rows;
    }

    /** The newest version of the app, its download on this server. */
    private Reply newestVersion(Map<String, String> params) {
        JsonObject newest = data.getAsJsonObject("newestVersion").deepCopy();
        newest.addProperty("apkUrl", url() + newest.get("apkUrl").getAsString());
        return new Reply(200, "success", newest);
    }

    /** Deletes the user of a token, with all its tokens. */
    private Reply destroyUser(User user, Map<String, String> params) {
        users.remove(user.uid);
        tokens.values().removeIf(user.uid::equals);
        return new Reply(200, "success", null);
    }

    private User userById(Map<String, String> params) {
        for (User user : users.values()) {
            if (user.userId.equals(params.get("user_id"))) {
                return user;
            }
        }
        return null;
    }

    private void pay(User user, String did, int gold) {
        user.gold = gold(user) + gold;
        user.paid.put(did, gold);
        goldGrants.add(user.userId + " " + did + " " + gold + " " + user.gold);
    }

    /** The floating reward's gold per round of a day (the data file's list: its size is the rounds). */
    private com.google.gson.JsonArray dpGolds(User user) {
        if (!today().equals(user.dpDay)) {
            user.dpDay = today();
            user.dpRounds = 0;
            user.dpTaskId = null;
        }
        return data.getAsJsonObject("dpReward").getAsJsonArray("gold");
    }

    /** The user's floating reward state after a claim of some gold; the message is "1" once today's rounds are taken. */
    private Reply dpState(User user, int gold) {
        boolean finish = user.dpRounds >= dpGolds(user).size();
        JsonObject state = new JsonObject();
        state.addProperty("gold", String.valueOf(gold));
        state.addProperty("redAmount", String.valueOf(gold(user)));
        state.addProperty("redNeedNewsNum", data.getAsJsonObject("dpReward").get("needNews").getAsInt());
        state.addProperty("finish", finish);
        return new Reply(200, finish ? "1" : "0", state);
    }

    /** The floating reward on offer: this round's gold and its task id; 304 once today's rounds are taken. */
    private Reply dpRewardGold(User user, Map<String, String> params) {
        com.google.gson.JsonArray golds = dpGolds(user);
        if (user.dpRounds >= golds.size()) {
            return new Reply(304, "今天的奖励任务已完成", null);
        }
        if (user.dpTaskId == null) {
            user.dpTaskId = "dp" + user.userId + "-" + user.dpDay + "-" + (user.dpRounds + 1);
            user.dpTaskGold = golds.get(user.dpRounds).getAsInt();
        }
        Map<String, String> offer = new HashMap<>();
        offer.put("gold", String.valueOf(user.dpTaskGold));
        offer.put("taskId", user.dpTaskId);
        return new Reply(200, "success", offer);
    }

    /** Claims the task on offer, once: type "2" pays three times its gold. 302: claimed already; 301: no such task. */
    private Reply dpRewardTask(User user, Map<String, String> params) {
        dpGolds(user);
        String taskId = params.getOrDefault("task_id", "");
        if (user.paid.containsKey(taskId)) {
            return new Reply(302, "该奖励已领取", null);
        }
        if (!taskId.equals(user.dpTaskId)) {
            return new Reply(301, "没有这个奖励", null);
        }
        int gold = user.dpTaskGold * ("2".equals(params.get("type")) ? 3 : 1);
        pay(user, taskId, gold);
        user.dpRounds++;
        user.dpTaskId = null;
        return dpState(user, gold);
    }

    /** Records a floating reward event; the reply is the user's state. */
    private Reply dpRewardEvent(User user, Map<String, String> params) {
        dpEvents.add(user.userId + " " + params.get("event") + " " + params.get("merge"));
        return dpState(user, 0);
    }

    /** Pays the gold of an earlier reward (its did) once more, once. 301: no such reward; 302: doubled already. */
    private Reply doubleGold(User user, Map<String, String> params) {
        String did = params.getOrDefault("did", "");
        Integer gold = user.paid.get(did);
        if (gold == null) {
            return new Reply(301, "没有这笔金币", null);
        }
        if (!user.doubled.add(did)) {
            return new Reply(302, "已经翻倍过了", null);
        }
        pay(user, did + "-double", gold);
        Map<String, Object> reply = new HashMap<>();
        reply.put("gold", gold);
        reply.put("msg", "金币翻倍成功");
        return new Reply(200, "success", reply);
    }

    /** The image ad of a slot (the data file's taAds), its picture sized for the width, with its report URLs. */
    private Reply taAd(Map<String, String> params) {
        String adId = params.getOrDefault("ad_id", "");
        JsonObject ads = data.getAsJsonObject("taAds");
        if (!ads.has(adId)) {
            return new Reply(301, "没有广告", null);
        }
        JsonObject source = ads.getAsJsonObject(adId);
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", url() + source.get("image").getAsString() + "?w=" + params.getOrDefault("width", ""));
        ad.addProperty("activityUrl", url() + source.get("page").getAsString() + "?ad=" + adId);
        ad.addProperty("extTitle", source.get("title").getAsString());
        ad.addProperty("packageName", source.has("packageName") ? source.get("packageName").getAsString() : "");
        ad.addProperty("reportExposureUrl", url() + "/ta/exposure?ad=" + adId);
        ad.addProperty("reportClickUrl", url() + "/ta/click?ad=" + adId);
        JsonObject reply = new JsonObject();
        reply.add("data", ad);
        return new Reply(200, "success", reply);
    }

    private Reply taReport(String kind, Map<String, String> params) {
        taReports.add(kind + " " + params.get("ad") + " " + params.get("device_id") + " " + params.get("userId"));
        return new Reply(200, "success", null);
    }

    /** The self-run ads of a slot (the data file's pageAds), each with its weight and, for an app ad, its package. */
    private Reply pageAds(Map<String, String> params) {
        JsonObject ads = data.getAsJsonObject("pageAds");
        String adId = params.getOrDefault("ad_id", "");
        if (ads == null || !ads.has(adId)) {
            return new Reply(301, "没有广告", null);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", ads.get(adId));
        return new Reply(200, "success", reply);
    }

    /** SMS codes sent, by phone: the last code each number was sent. */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** Sends a signed-in user a 6-digit SMS code (made from the phone number and the count sent). */
    private Reply sendSms(Map<String, String> params) {
        if (userOf(params) == null) {
            return new Reply(401, "请先登录", null);
        }
        String phone = params.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return new Reply(301, "手机号不正确", null);
        }
        String code = String.format("%06d", Math.floorMod((phone + smsCodes.size()).hashCode(), 1000000));
        smsCodes.put(phone, code);
        return new Reply(200, "验证码已发送", null);
    }

    /** An ad view or click report of a signed-in user; the reply carries the config's test-ad and open-screen switches. */
    private Reply adReport(User user, Map<String, String> params) {
        adReports.add(user.uid + " " + params.get("aid") + " " + params.get("big_type") + " " + params.get("small_type") + " "
                + params.get("event_type") + " " + params.get("btn_type") + " " + params.get("module_type") + " "
                + params.get("adsource_price"));
        JsonObject config = data.getAsJsonObject("config");
        Map<String, Object> reply = new HashMap<>();
        reply.put("useTestAd", config.has("useTestAd") && config.get("useTestAd").getAsBoolean());
        reply.put("kpRepeatSwitch", config.has("app_open_screen_switch") && config.get("app_open_screen_switch").getAsBoolean());
        return new Reply(200, "success", reply);
    }

    /** Binds an account (open id, name) to the user with this user id. */
    private Reply bindAccount(User user, Map<String, String> params) {
        String openId = params.getOrDefault("open_id", "");
        if (openId.isEmpty()) {
            return new Reply(301, "账号无效", null);
        }
        bindings.add(user.uid + " account " + openId);
        return new Reply(200, "success", null);
    }

    /** The user's gold balance (no reward id). */
    private Reply userData(User user, Map<String, String> params) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("gold", gold(user));
        reply.put("did", "");
        return new Reply(200, "success", reply);
    }

    /** The gold that the user's reward with this did paid. */
    private Reply userDataByDid(User user, Map<String, String> params) {
        String did = params.getOrDefault("did", "");
        Integer gold = user.paid.get(did);
        if (gold == null) {
            return new Reply(301, "没有这笔金币", null);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("gold", gold);
        reply.put("did", did);
        return new Reply(200, "success", reply);
    }

    /** The reward-video task: the videos left today (of the user whose token is the encode, if any) and a task string. */
    private Reply videoTask(Map<String, String> params) {
        String encode = params.getOrDefault("encode", "");
        User user = userOf(Map.of("token", encode));
        int num = home().getAsJsonObject("video").get("num").getAsInt();
        Map<String, Object> reply = new HashMap<>();
        reply.put("videoNum", Math.max(0, num - (user == null ? 0 : user.videosTaken)));
        reply.put("randStr", sha("SHA-1", encode + ":" + params.getOrDefault("ticket", "")).substring(0, 16));
        return new Reply(200, "success", reply);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/server/data.json";
        StubServer server = start(port, file);
        System.out.println("backend stand-in on " + server.url());
    }

    /** A home mini-game of the data file ("games": lottery, flop, luckyRed): its turns a day and its prizes. */
    private JsonObject game(String name) {
        return home().getAsJsonObject("games").getAsJsonObject(name);
    }

    /** The turns of a game the user has left today. */
    private int turnsLeft(User user, String name) {
        if (!today().equals(user.turnsDay)) {
            user.turnsDay = today();
            user.turnsTaken.clear();
        }
        return game(name).get("times").getAsInt() - user.turnsTaken.getOrDefault(name, 0);
    }

    /** A game's page: the data file's line and prizes, and the turns left today. */
    private Reply gamePage(User user, String name) {
        JsonObject page = game(name).deepCopy();
        page.addProperty("times", turnsLeft(user, name));
        return new Reply(200, "success", page);
    }

    /**
     * A turn of a game: a prize drawn at random from its list (its index and title), its gold added
     * to the balance ("uid game index gold" in rewards), and the turns left; 302 once today's turns are taken.
     */
    @SuppressWarnings("unchecked")
    private Reply play(User user, String name, String what) {
        int left = turnsLeft(user, name);
        if (left <= 0) {
            return new Reply(302, "今天的" + what + "次数已用完，明天再来", null);
        }
        user.turnsTaken.merge(name, 1, Integer::sum);
        com.google.gson.JsonArray prizes = game(name).getAsJsonArray("prizes");
        int index = random.nextInt(prizes.size());
        JsonObject prize = prizes.get(index).getAsJsonObject();
        Reply paid = reward(user, name, String.valueOf(index), prize.get("gold").getAsInt());
        Map<String, Object> reply = (Map<String, Object>) paid.data;
        reply.put("index", index);
        reply.put("title", prize.has("title") ? prize.get("title").getAsString() : "");
        reply.put("times", left - 1);
        return paid;
    }
}
