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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
        /** group id → minutes of duel time bonus earned while it was the current level */
        public final Map<Long, Integer> timeBonusMinutes = new HashMap<>();
        public final List<JsonObject> historyEvents = new ArrayList<>();
        public final List<JsonObject> finalExamResults = new ArrayList<>();
        public String pushToken;
        /** push messages the server would have sent this user (FCM data), oldest first; a test hands them to the app */
        public final List<JsonObject> pushMessages = new ArrayList<>();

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
    /** names of files/ the server answers 404 for, as if the file were lost */
    public final Set<String> missingFiles = ConcurrentHashMap.newKeySet();
    private long nextUserId = 1;
    /** chat id → its messages, oldest first */
    private final Map<Long, List<JsonObject>> chats = new HashMap<>();
    private long nextMessageId = 1;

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

    /**
     * Posts a message to a training chat as the user with the given e-mail, as the app does by
     * POST chats/{chatId}/messages.
     *
     * @return the stored message, null if there is no such chat
     */
    public synchronized JsonObject postChatMessage(long chatId, String email, String text) {
        List<JsonObject> messages = chatMessages(chatId);
        return messages == null ? null : storeChatMessage(messages, chatId, accounts.get(email), text);
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = dataDir.resolve("files").resolve(name).normalize();
        if (!file.startsWith(dataDir.resolve("files")) || !Files.isRegularFile(file) || missingFiles.contains(name)) {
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
            case "GET duels":
                return result(0, challengesOf(account, Long.parseLong(params.get("trainingId"))));
            case "GET duels/opponents":
                return result(0, opponentsOf(account));
            case "POST duels":
                return createChallenge(account, Long.parseLong(params.get("trainingId")), Long.parseLong(params.get("opponentId")));
            default:
                break;
        }
        // routes with a path parameter, matched on the path's first segment: "chats/7/messages" → "chats"
        String[] segments = path.split("/");
        switch (method + " " + segments[0]) {
            case "GET chats":
                return getChatMessages(segments, params);
            case "POST chats":
                return postChatMessage(account, segments, params);
            case "POST duels":
                return duelAction(account, segments, params);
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
                Integer bonus = account.timeBonusMinutes.get(g.get("id").getAsLong());
                if (bonus != null) {
                    g.addProperty("delayInMinutes", Math.max(0, g.get("delayInMinutes").getAsLong() - bonus));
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
                        for (JsonElement group : training.getAsJsonArray("progressGroups")) {
                            if (group.getAsJsonObject().get("finalExamGroup").getAsBoolean()
                                    && !group.getAsJsonObject().has("completionTime")) {
                                group.getAsJsonObject().add("completionTime", result.get("completionTime"));
                            }
                        }
                    }
                }
            }
        }
        return trainings;
    }

    /** The messages of a chat of a training in the data file, null for any other chat id. */
    private List<JsonObject> chatMessages(long chatId) {
        for (JsonElement training : data.getAsJsonArray("trainings")) {
            JsonElement id = training.getAsJsonObject().getAsJsonObject("training").get("chatId");
            if (id != null && id.getAsLong() == chatId) {
                return chats.computeIfAbsent(chatId, key -> new ArrayList<>());
            }
        }
        return null;
    }

    /**
     * GET chats/{chatId}/messages: newest first, those older than the message id "before" (none:
     * from the newest), skipping "offset", at most "limit".
     */
    private JsonElement getChatMessages(String[] segments, Map<String, String> params) {
        if (segments.length != 3 || !segments[2].equals("messages")) {
            return null;
        }
        List<JsonObject> messages = chatMessages(Long.parseLong(segments[1]));
        if (messages == null) {
            return result(404, null);
        }
        Long before = params.containsKey("before") ? Long.valueOf(params.get("before")) : null;
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && page.size() < limit; i--) {
            JsonObject message = messages.get(i);
            if (before == null || message.get("id").getAsLong() < before) {
                if (offset > 0) {
                    offset--;
                } else {
                    page.add(message);
                }
            }
        }
        return result(0, page);
    }

    /** POST chats/{chatId}/messages: stores the form field "text" as a message of the calling user. */
    private JsonElement postChatMessage(Account account, String[] segments, Map<String, String> params) {
        if (segments.length != 3 || !segments[2].equals("messages")) {
            return null;
        }
        long chatId = Long.parseLong(segments[1]);
        List<JsonObject> messages = chatMessages(chatId);
        if (messages == null) {
            return result(404, null);
        }
        return result(0, storeChatMessage(messages, chatId, account, params.get("text")));
    }

    /**
     * A new message with the next id, sent now, with the account's user as sender; every other
     * account (each has every training) gets its push.
     */
    private JsonObject storeChatMessage(List<JsonObject> messages, long chatId, Account account, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("chatId", chatId);
        message.addProperty("text", text);
        message.addProperty("creationDate", System.currentTimeMillis());
        message.addProperty("sender", (name(account.user, "firstName") + " " + name(account.user, "lastName")).trim());
        if (account.user.has("image")) {
            message.add("profileImage", account.user.get("image"));
        }
        message.add("senderId", account.user.get("id"));
        messages.add(message);
        JsonObject push = new JsonObject();
        push.addProperty("type", "chat");
        push.add("messageId", message.get("id"));
        push.addProperty("chatId", chatId);
        push.addProperty("text", text);
        push.add("creationTime", message.get("creationDate"));
        push.add("senderName", message.get("sender"));
        push.add("senderId", message.get("senderId"));
        for (Account other : accounts.values()) {
            if (other != account) {
                other.pushMessages.add(push);
            }
        }
        return message;
    }

    private static String name(JsonObject user, String field) {
        JsonElement name = user.get(field);
        return name == null || name.isJsonNull() ? "" : name.getAsString();
    }

    // ---------------------------------------------------------------------------------------
    // duels

    /** rounds of a duel and learning cards in each round */
    private static final int DUEL_ROUNDS = 3;
    private static final int DUEL_CARDS_PER_ROUND = 3;
    /** minutes taken off the waiting time of the player's level per correct answer of a round */
    private static final int DUEL_BONUS_MINUTES_PER_CORRECT_ANSWER = 1;

    /** A challenge between two accounts in a training; its rounds are kept as the app reads them. */
    public static class Duel {
        public final long id;
        public final long trainingId;
        public final Account challenger;
        public final Account challenged;
        /** PENDING → ACCEPTED / DECLINED; ACCEPTED → COMPLETED once both played every round */
        public String status = "PENDING";
        /** id, learningCardReferenceIds, correctCountChallenger / correctCountChallenged once played, completionTime once both played */
        public final List<JsonObject> rounds = new ArrayList<>();

        Duel(long id, long trainingId, Account challenger, Account challenged) {
            this.id = id;
            this.trainingId = trainingId;
            this.challenger = challenger;
            this.challenged = challenged;
        }

        Account other(Account account) {
            return account == challenger ? challenged : challenger;
        }

        /** The challenge as the app's DuelChallenge; the rounds won only once it is completed. */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("status", status);
            json.add("challenger", challenger.user.deepCopy());
            json.add("challenged", challenged.user.deepCopy());
            JsonArray roundsJson = new JsonArray();
            int challengerCorrect = 0;
            int challengedCorrect = 0;
            int challengerWon = 0;
            int challengedWon = 0;
            for (JsonObject round : rounds) {
                roundsJson.add(round.deepCopy());
                Integer challengerCount = round.has("correctCountChallenger") ? round.get("correctCountChallenger").getAsInt() : null;
                Integer challengedCount = round.has("correctCountChallenged") ? round.get("correctCountChallenged").getAsInt() : null;
                challengerCorrect += challengerCount != null ? challengerCount : 0;
                challengedCorrect += challengedCount != null ? challengedCount : 0;
                if (challengerCount != null && challengedCount != null) {
                    if (challengerCount > challengedCount) {
                        challengerWon++;
                    } else if (challengedCount > challengerCount) {
                        challengedWon++;
                    }
                }
            }
            json.add("rounds", roundsJson);
            json.addProperty("challengerCorrectCount", challengerCorrect);
            json.addProperty("challengedCorrectCount", challengedCorrect);
            if (status.equals("COMPLETED")) {
                json.addProperty("challengerRoundsWon", challengerWon);
                json.addProperty("challengedRoundsWon", challengedWon);
            }
            return json;
        }
    }

    /** duel id → duel, in the order they were created */
    public final Map<Long, Duel> duels = new LinkedHashMap<>();
    private long nextDuelId = 1;
    private long nextRoundId = 1;

    /** GET duels?trainingId=: the caller's challenges in that training. */
    private JsonArray challengesOf(Account account, long trainingId) {
        JsonArray challenges = new JsonArray();
        for (Duel duel : duels.values()) {
            if (duel.trainingId == trainingId && (duel.challenger == account || duel.challenged == account)) {
                challenges.add(duel.toJson());
            }
        }
        return challenges;
    }

    /** GET duels/opponents: every registered user but the caller. */
    private JsonArray opponentsOf(Account account) {
        JsonArray opponents = new JsonArray();
        for (Account other : accounts.values()) {
            if (other != account) {
                opponents.add(other.user);
            }
        }
        return opponents;
    }

    /**
     * POST duels: a PENDING challenge of the opponent (a user id) in the training. Round r gets the
     * next DUEL_CARDS_PER_ROUND reference ids of the training's cards, in their order, from the start
     * again when they run out.
     */
    private JsonElement createChallenge(Account account, long trainingId, long opponentId) {
        Account opponent = null;
        for (Account other : accounts.values()) {
            if (other != account && other.user.get("id").getAsLong() == opponentId) {
                opponent = other;
            }
        }
        List<Long> referenceIds = new ArrayList<>();
        for (JsonElement group : progressGroups(trainingId)) {
            for (JsonElement card : group.getAsJsonObject().getAsJsonArray("learningCards")) {
                referenceIds.add(card.getAsJsonObject().get("referenceId").getAsLong());
            }
        }
        if (opponent == null || referenceIds.isEmpty()) {
            return result(404, null);
        }
        Duel duel = new Duel(nextDuelId++, trainingId, account, opponent);
        for (int r = 0; r < DUEL_ROUNDS; r++) {
            JsonObject round = new JsonObject();
            round.addProperty("id", nextRoundId++);
            JsonArray cards = new JsonArray();
            for (int c = 0; c < DUEL_CARDS_PER_ROUND; c++) {
                cards.add(referenceIds.get((r * DUEL_CARDS_PER_ROUND + c) % referenceIds.size()));
            }
            round.add("learningCardReferenceIds", cards);
            duel.rounds.add(round);
        }
        duels.put(duel.id, duel);
        pushDuelUpdate(opponent, duel, "Neue Herausforderung", duelistName(account) + " fordert dich zu einem Duell heraus.");
        return result(0, duel.toJson());
    }

    /**
     * POST duels/{id}/accept, POST duels/{id}/decline (the challenged only, while PENDING) and
     * POST duels/rounds/{roundId} with the form field correctCount.
     */
    private JsonElement duelAction(Account account, String[] segments, Map<String, String> params) {
        if (segments.length != 3) {
            return null;
        }
        if (segments[1].equals("rounds")) {
            return sendRoundResult(account, Long.parseLong(segments[2]), Integer.parseInt(params.get("correctCount")));
        }
        if (!segments[2].equals("accept") && !segments[2].equals("decline")) {
            return null;
        }
        Duel duel = duels.get(Long.parseLong(segments[1]));
        if (duel == null || duel.challenged != account) {
            return result(404, null);
        }
        if (!duel.status.equals("PENDING")) {
            return result(409, null);
        }
        boolean accept = segments[2].equals("accept");
        duel.status = accept ? "ACCEPTED" : "DECLINED";
        pushDuelUpdate(duel.challenger, duel, accept ? "Herausforderung angenommen" : "Herausforderung abgelehnt",
                duelistName(account) + (accept ? " hat dein Duell angenommen." : " hat dein Duell abgelehnt."));
        return result(0, duel.toJson());
    }

    /**
     * Stores the caller's side of a round of an ACCEPTED duel; once both played every round the duel
     * is COMPLETED. The answer carries the caller's time bonus for the round.
     */
    private JsonElement sendRoundResult(Account account, long roundId, int correctCount) {
        for (Duel duel : duels.values()) {
            for (JsonObject round : duel.rounds) {
                if (round.get("id").getAsLong() != roundId) {
                    continue;
                }
                if (duel.challenger != account && duel.challenged != account) {
                    return result(404, null);
                }
                if (!duel.status.equals("ACCEPTED")) {
                    return result(409, null);
                }
                round.addProperty(account == duel.challenger ? "correctCountChallenger" : "correctCountChallenged", correctCount);
                if (round.has("correctCountChallenger") && round.has("correctCountChallenged")) {
                    round.addProperty("completionTime", System.currentTimeMillis());
                }
                boolean completed = true;
                for (JsonObject each : duel.rounds) {
                    completed &= each.has("completionTime");
                }
                Account opponent = duel.other(account);
                if (completed) {
                    duel.status = "COMPLETED";
                    pushDuelUpdate(opponent, duel, "Duell beendet", "Dein Duell mit " + duelistName(account) + " ist beendet.");
                } else {
                    pushDuelUpdate(opponent, duel, "Duell", duelistName(account) + " hat eine Runde gespielt.");
                }
                JsonObject challenge = duel.toJson();
                int bonus = correctCount * DUEL_BONUS_MINUTES_PER_CORRECT_ANSWER;
                challenge.addProperty("timeBonusMinutes", bonus);
                Long level = currentLevel(account, duel.trainingId);
                if (level != null) {
                    account.timeBonusMinutes.merge(level, bonus, Integer::sum);
                }
                return result(0, challenge);
            }
        }
        return result(404, null);
    }

    /** The account's current level in the training: its first group not completed, as the app finds it. */
    private Long currentLevel(Account account, long trainingId) {
        for (JsonElement group : progressGroups(trainingId)) {
            long groupId = group.getAsJsonObject().get("id").getAsLong();
            if (!account.completedGroups.containsKey(groupId)) {
                return groupId;
            }
        }
        return null;
    }

    /** The progress groups of a training in the data file, in order; none for an unknown training. */
    private JsonArray progressGroups(long trainingId) {
        for (JsonElement training : data.getAsJsonArray("trainings")) {
            if (training.getAsJsonObject().get("id").getAsLong() == trainingId) {
                return training.getAsJsonObject().getAsJsonArray("progressGroups");
            }
        }
        return new JsonArray();
    }

    /** Records the push telling the user that the duels of the duel's training changed. */
    private static void pushDuelUpdate(Account account, Duel duel, String title, String message) {
        JsonObject push = new JsonObject();
        push.addProperty("type", "updateDuels");
        push.addProperty("trainingId", duel.trainingId);
        push.addProperty("title", title);
        push.addProperty("message", message);
        account.pushMessages.add(push);
    }

    private static String duelistName(Account account) {
        StringBuilder name = new StringBuilder();
        for (String field : new String[]{"firstName", "lastName"}) {
            JsonElement part = account.user.get(field);
            if (part != null && !part.isJsonNull()) {
                name.append(' ').append(part.getAsString());
            }
        }
        return name.toString().trim();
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
