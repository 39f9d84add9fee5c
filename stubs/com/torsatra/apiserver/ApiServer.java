/*
 * Replacement of the app's REST API (the server behind retrofit/RetrofitClients: FolderAPI, ShopAPI,
 * ProjectAPI), which cannot be had here. A plain JDK HTTP server on 127.0.0.1 for the routes the app
 * calls: it keeps the albums, files and shop submissions it is sent, in memory, and answers from them
 * in the JSON shapes of the retrofit/models classes. Shop categories, sub-categories and projects
 * come from api-data.json beside this file. Start: see README ("The REST API server").
 */
package com.torsatra.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class ApiServer {

    public static final String DATA_FILE = "stubs/com/torsatra/apiserver/api-data.json";

    private final HttpServer server;
    private final JsonObject data;
    /** Albums and files by uuid, as they were sent plus the fields the server adds. */
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final List<JsonObject> submissions = new ArrayList<>();

    /** Port 0 takes a free port. */
    public ApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Serving on " + s.baseUrl() + " (-Dtribees.apiBaseUrl=" + s.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The shop submissions received, oldest first. */
    public synchronized List<JsonObject> submissions() {
        return new ArrayList<>(submissions);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        String route = exchange.getRequestMethod() + " " + p[0];
        JsonObject body = null;
        if (exchange.getRequestBody() != null) {
            JsonElement e = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        JsonElement message;
        switch (route) {
            case "GET get-projects-by-status":
                message = wrap("projects", select(data.getAsJsonArray("projects"), "status", p[1]));
                break;
            case "GET get-shop-categories":
                message = wrap("shopcategories", data.getAsJsonArray("shopcategories"));
                break;
            case "GET get-shop-sub-categories":
                message = wrap("shopsubcategories", select(data.getAsJsonArray("shopsubcategories"), "shopcategoryId", p[1]));
                break;
            case "PUT create-submission":
                JsonObject submission = body.deepCopy();
                submission.addProperty("shopUUID", UUID.randomUUID().toString());
                submission.addProperty("commentUUID", UUID.randomUUID().toString());
                submission.addProperty("createdOn", now());
                submissions.add(submission);
                message = list(submission);
                break;
            case "GET get-albums-by-owner":
                message = wrap("albums", albums(p[1], null));
                break;
            case "GET get-sub-album-by-owner-parent":
                message = wrap("subalbum", albums(p[1], p[2]));
                break;
            case "PUT create-album":
                JsonObject album = body.deepCopy();
                album.addProperty("uuid", UUID.randomUUID().toString());
                album.addProperty("createdBy", str(body, "ownerId"));
                album.addProperty("createdOn", now());
                album.addProperty("itemType", 1);
                album.addProperty("syncState", 3);
                stamp(album);
                albums.put(str(album, "uuid"), album);
                if (!str(album, "parentItemId").isEmpty() && albums.containsKey(str(album, "parentItemId"))) {
                    albums.get(str(album, "parentItemId")).addProperty("subalbum", 1);
                }
                message = wrap("album", list(albumOut(album)));
                break;
            case "POST edit-album":
                JsonObject edited = albums.get(p[1]);
                if (edited == null || !str(edited, "ownerId").equals(p[2])) {
                    fail(exchange, 404, "No album " + p[1] + " of owner " + p[2]);
                    return;
                }
                for (String key : body.keySet()) edited.add(key, body.get(key));
                stamp(edited);
                message = list(albumOut(edited));
                break;
            case "DELETE delete-item":
                if (albums.remove(p[1]) == null && files.remove(p[1]) == null) {
                    fail(exchange, 404, "No item " + p[1]);
                    return;
                }
                JsonObject deleted = new JsonObject();
                deleted.addProperty("uuid", p[1]);
                message = deleted;
                break;
            case "PUT create-file":
                JsonObject file = body.deepCopy();
                file.addProperty("itemUUID", UUID.randomUUID().toString());
                file.addProperty("syncState", 3);
                stamp(file);
                files.put(str(file, "itemUUID"), file);
                message = media(file);
                break;
            case "POST edit-file":
                JsonObject changed = files.get(p[1]);
                if (changed == null) {
                    fail(exchange, 404, "No file " + p[1]);
                    return;
                }
                for (String key : body.keySet()) changed.add(key, body.get(key));
                stamp(changed);
                message = wrap("media", media(changed));
                break;
            case "GET get-media-by-owner":
                JsonArray media = new JsonArray();
                for (JsonObject f : files.values()) {
                    if (str(f, "ownerId").equals(p[1])) media.addAll(media(f));
                }
                message = wrap("media", media);
                break;
            default:
                fail(exchange, 404, "No route " + route);
                return;
        }
        JsonObject response = new JsonObject();
        response.add("message", message);
        if (message.isJsonArray()) response.addProperty("count", message.getAsJsonArray().size());
        send(exchange, response);
    }

    /** The owner's albums under parent (null: the root albums), in sync stamp order. */
    private JsonArray albums(String ownerId, String parent) {
        JsonArray out = new JsonArray();
        List<JsonObject> byStamp = new ArrayList<>(albums.values());
        byStamp.sort(Comparator.comparing(a -> str(a, "syncStamp")));
        for (JsonObject a : byStamp) {
            String parentId = str(a, "parentItemId");
            if (str(a, "ownerId").equals(ownerId) && (parent == null ? parentId.isEmpty() : parentId.equals(parent))) {
                JsonObject shown = albumOut(a);
                if (parent != null) shown.addProperty("parentUUID", parentId);
                out.add(shown);
            }
        }
        return out;
    }

    private static JsonObject albumOut(JsonObject album) {
        JsonObject out = album.deepCopy();
        out.remove("imgPresetId");
        out.remove("bgImgPresetId");
        return out;
    }

    /** A file as media entries: one for each parent album it is in. */
    private static JsonArray media(JsonObject file) {
        JsonArray out = new JsonArray();
        JsonArray parents = file.has("parentUUIDs") && file.get("parentUUIDs").isJsonArray()
                ? file.getAsJsonArray("parentUUIDs") : new JsonArray();
        if (parents.size() == 0) parents.add("");
        for (JsonElement parentUUID : parents) {
            JsonObject m = file.deepCopy();
            m.remove("parentUUIDs");
            m.remove("name");
            m.addProperty("parentUUID", parentUUID.getAsString());
            out.add(m);
        }
        return out;
    }

    private static JsonArray select(JsonArray all, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void stamp(JsonObject o) {
        o.addProperty("syncStamp", now());
        o.addProperty("editedOn", now());
    }

    private static String now() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date());
    }

    private static void fail(HttpExchange exchange, int status, String error) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        send(exchange, status, o);
    }

    private static void send(HttpExchange exchange, JsonObject response) throws IOException {
        response.addProperty("success", true);
        send(exchange, 200, response);
    }

    private static void send(HttpExchange exchange, int status, JsonObject response) throws IOException {
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
