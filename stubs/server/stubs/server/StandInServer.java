// Stands in for the company's servers (backend, site access, work orders, logging and the two-factor gateway) over HTTPS on 127.0.0.1:443.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server answers for every host name; the Host header picks the server that is meant. State is the
 * data file's JSON, changed in memory by the calls. Every call needs an open session (cookie NSC_TMAS), else
 * the gateway's login page comes back.
 */
public class StandInServer {

    /**
     * Both paths are relative, so they resolve against the process's working directory; the
     * keystore is read on every start, the data file only in the constructor.
     */
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";
    public static final String KEYSTORE_FILE = "stubs/server/keystore.p12";
    /**
     * Used as both the PKCS12 store password and the key password in start().
     */
    public static final String STORE_PASSWORD = "standin";
    /**
     * answer looks the cookie's value up in sessions, and openSession makes new values for it.
     */
    public static final String COOKIE_NAME = "NSC_TMAS";
    /** What the gateway answers for an unknown or ended session: the app takes it as an ended session. */
    static final String LOGIN_PAGE = "<html><body><h1>Sign in</h1>"
            + "<a href=\"https://login.corp.example/\">Sign in with your corp.example account</a></body></html>";
    /**
     * Matches a bare "now" or "now" with a signed whole offset in days, hours or minutes, such as
     * "now-2d"; group 1 is the signed number, group 2 the unit letter.
     */
    private static final Pattern TIME = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");
    /**
     * Incident statuses counted as ended by the finished-incidents call, compared case-sensitively
     * with the JSON's status text.
     */
    private static final List<String> FINISHED = List.of("Cancelled", "Closed", "Finished");

    private final ObjectMapper json = new ObjectMapper();
    /**
     * The parsed data file with its time placeholders already resolved; calls read and change it
     * in place, so changes last only as long as this object.
     */
    private final ObjectNode data;
    /**
     * Maps a cookie value to its user id; one user can hold several sessions at once, since every
     * openSession adds one.
     */
    private final Map<String, String> sessions = new HashMap<>();
    /**
     * These four lists record what the app posted, in arrival order; the getters below hand out
     * copies of them.
     */
    private final List<Map<String, String>> tokens = new ArrayList<>();
    private final List<Map<String, String>> appInfos = new ArrayList<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<Map<String, String>> chatTokens = new ArrayList<>();
    /**
     * The highest site-access id seen so far; every new IN request takes the next two values, one
     * for the request and one for its details.
     */
    private long nextId;
    /**
     * Both are null until start(), so stop() needs a start() before it.
     */
    private HttpsServer server;
    private ExecutorService executor;

    /** Loads the file named by -Dstandin.data, else stubs/server/data.json. */
    public StandInServer() throws IOException {
        this(System.getProperty("standin.data", DEFAULT_DATA_FILE));
    }

    public StandInServer(String dataFile) throws IOException {
        // The whole file is read once here; the cast needs its top level to be a JSON object.
        data = (ObjectNode) json.readTree(new File(dataFile));
        final long now = System.currentTimeMillis();
        // Alarms are resolved first as ISO-8601 text, which no longer matches TIME, so the second
        // pass over the whole tree leaves them alone and turns every other placeholder into epoch
        // milliseconds.
        resolveTimes(data.path("alarms"), now, true);
        resolveTimes(data, now, false);
        // withArray adds an empty array when the field is absent, so a file without requests
        // leaves nextId at 0 and the first IN request gets ids 1 and 2.
        for (JsonNode sar : data.withArray("siteAccessRequests")) {
            // A missing id reads as 0; taking the maximum of both ids keeps new requests from
            // reusing any id already in the file.
            nextId = Math.max(nextId, Math.max(sar.path("siteAccessRequestId").asLong(), sar.path("siteAccessRequestDetailsId").asLong()));
        }
    }

    public static void main(String[] args) throws Exception {
        // An empty first argument falls back to the system property or the default file, just as
        // no argument does.
        final StandInServer standInServer = args.length > 0 && !args[0].isEmpty() ? new StandInServer(args[0]) : new StandInServer();
        standInServer.start();
        System.out.println("Stand-in server listening on https://127.0.0.1:443");
    }

