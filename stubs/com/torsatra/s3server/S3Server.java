/*
 * Replacement of Amazon S3 and of the Cognito identity pool, which cannot be had here. A plain JDK HTTP
 * server on 127.0.0.1 for the calls the app's aws-android-sdk-s3 (TransferUtility) and its Cognito
 * credentials provider make:
 * - PUT /bucket/key keeps the object (plain or signed-chunk streaming body) as a file under the folder it is given,
 *   answering its MD5 as ETag; GET /bucket/key serves it, with the Range requests the SDK sends;
 * - a multipart upload (the SDK's for files over 5 MB): POST ?uploads starts it, PUT ?partNumber&uploadId keeps a part
 *   in memory (answering its MD5 as ETag), POST ?uploadId joins the parts listed, in order, into the object;
 * - POST / with X-Amz-Target AWSCognitoIdentityService.GetId / GetCredentialsForIdentity answers a new
 *   identity id / placeholder credentials (a plain stand-in: nothing is checked, nothing signed).
 * Start: see README ("The S3 and identity pool server").
 */
package com.torsatra.s3server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class S3Server {

    /**
     * Only "bytes=N-" and "bytes=N-M" match; a suffix range such as "bytes=-500", which S3 answers
     * with the last bytes, falls through to a full 200 response.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    private final HttpServer server;
    private final File folder;
    /** The parts of each multipart upload not yet completed, by upload id and part number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new HashMap<>();

    /** Port 0 takes a free port; objects are kept under folder/bucket/key. */
    public S3Server(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        S3Server s = new S3Server(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
                new File(args.length > 1 ? args[1] : "target/s3"));
        System.out.println("Serving on " + s.url() + " (-Dtribees.s3Endpoint=" + s.url()
                + " -Dtribees.identityEndpoint=" + s.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The file an object is kept in. */
    public File object(String bucket, String key) {
        return new File(new File(folder, bucket), key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            if (target != null) {
                identity(exchange, target.substring(target.indexOf('.') + 1));
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            File file = new File(folder, path);
            String query = exchange.getRequestURI().getQuery();
            String uploadId = parameter(query, "uploadId");
            switch (exchange.getRequestMethod()) {
                case "PUT":
                    byte[] body = body(exchange);
                    if (uploadId != null) {
                        Map<Integer, byte[]> parts = uploads.get(uploadId);
                        if (parts == null) {
                            error(exchange, 404, "NoSuchUpload");
                            return;
                        }
                        parts.put(Integer.parseInt(parameter(query, "partNumber")), body);
                    } else {
                        // Any bucket name is accepted and its folder is created, while S3 answers
                        // NoSuchBucket for a bucket that does not exist.
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), body);
                    }
                    exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    exchange.sendResponseHeaders(200, -1);
                    break;
                case "POST":
                    multipart(exchange, path, query, uploadId);
                    break;
                case "GET":
                    get(exchange, file);
                    break;
                default:
                    // HEAD, DELETE and the other methods that S3 serves on objects are refused
                    // here.
                    error(exchange, 405, "MethodNotAllowed");
            }
        } finally {
            exchange.close();
        }
    }

    private static void get(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            error(exchange, 404, "NoSuchKey");
            return;
        }
        byte[] all = Files.readAllBytes(file.toPath());
        int from = 0;
        int to = all.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        boolean partial = m != null && m.matches();
        if (partial) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                error(exchange, 416, "InvalidRange");
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(all) + "\"");
        int length = to - from + 1;
        exchange.sendResponseHeaders(partial ? 206 : 200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(all, from, length);
        }
    }

    /** Starts a multipart upload (?uploads), or joins its parts listed in the body into the object (?uploadId). */
    private void multipart(HttpExchange exchange, String path, String query, String uploadId) throws IOException {
        String bucket = path.substring(0, path.indexOf('/'));
        // The key as XML text (album names may hold & or <).
        String key = path.substring(bucket.length() + 1).replace("&", "&amp;").replace("<", "&lt;");
        String result;
        if (parameter(query, "uploads") != null) {
            uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new HashMap<>());
            result = "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><UploadId>"
                    + uploadId + "</UploadId></InitiateMultipartUploadResult>";
        } else if (uploadId != null && uploads.containsKey(uploadId)) {
            Map<Integer, byte[]> parts = uploads.get(uploadId);
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            // Parts are joined in the order they are listed, with no check of ascending order, of
            // part ETags or of the 5 MB least part size that S3 enforces.
            Matcher m = PART_NUMBER.matcher(new String(body(exchange), StandardCharsets.UTF_8));
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null) {
                    error(exchange, 400, "InvalidPart");
                    return;
                }
                object.write(part);
            }
            uploads.remove(uploadId);
            File file = new File(folder, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), object.toByteArray());
            result = "<CompleteMultipartUploadResult><Location>" + url() + "/" + bucket + "/" + key + "</Location>"
                    + "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(object.toByteArray())
                    + "\"</ETag></CompleteMultipartUploadResult>";
        } else {
            error(exchange, 404, "NoSuchUpload");
            return;
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Cognito identity calls: a new identity id, and placeholder credentials for an hour. */
    private static void identity(HttpExchange exchange, String operation) throws IOException {
        JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject response = new JsonObject();
        if (operation.equals("GetId")) {
            String pool = request.get("IdentityPoolId").getAsString();
            String region = pool.substring(0, Math.max(pool.indexOf(':'), 0));
            response.addProperty("IdentityId", region + ":" + UUID.randomUUID());
        } else if (operation.equals("GetCredentialsForIdentity")) {
            JsonObject credentials = new JsonObject();
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US);
            credentials.addProperty("AccessKeyId", "ASIA" + key);
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            response.add("IdentityId", request.get("IdentityId"));
            response.add("Credentials", credentials);
        } else {
            error(exchange, 400, "UnknownOperationException");
            return;
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A PUT or POST body: plain, or signed chunks. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String payload = exchange.getRequestHeaders().getFirst("X-Amz-Content-Sha256");
        return payload != null && payload.startsWith("STREAMING-") ? unchunk(body) : body;
    }

    /** The value of name in a query (a name alone has ""), or null. */
    private static String parameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue[0].equals(name)) return nameValue.length > 1 ? nameValue[1] : "";
        }
        return null;
    }

    /** The data of an aws-chunked body: "hex-size;chunk-signature=...\r\n" data "\r\n", up to size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            // The chunk signature after the semicolon is dropped unchecked, while S3 verifies each
            // one.
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + code + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
