/*
 * Stand-in for the game's server (the real one is not rebuilt): a small HTTP server on a free
 * loopback port that answers every path the app's APIs call, from a small in-memory state, in the
 * JSON shapes the app's models read. Tests and the launcher start it and point the app at it:
 *   GameServer server = new GameServer().start();
 *   System.setProperty(HostConfig.HOST_PROPERTY, server.baseUrl());   // "app.host"
 * Never VIP unless a test sets {@link #vip}; a test can make a path answer an error code
 * through {@link #failures}.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public static final int SUCCESS = 0;
    public static final long WHEEL_REFILL_MS = 10 * 60_000L;
    public static final int FREE_SPINS = 2;

    /** 用户账户（与 VmAccountInfo 同名字段） */
    public static class Account {
        public String userId;
        public String accessKey;
        public boolean anonymous = true;
        public boolean vip;
        public boolean restrict;
    }

    /** 转盘奖项（与 VmWheelData.WheelItemData 同名字段） */
    public static class WheelItem {
        public int id;
        public int type;
        public int value;

        WheelItem(int id, int type, int value) {
            this.id = id;
            this.type = type;
            this.value = value;
        }
    }

    // ---- state; tests may read or set it ----
    /** Only a test sets this: the account is then reported as VIP. */
    public volatile boolean vip;
    /** path (no leading "/") -> error code the server answers with instead of the data */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();
    public Account account;
    public int coins;
    public int cash;
    public int redBags = 3;
    public int adVideos;
    public int wheelLeft = 5;
    public int spinsDone;
    public long wheelEmptyAt;
    public WheelItem pendingTurn;
    public int boxType = 0, boxAmount = 50;
    public int planeType = 0, planeAmount = 30;
    public long speedUntil;
    public String latestVersion = "1.0.0";
    public String aliUserId;
    public final Set<String> repairedStores = new HashSet<>();
    public final Set<Integer> finishedTasks = new HashSet<>();
    public final Set<Integer> messageTypes = new HashSet<>(List.of(1));
    public final List<Map<String, Object>> incomes = new ArrayList<>();
    public final List<WheelItem> wheel = List.of(new WheelItem(1, 1, 100), new WheelItem(2, 2, 300),
            new WheelItem(3, 7, 1), new WheelItem(4, 8, 5), new WheelItem(5, 1, 50),
            new WheelItem(6, 2, 500), new WheelItem(7, 7, 2), new WheelItem(8, 8, 10));
    public final Map<String, Integer> players = new LinkedHashMap<>(Map.of("小麦", 800, "阿土", 420, "青禾", 150));
    public final Map<String, Object> conf = new LinkedHashMap<>(Map.of("multiAdDistance", 8,
            "isShowTable", true, "splashAdTimeOut", 5000, "remote", false, "newUser", true));

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;

    public GameServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object body;
        try {
            synchronized (this) {
                Integer code = failures.get(path);
                body = code != null ? error(code, "服务异常(" + code + ")") : answer(path, q, ex);
            }
        } catch (RuntimeException e) {
            body = error(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = (body == null ? "{}" : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> q, HttpExchange ex) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "shua-market/user/message":
                return ok(account());
            case "shua-market/version/check": {
                String current = ex.getRequestHeaders().getFirst("appVersion");
                boolean update = current != null && compareVersion(current, latestVersion) < 0;
                return ok(Map.of("needUpdate", update, "version", latestVersion, "content", "新版本 " + latestVersion,
                        "url", baseUrl() + "download/app-" + latestVersion + ".apk"));
            }
            case "shua-market/task/business/finish":
            case "shua-market/task/common/finish": {
                int taskId = Integer.parseInt(require(q, "taskId"));
                boolean first = finishedTasks.add(taskId);
                if (first) {
                    grant(0, 20, "task " + taskId);
                }
                return raw(first ? "success" : "finished");
            }
            case "shua-market/invite/shareUrl":
                return ok(Map.of("url", baseUrl() + "invite?userId=" + account().userId));
            case "shua-market/look/ad/video":
                return ok(Map.of("result", String.valueOf(++adVideos)));
            case "bp/user/authParam":
                return ok(Map.of("authInfo", "pkgId=" + q.get("pkgId") + "&target_id=" + account().userId + "&scope=auth_user"));
            case "bp/user/authAliUserInfo":
                aliUserId = "ali_" + require(q, "authCode");
                return ok(Map.of("aliUserId", aliUserId));
            case "wx/signIn": // the WeChat sign-in stand-in: signs this device's account in
                require(q, "code");
                if (!account().accessKey.equals(ex.getRequestHeaders().getFirst("accessKey"))) {
                    return error(401, "未知设备");
                }
                account().anonymous = false;
                return ok(account());
            case "shua-market/app/common":
                return ok(conf);
            case "shua-market/app/redBag":
                return raw(redBags);
            case "shua-market/earningsPage/contributeRecordList": {
                int size = Math.max(1, Integer.parseInt(require(q, "pageSize")));
                int from = Math.max(0, Integer.parseInt(require(q, "pageIndex")) - 1) * size;
                List<Map<String, Object>> newest = new ArrayList<>(incomes);
                java.util.Collections.reverse(newest);
                return ok(newest.subList(Math.min(from, newest.size()), Math.min(from + size, newest.size())));
            }
            case "walk/task/open/systemMessage":
                return raw(messageTypes.contains(Integer.parseInt(require(q, "type"))));
            case "shua-market/fix/trouble": {
                String id = require(q, "id");
                if (!repairedStores.add(id)) {
                    return error(2002, "店面已修好");
                }
                return ok(Map.of("id", id));
            }
            case "shua-market/shop/produce": {
                int amount = "true".equals(q.get("video")) ? 40 : 20;
                grant(0, amount, "produce " + require(q, "id"));
                return ok(Map.of("id", q.get("id"), "coin", amount));
            }
            case "shua-market/receive/plane/reward":
                grant(planeType, planeAmount, "plane");
                return ok(Map.of("first", planeType, "second", planeAmount));
            case "shua-market/receive/box":
                grant(boxType, boxAmount, "box");
                return ok(Map.of("type", boxType, "amount", boxAmount));
            case "shua-market/rank/water/Message":
                return ok(rank());
            case "shua-market/speed/recover":
                speedUntil = Math.max(now, speedUntil) + 10 * 60_000L;
                return ok(Map.of("result", (int) ((speedUntil - now) / 1000)));
            case "shua-market/turn/info":
                return ok(wheelState(Map.of("tables", wheel), now));
            case "shua-market/turn/begin": {
                refillWheel(now);
                if (wheelLeft <= 0) {
                    return error(2001, "转盘次数已用完");
                }
                pendingTurn = wheel.get(random.nextInt(wheel.size()));
                spinsDone++;
                if (--wheelLeft == 0) {
                    wheelEmptyAt = now;
                }
                return ok(wheelState(Map.of("turnReward", pendingTurn), now));
            }
            case "shua-market/turn/reward": {
                if (pendingTurn == null) {
                    return error(2003, "没有可领取的奖励");
                }
                int reward = pendingTurn.value * Math.max(1, Integer.parseInt(q.getOrDefault("extra", "1")));
                int type = pendingTurn.type;
                pendingTurn = null;
                grant(type == 7 || type == 8 ? 1 : 0, reward, "turn");
                return ok(Map.of("type", type, "reward", reward));
            }
            default:
                return null;
        }
    }

    /** 设备首次请求时分配带 accessKey 的匿名账户 */
    public Account account() {
        if (account == null) {
            account = new Account();
            account.userId = String.valueOf(10001 + random.nextInt(89999));
            account.accessKey = UUID.randomUUID().toString().replace("-", "");
        }
        account.vip = vip;
        return account;
    }

    /** type 0 金币，1 现金币 */
    private void grant(int type, int amount, String source) {
        if (type == 1) {
            cash += amount;
        } else {
            coins += amount;
        }
        incomes.add(Map.of("type", type, "amount", amount, "source", source, "time", System.currentTimeMillis()));
    }

    private void refillWheel(long now) {
        if (wheelLeft == 0 && now - wheelEmptyAt >= WHEEL_REFILL_MS) {
            wheelLeft = 1;
        }
    }

    private Map<String, Object> wheelState(Map<String, Object> extra, long now) {
        refillWheel(now);
        Map<String, Object> m = new HashMap<>(extra);
        m.put("leftTimes", wheelLeft);
        m.put("needVideo", wheelLeft > 0 && spinsDone >= FREE_SPINS);
        m.put("countdown", wheelLeft > 0 ? 0 : Math.max(0, wheelEmptyAt + WHEEL_REFILL_MS - now));
        return m;
    }

    /** 按分数排行；自己分数为 0 时未上榜（dayRank 0） */
    private Map<String, Object> rank() {
        String me = "用户" + account().userId;
        Map<String, Integer> all = new HashMap<>(players);
        if (coins > 0) {
            all.put(me, coins);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(all.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> list = new ArrayList<>();
        int dayRank = 0;
        for (Map.Entry<String, Integer> e : sorted) {
            list.add(Map.of("rank", list.size() + 1, "nickName", e.getKey(), "photo", "", "score", e.getValue()));
            if (e.getKey().equals(me)) {
                dayRank = list.size();
            }
        }
        return Map.of("dayRank", dayRank, "nickName", me, "photo", "", "score", coins, "list", list);
    }

    private static Map<String, Object> ok(Object data) {
        return Map.of("code", SUCCESS, "message", "success", "data", data);
    }

    /** 不经 BaseResponse 解析的接口：结果放在顶层 result */
    private static Map<String, Object> raw(Object result) {
        return Map.of("code", SUCCESS, "message", "success", "result", result);
    }

    private static Map<String, Object> error(int code, String message) {
        return Map.of("code", code, "message", message);
    }

    private static String require(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("缺少参数 " + key);
        }
        return v;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
