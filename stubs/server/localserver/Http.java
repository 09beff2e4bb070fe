// Local server stand-in (stubs/server): the HTTP/1.1 request and reply types and their wire reading
// and writing (Content-Length or chunked bodies, query, form, JSON and multipart parameters).
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Http {
    private Http() {}

    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query, form, multipart text and top-level JSON fields, in that order of precedence (last wins). */
        public final Map<String, Object> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public Object json;

        public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        public static Reply json(Object v) { return new Reply(200, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8)); }

        public static Reply html(String html) { return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }

        public static Reply status(int status, String text) { return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }
    }

    /** Reads one request, or null at the end of the connection. */
    public static Request read(InputStream in) throws IOException {
        String line = line(in);
        while (line != null && line.isEmpty()) line = line(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        Request r = new Request();
        r.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        int q = target.indexOf('?');
        r.path = decode(q < 0 ? target : target.substring(0, q));
        if (q >= 0) form(target.substring(q + 1), r.params);
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                // Trailer fields after the last chunk are read and dropped, and any chunk
                // extension after a semicolon is cut off before the size is parsed as hex, so
                // chunks of sizes 5 and 3 give an eight-byte body.
                if (n == 0) { while (!line(in).isEmpty()) { } break; }
                b.write(in.readNBytes(n));
                line(in);
            }
            r.body = b.toByteArray();
        } else if (r.header("content-length") != null) {
            r.body = in.readNBytes(Integer.parseInt(r.header("content-length")));
        }
        String type = r.header("content-type") == null ? "" : r.header("content-type");
        String text = new String(r.body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) form(text, r.params);
        else if (type.startsWith("multipart/")) multipart(r, type);
        else if (!text.isBlank()) {
            r.json = Json.tryParse(text);
            if (r.json instanceof Map<?, ?> m) m.forEach((k, v) -> r.params.put((String) k, v));
        }
        return r;
    }

    public static void write(OutputStream out, Reply reply, boolean keepAlive) throws IOException {
        // Every status other than 200 goes out with the reason phrase Status, not its standard
        // phrase such as Not Found; HTTP/1.1 clients act on the numeric code, so only the text
        // meant for people differs.
        String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Status") + "\r\n"
            + "Content-Type: " + reply.type + "\r\n"
            + "Content-Length: " + reply.body.length + "\r\n"
            + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void form(String s, Map<String, Object> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            into.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
        }
    }

    private static void multipart(Request r, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
