// Stands in for the Aliyun OSS object store (one bucket) that the app's OSS SDK uploads feedback images to:
// PUT/GET/DELETE /<key>, requests signed "Authorization: OSS <AccessKeyId>:<signature>", errors as OSS XML.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps one bucket's objects and their content types in memory and answers PUT, GET and DELETE on
 * /<key> the way the object store does. A request goes through authorized when it carries an
 * Authorization header or is not a GET, and errors go out as OSS-style XML through error and send.
 */
class OssStore implements HttpHandler {
    final String bucket, ak, sk;
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, String> types = new ConcurrentHashMap<>();

    OssStore(String bucket, String ak, String sk) {
        this.bucket = bucket;
        this.ak = ak;
        this.sk = sk;
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            String m = x.getRequestMethod(), key = x.getRequestURI().getPath().substring(1);
            byte[] body = x.getRequestBody().readAllBytes();
            String auth = x.getRequestHeaders().getFirst("Authorization");
            // reads are public (a public-read bucket, so the app's image views load them); writes need the keys
            if ((auth != null || !m.equals("GET")) && !authorized(x, m, key, auth)) return;
            if (key.isEmpty()) { error(x, 400, "InvalidObjectName", "The object key is empty."); return; }
            // GET /<bucket>/<key> too: the path-style urls the API hands out for the stored images
            if (m.equals("GET") && !objects.containsKey(key) && key.startsWith(bucket + "/")) key = key.substring(bucket.length() + 1);
            byte[] obj = objects.get(key);
            switch (m) {
                case "PUT":
                    // Content-MD5 is never compared with the body here, unlike OSS, which answers
                    // InvalidDigest when they differ.
                    objects.put(key, body);
                    String t = x.getRequestHeaders().getFirst("Content-Type");
                    types.put(key, t == null ? "application/octet-stream" : t);
                    x.getResponseHeaders().set("ETag", etag(body));
                    send(x, 200, null);
                    System.out.println("[oss] stored " + key + " (" + body.length + " bytes)");
                    break;
                case "GET":
                    if (obj == null) { error(x, 404, "NoSuchKey", "The specified key does not exist."); return; }
                    x.getResponseHeaders().set("Content-Type", types.get(key));
                    x.getResponseHeaders().set("ETag", etag(obj));
                    send(x, 200, obj);
                    break;
                case "DELETE":
                    objects.remove(key);
                    types.remove(key);
                    send(x, 204, null);
                    break;
                default:
                    error(x, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(x, 500, "InternalError", String.valueOf(e));
        }
    }

    /** Checks the access key id and the signature: Base64(HMAC-SHA1(secret, VERB\nContent-MD5\nContent-Type\nDate\nx-oss-headers/bucket/key)). */
    boolean authorized(HttpExchange x, String m, String key, String auth) throws Exception {
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            error(x, 403, "AccessDenied", "Anonymous access is forbidden for this operation.");
            return false;
        }
        String id = auth.substring(4, auth.lastIndexOf(':')), sig = auth.substring(auth.lastIndexOf(':') + 1);
        if (!id.equals(ak)) {
            error(x, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return false;
        }
        Map<String, String> oss = new TreeMap<>();
        x.getRequestHeaders().forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.put(k.toLowerCase(), v.get(0).trim());
        });
        // Date is part of the signed string, but its age is never checked, unlike OSS, which
        // refuses a request more than 15 minutes off with RequestTimeTooSkewed.
        StringBuilder s = new StringBuilder(m).append('\n');
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"})
            s.append(nz(x.getRequestHeaders().getFirst(h))).append('\n');
        oss.forEach((k, v) -> s.append(k).append(':').append(v).append('\n'));
        s.append('/').append(bucket).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        if (!Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8))).equals(sig)) {
            error(x, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            return false;
        }
        return true;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String etag(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder("\"");
        for (byte d : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", d));
        return s.append('"').toString();
    }

    static void error(HttpExchange x, int status, String code, String msg) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        x.getResponseHeaders().set("Content-Type", "application/xml");
        send(x, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + msg
                + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>localhost</HostId>\n</Error>\n").getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, byte[] body) throws IOException {
        x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        x.getResponseHeaders().set("Server", "AliyunOSS");
        x.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(body); }
        x.close();
    }
}
