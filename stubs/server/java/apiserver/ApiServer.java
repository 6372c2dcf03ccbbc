/*
 * Runs a JDK HttpServer on localhost that serves files from stubs/server/files by their bare file
 * name under /files/, and otherwise looks the request path up in the route table that route()
 * fills. Each route reads the URL-encoded request body as a form and is run while holding the
 * server's own lock. Its reply is sent as {code, msg, data} JSON with HTTP status 200, including
 * for failures and unknown paths. Login puts a random token into tokens, and the routes that need
 * a signed-in user map app_sso_token back to a phone number through phoneOf. sendAuthCode stores a
 * code per phone in codes, which forgetPassword checks and removes. Every change is written into
 * the JsonObject loaded from data.json, so data() shows it at once.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's API server (not available): a small JDK HTTP server that answers every
 * path the app calls with {code, msg, data}, keeping its state (users, tokens, codes, click counts,
 * orders, reading records, feedback) in memory while it runs. Its starting data is data.json
 * beside this folder; files/ holds the covers and the update package it serves under /files/.
 * Run alone: java apiserver.ApiServer [port] [data.json].
 */
public class ApiServer {
    public static final Path HOME = Paths.get("stubs", "server");

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    /** token -> phone number */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone number -> the last code sent to it */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : HOME.resolve("data.json");
        ApiServer server = new ApiServer(port, dataFile);
        System.out.println("API stand-in on " + server.url());
    }

    /** Starts on a free port with the data in stubs/server/data.json. */
    public static ApiServer start() throws IOException {
        return new ApiServer(0, HOME.resolve("data.json"));
    }

    public ApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route();
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data as it stands now; changes made to it are served from then on. */
    public JsonObject data() {
        return data;
    }

    /** The code last sent to phone, as the SMS would have carried it. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try (exchange) {
            if (path.startsWith("/files/")) {
                Path file = HOME.resolve("files").resolve(Paths.get(path.substring(7)).getFileName().toString());
                if (!Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
                return;
            }
            Function<Map<String, String>, JsonObject> route = routes.get(path);
            JsonObject reply;
            if (route == null) {
                reply = fail("404", "接口不存在");
            } else {
                synchronized (this) {
                    reply = route.apply(form(exchange.getRequestBody()));
                }
            }
            byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "操作成功");
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonObject user(String phone) {
        return data.getAsJsonObject("users").getAsJsonObject(phone);
    }

    /** The signed-in user's phone number, or null when the token is unknown. */
    private String phoneOf(Map<String, String> form) {
        String token = form.get("app_sso_token");
        return token == null ? null : tokens.get(token);
    }

    private String absolute(String path) {
        return path.startsWith("/") ? url() + path : path;
    }

    private JsonObject material(String sceneKey, JsonObject scene, JsonObject material) {
        JsonObject item = material.deepCopy();
        item.addProperty("scenesAbbreviation", sceneKey);
        item.addProperty("scenesName", scene.get("scenesName").getAsString());
        item.addProperty("materialCover", absolute(material.get("materialCover").getAsString()));
        item.addProperty("materialPreview", absolute(material.get("materialPreview").getAsString()));
        return item;
    }

    private void route() {
        routes.put("/app/resources/appOpenScreenDataReport", form -> {
            if (form.getOrDefault("deviceUniqueCode", "").isEmpty()) {
                return fail("400", "缺少设备唯一码");
            }
            JsonObject report = new JsonObject();
            form.forEach(report::addProperty);
            data.getAsJsonArray("reports").add(report);
            return ok(null);
        });
        routes.put("/app/resources/getAppControlInfo", form -> ok(data.get("control")));
        routes.put("/app/resources/getAppVersionInfo", form -> {
            JsonObject version = data.getAsJsonObject("version").deepCopy();
            version.addProperty("appDownloadUrl", absolute(version.get("appDownloadUrl").getAsString()));
            return ok(version);
        });
        routes.put("/app/resources/getConfigData", form -> {
            JsonElement value = data.getAsJsonObject("configs").get(form.getOrDefault("configKey", ""));
            if (value == null) {
                return fail("404", "配置不存在");
            }
            JsonObject config = new JsonObject();
            config.add("configValue", value);
            return ok(config);
        });
        routes.put("/app/resources/getMemberJurisdiction", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement content : data.getAsJsonArray("privileges")) {
                JsonObject item = new JsonObject();
                item.add("content", content);
                list.add(item);
            }
            return ok(list);
        });
        routes.put("/app/resources/getAppMaterialList", form -> {
            String key = form.getOrDefault("scenesAbbreviation", "");
            JsonObject scene = data.getAsJsonObject("scenes").getAsJsonObject(key);
            if (scene == null) {
                return fail("404", "场景不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement material : scene.getAsJsonArray("materials")) {
                list.add(material(key, scene, material.getAsJsonObject()));
            }
            return ok(list);
        });
        routes.put("/app/resources/getAppMaterialInfo", form -> {
            String id = form.getOrDefault("materialId", "");
            for (Map.Entry<String, JsonElement> scene : data.getAsJsonObject("scenes").entrySet()) {
                for (JsonElement element : scene.getValue().getAsJsonObject().getAsJsonArray("materials")) {
                    JsonObject material = element.getAsJsonObject();
                    if (material.get("materialId").getAsString().equals(id)) {
                        material.addProperty("materialClickVolume", material.get("materialClickVolume").getAsInt() + 1);
                        return ok(material(scene.getKey(), scene.getValue().getAsJsonObject(), material));
                    }
                }
            }
            return fail("404", "素材不存在");
        });
        routes.put("/app/resources/sendAuthCode", form -> {
            String phone = form.getOrDefault("phonenumber", "");
            if (phone.length() != 11) {
                return fail("400", "手机号格式错误");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return ok(null);
        });
        routes.put("/app/resources/feedback", form -> {
            if (form.getOrDefault("content", "").trim().isEmpty()) {
                return fail("400", "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", form.get("content"));
            feedback.addProperty("email", form.getOrDefault("email", ""));
            feedback.addProperty("phonenumber", phoneOf(form));
            data.getAsJsonArray("feedback").add(feedback);
            return ok(null);
        });
        routes.put("/app/sso/registered", form -> {
            String phone = form.getOrDefault("phonenumber", "");
            String password = form.getOrDefault("password", "");
            if (phone.length() != 11 || password.isEmpty()) {
                return fail("400", "手机号或密码格式错误");
            }
            if (!password.equals(form.get("repassword"))) {
                return fail("400", "两次密码不一致");
            }
            if (user(phone) != null) {
                return fail("500", "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("password", password);
            user.addProperty("userName", "用户" + phone.substring(7));
            user.addProperty("memberFlag", "0");
            user.addProperty("vipExpirationTime", "");
            data.getAsJsonObject("users").add(phone, user);
            return ok(null);
        });
        routes.put("/app/sso/login", form -> {
            JsonObject user = user(form.getOrDefault("phonenumber", ""));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return fail("500", "账号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, form.get("phonenumber"));
            JsonObject login = new JsonObject();
            login.addProperty("app_sso_token", token);
            return ok(login);
        });
        routes.put("/app/sso/logout", form -> {
            if (phoneOf(form) == null) {
                return fail("401", "登录已失效");
            }
            tokens.remove(form.get("app_sso_token"));
            return ok(null);
        });
        routes.put("/app/member/getMemberInfo", form -> {
            String phone = phoneOf(form);
            if (phone == null) {
                return fail("401", "登录已失效");
            }
            JsonObject info = user(phone).deepCopy();
            info.remove("password");
            info.addProperty("phonenumber", phone);
            return ok(info);
        });
        routes.put("/app/member/forgetPassword", form -> {
            String phone = form.getOrDefault("phonenumber", "");
            JsonObject user = user(phone);
            if (user == null) {
                return fail("404", "该手机号未注册");
            }
            String code = codes.get(phone);
            if (code == null || !code.equals(form.get("code"))) {
                return fail("400", "验证码错误");
            }
            codes.remove(phone);
            user.addProperty("password", form.getOrDefault("password", ""));
            return ok(null);
        });
        routes.put("/app/member/cancellation", form -> {
            String phone = phoneOf(form);
            if (phone == null) {
                return fail("401", "登录已失效");
            }
            data.getAsJsonObject("users").remove(phone);
            tokens.values().removeIf(phone::equals);
            return ok(null);
        });
        routes.put("/app/member/getAppMemberPlan", form -> {
            if (phoneOf(form) == null) {
                return fail("401", "登录已失效");
            }
            return ok(data.get("plans"));
        });
        Function<Map<String, String>, JsonObject> pay = form -> {
            String phone = phoneOf(form);
            if (phone == null) {
                return fail("401", "登录已失效");
            }
            for (JsonElement element : data.getAsJsonArray("plans")) {
                JsonObject plan = element.getAsJsonObject();
                if (plan.get("planId").getAsString().equals(form.get("planId"))) {
                    JsonObject order = new JsonObject();
                    String orderId = UUID.randomUUID().toString().replace("-", "");
                    order.addProperty("orderId", orderId);
                    order.addProperty("phonenumber", phone);
                    order.addProperty("planId", plan.get("planId").getAsString());
                    order.addProperty("amount", plan.get("actualPrice").getAsString());
                    order.addProperty("state", "unpaid");
                    data.getAsJsonArray("orders").add(order);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("orderInfo", "out_trade_no=" + orderId + "&total_amount="
                            + plan.get("actualPrice").getAsString() + "&subject=" + plan.get("planName").getAsString());
                    return ok(reply);
                }
            }
            return fail("404", "套餐不存在");
        };
        routes.put("/pay/aliPay/appPay", pay);
        routes.put("/pay/wxPay/appPay", pay);
        routes.put("/app/read/getChapterTree", form -> {
            if (phoneOf(form) == null) {
                return fail("401", "登录已失效");
            }
            JsonObject book = data.getAsJsonObject("books").getAsJsonObject(form.getOrDefault("bookAbbreviation", ""));
            return book == null ? fail("404", "书籍不存在") : ok(book.get("tree"));
        });
        routes.put("/app/read/getChapterContent", form -> {
            for (Map.Entry<String, JsonElement> book : data.getAsJsonObject("books").entrySet()) {
                JsonElement text = book.getValue().getAsJsonObject().getAsJsonObject("contents")
                        .get(form.getOrDefault("contentId", ""));
                if (text != null) {
                    JsonObject content = new JsonObject();
                    content.add("content", text);
                    return ok(content);
                }
            }
            return fail("404", "章节不存在");
        });
        routes.put("/app/read/getReadingRecord", form -> {
            String phone = phoneOf(form);
            if (phone == null) {
                return fail("401", "登录已失效");
            }
            JsonElement commit = data.getAsJsonObject("readingRecords")
                    .get(phone + "/" + form.getOrDefault("bookAbbreviation", ""));
            if (commit == null) {
                return fail("404", "暂无阅读记录");
            }
            JsonObject record = new JsonObject();
            record.add("readCommit", commit);
            return ok(record);
        });
        routes.put("/app/read/saveReadingRecord", form -> {
            String phone = phoneOf(form);
            if (phone == null) {
                return fail("401", "登录已失效");
            }
            data.getAsJsonObject("readingRecords").addProperty(
                    phone + "/" + form.getOrDefault("bookAbbreviation", ""), form.getOrDefault("readCommit", ""));
            return ok(null);
        });
    }
}
