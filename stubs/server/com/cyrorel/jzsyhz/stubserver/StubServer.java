// Replacement of the app's HTTP server (which cannot be had): POST form fields in, JSON out in the
// envelope {"state":1,"msg":...}. It keeps real state (accounts, tokens, SMS codes, sign-ins,
// favourites, comments, gift keys, download logs, uploads) in memory and serves its catalogue
// from catalogue.json beside it, and the files it names (with Range for APKs) under /files/.
// SMS sending is a stand-in: each code is written to the server's log.
package com.cyrorel.jzsyhz.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    /** Thrown by a handler to answer state 0 with its message. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    static class User {
        String phone, password, name, image = "";
        Set<String> favorites = new HashSet<>();
        Set<String> likes = new HashSet<>();
        Map<String, String> giftKeys = new LinkedHashMap<>();
        List<Long> signDays = new ArrayList<>();
        int points;
    }

    static class Comment {
        String id, gameId, content, time, replyCid;
        User user;
        int floor;
        Set<User> agree = new HashSet<>();
    }

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    public final List<String> log = new CopyOnWriteArrayList<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Long> tokenExpire = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** Downloads logged: {phone ("" for a guest), game id}. */
    public final List<String[]> downLogs = new ArrayList<>();
    /** Feedback received: "phone: text". */
    public final List<String> guestbook = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> giftsUsed = new HashMap<>();
    /** Seconds a login lasts. */
    public long tokenSeconds = 30L * 24 * 3600;
    /** A game id whose APK answers 500, to show the app's error path. */
    public String brokenApkId = "";
    /** Milliseconds to wait after each 16 KB of a file, to watch a download run. */
    public int fileDelayMillis = 0;
    /** Answers every file request whole with 200, as a server without Range support does. */
    public boolean ignoreRange = false;

    public StubServer(int port) throws IOException {
        catalogue = gson.fromJson(new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("stub server on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's catalogue, to change in a test (e.g. the app version). */
    public JsonObject catalogue() {
        return catalogue;
    }

    private InputStream resource(String name) {
        return StubServer.class.getResourceAsStream("/stubserver/" + name);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[stub server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String route = path.replaceAll("^/+|/+$", "") + "?" + p.get("mod");
            log("POST " + route + " " + p.keySet());
            JsonElement out;
            try {
                synchronized (this) {
                    out = route(route, p, files);
                }
            } catch (Refused r) {
                JsonObject o = new JsonObject();
                o.addProperty("state", 0);
                o.addProperty("msg", r.getMessage());
                out = o;
            }
            if (out == null) {
                send(ex, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String route, Map<String, String> p, Map<String, byte[]> files) {
        switch (route) {
            // accounts
            case "account?sendCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(need(p, "user_name"), code);
                log("SMS to " + p.get("user_name") + ": code " + code);
                return ok("验证码已发送");
            }
            case "login?login": {
                User u = users.get(p.get("user_name"));
                if (u == null || !u.password.equals(p.get("password"))) throw new Refused("账号或密码错误");
                return login(u);
            }
            case "account?msgLogin": {
                checkCode(p);
                User u = users.get(p.get("user_name"));
                if (u == null) throw new Refused("该手机号未注册");
                return login(u);
            }
            case "register?register": {
                checkCode(p);
                if (users.containsKey(p.get("user_name"))) throw new Refused("该手机号已注册");
                User u = new User();
                u.phone = p.get("user_name");
                u.password = need(p, "password");
                u.name = "用户" + u.phone.substring(u.phone.length() - 4);
                users.put(u.phone, u);
                return login(u);
            }
            case "account?findPsd": {
                checkCode(p);
                User u = users.get(p.get("user_name"));
                if (u == null) throw new Refused("该手机号未注册");
                u.password = need(p, "password");
                return login(u);
            }
            case "account?getUser": {
                User u = user(p);
                JsonObject o = ok("");
                JsonObject user = new JsonObject();
                user.addProperty("user_name", u.name);
                user.addProperty("phone", u.phone);
                user.addProperty("image", u.image);
                o.add("user", user);
                return o;
            }
            case "account?resetPsd": {
                User u = user(p);
                if (!u.password.equals(p.get("old"))) throw new Refused("原密码错误");
                u.password = need(p, "new");
                return ok("密码已修改");
            }
            case "account?setUser": {
                User u = user(p);
                if (p.containsKey("user_name")) u.name = p.get("user_name");
                if (p.containsKey("image")) u.image = p.get("image");
                return ok("修改成功");
            }
            case "plugin/kindeditor/upload.php?null": {
                user(p);
                byte[] img = files.get("imgFile");
                if (img == null) throw new Refused("没有文件");
                String name = "upload_" + UUID.randomUUID() + ".jpg";
                uploads.put(name, img);
                JsonObject o = ok("");
                o.addProperty("error", 0);
                o.addProperty("url", url() + "files/" + name);
                return o;
            }
            case "account?guestbook": {
                User u = user(p);
                guestbook.add(u.phone + ": " + need(p, "content"));
                return ok("感谢您的反馈");
            }
            // sign-in
            case "account?QDinfo": {
                User u = user(p);
                JsonObject o = ok("");
                JsonObject info = new JsonObject();
                info.addProperty("total", String.valueOf(u.points));
                info.addProperty("day", streak(u));
                info.addProperty("last_time", u.signDays.isEmpty() ? 0 : u.signDays.get(u.signDays.size() - 1) * 86400 + 12 * 3600);
                o.add("info", info);
                return o;
            }
            case "account?qiandao": {
                User u = user(p);
                long today = System.currentTimeMillis() / 1000 / 86400;
                if (u.signDays.contains(today)) throw new Refused("今天已签到");
                u.signDays.add(today);
                u.points += 10;
                return ok("签到成功，积分+10");
            }
            case "account?Qdrule": {
                JsonObject o = ok("");
                o.add("content", catalogue.get("qiandao_rule"));
                return o;
            }
            case "mall?goods":
                return list(catalogue.getAsJsonArray("goods"));
            // home
            case "gamehandle?appStart": {
                JsonObject o = catalogue.getAsJsonObject("app_start").deepCopy();
                o.addProperty("app_downurl", url() + str(o, "app_downurl"));
                o.addProperty("state", 1);
                o.addProperty("msg", "");
                return o;
            }
            case "gamehandle?getTg":
                return catalogue.getAsJsonArray("tg");
            case "gamehandle?slide":
                return list(catalogue.getAsJsonArray("slides"));
            case "gamehandle?getCate": {
                JsonArray cats = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    JsonObject cat = c.getAsJsonObject().deepCopy();
                    int n = 0;
                    for (JsonObject g : games()) if (str(g, "cat_id").equals(str(cat, "cat_id"))) n++;
                    cat.addProperty("game_nums", String.valueOf(n));
                    cats.add(cat);
                }
                return list(cats);
            }
            case "gamehandle?getNewDown": {
                JsonArray a = new JsonArray();
                for (int i = downLogs.size() - 1; i >= 0 && a.size() < 10; i--) {
                    User u = users.get(downLogs.get(i)[0]);
                    JsonObject g = game(downLogs.get(i)[1]);
                    JsonObject o = new JsonObject();
                    o.addProperty("game_id", str(g, "id"));
                    o.addProperty("title", str(g, "title"));
                    o.addProperty("game_image", str(g, "image"));
                    // the app puts 用户 before it: the phone's last four digits
                    o.addProperty("user_name", u == null ? "" : u.phone.substring(u.phone.length() - 4));
                    o.addProperty("user_image", u == null ? "" : u.image);
                    a.add(o);
                }
                return list(a);
            }
            case "m/list?page":
            case "m/list?search": {
                List<JsonObject> found = new ArrayList<>();
                String keyword = p.get("keyword");
                for (JsonObject g : games()) {
                    if (keyword != null) {
                        boolean byTag = "tag".equals(p.get("rec"));
                        if (byTag ? !g.getAsJsonArray("tag_group").toString().contains("\"" + keyword + "\"") : !str(g, "title").contains(keyword)) continue;
                    } else {
                        if (!"0".equals(p.get("attr")) && !str(g, "attr").equals(p.get("attr"))) continue;
                        if (!"0".equals(p.get("cat")) && !str(g, "cat_id").equals(p.get("cat"))) continue;
                    }
                    found.add(g);
                }
                sort(found, p.get("sort"));
                return page(found, p, 16);
            }
            case "m/paihang?page": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : games()) {
                    String t = p.get("type");
                    if (t.equals("wangyou") && !str(g, "attr").equals("1") || t.equals("bt") && !str(g, "attr").equals("2")
                            || t.equals("pojie") && !str(g, "attr").equals("3")) continue;
                    found.add(g);
                }
                sort(found, rankSort(p.get("type")));
                return page(found, p, 10);
            }
            case "m/zts?page":
                return list(catalogue.getAsJsonArray("topics"));
            case "m/zts?getZt": {
                JsonObject topic = byId(catalogue.getAsJsonArray("topics"), "id", need(p, "id"));
                JsonObject zt = topic.deepCopy();
                JsonArray games = new JsonArray();
                for (JsonElement id : topic.getAsJsonArray("game_ids")) games.add(game(id.getAsString()));
                zt.add("games", games);
                JsonObject o = ok("");
                o.add("zt", zt);
                return o;
            }
            // discover
            case "m/kaifu?page": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("kaifu")) {
                    JsonObject k = e.getAsJsonObject().deepCopy();
                    JsonObject g = game(str(k, "game_id"));
                    k.addProperty("game_name", str(g, "title"));
                    k.addProperty("cat_name", str(g, "cat_name"));
                    a.add(k);
                }
                return list(a);
            }
            case "m/a?page": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("articles"))
                    if (str(e.getAsJsonObject(), "type").equals(p.get("type"))) a.add(e);
                return list(a);
            }
            case "m/a?getArt": {
                JsonObject o = ok("");
                o.add("art", byId(catalogue.getAsJsonArray("articles"), "id", need(p, "aid")));
                return o;
            }
            // game detail
            case "m/game?getGame": {
                JsonObject g = game(need(p, "id")).deepCopy();
                User u = optionalUser(p);
                g.addProperty("is_favorite", u != null && u.favorites.contains(str(g, "id")) ? 1 : 0);
                JsonArray gifts = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("gifts"))
                    if (str(e.getAsJsonObject(), "game_id").equals(str(g, "id"))) gifts.add(gift(e.getAsJsonObject(), u));
                g.add("gifts", gifts);
                JsonObject o = ok("");
                o.add("game", g);
                return o;
            }
            case "m/game?also": {
                JsonArray a = new JsonArray();
                for (JsonObject g : games())
                    if (!str(g, "id").equals(p.get("id")) && a.size() < 8) a.add(g);
                return list(a);
            }
            case "gamehandle?addFavorite":
                user(p).favorites.add(str(game(need(p, "game_id")), "id"));
                return ok("已收藏");
            case "gamehandle?cancelFavorite":
                user(p).favorites.remove(need(p, "game_id"));
                return ok("已取消");
            case "gamehandle?getFavorite": {
                User u = user(p);
                JsonArray a = new JsonArray();
                for (JsonObject g : games()) if (u.favorites.contains(str(g, "id"))) a.add(g);
                return list(a);
            }
            case "gamehandle?addDownLog": {
                User u = optionalUser(p);
                downLogs.add(new String[]{u == null ? "" : u.phone, str(game(need(p, "game_id")), "id")});
                return ok("");
            }
            case "gamehandle?getDownLog": {
                User u = user(p);
                JsonArray a = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (int i = downLogs.size() - 1; i >= 0; i--)
                    if (downLogs.get(i)[0].equals(u.phone) && seen.add(downLogs.get(i)[1])) a.add(game(downLogs.get(i)[1]));
                return list(a);
            }
            // comments
            case "comment?page":
            case "comment?hot": {
                List<Comment> found = new ArrayList<>();
                for (Comment c : comments) if (c.gameId.equals(p.get("game_id"))) found.add(0, c);
                if (route.endsWith("hot")) {
                    found.removeIf(c -> c.agree.isEmpty());
                    found.sort((a, b) -> b.agree.size() - a.agree.size());
                    if (found.size() > 3) found = found.subList(0, 3);
                }
                JsonArray a = new JsonArray();
                User u = optionalUser(p);
                for (Comment c : found) a.add(comment(c, u));
                return list(a);
            }
            case "comment?addComment":
            case "comment?reply": {
                Comment c = new Comment();
                c.user = user(p);
                c.gameId = str(game(need(p, "game_id")), "id");
                c.content = need(p, "content");
                if (route.endsWith("reply")) {
                    c.replyCid = commentById(need(p, "cid")).id;
                }
                int floor = 0;
                for (Comment o : comments) if (o.gameId.equals(c.gameId)) floor = Math.max(floor, o.floor);
                c.floor = floor + 1;
                c.id = String.valueOf(comments.size() + 1);
                c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                comments.add(c);
                return ok("发表成功");
            }
            case "comment?addLike":
                commentById(need(p, "cid")).agree.add(user(p));
                return ok("");
            case "comment?cancelLike":
                commentById(need(p, "cid")).agree.remove(user(p));
                return ok("");
            case "comment?myComment": {
                User u = user(p);
                JsonArray a = new JsonArray();
                for (Comment c : comments) {
                    if (c.user != u) continue;
                    JsonObject g = game(c.gameId);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("game_id", c.gameId);
                    o.addProperty("content", c.content);
                    for (String k : new String[]{"image", "title", "cat_name", "size", "score", "down_click"}) o.add(k, g.get(k));
                    a.add(o);
                }
                return list(a);
            }
            case "comment?deleteMyComment": {
                Comment c = commentById(need(p, "cid"));
                if (c.user != user(p)) throw new Refused("只能删除自己的评论");
                comments.remove(c);
                return ok("已删除");
            }
            // gifts
            case "gifts?page":
            case "gifts?myGift":
            case "gifts?searchGift":
            case "gifts?gameGift": {
                User u = route.endsWith("myGift") ? user(p) : optionalUser(p);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("gifts")) {
                    JsonObject gift = e.getAsJsonObject();
                    String gameName = str(game(str(gift, "game_id")), "title");
                    if (route.endsWith("myGift") && !u.giftKeys.containsKey(str(gift, "id"))
                            || route.endsWith("searchGift") && !gameName.contains(need(p, "keyword"))
                            || route.endsWith("gameGift") && (!str(gift, "game_id").equals(p.get("game_id")) || str(gift, "id").equals(p.get("id"))))
                        continue;
                    found.add(gift(gift, u));
                }
                return route.endsWith("gameGift") ? list(gson.toJsonTree(found).getAsJsonArray()) : page(found, p, 10);
            }
            case "gifts?getGiftInfo": {
                JsonObject o = ok("");
                o.add("gift", gift(byId(catalogue.getAsJsonArray("gifts"), "id", need(p, "id")), optionalUser(p)));
                return o;
            }
            case "gifts?getGift": {
                User u = user(p);
                JsonObject gift = byId(catalogue.getAsJsonArray("gifts"), "id", need(p, "lid"));
                String id = str(gift, "id");
                if (u.giftKeys.containsKey(id)) throw new Refused("您已领取过该礼包");
                int used = giftsUsed.getOrDefault(id, gift.get("used").getAsInt());
                if (used >= gift.get("total").getAsInt()) throw new Refused("礼包已领完");
                giftsUsed.put(id, used + 1);
                String key = str(gift, "key_prefix") + "-" + String.format("%04d", used + 1);
                u.giftKeys.put(id, key);
                JsonObject o = ok("领取成功");
                o.addProperty("cdkey", key);
                return o;
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonObject list(JsonArray a) {
        JsonObject o = ok("");
        o.add("list", a);
        return o;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> p, int size) {
        int page = Integer.parseInt(need(p, "page"));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(all.get(i));
        if (a.size() == 0 && page > 1) throw new Refused("没有更多了");
        return list(a);
    }

    private String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Refused("缺少参数" + key);
        return v;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The overall, monthly and weekly charts rank by downloads, the others by score. */
    private String rankSort(String rankType) {
        return rankType.equals("week") || rankType.equals("month") || rankType.equals("rank") ? "1" : "2";
    }

    /** sort 0 newest, 1 most downloaded, 2 best rated. */
    private void sort(List<JsonObject> list, String sort) {
        String key = "1".equals(sort) ? "down_click" : "2".equals(sort) ? "score" : "update_time";
        list.sort((a, b) -> "update_time".equals(key) ? str(b, key).compareTo(str(a, key))
                : Double.compare(Double.parseDouble(str(b, key)), Double.parseDouble(str(a, key))));
    }

    private List<JsonObject> games() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!g.has("down_url")) g.addProperty("down_url", url() + "files/" + str(g, "id") + ".apk");
            list.add(g);
        }
        return list;
    }

    private JsonObject game(String id) {
        for (JsonObject g : games()) if (str(g, "id").equals(id)) return g;
        throw new Refused("游戏不存在");
    }

    private JsonObject byId(JsonArray array, String key, String id) {
        for (JsonElement e : array) if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        throw new Refused("内容不存在");
    }

    private JsonObject gift(JsonObject gift, User u) {
        JsonObject o = gift.deepCopy();
        String id = str(gift, "id");
        o.remove("key_prefix");
        o.addProperty("used", String.valueOf(giftsUsed.getOrDefault(id, gift.get("used").getAsInt())));
        o.addProperty("total", gift.get("total").getAsString());
        o.addProperty("game_name", str(game(str(gift, "game_id")), "title"));
        o.addProperty("is_used", u != null && u.giftKeys.containsKey(id) ? 1 : 0);
        o.addProperty("cdkey", u != null && u.giftKeys.containsKey(id) ? u.giftKeys.get(id) : "");
        return o;
    }

    private Comment commentById(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        throw new Refused("评论不存在");
    }

    private JsonObject comment(Comment c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("image", c.user.image);
        o.addProperty("user_name", c.user.name);
        o.addProperty("add_time", c.time);
        o.addProperty("floor_id", String.valueOf(c.floor));
        o.addProperty("content", c.content);
        o.addProperty("agree", String.valueOf(c.agree.size()));
        o.addProperty("is_agree", viewer != null && c.agree.contains(viewer) ? 1 : 0);
        if (c.replyCid != null) {
            Comment r = commentById(c.replyCid);
            JsonObject reply = new JsonObject();
            reply.addProperty("user_name", r.user.name);
            reply.addProperty("content", r.content);
            reply.addProperty("floor_id", String.valueOf(r.floor));
            o.add("reply", reply);
        }
        return o;
    }

    private void checkCode(Map<String, String> p) {
        String code = codes.get(need(p, "user_name"));
        if (code == null || !code.equals(p.get("code"))) throw new Refused("验证码错误");
        codes.remove(p.get("user_name"));
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString();
        long expire = System.currentTimeMillis() / 1000 + tokenSeconds;
        tokens.put(token, u);
        tokenExpire.put(token, expire);
        JsonObject o = ok("登录成功");
        o.addProperty("token", token);
        o.addProperty("token_expire", expire);
        return o;
    }

    private User optionalUser(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || !tokens.containsKey(token) || tokenExpire.get(token) * 1000 < System.currentTimeMillis()) return null;
        return tokens.get(token);
    }

    private User user(Map<String, String> p) {
        User u = optionalUser(p);
        if (u == null) throw new Refused("请先登录");
        return u;
    }

    private int streak(User u) {
        long day = System.currentTimeMillis() / 1000 / 86400;
        if (!u.signDays.contains(day)) day--;
        int n = 0;
        while (u.signDays.contains(day - n)) n++;
        return n;
    }

    // ---- HTTP ----

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = uploads.get(name);
        if (data == null) {
            String resourceName = name.endsWith(".apk") ? "game.apk" : name;
            if (name.endsWith(".apk") && name.equals(brokenApkId + ".apk")) {
                send(ex, 500, "text/plain", "broken".getBytes(StandardCharsets.UTF_8));
                return;
            }
            InputStream in = resource("files/" + resourceName);
            if (in == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            data = readAll(in);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (!ignoreRange && range != null && range.startsWith("bytes=")) {
            // Only the start offset of a bytes= range is read. So bytes=100-199 still gets
            // everything from byte 100 to the end. A suffix range like bytes=-500 leaves an empty
            // start, which Integer.parseInt rejects, and the request ends in the 500 answer of
            // handle. HTTP servers that support Range return just the bytes asked for.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            // A start at or past the end gives an empty part, sent as 206 with no body, whereas
            // HTTP answers 416 for a range that cannot be satisfied. For a 1000-byte file and
            // bytes=1200-, the part is empty, the copy starts at index 1000 with length 0, and
            // Content-Range reads bytes 1200-999/1000.
            byte[] part = new byte[Math.max(0, data.length - from)];
            System.arraycopy(data, Math.min(from, data.length), part, 0, part.length);
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(ex, 206, "application/octet-stream", part);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", data);
        }
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        try {
            for (int i = 0; i < body.length; i += 16384) {
                os.write(body, i, Math.min(16384, body.length - i));
                os.flush();
                if (fileDelayMillis > 0) Thread.sleep(fileDelayMillis);
            }
            os.close();
        } catch (InterruptedException | IOException e) {
            // the client went away (a paused download)
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
