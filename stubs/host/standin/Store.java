// Part of the stand-in for the app's backend, which can't be had (see BackendServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** The stand-in's data: named tables of JSON rows, seeded from the data file, kept in memory. */
final class Store {
    private final String seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    private Store(String seed) {
        this.seed = seed;
        reset();
    }

    static Store load(File file) {
        try {
            return new Store(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file: " + file, e);
        }
    }

    /**
     * Drops every change and rebuilds the tables from the seed text, so nothing the app writes
     * outlives a reset or the process.
     */
    void reset() {
        tables.clear();
        JsonParser.parseString(seed).getAsJsonObject().entrySet().forEach(e -> {
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        });
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    Stream<JsonObject> rows(String table) {
        return new ArrayList<>(t(table)).stream();
    }

    /** The first row whose field equals the value (as text, case-insensitive), or null. */
    JsonObject find(String table, String key, Object value) {
        return rows(table).filter(o -> s(o, key).equalsIgnoreCase(String.valueOf(value))).findFirst().orElse(null);
    }

    boolean has(String table, Predicate<JsonObject> p) {
        return rows(table).anyMatch(p);
    }

    /**
     * Ids are the largest present plus one, so removing the top row lets its id be given again,
     * and an empty table gives 1.
     */
    int nextId(String table, String key) {
        return rows(table).mapToInt(o -> i(o, key)).max().orElse(0) + 1;
    }

    JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    int remove(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = t(table);
        int before = rows.size();
        rows.removeIf(p);
        return before - rows.size();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(Stream<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
