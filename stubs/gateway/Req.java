// Part of the stand-in for the app's gateway server: one parsed request (form, multipart or query values).
package gateway;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final Store s;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Req(Store s) {
        this.s = s;
    }

    /** The value sent under that name, trimmed; "" when not sent. */
    String get(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    boolean has(String k) {
        return !get(k).isEmpty();
    }

    double num(String k, double def) {
        try {
            return Double.parseDouble(get(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page asked for by dangQianYeMa (1-based) and meiYeShuLiang; everything when not sent. */
    <T> List<T> page(List<T> all) {
        int size = (int) num("meiYeShuLiang", 0);
        if (size <= 0) return all;
        int from = Math.max(0, ((int) num("dangQianYeMa", 1) - 1) * size);
        if (from >= all.size()) return all.subList(0, 0);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Stores the uploaded file sent under that name and returns its URL on this server, or null. */
    String upload(String field) {
        byte[] data = files.get(field);
        return data == null ? null : s.putFile(data, fileNames.get(field));
    }
}
