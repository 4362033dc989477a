/*
 * Stand-in for the Sapling server: a small working replacement of the app's HTTP backend, on the JDK's
 * com.sun.net.httpserver. It answers the /app/... paths that the app requests, with the fields that the app reads,
 * and serves the pictures, files and pages they name. Content comes from stubs/server/data.json; what users do is
 * kept in memory.
 */
package com.pridatec.sapling.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Start with {@link #start()} (free local port); point the app at {@link #url()} with the system property
 * {@code sapling.server}. Envelope {sta, msg, data}: 200 ok, 400 refused, 401 no/unknown token, 402 token replaced
 * by a newer login, 404 unknown path. The data file is {@code stubs/server/data.json} from the working directory
 * (system property {@code sapling.server.data} overrides it).
 */
public class SaplingServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("tourist/image_code",
            "tourist/send_code", "tourist/register", "tourist/find_password", "tourist/login", "index/version",
            "index/share", "index/lanya_menu", "index/deal", "index/guling", "index/explain_valid", "index/xuexiao_sousuo",
            "index/nianji", "index/banji", "lesson", "lesson/all_lesson", "lesson/all_lesson_cate",
            "lesson/lesson_title"));
    private static final String LOGIN_POINTS = "每日登录", SHARE_POINTS = "分享";
    private static final String[] LEVELS = {"", "低强度", "中强度", "高强度"};
    private static final Raw NOT_FOUND = new Raw(404, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8));

    private static class Req {
        final Map<String, String> p;
        final String base;
        User u;

        Req(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private static class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** A refused request: answered with sta 400 and the message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static class User {
        String id, phone, pwd, name, sex = "1", birth = "0", sheng = "0", shi = "0", qu = "0", touxiang,
                shenfen = "1", school = "", student = "", mac = "", equipment = "", token;
        final Set<String> favs = new LinkedHashSet<>();
        final Map<String, Integer> stars = new HashMap<>();
        final List<Map<String, Object>> msgs = new ArrayList<>(), points = new ArrayList<>();
        final Map<String, String> medals = new HashMap<>();
        final TreeMap<String, JsonObject> steps = new TreeMap<>(), sleep = new TreeMap<>(), jumps = new TreeMap<>(),
                hearts = new TreeMap<>();
        final TreeMap<Long, JsonObject> sports = new TreeMap<>();
        final TreeMap<String, Integer> quiet = new TreeMap<>();
        final List<long[]> study = new ArrayList<>();
    }

    private final HttpServer http;
    private final Random rnd = new Random();
    private final JsonObject d;
    private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    private final Set<String> replaced = new HashSet<>();
    private final Map<String, String> captchas = new HashMap<>(), sms = new HashMap<>(), regions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, Set<String>> learners = new HashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>(), schools = new LinkedHashMap<>(),
            grades = new HashMap<>(), classes = new LinkedHashMap<>(), students = new HashMap<>(),
            studentClass = new HashMap<>();
    private int seq = 100;
    private final List<String> calls = new ArrayList<>();

    private SaplingServer() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        String file = System.getProperty("sapling.server.data", "stubs/server/data.json");
        d = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), UTF_8)).getAsJsonObject();
        for (JsonObject c : list(d, "courses")) courses.put(s(c, "id"), c);
        indexRegions(d.getAsJsonArray("regions"));
        for (JsonObject sc : list(d, "schools")) {
            schools.put(s(sc, "id"), sc);
            for (JsonObject g : list(sc, "grades")) {
                g.addProperty("school", s(sc, "id"));
                grades.put(s(g, "id"), g);
                for (JsonObject c : list(g, "classes")) {
                    c.addProperty("school", s(sc, "id"));
                    classes.put(s(c, "id"), c);
                    for (JsonObject st : list(c, "students")) {
                        students.put(s(st, "id"), st);
                        studentClass.put(s(st, "id"), c);
                    }
                }
            }
        }
        for (JsonObject o : list(d, "users")) {
            User u = newUser(s(o, "phone"), s(o, "password"));
            if (o.has("name")) u.name = s(o, "name");
            if (o.has("sex")) u.sex = s(o, "sex");
            if (o.has("shenfen")) u.shenfen = s(o, "shenfen");
            u.school = s(o, "school");
            u.student = s(o, "student");
            u.mac = s(o, "mac");
            u.equipment = s(o, "equipment");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sapling-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free local port. */
    public static SaplingServer start() {
        try {
            SaplingServer s = new SaplingServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone (also printed on the console). */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The text of the picture code drawn for {@code biao}. */
    public synchronized String imageCode(String biao) {
        return captchas.get(biao);
    }

    /** The paths asked so far, in order, without "/app/" (e.g. "lesson/sleep"). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Sets a top-level text of the data (e.g. "control"). */
    public synchronized void set(String key, String value) {
        d.addProperty(key, value);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) form(new String(readAll(ex.getRequestBody()), UTF_8), p);
            synchronized (this) {
                out = dispatch(ex.getRequestURI().getPath(), new Req(p, "http://" + ex.getRequestHeaders().getFirst("Host")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    private Raw dispatch(String path, Req q) throws Exception {
        if (path.startsWith("/uploads/")) return media(path);
        if (path.startsWith("/app/webpage/")) return page(path.substring(13), q);
        if (!path.startsWith("/app/")) return json(404, "接口不存在", null);
        String key = path.replaceAll("^/app/|/+$", "");
        calls.add(key);
        try {
            if (!OPEN.contains(key)) {
                String t = q.p("token");
                q.u = tokens.get(t);
                if (q.u == null) return replaced.contains(t) ? json(402, "该账号在其他设备登录", null) : json(401, "请先登录", null);
            }
            Object o = route(key, q);
            if (o == null) return json(404, "接口不存在", null);
            return o instanceof Raw ? (Raw) o : json(200, GSON.toJson(o));
        } catch (Fail f) {
            return json(400, f.getMessage(), null);
        }
    }

    private static Raw json(int sta, String msg, Object data) {
        return json(200, GSON.toJson(m("sta", sta, "msg", msg, "data", data)));
    }

    private static Raw json(int code, String body) {
        return new Raw(code, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("sta", 200, "msg", msg, "data", data);
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- routes

    private Object route(String key, Req q) throws Exception {
        switch (key) {
            // tourist
            case "tourist/image_code": {
                String code = digits(4);
                captchas.put(q.p("biao"), code);
                return new Raw(200, "image/png", captcha(code));
            }
            case "tourist/send_code": {
                String phone = q.p("phone"), code = captchas.get(q.p("biao"));
                check(phone.matches("1\\d{10}"), "请输入正确的手机号");
                check(code != null && code.equalsIgnoreCase(q.p("yan")), "图形验证码错误");
                check(!"1".equals(q.p("type")) || !users.containsKey(phone), "该手机号已注册");
                check(!"2".equals(q.p("type")) || users.containsKey(phone), "该手机号未注册");
                captchas.remove(q.p("biao"));
                String c = digits(6);
                sms.put(phone, c);
                System.out.println("[Sapling server] 短信验证码 " + phone + ": " + c);
                return ok("验证码已发送", null);
            }
            case "tourist/register": {
                String phone = q.p("phone");
                check(!users.containsKey(phone), "该手机号已注册");
                smsCheck(phone, q.p("yan"), q.p("password"));
                newUser(phone, q.p("password"));
                return ok("注册成功", null);
            }
            case "tourist/find_password": {
                User u = users.get(q.p("phone"));
                check(u != null, "该手机号未注册");
                smsCheck(u.phone, q.p("yan"), q.p("password"));
                u.pwd = md5(q.p("password"));
                return ok("密码已重置，请重新登录", null);
            }
            case "tourist/login": {
                User u = users.get(q.p("phone"));
                check(u != null && md5(u.pwd + q.p("times")).equalsIgnoreCase(q.p("password")), "手机号或密码错误");
                if (u.token != null) {
                    tokens.remove(u.token);
                    replaced.add(u.token);
                }
                u.token = hex();
                tokens.put(u.token, u);
                return ok("登录成功", m("token", u.token));
            }

            // user
            case "user/info": {
                User u = q.u;
                int unread = 0;
                for (Map<String, Object> msg : u.msgs) if ("0".equals(msg.get("status"))) unread++;
                return ok("获取成功", m("name", u.name, "sheng", u.sheng, "sheng_name", region(u.sheng), "shi", u.shi,
                        "shi_name", region(u.shi), "qu", u.qu, "qu_name", region(u.qu), "sex", u.sex, "birth", u.birth,
                        "xiaoxi", String.valueOf(unread), "touxiang", u.touxiang, "shenfen", u.shenfen));
            }
            case "user/info_edit": {
                User u = q.u;
                String name = q.p("nicheng"), tx = q.p("touxiang");
                check(!name.isEmpty(), "请输入昵称");
                check(regions.containsKey(q.p("sheng")) && regions.containsKey(q.p("shi")) && regions.containsKey(q.p("qu")), "请选择所在城市");
                String birth = "0".equals(q.p("birth")) ? "0" : day(q.p("birth"));
                check("0".equals(birth) || !LocalDate.parse(birth).isAfter(LocalDate.now()), "出生日期不能晚于今天");
                if (!tx.startsWith("/")) {
                    u.touxiang = "/uploads/touxiang/" + u.id + "_" + (++seq) + ".png";
                    uploads.put(u.touxiang, Base64.getMimeDecoder().decode(tx));
                }
                u.name = name;
                u.birth = birth;
                u.sex = "2".equals(q.p("sex")) ? "2" : "1";
                u.sheng = q.p("sheng");
                u.shi = q.p("shi");
                u.qu = q.p("qu");
                return ok("修改成功", null);
            }
            case "user/city":
                return ok("获取成功", d.get("regions"));
            case "user/pwd_edit": {
                check(md5(q.p("pwd")).equals(q.u.pwd), "原密码错误");
                q.u.pwd = md5(q.p("new_pwd"));
                return ok("修改成功", null);
            }
            case "user/xiaoxi":
                return ok("获取成功", q.u.msgs);
            case "user/xiaoxi_detail": {
                Map<String, Object> msg = message(q.u, q.p("id"));
                msg.put("status", "1");
                return ok("获取成功", msg);
            }
            case "user/xiaoxi_delete": {
                q.u.msgs.remove(message(q.u, q.p("id")));
                return ok("删除成功", null);
            }
            case "user/liuyan": {
                addMessage(q.u, "意见反馈", s(d, "feedback_reply"), q.p("content"));
                return ok("反馈成功", null);
            }
            case "user/jifen":
                return ok("获取成功", m("jifen", total(q.u), "list", q.u.points));
            case "user/shoucang": {
                List<JsonObject> l = new ArrayList<>();
                for (String id : q.u.favs) l.add(courses.get(id));
                return ok("获取成功", briefs(l));
            }
            case "user/xunzhang": {
                refreshMedals(q.u);
                List<Object> earned = new ArrayList<>(), all = new ArrayList<>();
                for (JsonObject md : list(d, "medals")) {
                    boolean any = false;
                    List<JsonObject> tasks = list(md, "tasks");
                    for (int i = 0; i < tasks.size(); i++) {
                        String t = q.u.medals.get(task(md, i));
                        if (t != null) earned.add(m("title", s(md, "title") + "·" + s(tasks.get(i), "title"), "huode_time", t));
                        any |= t != null;
                    }
                    all.add(m("id", s(md, "id"), "medal", medalPic(md, any), "title", s(md, "title")));
                }
                return ok("获取成功", m("list", earned, "xunzhang", all));
            }
            case "user/xunzhang_detail": {
                refreshMedals(q.u);
                for (JsonObject md : list(d, "medals")) {
                    if (!s(md, "id").equals(q.p("id"))) continue;
                    List<Object> l = new ArrayList<>();
                    List<JsonObject> tasks = list(md, "tasks");
                    for (int i = 0; i < tasks.size(); i++) {
                        String t = q.u.medals.get(task(md, i));
                        l.add(m("medal", medalPic(md, t != null), "title", s(tasks.get(i), "title"), "huode_time", t == null ? "未获得" : t));
                    }
                    return ok("获取成功", l);
                }
                throw new Fail("勋章不存在");
            }
            case "user/mine_data_month": {
                Set<String> days = new TreeSet<>();
                User u = q.u;
                days.addAll(u.steps.keySet());
                days.addAll(u.sleep.keySet());
                for (JsonObject o : u.sports.values()) days.add(sportDay(o));
                for (String k : u.jumps.keySet()) days.add(k.substring(0, 10));
                for (long[] st : u.study) days.add(dayOf(st[0]));
                List<Object> l = new ArrayList<>();
                for (String day : days) l.add(m("time", day, "status", valid(u, day) ? "1" : "0"));
                return ok("获取成功", l);
            }
            case "user/mine_data_day": {
                User u = q.u;
                String day = day(q.p("day"));
                int[] sl = sleepMin(u, day);
                LocalDate mon = LocalDate.parse(day).with(DayOfWeek.MONDAY);
                long study = 0, sport = 0, best = 0;
                int hege = 0;
                for (int i = 0; i < 7; i++) {
                    String dd = mon.plusDays(i).toString();
                    long sp = sportSec(u, dd);
                    study += studySec(u, dd);
                    sport += sp;
                    best = Math.max(best, sp);
                    if (valid(u, dd)) hege++;
                }
                DateTimeFormatter f = DateTimeFormatter.ofPattern("MM.dd");
                return ok("获取成功", m(
                        "day", m("qiangdu", LEVELS[level(u, day)], "study_current", dur(studySec(u, day)),
                                "sport_current", dur(sportSec(u, day)), "current_day", day,
                                "shushui", dur(sl[1] * 60L), "qianshui", dur(sl[0] * 60L)),
                        "week", m("week_dis", mon.format(f) + "-" + mon.plusDays(6).format(f), "study_week", dur(study),
                                "sport_week", dur(sport), "zuijia_week", dur(best), "hege_days", hege + "天")));
            }
            case "user/outlogin": {
                tokens.remove(q.u.token);
                q.u.token = null;
                return ok("退出成功", null);
            }

            // index
            case "index/index": {
                List<Object> banner = new ArrayList<>();
                for (JsonElement pic : d.getAsJsonArray("banners")) banner.add(m("pic", pic.getAsString()));
                return ok("获取成功", m("bangding", q.u.student.isEmpty() ? "0" : "1", "shenfen", q.u.shenfen,
                        "remen", briefs(byHot().subList(0, 4)), "banner", banner));
            }
            case "index/version": {
                JsonObject v = d.getAsJsonObject("version");
                return ok("获取成功", m("version", s(v, "version"), "msg", s(v, "msg"),
                        "url", "/uploads/apk/sapling-" + s(v, "version") + ".apk"));
            }
            case "index/login_jifen":
                return daily(q.u, LOGIN_POINTS, "login");
            case "index/share_jifen":
                return daily(q.u, SHARE_POINTS, "share");
            case "index/share": {
                JsonObject sh = d.getAsJsonObject("share");
                if ("2".equals(q.p("type"))) {
                    JsonObject c = course(q.p("lesson_id"));
                    return ok("获取成功", m("title", s(c, "title"), "intro", s(c, "descr"), "share_logo", q.base + pic(c),
                            "share_url", q.base + "/app/webpage/lesson?id=" + s(c, "id")));
                }
                return ok("获取成功", m("title", s(sh, "title"), "intro", s(sh, "intro"),
                        "share_logo", q.base + "/uploads/share/logo.png", "share_url", q.base + "/app/webpage/guanyu"));
            }
            case "index/binding": {
                String mac = q.p("address").toUpperCase();
                for (User o : users.values()) check(o == q.u || !mac.equals(o.mac), "该手环已被其他账号绑定");
                q.u.mac = mac;
                q.u.equipment = q.p("equipment");
                return ok("绑定成功", null);
            }
            case "index/devinfo":
                return ok("获取成功", m("mac", q.u.mac, "equipment", q.u.equipment));
            case "index/solutions": {
                q.u.mac = "";
                q.u.equipment = "";
                return ok("解绑成功", null);
            }
            case "index/lanya_menu": {
                List<Object> menu = new ArrayList<>();
                String bits = s(d, "menu");
                for (int i = 0; i < bits.length(); i++) menu.add(m("index", String.valueOf(i), "open", bits.substring(i, i + 1)));
                Map<String, Object> r = ok("获取成功", null);
                r.put("control", s(d, "control"));
                r.put("menu", menu);
                return r;
            }
            case "index/bangding":
                return bind(q, classes.get(q.p("banji_id")), "请选择班级");
            case "index/bangding_ids": {
                JsonObject cls = null;
                for (JsonObject c : classes.values()) if (s(c, "code").equalsIgnoreCase(q.p("id"))) cls = c;
                return bind(q, cls, "班级ID不存在");
            }
            case "index/deal": {
                check(d.getAsJsonObject("pages").has("deal" + q.p("type")), "暂无订购信息");
                return ok("获取成功", q.base + "/app/webpage/deal?type=" + q.p("type"));
            }
            case "index/guling":
                return ok("获取成功", s(d, "guling"));
            case "index/guling_load": {
                List<Object> l = new ArrayList<>();
                for (JsonObject r : list(d, "reports")) {
                    if (s(r, "student").equals(q.u.student)) l.add(m("title", s(r, "title"),
                            "url", "/uploads/guling/report_" + s(r, "id") + ".pdf", "createtime", s(r, "createtime")));
                }
                return ok("获取成功", l);
            }
            case "index/explain_valid":
                return ok("获取成功", s(d, "explain_valid"));
            case "index/xuexiao_sousuo": {
                List<Object> l = new ArrayList<>();
                for (JsonObject sc : schools.values()) if (s(sc, "name").contains(q.p("name"))) l.add(idName(sc));
                return ok("获取成功", l);
            }
            case "index/nianji":
                return ok("获取成功", names(schools.get(q.p("id")), "grades"));
            case "index/banji":
                return ok("获取成功", names(grades.get(q.p("id")), "classes"));

            // lesson: courses
            case "lesson":
                return ok("获取成功", briefs(page(byHot(), q)));
            case "lesson/all_lesson": {
                String title = q.p("title");
                if (!title.isEmpty()) searches.merge(title, 1, Integer::sum);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : courses.values()) {
                    if (match(c, "xiangmu", q.p("xiangmu_id")) && match(c, "suzhi", q.p("suzhi_id"))
                            && match(c, "nandu", q.p("nandu_id")) && s(c, "title").contains(title)) l.add(c);
                }
                return ok("获取成功", m("list", briefs(page(l, q))));
            }
            case "lesson/all_lesson_cate":
                return ok("获取成功", d.get("categories"));
            case "lesson/lesson_title": {
                List<Map.Entry<String, Integer>> top = new ArrayList<>(searches.entrySet());
                top.sort((a, b) -> b.getValue() - a.getValue());
                List<Object> l = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                for (Map.Entry<String, Integer> e : top) if (l.size() < 8 && seen.add(e.getKey())) l.add(m("title", e.getKey()));
                for (JsonObject c : byHot()) if (l.size() < 8 && seen.add(s(c, "title"))) l.add(m("title", s(c, "title")));
                return ok("获取成功", l);
            }
            case "lesson/detail": {
                JsonObject c = course(q.p("id"));
                String id = s(c, "id");
                boolean video = "1".equals(s(c, "fenlei"));
                learners(id).add(q.u.id);
                List<String> pics = new ArrayList<>();
                for (int i = 1; !video && i <= 3; i++) pics.add("/uploads/lesson/" + id + "_" + i + ".png");
                return ok("获取成功", m("title", s(c, "title"), "pic", pic(c), "fenlei", s(c, "fenlei"),
                        "nandu", cat("nandu", s(c, "nandu")), "content", content(c),
                        "video", video ? q.base + "/uploads/video/" + id + ".mp4" : "", "pics", pics,
                        "xingxing", q.u.stars.getOrDefault(id, 0), "shoucang", q.u.favs.contains(id) ? 1 : 0));
            }
            case "lesson/collect": {
                String id = s(course(q.p("id")), "id");
                boolean add = !"1".equals(q.p("shoucang"));
                if (add) q.u.favs.add(id);
                else q.u.favs.remove(id);
                return ok(add ? "收藏成功" : "已取消收藏", add ? 1 : 0);
            }
            case "lesson/pingjia": {
                String id = s(course(q.p("id")), "id");
                int x = num(q.p("xingxing"), 0);
                check(x >= 1 && x <= 5, "请选择1到5星");
                q.u.stars.put(id, x);
                return ok("评分成功", x);
            }
            case "lesson/study_lesson": {
                q.u.study.add(new long[]{when(q.p("startTime")), when(q.p("endTime"))});
                return ok("提交成功", null);
            }

            // lesson: health data uploads (upserts) and what is computed from them
            case "lesson/sport_step":
                return upsert(q.u.steps, q.p("str"), null);
            case "lesson/sleep":
                return upsert(q.u.sleep, q.p("str"), null);
            case "lesson/skip_data":
                return upsert(q.u.jumps, q.p("str"), "time");
            case "lesson/xinlvone":
                return upsert(q.u.hearts, q.p("xinlv"), "startTime");
            case "lesson/sport": {
                for (JsonObject o : rows(q.p("str"))) q.u.sports.put(lng(o, "startTime"), o);
                return ok("上传成功", null);
            }
            case "lesson/last_xinlv":
                return ok("获取成功", q.u.hearts.isEmpty() ? 1 : (int) when(q.u.hearts.lastKey()));
            case "lesson/quiet_rate": {
                List<String> l = new ArrayList<>();
                for (JsonObject o : rows(q.p("str"))) {
                    int v = num(s(o, "data"), 0);
                    if (v > 0) {
                        q.u.quiet.put(day(s(o, "date")), v);
                        l.add(s(o, "date"));
                    }
                }
                return ok("上传成功", l);
            }
            case "lesson/quiet_rate_data": {
                List<Object> l = new ArrayList<>();
                for (String dd : q.p("date").split(",")) l.add(m("xinlv", String.valueOf(q.u.quiet.getOrDefault(day(dd), 0))));
                return ok("获取成功", l);
            }

            // grade: teachers' class reports
            case "grade/nianji_list":
                return ok("获取成功", names(schools.get(teacher(q).school), "grades"));
            case "grade/banji_list": {
                JsonObject g = grades.get(q.p("nianji_id"));
                return ok("获取成功", names(s(g, "school").equals(teacher(q).school) ? g : null, "classes"));
            }
            case "grade/banji_detail": {
                JsonObject c = teacherClass(q);
                int[] n = new int[5];
                for (JsonObject st : list(c, "students")) n[Integer.parseInt(status(s(st, "id"), period(q)))]++;
                int zong = n[1] + n[2] + n[3] + n[4];
                return ok("获取成功", m("banji", s(c, "name"), "wanchenglv", (zong == 0 ? 0 : n[1] * 100 / zong) + "%",
                        "wancheng", n[1], "weiwancheng", n[2], "weizhuce", n[3], "weibangding", n[4]));
            }
            case "grade/student_list":
                return ok("获取成功", studentsOf(q, "1", "2"));
            case "grade/not_bound":
                return ok("获取成功", studentsOf(q, "4"));
            case "grade/not_reg":
                return ok("获取成功", studentsOf(q, "3"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(String phone, String plain) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.phone = phone;
        u.pwd = md5(plain);
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.touxiang = "/uploads/touxiang/default.png";
        for (JsonObject o : list(d, "messages")) addMessage(u, s(o, "title"), s(o, "content"), "");
        users.put(phone, u);
        return u;
    }

    private void smsCheck(String phone, String code, String pwd) {
        check(!code.isEmpty() && code.equals(sms.get(phone)), "短信验证码错误");
        check(pwd.length() >= 6, "密码不能少于6位");
        sms.remove(phone);
    }

    /** Messages and points are kept newest first, as they are listed. */
    private void addMessage(User u, String title, String content, String feedback) {
        u.msgs.add(0, m("id", String.valueOf(++seq), "title", title, "content", content, "fankui_title", feedback,
                "status", "0", "publictime", now()));
    }

    private static Map<String, Object> message(User u, String id) {
        for (Map<String, Object> msg : u.msgs) if (msg.get("id").equals(id)) return msg;
        throw new Fail("消息不存在");
    }

    private Map<String, Object> daily(User u, String title, String kind) {
        for (Map<String, Object> p : u.points) {
            check(!(title.equals(p.get("title")) && ((String) p.get("createtime")).startsWith(today())), "今日已领取");
        }
        int score = d.getAsJsonObject("points").get(kind).getAsInt();
        u.points.add(0, m("title", title, "score", String.valueOf(score), "createtime", now()));
        return ok("积分+" + score, score);
    }

    private static int total(User u) {
        int t = 0;
        for (Map<String, Object> p : u.points) t += Integer.parseInt((String) p.get("score"));
        return t;
    }

    private void refreshMedals(User u) {
        for (JsonObject md : list(d, "medals")) {
            List<JsonObject> tasks = list(md, "tasks");
            for (int i = 0; i < tasks.size(); i++) {
                if (!u.medals.containsKey(task(md, i)) && progress(u, s(md, "kind")) >= num(s(tasks.get(i), "need"), 0)) {
                    u.medals.put(task(md, i), now());
                }
            }
        }
    }

    private int progress(User u, String kind) {
        int n = 0;
        switch (kind) {
            case "jifen":
                return total(u);
            case "shoucang":
                return u.favs.size();
            case "login":
                for (Map<String, Object> p : u.points) if (LOGIN_POINTS.equals(p.get("title"))) n++;
                return n;
            case "skip":
                for (JsonObject o : u.jumps.values()) n += num(s(o, "totalnum"), 0);
                return n;
            case "sport":
                Set<String> days = new HashSet<>();
                for (JsonObject o : u.sports.values()) if ("1".equals(s(o, "complete"))) days.add(sportDay(o));
                return days.size();
            default:
                return 0;
        }
    }

    /** The key of the medal's i-th task in User.medals. */
    private static String task(JsonObject md, int i) {
        return s(md, "id") + "_" + i;
    }

    private static String medalPic(JsonObject md, boolean earned) {
        return "/uploads/medal/" + s(md, "id") + (earned ? "" : "_0") + ".png";
    }

    private Map<String, Object> bind(Req q, JsonObject cls, String missing) {
        check(cls != null, missing);
        String name = q.p("name"), birth = day(q.p("birth"));
        JsonObject st = null;
        for (JsonObject o : list(cls, "students")) if (s(o, "name").equals(name)) st = o;
        if (st == null) {
            st = new JsonObject();
            st.addProperty("id", String.valueOf(++seq));
            st.addProperty("name", name);
            cls.getAsJsonArray("students").add(st);
            students.put(s(st, "id"), st);
            studentClass.put(s(st, "id"), cls);
        }
        User other = account(s(st, "id"));
        check(other == null || other == q.u, "该学生已被其他账号绑定");
        st.addProperty("birth", birth);
        st.addProperty("sex", "2".equals(q.p("sex")) ? "2" : "1");
        q.u.student = s(st, "id");
        return ok("绑定成功", null);
    }

    private User account(String studentId) {
        for (User u : users.values()) if (u.student.equals(studentId)) return u;
        return null;
    }

    // ---------------------------------------------------------------- teachers

    private User teacher(Req q) {
        check("2".equals(q.u.shenfen), "仅限老师查看");
        return q.u;
    }

    private JsonObject teacherClass(Req q) {
        JsonObject c = classes.get(q.p("banji_id"));
        check(c != null && s(c, "school").equals(teacher(q).school), "班级不存在");
        return c;
    }

    private List<String> period(Req q) {
        return "2".equals(q.p("type")) ? Collections.singletonList(day(q.p("day"))) : lastWeek();
    }

    /** "1" valid exercise done, "2" not done, "3" no account, "4" no wristband. */
    private String status(String studentId, List<String> days) {
        User u = account(studentId);
        if (u == null) return "3";
        if (u.mac.isEmpty()) return "4";
        for (String day : days) if (valid(u, day)) return "1";
        return "2";
    }

    private List<Object> studentsOf(Req q, String... wanted) {
        JsonObject c = teacherClass(q);
        List<String> days = period(q);
        List<Object> l = new ArrayList<>();
        for (JsonObject st : list(c, "students")) {
            String status = status(s(st, "id"), days);
            if (Arrays.asList(wanted).contains(status)) l.add(m("id", s(st, "id"), "name", s(st, "name"), "status", status));
        }
        return l;
    }

    // ---------------------------------------------------------------- health data

    private static String sportDay(JsonObject o) {
        return s(o, "date").isEmpty() ? dayOf(lng(o, "startTime")) : day(s(o, "date"));
    }

    private static long sportSec(User u, String day) {
        long t = 0;
        for (JsonObject o : u.sports.values()) if (day.equals(sportDay(o))) t += Math.max(0, lng(o, "endTime") - lng(o, "startTime"));
        return t;
    }

    /** The highest intensity (type 1-3) of the day's completed exercise sessions; 0 if none. */
    private static int level(User u, String day) {
        int max = 0;
        for (JsonObject o : u.sports.values()) {
            if (day.equals(sportDay(o)) && "1".equals(s(o, "complete"))) max = Math.max(max, num(s(o, "type"), 0));
        }
        return max;
    }

    private static boolean valid(User u, String day) {
        return level(u, day) > 0;
    }

    private static long studySec(User u, String day) {
        long t = 0;
        for (long[] st : u.study) if (day.equals(dayOf(st[0]))) t += st[1] - st[0];
        return t;
    }

    /** Minutes of {light, deep} sleep: each digit of data1/data2 is 10 minutes; 2 = light, 3 = deep. */
    private static int[] sleepMin(User u, String day) {
        int[] r = new int[2];
        JsonObject o = u.sleep.get(day);
        String all = o == null ? "" : s(o, "data1") + s(o, "data2");
        for (char ch : all.toCharArray()) {
            if (ch == '2') r[0] += 10;
            if (ch == '3') r[1] += 10;
        }
        return r;
    }

    private static List<JsonObject> rows(String json) {
        return list(JsonParser.parseString(json).getAsJsonArray());
    }

    /** Stores the uploaded rows by date (and time field), replacing those sent before. */
    private Map<String, Object> upsert(Map<String, JsonObject> to, String json, String time) {
        for (JsonObject o : rows(json)) to.put(day(s(o, "date")) + (time == null ? "" : " " + s(o, time)), o);
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- courses

    private JsonObject course(String id) {
        JsonObject c = courses.get(id);
        check(c != null, "课程不存在");
        return c;
    }

    private Set<String> learners(String id) {
        return learners.computeIfAbsent(id, k -> new HashSet<>());
    }

    private int xuexi(JsonObject c) {
        return num(s(c, "xuexi"), 0) + learners(s(c, "id")).size();
    }

    private List<JsonObject> byHot() {
        List<JsonObject> l = new ArrayList<>(courses.values());
        l.sort(Comparator.comparingInt((JsonObject c) -> -xuexi(c)));
        return l;
    }

    private static String pic(JsonObject c) {
        return "/uploads/lesson/" + s(c, "id") + ".png";
    }

    private Map<String, Object> brief(JsonObject c) {
        return m("id", s(c, "id"), "title", s(c, "title"), "pic", pic(c), "xuexi", String.valueOf(xuexi(c)));
    }

    private List<Object> briefs(List<JsonObject> l) {
        List<Object> r = new ArrayList<>();
        for (JsonObject c : l) r.add(brief(c));
        return r;
    }

    private String content(JsonObject c) {
        return s(d, "course_content").replace("{title}", s(c, "title")).replace("{descr}", s(c, "descr"))
                .replace("{pic}", "/uploads/lesson/" + s(c, "id") + "_1.png");
    }

    private String cat(String kind, String id) {
        for (JsonObject o : list(d.getAsJsonObject("categories"), kind)) if (s(o, "id").equals(id)) return s(o, "title");
        return "";
    }

    private static boolean match(JsonObject c, String k, String v) {
        return v.isEmpty() || "0".equals(v) || v.equals(s(c, k));
    }

    private static <T> List<T> page(List<T> l, Req q) {
        int num = num(q.p("num"), 10), from = Math.min(l.size(), (num(q.p("page"), 1) - 1) * num);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + num)));
    }

    // ---------------------------------------------------------------- pages and media

    private Raw page(String name, Req q) {
        JsonObject pages = d.getAsJsonObject("pages");
        String body = pages.has(name) ? s(pages, name) : null;
        if ("deal".equals(name) && pages.has("deal" + q.p("type"))) body = s(pages, "deal" + q.p("type"));
        if ("lesson".equals(name) && courses.containsKey(q.p("id"))) body = content(courses.get(q.p("id")));
        if ("grow".equals(name)) body = grow(tokens.get(q.p("token")));
        if (body == null) return NOT_FOUND;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"></head><body>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private String grow(User u) {
        if (u == null) return "<p>请先登录</p>";
        JsonObject st = students.get(u.student);
        if (st == null) return "<p>尚未绑定学生信息</p>";
        int age = LocalDate.parse(s(st, "birth")).until(LocalDate.now()).getYears(), days = 0;
        for (String day : lastWeek()) if (valid(u, day)) days++;
        return s(d.getAsJsonObject("pages"), "grow") + "<p>姓名：" + s(st, "name") + "</p><p>性别：" + ("2".equals(s(st, "sex")) ? "女" : "男")
                + "</p><p>出生日期：" + s(st, "birth") + "（" + age + "岁）</p><p>班级：" + s(studentClass.get(u.student), "name")
                + "</p><p>近7天有效运动：" + days + "天</p>";
    }

    private Raw media(String path) throws IOException {
        if (uploads.containsKey(path)) return new Raw(200, "image/png", uploads.get(path));
        if (path.endsWith(".png")) return new Raw(200, "image/png", picture(path));
        if (path.endsWith(".pdf")) return new Raw(200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
        if (path.endsWith(".apk")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                z.write(path.getBytes(UTF_8));
            }
            return new Raw(200, "application/vnd.android.package-archive", b.toByteArray());
        }
        return NOT_FOUND;
    }

    /** A small picture whose colour comes from the path; gray for paths ending in "_0". */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        boolean gray = path.matches(".*_0\\.\\w+$");
        g.setColor(gray ? Color.LIGHT_GRAY : Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 120, 80);
        g.setColor(Color.WHITE);
        g.fillOval(40, 20, 40, 40);
        g.dispose();
        return png(img);
    }

    private byte[] captcha(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 245, 235));
        g.fillRect(0, 0, 100, 40);
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < code.length(); i++) {
            int bits = seg[code.charAt(i) - '0'], x = 10 + i * 22, y = 8 + rnd.nextInt(5), w = 14, h = 24, t = 3;
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            int[][] r = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int k = 0; k < 7; k++) if ((bits >> k & 1) != 0) g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
        }
        for (int k = 0; k < 4; k++) {
            g.setColor(new Color(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)));
            g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** A one-page PDF naming the file (ASCII text only). */
    private static byte[] pdf(String name) {
        String text = "Sapling report " + name.replaceAll("[^A-Za-z0-9._-]", "");
        String stream = "BT /F1 14 Tf 20 70 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    private void indexRegions(JsonArray arr) {
        for (JsonObject r : list(arr)) {
            regions.put(s(r, "id"), s(r, "name"));
            indexRegions(r.getAsJsonArray("list"));
        }
    }

    private String region(String id) {
        return regions.getOrDefault(id, "");
    }

    private static Map<String, Object> idName(JsonObject o) {
        return m("id", s(o, "id"), "name", s(o, "name"));
    }

    /** id and name of each entry of o's array k (none when o is null). */
    private static List<Object> names(JsonObject o, String k) {
        List<Object> l = new ArrayList<>();
        for (JsonObject x : list(o, k)) l.add(idName(x));
        return l;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long lng(JsonObject o, String k) {
        return (long) Double.parseDouble(s(o, k));
    }

    private static int num(String v, int dflt) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        return list(o == null ? null : o.getAsJsonArray(k));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** "y-M-d" (padded or not) to "yyyy-MM-dd". */
    private static String day(String v) {
        String[] p = v.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
    }

    /** "yyyy-MM-dd HH:mm:ss" to unix seconds. */
    private static long when(String v) {
        String[] p = v.split(" ");
        return LocalDateTime.parse(day(p[0]) + "T" + p[1]).atZone(ZONE).toEpochSecond();
    }

    private static String dayOf(long epoch) {
        return Instant.ofEpochSecond(epoch).atZone(ZONE).toLocalDate().toString();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static List<String> lastWeek() {
        List<String> l = new ArrayList<>();
        for (int i = 6; i >= 0; i--) l.add(LocalDate.now().minusDays(i).toString());
        return l;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String dur(long seconds) {
        long min = seconds / 60;
        return min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟";
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    private String hex() {
        return String.format("%016x%016x", rnd.nextLong(), rnd.nextLong());
    }

    private static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
