package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory data of the backend stand-in (see StandInServer): named tables, each a list of
 * JSON objects (rows), seeded from data.json beside this file. Rows are identified by their
 * "id" field (a string).
 */
public final class Store {

    static final String RESOURCE = "/server/data.json";
    static final String FILE = "stubs/server/data.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /** A store holding a fresh copy of the seed data. */
    public static Store seeded() {
        JsonObject seed;
        try (Reader reader = openSeed()) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in's seed data", e);
        }
        Store store = new Store();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            List<JsonObject> rows = store.table(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return store;
    }

    private static Reader openSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            Path file = Paths.get(FILE);
            if (!Files.exists(file)) {
                throw new IOException("neither " + RESOURCE + " on the class path nor " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file's bytes under a new key ("upload/<n>.<ext>") and answers the key. */
    public synchronized String putFile(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String key = "upload/" + (files.size() + 1) + ext;
        files.put(key, bytes);
        return key;
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** The rows of a table, the live list (created empty when the table is new). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field reads value (as a string), in table order. */
    public synchronized List<JsonObject> list(String table, String field, String value) {
        return list(table, row -> value != null && value.equals(str(row, field)));
    }

    /** The rows that pass the filter, in table order. */
    public synchronized List<JsonObject> list(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field reads value (as a string), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = list(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row of that id, or null. */
    public synchronized JsonObject get(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds the row under a new id (one above the table's highest numeric id) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, "id")));
            } catch (NumberFormatException e) {
                // ids that are no numbers don't count
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Sets the given fields on the row of that id; the row, or null if there is none. */
    public synchronized JsonObject update(String table, String id, JsonObject changes) {
        JsonObject row = get(table, id);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        return row;
    }

    /** Removes the row of that id; whether there was one. */
    public synchronized boolean delete(String table, String id) {
        JsonObject row = get(table, id);
        return row != null && table(table).remove(row);
    }

    /** The field of a row as a string, or null when missing or JSON null. */
    public static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
