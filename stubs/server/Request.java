package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request to the backend stand-in (see StandInServer), parsed: its route key, its parameters
 * (query string, url-encoded form, multipart fields and the top-level values of a JSON object
 * body), the files of a multipart body, and a JSON body.
 */
public final class Request {

    /** A file of a multipart body. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String key;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();
    private JsonElement json;

    Request(String method, URI uri, String contentType, byte[] body) {
        this.method = method;
        this.key = keyOf(uri.getPath());
        parseUrlEncoded(uri.getRawQuery(), StandardCharsets.UTF_8);
        parseBody(contentType == null ? "" : contentType, body);
    }

    /** The HTTP method (GET, POST, ...). */
    public String method() {
        return method;
    }

    /**
     * The route key: the path with repeated slashes collapsed and its first segment (the base:
     * app, onehour_gateway, marketGateway, talretix-api, ...) dropped, e.g. "organization2_1_0/main"
     * or "dengLu". A path of one segment is its own key.
     */
    public String key() {
        return key;
    }

    /** All parameters, by name; a name given twice keeps its last value. */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The parameter, or null if the request has none of that name. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or def if the request has none of that name or it is empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The files of a multipart body, in their order. */
    public List<FilePart> files() {
        return Collections.unmodifiableList(files);
    }

    /** The first file of that field name, or null. */
    public FilePart file(String name) {
        for (FilePart f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The JSON body, or null when the body is not JSON. */
    public JsonElement json() {
        return json;
    }

    static String keyOf(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : (path == null ? "" : path).split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        if (segments.size() > 1) {
            segments.remove(0);
        }
        return String.join("/", segments);
    }

    private void parseBody(String contentType, byte[] body) {
        if (body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        Charset charset = charsetOf(contentType);
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(parameterOf(contentType, "boundary"), body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), charset);
        } else {
            String text = new String(body, charset).trim();
            if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                parseJson(text);
            }
        }
    }

    private void parseJson(String text) {
        try {
            json = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return;
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), ((JsonPrimitive) e.getValue()).getAsString());
                }
            }
        }
    }

    private void parseUrlEncoded(String raw, Charset charset) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), charset);
            if (!name.isEmpty()) {
                params.put(name, value);
            }
        }
    }

    private static String decode(String s, Charset charset) {
        try {
            return URLDecoder.decode(s, charset.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            parsePart(body, start, end);
            pos = next;
        }
    }

    private void parsePart(byte[] body, int start, int end) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, separator, start);
        int contentStart = headerEnd + separator.length;
        if (headerEnd < 0 || headerEnd > end) {
            separator = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            headerEnd = indexOf(body, separator, start);
            contentStart = headerEnd + separator.length;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String name = null;
        String fileName = null;
        String partType = null;
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (header.equals("content-disposition")) {
                name = parameterOf(value, "name");
                fileName = parameterOf(value, "filename");
            } else if (header.equals("content-type")) {
                partType = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        if (fileName != null) {
            files.add(new FilePart(name, fileName, partType, content));
        } else {
            params.put(name, new String(content, charsetOf(partType == null ? "" : partType)));
        }
    }

    private static int skipLineBreak(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A parameter of a header value: boundary=..., name="...", charset=... */
    private static String parameterOf(String headerValue, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + Pattern.quote(name)
                + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE).matcher(headerValue);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static Charset charsetOf(String contentType) {
        String name = parameterOf(contentType, "charset");
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }
}
