/*
 * Stand-in for the learning service's backend, which can't be had here: a small HTTP server on
 * this machine (JDK HttpServer, Gson) answering the calls of the app's RestApi. Users register
 * and are checked on every call (Basic credentials, or a bearer token the server issued); the
 * trainings come from data.json beside this file, with each user's card progress and final exam
 * results merged in; documents are served from files/.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LearningServer {

    /** A registered user and what the server keeps for them. */
    public static class Account {
        public final JsonObject user;
        public final String password;
        public final String token = UUID.randomUUID().toString();
        /** card id → last progress sent */
        public final Map<Long, JsonObject> progress = new HashMap<>();
        /** group id → time all its cards were learned */
        public final Map<Long, Long> completedGroups = new HashMap<>();
        public final List<JsonObject> historyEvents = new ArrayList<>();
        public final List<JsonObject> finalExamResults = new ArrayList<>();
        public String pushToken;

        Account(JsonObject user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private static final Gson GSON = new Gson();

    private final Path dataDir;
    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** registrations and access requests that wait for an activation by hand */
    public final List<JsonObject> accountRequests = new ArrayList<>();
    /** e-mails whose password reset was asked for */
    public final List<String> passwordResets = new ArrayList<>();
    private long nextUserId = 1;

    public LearningServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(dataDir.resolve("data.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/rest/", this::handleRest);
        http.createContext("/files/", this::handleFile);
    }

    /** Starts a server with the data beside this source file on a free port. */
    public static LearningServer start() throws IOException {
        return start(0);
    }

    public static LearningServer start(int port) throws IOException {
        LearningServer server = new LearningServer(Paths.get("stubs", "server"), port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The base url of the REST service, as the app's setting takes it. */
    public String getRestUrl() {
        return getUrl() + "rest/";
    }

    public synchronized Account getAccount(String email) {
        return accounts.get(email);
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = dataDir.resolve("files").resolve(name).normalize();
        if (!file.startsWith(dataDir.resolve("files")) || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file));
        }
    }

    private void handleRest(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/rest/".length());
        Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseParams(body));
        }
        int[] status = {200};
        JsonElement answer;
        try {
            answer = route(exchange.getRequestMethod(), path, params, body, exchange, status);
        } catch (RuntimeException e) {
            status[0] = 500;
            answer = result(999, null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, answer == null ? 404 : status[0], bytes);
    }

    private synchronized JsonElement route(String method, String path, Map<String, String> params, String body,
                                           HttpExchange exchange, int[] status) {
        switch (path) {
            case "user/register":
                return register(params);
            case "user/registerAndSend":
            case "user/requestAccount":
                return requestAccount(path, params);
            case "user/forgotPassword":
                if (!accounts.containsKey(params.get("email"))) {
                    return result(402, null);
                }
                passwordResets.add(params.get("email"));
                return result(0, new JsonPrimitive(passwordResets.size()));
            default:
                break;
        }
        Account account = authenticate(exchange.getRequestHeaders().getFirst("Authorization"), status);
        if (account == null) {
            return result(status[0], null);
        }
        switch (method + " " + path) {
            case "GET user/login":
            case "GET user":
                return result(0, account.user);
            case "POST user/pushToken":
                account.pushToken = params.get("token");
                return result(0, new JsonPrimitive(1));
            case "GET trainings":
                return result(0, trainingsFor(account));
            case "POST learningCards/progress":
                return result(0, storeProgress(account, new JsonParser().parse(body).getAsJsonArray()));
            case "POST history":
                return result(0, new JsonPrimitive(store(account.historyEvents, body)));
            case "POST finalExamResults":
                return result(0, new JsonPrimitive(store(account.finalExamResults, body)));
            case "GET clientInfo":
                return result(0, withAbsoluteUrls(data.get("clientInfo").deepCopy()));
            default:
                return null;
        }
    }

    /** null with status 401 for a wrong password or unknown token, 402 for an unknown user. */
    private Account authenticate(String authorization, int[] status) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            Account account = accounts.get(credentials[0]);
            if (account == null) {
                status[0] = 402;
                return null;
            }
            if (credentials.length == 2 && credentials[1].equals(account.password)) {
                return account;
            }
        } else if (authorization != null && authorization.startsWith("Bearer ")) {
            for (Account account : accounts.values()) {
                if (account.token.equals(authorization.substring(7))) {
                    return account;
                }
            }
        }
        status[0] = 401;
        return null;
    }

    private JsonElement register(Map<String, String> params) {
        String email = params.get("email");
        if (email == null || !email.contains("@") || params.get("password") == null) {
            return result(402, null);
        }
        if (accounts.containsKey(email)) {
            return result(403, null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("email", email);
        user.addProperty("firstName", params.get("firstName"));
        user.addProperty("lastName", params.get("lastName"));
        accounts.put(email, new Account(user, params.get("password")));
        return result(0, user);
    }

    private JsonElement requestAccount(String path, Map<String, String> params) {
        String email = params.get("email");
        if (email == null || !email.contains("@")) {
            return result(402, null);
        }
        if (accounts.containsKey(email)) {
            return result(403, null);
        }
        JsonObject request = GSON.toJsonTree(params).getAsJsonObject();
        request.addProperty("kind", path.substring("user/".length()));
        accountRequests.add(request);
        return result(0, new JsonPrimitive(accountRequests.size()));
    }

    private static int store(List<JsonObject> list, String body) {
        JsonArray items = new JsonParser().parse(body).getAsJsonArray();
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
        return items.size();
    }

    /**
     * Keeps the sent progress of each card and notes when a group's cards were all learned.
     *
     * @return the cards as the server now holds them
     */
    private JsonArray storeProgress(Account account, JsonArray results) {
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            account.progress.put(result.get("learningCardId").getAsLong(), result);
        }
        JsonArray cards = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement training : trainingsFor(account)) {
            for (JsonElement group : training.getAsJsonObject().getAsJsonArray("progressGroups")) {
                boolean allLearned = true;
                for (JsonElement card : group.getAsJsonObject().getAsJsonArray("learningCards")) {
                    JsonObject progress = account.progress.get(card.getAsJsonObject().get("id").getAsLong());
                    allLearned &= progress != null && progress.get("learned").getAsBoolean();
                    if (progress != null && results.contains(progress)) {
                        cards.add(card);
                    }
                }
                long groupId = group.getAsJsonObject().get("id").getAsLong();
                if (allLearned && !account.completedGroups.containsKey(groupId)) {
                    account.completedGroups.put(groupId, now);
                }
            }
        }
        return cards;
    }

    /** The trainings of the data file with the account's progress and exam results. */
    private JsonArray trainingsFor(Account account) {
        JsonArray trainings = withAbsoluteUrls(data.getAsJsonArray("trainings").deepCopy()).getAsJsonArray();
        for (JsonElement element : trainings) {
            JsonObject training = element.getAsJsonObject();
            for (JsonElement group : training.getAsJsonArray("progressGroups")) {
                JsonObject g = group.getAsJsonObject();
                Long completion = account.completedGroups.get(g.get("id").getAsLong());
                if (completion != null) {
                    g.addProperty("completionTime", completion);
                }
                for (JsonElement card : g.getAsJsonArray("learningCards")) {
                    JsonObject c = card.getAsJsonObject();
                    JsonObject progress = account.progress.get(c.get("id").getAsLong());
                    if (progress != null) {
                        c.add("consecutiveCorrectAnswerCount", progress.get("consecutiveCorrectAnswerCount"));
                        c.add("probabilityValue", progress.get("probabilityValue"));
                    }
                }
            }
            int minPercentage = training.getAsJsonObject("training").get("finalExamMinPercentage").getAsInt();
            for (JsonObject result : account.finalExamResults) {
                if (result.get("trainingId").getAsLong() == training.get("id").getAsLong()) {
                    float percentage = result.get("percentage").getAsFloat();
                    training.addProperty("finalExamPercentage", percentage);
                    training.addProperty("lastFinalExamAttemptTimeStamp", result.get("completionTime").getAsLong());
                    if (percentage >= minPercentage) {
                        training.addProperty("finalExamPassed", true);
                    }
                }
            }
        }
        return trainings;
    }

    /** Resource urls in the data file are relative to this server. */
    private JsonElement withAbsoluteUrls(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().equals("url") && value.isJsonPrimitive() && value.getAsString().startsWith("files/")) {
                    entry.setValue(new JsonPrimitive(getUrl() + value.getAsString()));
                } else {
                    withAbsoluteUrls(value);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                withAbsoluteUrls(item);
            }
        }
        return element;
    }

    private static JsonObject result(int resultCode, JsonElement returnObject) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", resultCode);
        result.add("returnObject", returnObject);
        return result;
    }

    private static Map<String, String> parseParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
