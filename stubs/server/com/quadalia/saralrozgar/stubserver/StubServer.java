// Stand-in for the app's back end, the wallet and the card payment gateway: one small HTTP server
// on 127.0.0.1 with its data in memory and its reference data in seed.json beside it. Every answer
// is computed from the request and what earlier requests stored. Run it alone with
// `java ... com.quadalia.saralrozgar.stubserver.StubServer [port]`, or start it from a test.
package com.quadalia.saralrozgar.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
    /** A call's answer: a JsonElement or String is sent with 200, an Integer is a bare status. */
    public interface Call {
        Object answer(Req pReq) throws Exception;
    }

    /** What the app sent. */
    public static class Req {
        public final String method, path, body;
        /** The body as it came, for binary uploads. */
        public final byte[] raw;
        public final String[] args;
        public final Map<String, String> query = new HashMap<>();
        public final HttpExchange exchange;

        Req(HttpExchange pEx, byte[] pRaw, String[] pArgs) {
            exchange = pEx;
            method = pEx.getRequestMethod();
            path = pEx.getRequestURI().getRawPath();
            raw = pRaw;
            body = new String(pRaw, StandardCharsets.UTF_8);
            args = pArgs;
            String lQuery = pEx.getRequestURI().getRawQuery();
            if (lQuery != null)
                for (String lPair : lQuery.split("&")) {
                    int i = lPair.indexOf('=');
                    if (i > 0)
                        query.put(dec(lPair.substring(0, i)), dec(lPair.substring(i + 1)));
                }
        }

        public String header(String pName) {
            return exchange.getRequestHeaders().getFirst(pName);
        }

        public String arg(int pIndex) {
            return pIndex < args.length ? dec(args[pIndex]) : "";
        }

        /** The body as a JSON object (empty when it is not one). */
        public JsonObject json() {
            try {
                JsonElement lEl = JsonParser.parseString(body);
                return lEl.isJsonObject() ? lEl.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        /** A form-encoded body (a=b&c=d) as a map. */
        public Map<String, String> form() {
            Map<String, String> lMap = new HashMap<>();
            for (String lPair : body.split("&")) {
                int i = lPair.indexOf('=');
                if (i > 0)
                    lMap.put(dec(lPair.substring(0, i)), dec(lPair.substring(i + 1)));
            }
            return lMap;
        }
    }

    public static class Reply {
        public final int status;
        public final String body, type;

        public Reply(int pStatus, String pBody, String pType) {
            status = pStatus;
            body = pBody;
            type = pType;
        }
    }

    /** The billing services (card gateway, wallet) answer paid only after test code sets this. */
    public static volatile boolean paid = false;

    public final Store store = new Store();
    private final Map<String, Call> mCalls = new TreeMap<>();
    private HttpServer mServer;

    public StubServer() {
        CommonCalls.register(this);
        AccountCalls.register(this);
        AccountSettingsCalls.register(this);
        JobCalls.register(this);
        SeekerCalls.register(this);
        ProviderCalls.register(this);
        CandidateCalls.register(this);
        PackageCalls.register(this);
        RetailerCalls.register(this);
    }

    /** Registers a call by its path after the context folder, e.g. "user/login" or "route/api/template/TemplateList". */
    public void on(String pCall, Call pHandler) {
        mCalls.put(pCall, pHandler);
    }

    public StubServer start(int pPort) throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", pPort), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The value for the app's saral.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange pEx) {
        Reply lReply;
        try {
            byte[] lBody;
            try (InputStream lIn = pEx.getRequestBody()) {
                lBody = lIn.readAllBytes();
            }
            lReply = route(pEx, lBody);
        } catch (Exception e) {
            e.printStackTrace();
            lReply = new Reply(500, String.valueOf(e), "text/plain");
        }
        try {
            String lBody = lReply.body;
            if (lReply.type.equals("application/json")) {
                // as JSON servers answer clients that read replies byte by byte: non-ASCII as \\uXXXX escapes
                StringBuilder lAscii = new StringBuilder();
                for (char c : lBody.toCharArray())
                    lAscii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
                lBody = lAscii.toString();
            }
            byte[] lBytes = lBody.getBytes(StandardCharsets.UTF_8);
            pEx.getResponseHeaders().set("Content-Type", lReply.type + "; charset=utf-8");
            pEx.sendResponseHeaders(lReply.status, lBytes.length == 0 ? -1 : lBytes.length);
            if (lBytes.length > 0)
                pEx.getResponseBody().write(lBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pEx.close();
        }
    }

    private Reply route(HttpExchange pEx, byte[] pBody) throws Exception {
        String lPath = pEx.getRequestURI().getRawPath();
        String lRest;
        if (lPath.endsWith("index.php") && pEx.getRequestURI().getQuery() != null)
            lRest = "route/" + pEx.getRequestURI().getQuery().replaceFirst("^route=", "").replaceFirst("&.*", "");
        else if (lPath.contains("/rest/"))
            lRest = lPath.substring(lPath.indexOf("/rest/") + 6);
        else if (lPath.contains("/ws/"))
            lRest = lPath.substring(lPath.indexOf("/ws/") + 1);
        else if (lPath.contains("/MobileTransService/"))
            lRest = lPath.substring(lPath.indexOf("/MobileTransService/") + 1);
        else
            lRest = lPath.replaceFirst("^/+", "");
        String[] lParts = lRest.split("/", -1);
        for (int n = lParts.length; n > 0; n--) {
            Call lCall = mCalls.get(String.join("/", Arrays.copyOfRange(lParts, 0, n)));
            if (lCall != null) {
                String[] lArgs = Arrays.stream(Arrays.copyOfRange(lParts, n, lParts.length)).filter(s -> !s.isEmpty()).toArray(String[]::new);
                Object lAnswer = lCall.answer(new Req(pEx, pBody, lArgs));
                if (lAnswer instanceof Reply)
                    return (Reply) lAnswer;
                if (lAnswer instanceof Integer)
                    return new Reply((Integer) lAnswer, "", "text/plain");
                return new Reply(200, String.valueOf(lAnswer), lAnswer instanceof JsonElement ? "application/json" : "text/html");
            }
        }
        return new Reply(404, "", "text/plain");
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The usual answer object: {"status": pStatus, "message": pMessage}. */
    public static JsonObject status(String pStatus, String pMessage) {
        JsonObject lObj = new JsonObject();
        lObj.addProperty("status", pStatus);
        lObj.addProperty("message", pMessage);
        return lObj;
    }

    /** Data in memory: named tables of JSON rows, the seed, and the outbox of mails and SMS. */
    public static class Store {
        public final JsonObject seed;
        private final Map<String, List<JsonObject>> mTables = new HashMap<>();
        public final List<JsonObject> outbox = new ArrayList<>();
        private int mNextId = 100;

        Store() {
            try (InputStream lIn = StubServer.class.getResourceAsStream("seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(lIn, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed.json not found beside StubServer", e);
            }
            for (Map.Entry<String, JsonElement> lTable : seed.getAsJsonObject("tables").entrySet())
                for (JsonElement lRow : lTable.getValue().getAsJsonArray())
                    table(lTable.getKey()).add(lRow.getAsJsonObject().deepCopy());
        }

        public synchronized List<JsonObject> table(String pName) {
            return mTables.computeIfAbsent(pName, k -> new ArrayList<>());
        }

        public synchronized String nextId() {
            return String.valueOf(mNextId++);
        }

        /** Reference data from the seed file, e.g. seed("countries"). */
        public JsonArray seed(String pName) {
            return seed.getAsJsonArray(pName);
        }

        /** The first row of a table whose field equals the value, or null. */
        public synchronized JsonObject find(String pTable, String pField, String pValue) {
            for (JsonObject lRow : table(pTable))
                if (lRow.has(pField) && !lRow.get(pField).isJsonNull() && lRow.get(pField).getAsString().equalsIgnoreCase(pValue))
                    return lRow;
            return null;
        }

        /** Keeps what the back end would send by e-mail or SMS. */
        public synchronized void send(String pTo, String pSubject, String pText) {
            JsonObject lMail = new JsonObject();
            lMail.addProperty("to", pTo);
            lMail.addProperty("subject", pSubject);
            lMail.addProperty("text", pText);
            outbox.add(lMail);
        }
    }

    public static void main(String[] pArgs) throws Exception {
        StubServer lServer = new StubServer().start(pArgs.length > 0 ? Integer.parseInt(pArgs[0]) : 8089);
        System.out.println("stand-in server at " + lServer.url());
    }
}