    /**
     * The TLS context comes from the first provider: inside Robolectric that is Conscrypt, where the JDK's own
     * SunJSSE would fail on first use. Started before Robolectric, it is SunJSSE.
     */
    public synchronized StandInServer start() throws Exception {
        // The PKCS12 store holds the server key; null trust managers and a null random source make
        // the context use the provider's defaults.
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE_FILE)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, STORE_PASSWORD.toCharArray());
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
        // A first engine sets up SunJSSE's static tables now: once Robolectric has put Conscrypt first they fail.
        sslContext.createSSLEngine();
        // Listens where the hosts file sends the app's names (127.0.0.1 in the shipped one).
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 443), 0);
        // Every connection uses this TLS context with its default parameters.
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        // One context on "/" sends every path and method through handle, which does all routing
        // itself.
        server.createContext("/", this::handle);
        // A cached pool runs requests on many threads, but handle serializes their work on this
        // object's lock.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        // Delay 0 means open exchanges are not waited for; shutdownNow then interrupts any handler
        // still running.
        server.stop(0);
        executor.shutdownNow();
    }

    /** Opens a session for a user of the data file, as the gateway does after the second factor; returns the NSC_TMAS value. */
    public synchronized String openSession(String userId) {
        // user() matches the id field as text, so only ids in the data file's users array can get
        // a session.
        if (user(userId) == null) {
            throw new IllegalArgumentException("No user " + userId + " in the data file");
        }
        // A random UUID without hyphens: 32 hex characters, usable as a cookie value without
        // quoting.
        final String value = UUID.randomUUID().toString().replace("-", "");
        sessions.put(value, userId);
        return value;
    }

    /** Ends every session of the user: the gateway then answers with its login page. */
    public synchronized void endSessions(String userId) {
        // Removing through the values view drops every entry for this user; cookies the app still
        // holds then map to nothing and get the login page.
        sessions.values().removeIf(userId::equals);
    }

    /** Each entry: user, registrationToken, receivesMessages. */
    public synchronized List<Map<String, String>> getTokens() {
        // The copy is taken under the lock, so a caller can iterate while requests keep adding;
        // each entry is itself an unmodifiable map.
        return new ArrayList<>(tokens);
    }

    /** Each entry: user, body (the JSON posted). */
    public synchronized List<Map<String, String>> getAppInfos() {
        return new ArrayList<>(appInfos);
    }

    /** Each entry: user, level, message. */
    public synchronized List<Map<String, String>> getLogs() {
        return new ArrayList<>(logs);
    }

    /** Each entry: user, clientId, token. */
    public synchronized List<Map<String, String>> getChatTokens() {
        return new ArrayList<>(chatTokens);
    }

    /** The live state (the data file's JSON as the calls changed it); read it while the server is idle. */
    public ObjectNode getData() {
        // Unlike the getters above, this hands out the live object with no copy and no lock.
        return data;
    }

    /**
     * The reply is built under the object lock and written after it is released, so a slow client
     * does not hold up other requests.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = answer(exchange);
            }
        } catch (Exception e) {
            // Any exception from routing, such as a malformed JSON body or a non-numeric query
            // value, becomes a 500 whose body is the exception's text.
            reply = new Reply(500, "text/plain", String.valueOf(e), null);
        }
        if (reply.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.setCookie);
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().add("Content-Type", reply.type + "; charset=UTF-8");
        }
        final byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        // For sendResponseHeaders, -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        // Closing the exchange ends the response even when no body was written.
        exchange.close();
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        // The Host header without its port picks the virtual server; String.valueOf turns a
        // missing header into the text "null", which matches no route.
        final String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        // Every route below is matched against this one string of method, host and path, joined as
        // in "POST host/path"; the query is kept apart.
        final String call = exchange.getRequestMethod() + " " + host + exchange.getRequestURI().getPath();
        final Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // No Cookie header, a header without NSC_TMAS, or an ended session all give a null user
        // id.
        final String userId = sessions.get(cookieValue(exchange.getRequestHeaders().getFirst("Cookie")));
        if (userId == null) {
            // Answered with status 200, so a client can tell this page from data only by its HTML
            // content type and body.
            return new Reply(200, "text/html", LOGIN_PAGE, null);
        }
        // Never null here: sessions are opened only for ids found in the users array, which no
        // call changes.
        final JsonNode user = user(userId);
        // These id lists gate every lookup below: site-access calls check saCustomers, incident
        // calls entCustomers.
        final List<Integer> saCustomers = ints(user.path("saCustomers"));
        final List<Integer> entCustomers = ints(user.path("entCustomers"));
        // Holds the groups of the last matching route: g[0] the whole call, g[1] onward the
        // capture groups.
        String[] g;

        // backend.example: users, notifier, site access lists, alarms, chat token, app info
        if (call.equals("GET backend.example/settings/rest/external/users/self")) {
            final ObjectNode self = json.createObjectNode();
            self.set("id", user.get("id"));
            self.set("name", user.get("name"));
            self.set("grantedAuthorities", user.get("grantedAuthorities"));
            self.set("ericssonEmployee", user.get("ericssonEmployee"));
            // Every call opens a fresh session and sends it in Set-Cookie, while the session used
            // for this request stays open as well.
            return new Reply(200, "application/json", json.writeValueAsString(self),
                    COOKIE_NAME + "=" + openSession(userId) + "; Path=/; Secure; HttpOnly");
        }
        if (call.equals("POST backend.example/settings/rest/external/users/token")) {
            // Query values absent from the request are recorded as empty strings, as first() gives
            // them.
            tokens.add(entry("user", userId, "registrationToken", first(query, "registrationToken"),
                    "receivesMessages", first(query, "receivesMessages")));
            return Reply.EMPTY;
        }
        if (call.equals("GET backend.example/notifier/rest/external/customers")) {
            return ok(byId(data.withArray("entCustomers"), "id", entCustomers));
        }
        if (call.equals("GET backend.example/notifier/rest/external/incidents/in")) {
            // The query names statuses such as ON_HOLD, the JSON "On Hold"; an incident passes
            // only when its status is listed, so a request without statuses gets no incidents.
            final List<String> statuses = new ArrayList<>();
            for (String status : query.getOrDefault("statuses", List.of())) {
                statuses.add(titleCase(status));
            }
            final List<JsonNode> incidents = new ArrayList<>();
            for (JsonNode incident : incidentsOf(entCustomers, query)) {
                if (statuses.contains(incident.path("status").asText())
                        && (!query.containsKey("incidentManagerId") || first(query, "incidentManagerId").equals(incident.path("incidentManagerId").asText()))) {
                    incidents.add(incident);
                }
            }
            final String sortField = first(query, "sortField");
            // Numbers are compared as 20-digit zero-padded text so one string order serves numeric
            // and text fields: 9 becomes 00000000000000000009 and sorts before 10; a missing
            // sortField gives every incident "" and leaves the order as found.
            final Comparator<JsonNode> order = Comparator.comparing((JsonNode incident) -> incident.path(sortField).isNumber()
                    ? String.format("%020d", incident.path(sortField).asLong()) : incident.path(sortField).asText());
            // Descending unless the query says exactly ascending=true.
            incidents.sort("true".equals(first(query, "ascending")) ? order : order.reversed());
            // first is clamped to the list size and pageSize defaults to all: with 25 matches,
            // first=20 and pageSize=10 give items 20 to 24; a negative value makes subList throw,
            // answered with a 500.
            final int from = Math.min(incidents.size(), Integer.parseInt(query.getOrDefault("first", List.of("0")).get(0)));
            final int pageSize = Integer.parseInt(query.getOrDefault("pageSize", List.of(String.valueOf(incidents.size()))).get(0));
            return ok(json.valueToTree(incidents.subList(from, Math.min(incidents.size(), from + pageSize))));
        }
        if ((g = match(call, "GET backend.example/notifier/rest/external/incidents/in/finished/(\\d+)")) != null) {
            // The path gives a number of days: with 7 only incidents whose endTime falls in the
            // last 604,800,000 ms come back, latest end first.
            final long since = System.currentTimeMillis() - Long.parseLong(g[1]) * 86_400_000L;
            final List<JsonNode> incidents = new ArrayList<>();
            for (JsonNode incident : incidentsOf(entCustomers, query)) {
                if (FINISHED.contains(incident.path("status").asText()) && incident.path("endTime").asLong() >= since) {
                    incidents.add(incident);
                }
            }
            incidents.sort(Comparator.comparingLong((JsonNode incident) -> incident.path("endTime").asLong()).reversed());
            return ok(json.valueToTree(incidents));
        }
        if (call.equals("GET backend.example/site-access/rest/external/dashboardPreferences")) {
            // Preferences are matched by their customerId field, not by id.
            return ok(byId(data.withArray("dashboardPreferences"), "customerId", saCustomers));
        }
        if ((g = match(call, "GET backend.example/site-access/rest/external/site-access-requests/completed/(true|false)")) != null) {
            final ArrayNode sars = json.createArrayNode();
            for (JsonNode sar : data.withArray("siteAccessRequests")) {
                // Only the signed-in user's requests whose completed flag equals the path's true
                // or false; the username is removed from a copy, so the stored node keeps it.
                if (userId.equals(sar.path("username").asText()) && sar.path("completed").asBoolean() == Boolean.parseBoolean(g[1])) {
                    sars.add(((ObjectNode) sar.deepCopy()).without("username"));
                }
            }
            return ok(sars);
        }
        if (call.equals("POST backend.example/site-access/rest/external/mobile-app-info")) {
            // The posted body is stored as raw text, not parsed.
            appInfos.add(entry("user", userId, "body", body));
            return Reply.EMPTY;
        }
        if ((g = match(call, "GET backend.example/site-access/alarms/(\\d+)/([^/]+)/(\\d+)")) != null) {
            // The path parts are customer id, site id and a window in hours; 24 gives a window of
            // 86,400,000 ms.
            final long since = System.currentTimeMillis() - Long.parseLong(g[3]) * 3_600_000L;
            final ArrayNode alarms = json.createArrayNode();
            for (JsonNode alarm : data.withArray("alarms")) {
                // A customer outside the user's site-access list gives an empty list, not an
                // error; isCleared may be a JSON boolean or the string "false", since both read as
                // "false" through asText, and uncleared alarms always pass while cleared ones need
                // their latest clear time inside the window.
                if (saCustomers.contains(Integer.valueOf(g[1])) && alarm.path("customerId").asInt() == Integer.parseInt(g[1])
                        && g[2].equals(alarm.path("siteId").asText())
                        && ("false".equals(alarm.path("isCleared").asText()) || clearedAt(alarm) >= since)) {
                    alarms.add(alarm);
                }
            }
            return ok(alarms);
        }
        if (call.equals("GET backend.example/site-access/rest/external/chat-token-requests")) {
            // A clientId outside the user's site-access customers gives 404; a missing or
            // non-numeric one makes Integer.valueOf throw, answered with a 500.
            if (!saCustomers.contains(Integer.valueOf(first(query, "clientId")))) {
                return Reply.NOT_FOUND;
            }
            // Every request makes a new random token and records it, so getChatTokens shows what
            // was handed out.
            final String token = "chat-" + UUID.randomUUID();
            chatTokens.add(entry("user", userId, "clientId", first(query, "clientId"), "token", token));
            return ok(json.createObjectNode().put("token", token));
        }

        // siteaccess.example: customers and new requests
        if (call.equals("GET siteaccess.example/site-access/rest/external/customers")) {
            return ok(byId(data.withArray("saCustomers"), "id", saCustomers));
        }
        if (call.equals("POST siteaccess.example/site-access/rest/external/site-access-requests/createSiteAccessRequest")) {
            // A body that is not a JSON object fails the cast and is answered with a 500.
            return createSiteAccessRequest((ObjectNode) json.readTree(body), userId, saCustomers);
        }

        // logging-server.example
        if ((g = match(call, "POST logging-server.example/settings/rest/external/logger/(debug|info|warn|error)")) != null) {
            // The level comes from the path; the message is the body as raw text.
            logs.add(entry("user", userId, "level", g[1], "message", body));
            return Reply.EMPTY;
        }

        // workorders.example: the WFM account is named in the query (GET, password in a header) or in the body (POST)
        if ((g = match(call, "(GET|POST) workorders.example/site-access/rest/external/wfm-work-orders(/\\w*)?")) != null) {
            // POST takes the WFM credentials from the JSON body, GET from the username query value
            // and the WFM-Password header; a wrong pair gives 401 before any work order is looked
            // at.
            final JsonNode request = "POST".equals(g[1]) ? json.readTree(body) : null;
            final JsonNode account = request != null
                    ? account(request.path("username").asText(), request.path("password").asText())
                    : account(first(query, "username"), exchange.getRequestHeaders().getFirst("WFM-Password"));
            if (account == null) {
                return new Reply(401, "text/plain", "Unauthorized", null);
            }
            // The path segment after the slash names the operation, so "/getWorkOrderDetailList"
            // gives getWorkOrderDetailList and no segment or a bare "/" gives "", the list call;
            // for GET the query's first values stand in for the body.
            return workOrderCall(g[2] == null ? "" : g[2].substring(1), account, request != null ? request : json.valueToTree(firsts(query)), saCustomers);
        }
        return Reply.NOT_FOUND;
    }

    /**
     * IN adds an active request for the site, approved at once where the customer has auto approvals, else NEW.
     * OUT records the check-out on the user's active request for the site, and completes it under auto approvals.
     */
    private Reply createSiteAccessRequest(ObjectNode request, String userId, List<Integer> saCustomers) {
        // A missing customerId reads as 0, which finds no customer unless the data has one with id
        // 0.
        final int customerId = request.path("customerId").asInt();
        final JsonNode customer = find(data.withArray("saCustomers"), "id", customerId);
        // The customer must exist and be one of the user's site-access customers; otherwise 404
        // and nothing changes.
        if (customer == null || !saCustomers.contains(customerId)) {
            return Reply.NOT_FOUND;
        }
        final boolean autoApproved = customer.path("autoApprovalsEnabled").asBoolean();
        // The same status serves both directions and is echoed back in the reply.
        final String status = autoApproved ? "APPROVED" : "NEW";
        final String site = request.path("site").asText();
        if ("IN".equals(request.path("direction").asText())) {
            // addObject appends to the live array, so later list calls see the new request at
            // once.
            final ObjectNode sar = data.withArray("siteAccessRequests").addObject();
            sar.put("username", userId);
            // Two fresh ids from the shared counter: after ids up to 40 in the file, the request
            // gets 41 and its details 42.
            sar.put("siteAccessRequestId", ++nextId);
            sar.put("siteAccessRequestDetailsId", ++nextId);
            sar.put("site", site);
            sar.put("direction", "IN");
            sar.put("status", status);
            // Copied as given; a field the request lacks is stored as JSON null, since Jackson's
            // set turns a null node into a null value.
            for (String field : List.of("zone", "extraField", "ticket", "duration", "description", "company", "nocRefId", "wfmUsername")) {
                sar.set(field, request.get(field));
            }
            // Where the request lacks these fields or holds null, asText's default fills in: the
            // text "null" for network, "N/A" for reason, "PR" for referenceType.
            sar.put("network", request.path("network").asText("null"));
            sar.put("reason", request.path("reason").asText("N/A"));
            sar.put("customerId", customerId);
            sar.put("referenceType", request.path("referenceType").asText("PR"));
            sar.putNull("conclusion");
            sar.put("createdAt", System.currentTimeMillis());
            sar.put("completed", false);
            // checkInAproved follows auto approval; the five flags below always start false.
            sar.put("checkInAproved", autoApproved);
            for (String field : List.of("checkOutRequested", "abandonedAfterApprovedCheckIn", "autoApprovedAsWoExists",
                    "autoCommentWfmAsWoExists", "markedCompletedAfterDeniedCheckIn")) {
                sar.put(field, false);
            }
            sar.put("mobileApplicationRequest", request.path("mobileApplicationRequest").asBoolean());
        } else {
            ObjectNode active = null;
            // The loop keeps the last open request matching user, site and customer, so with
            // several open ones the most recently added is the one checked out.
            for (JsonNode sar : data.withArray("siteAccessRequests")) {
                if (userId.equals(sar.path("username").asText()) && site.equals(sar.path("site").asText())
                        && sar.path("customerId").asInt() == customerId && !sar.path("completed").asBoolean()) {
                    active = (ObjectNode) sar;
                }
            }
            if (active == null) {
                return Reply.NOT_FOUND;
            }
            active.put("direction", "OUT");
            active.put("status", status);
            active.put("checkOutRequested", true);
            // Under auto approval the request completes at once and moves to the completed list;
            // otherwise it stays open with status NEW.
            active.put("completed", autoApproved);
        }
        // The reply is the posted request itself, with status added or overwritten.
        return ok(request.put("status", status));
    }

    private Reply workOrderCall(String operation, JsonNode account, JsonNode request, List<Integer> saCustomers) {
        // path, not get: a data file without wfm yields missing nodes, which ok() sends as an
        // empty array.
        final JsonNode wfm = data.path("wfm");
        // Only a request naming a customerId is checked against the user's site-access customers;
        // a request without one skips this check.
        if (request.has("customerId") && !saCustomers.contains(request.path("customerId").asInt())) {
            return Reply.NOT_FOUND;
        }
        if (operation.isEmpty()) {
            // With no operation, lists the account's work orders without their details, which come
            // back only through getWorkOrderDetailList.
            final ArrayNode workOrders = json.createArrayNode();
            for (JsonNode workOrder : account.path("workOrders")) {
                workOrders.add(((ObjectNode) workOrder.deepCopy()).without("details"));
            }
            return ok(workOrders);
        }
        // Every named operation needs a work order of this account whose nocRefId and site both
        // match the request, else 404.
        final ObjectNode workOrder = (ObjectNode) find(account.path("workOrders"), "nocRefId", request.path("nocRefId").asText());
        if (workOrder == null || !workOrder.path("site").asText().equals(request.path("site").asText())) {
            return Reply.NOT_FOUND;
        }
        switch (operation) {
            case "getWorkOrderNewStatusListForStatusAndCustomerId":
                // These lookups read fixed tables under wfm, keyed by the request's status or
                // type; an unknown key gives a missing node, sent as [].
                return ok(wfm.path("newStatuses").path(request.path("currentStatus").asText()));
            case "getWorkOrderReasonListForStatusAndCustomerId":
                return ok(wfm.path("reasons").path(request.path("status").asText()));
            case "getWorkOrderDetailList":
                return ok(workOrder.path("details"));
            case "getResolvedWorkOrderStatusOptionsFordCustomerId":
                return ok(wfm.path("resolvedOptions"));
            case "getResolvedResolutionCodeOptionListForCustomerId":
                return ok(wfm.path("resolutionCodes").path(request.path("resolutionType").asText()));
            default:
                if (!operation.startsWith("changeWorkOrderStatusTo")) {
                    return Reply.NOT_FOUND;
                }
                // changeWorkOrderStatusToRejectedFromField -> "Rejected From Field"
                final String newStatus = operation.substring("changeWorkOrderStatusTo".length()).replaceAll("(?<=[a-z])(?=[A-Z])", " ");
                // The change is made only when the new status is listed under newStatuses for the
                // current status; the stored work order is changed in place.
                for (JsonNode allowed : wfm.path("newStatuses").path(workOrder.path("status").asText())) {
                    if (allowed.asText().equals(newStatus)) {
                        workOrder.put("status", newStatus);
                        return Reply.EMPTY;
                    }
                }
                // A 409 leaves the work order unchanged.
                return new Reply(409, "text/plain", "A work order in status " + workOrder.path("status").asText()
                        + " can't change to " + newStatus, null);
        }
    }

    /**
     * Copies each incident of the user's enterprise customers, narrowed to the c query values when
     * any are given, with its notifications sorted latest sentTime first; working on copies lets
     * callers filter, sort and page without touching data.
     */
    private List<JsonNode> incidentsOf(List<Integer> entCustomers, Map<String, List<String>> query) {
        final List<JsonNode> incidents = new ArrayList<>();
        for (JsonNode incident : data.withArray("incidents")) {
            final int customerId = incident.path("customerId").asInt();
            if (entCustomers.contains(customerId) && (!query.containsKey("c") || query.get("c").contains(String.valueOf(customerId)))) {
                final ObjectNode copy = incident.deepCopy();
                final List<JsonNode> notifications = new ArrayList<>();
                incident.path("notificationDTOList").forEach(notifications::add);
                notifications.sort(Comparator.comparingLong((JsonNode notification) -> notification.path("sentTime").asLong()).reversed());
                copy.set("notificationDTOList", json.valueToTree(notifications));
                incidents.add(copy);
            }
        }
        return incidents;
    }

    /**
     * The latest clearTime in the alarm's history, in epoch ms; with no history it is 0, outside
     * any window, and each clearTime must be ISO-8601 instant text or Instant.parse throws.
     */
    private long clearedAt(JsonNode alarm) {
        long clearedAt = 0;
        for (JsonNode history : alarm.path("history")) {
            clearedAt = Math.max(clearedAt, Instant.parse(history.path("clearTime").asText()).toEpochMilli());
        }
        return clearedAt;
    }

    /**
     * Username and password must both match as text; a missing WFM-Password header gives null,
     * which never equals the stored text.
     */
    private JsonNode account(String username, String password) {
        final JsonNode account = find(data.withArray("wfmAccounts"), "username", username);
        return account != null && account.path("password").asText().equals(password) ? account : null;
    }

    private JsonNode user(String userId) {
        return find(data.withArray("users"), "id", userId);
    }

    /**
     * Compares as text, so an int id 5 matches the string "5" and the other way round; returns the
     * first match, or null.
     */
    private static JsonNode find(JsonNode array, String field, Object value) {
        for (JsonNode node : array) {
            if (String.valueOf(value).equals(node.path(field).asText())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Keeps the nodes whose field, read as int, is in ids, where a missing field reads as 0; the
     * result holds the stored nodes themselves, not copies.
     */
    private ArrayNode byId(ArrayNode array, String field, List<Integer> ids) {
        final ArrayNode result = json.createArrayNode();
        for (JsonNode node : array) {
            if (ids.contains(node.path(field).asInt())) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * Non-numeric entries read as 0; a missing array gives an empty list.
     */
    private static List<Integer> ints(JsonNode array) {
        final List<Integer> ints = new ArrayList<>();
        array.forEach(node -> ints.add(node.asInt()));
        return ints;
    }

    /** ON_HOLD -> "On Hold": the query names statuses in upper case, the JSON in title case. */
    private static String titleCase(String status) {
        // IN_PROGRESS becomes "In Progress"; an empty statuses value or an empty word between
        // underscores makes charAt throw, answered with a 500.
        final StringBuilder title = new StringBuilder();
        for (String word : status.split("_")) {
            title.append(title.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return title.toString();
    }

    /** Replaces "now", "now-2d", "now+3h", "now-30m" by epoch ms, or by ISO-8601 text where iso is set. */
    private static void resolveTimes(JsonNode node, long now, boolean iso) {
        // Walks objects by field name and arrays by index, replacing matching text nodes in place
        // and recursing into all other children: with now at 1,000,000,000 ms, "now-30m" becomes
        // 1,000,000,000 − 1,800,000 = 998,200,000.
        final List<String> names = new ArrayList<>();
        // Names are collected first so set() can replace values without upsetting a live iterator;
        // for an array the list stays empty and the size is used instead.
        node.fieldNames().forEachRemaining(names::add);
        for (int i = 0; i < (node.isArray() ? node.size() : names.size()); i++) {
            final JsonNode child = node.isArray() ? node.get(i) : node.get(names.get(i));
            // asText is matched even for non-text nodes, but the isTextual check means a number or
            // boolean never counts as a placeholder.
            final Matcher matcher = TIME.matcher(child.asText());
            if (child.isTextual() && matcher.matches()) {
                // The unit picks the multiplier, 86,400,000, 3,600,000 or 60,000 ms for d, h or m,
                // so "now+3h" adds 10,800,000; a bare "now" adds nothing.
                final long offset = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1))
                        * Map.of("d", 86_400_000L, "h", 3_600_000L, "m", 60_000L).get(matcher.group(2));
                // ISO text is cut to whole seconds, so it carries no fraction.
                final JsonNode time = iso ? TextNode.valueOf(Instant.ofEpochMilli(now + offset).truncatedTo(ChronoUnit.SECONDS).toString())
                        : LongNode.valueOf(now + offset);
                if (node.isArray()) {
                    ((ArrayNode) node).set(i, time);
                } else {
                    ((ObjectNode) node).set(names.get(i), time);
                }
            } else {
                // Value nodes have no fields and are not arrays, so recursing into them runs the
                // loop zero times.
                resolveTimes(child, now, iso);
            }
        }
    }

    /**
     * Takes the first NSC_TMAS pair of the Cookie header and strips any double quotes; a missing
     * header becomes the text "null", which yields null.
     */
    private static String cookieValue(String cookieHeader) {
        for (String pair : String.valueOf(cookieHeader).split(";")) {
            if (pair.trim().startsWith(COOKIE_NAME + "=")) {
                return pair.trim().substring(COOKIE_NAME.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /**
     * Splits on & and =, decoding names and values as UTF-8; repeated names keep all values in
     * order and a name without = gets "": "statuses=OPEN&statuses=ON_HOLD&c=3" gives statuses
     * [OPEN, ON_HOLD] and c [3].
     */
    private static Map<String, List<String>> query(String rawQuery) {
        final Map<String, List<String>> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (!pair.isEmpty()) {
                final String[] nameValue = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), name -> new ArrayList<>())
                        .add(nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String name) {
        // A missing name reads as "", never null.
        return query.getOrDefault(name, Collections.singletonList("")).get(0);
    }

    private static Map<String, String> firsts(Map<String, List<String>> query) {
        // Keeps only the first value of each name.
        final Map<String, String> firsts = new HashMap<>();
        query.keySet().forEach(name -> firsts.put(name, first(query, name)));
        return firsts;
    }

    private static Map<String, String> entry(String... namesAndValues) {
        // Arguments pair up as name, value, name, value; an odd count runs past the end of the
        // array and throws.
        final Map<String, String> entry = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            entry.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return Collections.unmodifiableMap(entry);
    }

    private static String[] match(String call, String regex) {
        // The pattern is compiled on every call and must match the whole call; returns all groups,
        // with unmatched optional ones as null, or null when there is no match.
        final Matcher matcher = Pattern.compile(regex).matcher(call);
        if (!matcher.matches()) {
            return null;
        }
        final String[] groups = new String[matcher.groupCount() + 1];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = matcher.group(i);
        }
        return groups;
    }

    private Reply ok(JsonNode body) {
        try {
            // A missing node, as path() gives for an absent field, is sent as an empty JSON array.
            return new Reply(200, "application/json", json.writeValueAsString(body.isMissingNode() ? json.createArrayNode() : body), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The answer built under the lock and written by handle: a null type leaves out Content-Type,
     * a null setCookie leaves out Set-Cookie, and an empty body is sent with no content.
     */
    private static final class Reply {
        /**
         * Shared by every call; all their fields are final, so sharing cannot change them.
         */
        static final Reply EMPTY = new Reply(200, null, "", null);
        static final Reply NOT_FOUND = new Reply(404, "text/plain", "Not Found", null);

        final int status;
        final String type;
        final String body;
        final String setCookie;

        Reply(int status, String type, String body, String setCookie) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.setCookie = setCookie;
        }
    }
}
