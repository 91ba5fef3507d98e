/*
 * Stand-in for the step app's server, which can't be had here: a small working replacement
 * written from what the app sends and reads. It keeps its state in memory and computes every
 * answer from it. JDK only (com.sun.net.httpserver).
 *
 * Start: java stubs/stepserver/StepServer.java [port] [vercode] [package file]
 * (defaults: port 8086, the one SysConfiguration.ServerUrl points at; vercode 1; no package).
 * Tests start it in-process with StepServer.start(0).
 */
package stepserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StepServer {
    public static final int DefaultPort = 8086;
    static final long StepsPerFen = 100;        // 100 steps earn 1 fen
    static final long MaxPushFen = 10;          // one push earns at most this (assets/audios has 1..10.mp3)
    static final long DailyCapFen = 300;        // earning stops for the day at 3 yuan
    static final long DailyWithdrawFen = 2000;  // at most 20 yuan withdrawn a day

    static class User {
        String day = "";
        long todayFen;      // earned today
        long restSteps;     // steps not yet turned into fen
        long earned;        // earned in all
        long out;           // withdrawn in all
        long outToday;      // withdrawn today
        String name = "";
        String account = "";
    }

    final Map<String, Long> deviceUser = new HashMap<>(); // device id -> bound user id
    final Set<String> loggedIn = new HashSet<>();         // devices with a live login
    final Map<Long, User> users = new HashMap<>();
    long nextUid = 10001;
    public int versionCode = 1;
    public byte[] packageBytes = new byte[0];
    public final List<String> crashReports = new ArrayList<>();
    private HttpServer http;

    public static StepServer start(int port) throws IOException {
        StepServer server = new StepServer();
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StepServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DefaultPort);
        if (args.length > 1) server.versionCode = Integer.parseInt(args[1]);
        if (args.length > 2) server.packageBytes = Files.readAllBytes(Paths.get(args[2]));
        System.out.println("step stub server on http://localhost:" + server.port());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] answer;
        int status = 200;
        if (path.startsWith("/step/")) {
            answer = text(step(path.substring(6), fields(part(body))));
        } else if (path.equals("/partner")) {
            answer = text(partner(q));
        } else if (path.equals("/money")) {
            User u = user(users.get(decodeLong(q.get("uid"))));
            answer = text(u == null ? "{\"ret\":\"fail\"}" : "{\"ret\":\"success\"," + figures(u) + "}");
        } else if (path.equals("/trans")) {
            answer = text(trans(decodeLong(q.get("uid")), decodeLong(q.get("transm"))));
        } else if (path.equals("/version")) {
            answer = text("vercode=" + versionCode);
        } else if (path.startsWith("/download/") && packageBytes.length > 0) {
            answer = packageBytes;
        } else if (path.equals("/crash")) {
            String report = "u=" + q.get("u") + "\n" + part(body);
            crashReports.add(report);
            System.out.println("crash report: " + report);
            answer = text("success");
        } else {
            status = 404;
            answer = text("not found");
        }
        ex.sendResponseHeaders(status, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** POST StepControllerUrl + "/login", "/logout", "/initstep", "/pushstep". */
    private String step(String op, Map<String, String> f) {
        String devid = f.getOrDefault("devid", "");
        if (op.equals("login")) {
            if (devid.isEmpty() || devid.equals("null")) return "{\"ret\":\"1\"}";
            Long uid = deviceUser.computeIfAbsent(devid, d -> nextUid++);
            loggedIn.add(devid);
            return "{\"ret\":\"0\",\"uid\":" + uid + "}";
        }
        Long uid = deviceUser.get(devid);
        if (uid == null || !loggedIn.contains(devid) || !String.valueOf(uid).equals(f.get("uid"))) {
            return "{\"ret\":\"1\",\"stop\":0}";
        }
        User u = user(uid);
        switch (op) {
            case "logout":
                loggedIn.remove(devid);
                return "{\"ret\":\"0\"}";
            case "initstep":
                return "{\"ret\":\"0\",\"todayspm\":" + u.todayFen + ",\"uid\":" + uid + "}";
            case "pushstep":
                u.restSteps += Math.max(0, Long.parseLong(f.getOrDefault("step", "0")));
                long fen = Math.min(Math.min(u.restSteps / StepsPerFen, MaxPushFen), DailyCapFen - u.todayFen);
                u.restSteps -= fen * StepsPerFen;
                u.todayFen += fen;
                u.earned += fen;
                int stop = u.todayFen >= DailyCapFen ? 1 : 0;
                if (stop == 1) u.restSteps = 0;
                return "{\"ret\":\"0\",\"voice\":" + fen + ",\"stop\":" + stop + "}";
            default:
                return "{\"ret\":\"1\"}";
        }
    }

    /** GET PartnerUrl?op=change_watch_user_id | init_watch_pay_info | my_watch_activity. */
    private String partner(Map<String, String> q) {
        Long bound = deviceUser.get(q.getOrDefault("rawdevId", ""));
        if (bound == null || !String.valueOf(bound).equals(q.get("uid"))) {
            return "{\"ret\":\"fail\",\"msg\":\"设备未绑定该用户\"}";
        }
        User u = user(bound);
        switch (q.getOrDefault("op", "")) {
            case "change_watch_user_id":
                long newUid = Long.parseLong(q.get("newuid"));
                user(newUid);
                deviceUser.put(q.get("rawdevId"), newUid);
                return "{\"ret\":\"success\"}";
            case "init_watch_pay_info":
                u.name = q.getOrDefault("alirn", "").trim();
                u.account = q.getOrDefault("aliac", "").trim();
                return "{\"ret\":\"success\"}";
            case "my_watch_activity":
                return "{\"ret\":\"success\",\"msg\":\"用户" + bound + "：今日已赚" + yuan(u.todayFen)
                        + "元，累计已赚" + yuan(u.earned) + "元，已提现" + yuan(u.out) + "元，可提现"
                        + yuan(u.earned - u.out) + "元\"}";
            default:
                return "{\"ret\":\"fail\",\"msg\":\"未知操作\"}";
        }
    }

    /** GET AliTransUrl?op=trans_step: transm yuan to the payout account. */
    private String trans(long uid, long yuan) {
        User u = user(users.get(uid));
        String refusal = null;
        long fen = yuan * 100;
        if (u == null) {
            refusal = "用户不存在";
        } else if (u.name.isEmpty() && u.account.isEmpty()) {
            refusal = "未设置提款账户";
        } else if (u.name.isEmpty() || !u.account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            refusal = "提款账户不完整";
        } else if (fen <= 0 || fen > u.earned - u.out) {
            refusal = "余额不足";
        } else if (fen > DailyWithdrawFen - u.outToday) {
            refusal = "超出今日提款额度";
        }
        if (refusal != null) {
            return "{\"ret\":\"fail\",\"msg\":\"" + refusal + "\",\"extra\":\"\"}";
        }
        u.out += fen;
        u.outToday += fen;
        return "{\"ret\":\"success\",\"transit_reward\":" + fen + "," + figures(u) + "}";
    }

    /** The wallet in fen: ti total in, to withdrawn, te earned, am available, dmw today's limit, tde today. */
    private String figures(User u) {
        long available = u.earned - u.out;
        return "\"ti\":" + u.earned + ",\"to\":" + u.out + ",\"te\":" + u.earned + ",\"am\":" + available
                + ",\"dmw\":" + Math.min(available, DailyWithdrawFen - u.outToday) + ",\"tde\":" + u.todayFen;
    }

    private User user(long uid) {
        return user(users.computeIfAbsent(uid, id -> new User()));
    }

    /** A new day clears the day's figures. */
    private User user(User u) {
        String today = LocalDate.now().toString();
        if (u != null && !today.equals(u.day)) {
            u.day = today;
            u.todayFen = 0;
            u.restSteps = 0;
            u.outToday = 0;
        }
        return u;
    }

    /** Reverses ParamCrypter.crypt: Base64 of the UTF-8 text. */
    static long decodeLong(String crypted) {
        try {
            return Long.parseLong(new String(Base64.getDecoder().decode(crypted), StandardCharsets.UTF_8).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** The content of the one part of a multipart/form-data body (boundary "*****"). */
    static String part(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8);
        int start = s.indexOf("\r\n\r\n");
        int end = s.lastIndexOf("\r\n--*****--");
        return start < 0 || end < start ? "" : s.substring(start + 4, end);
    }

    /** The fields of the app's flat JSON object, whose values are all strings. */
    static Map<String, String> fields(String json) {
        Map<String, String> f = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (m.find()) f.put(m.group(1), m.group(2));
        return f;
    }
}
