// Part of the stand-in for the app's gateway server: the in-memory store, loaded fresh from the seed file
// (stubs/gateway/seed.json relative to the working directory, or the file named by -Dgateway.seed) at each start.
//
// The seeded parent account is phone 13800000000, password 123456 (yongHuId 10001, pay password 123456).
// Everything only other apps create (teachers, classrooms, courses, vouchers, dictionaries, and for that
// parent: requests with grabbing teachers, orders and lessons in each state, wallet and transactions, an ERP
// student, friend requests, recommendations, friends, class notes) comes from the seed; what a parent does
// through the endpoints is added to the same tables and read back by the list endpoints.
//
// Seed format: every top-level array of objects is a table; other values are kept as they are. "defaults"
// maps a table name to values each of its rows starts from. Strings "/img/...", "/media/..." and
// "/onehour_gateway/..." become URLs on this server; strings "@+N HH:mm:ss" become the date N days from today at that time,
// and strings "@+Nm" the time N minutes from now.
package gateway;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("yyyy-M-d H:mm:ss");
    private static final Pattern REL = Pattern.compile("@([+-]?\\d+) (\\d\\d:\\d\\d:\\d\\d)");
    private static final Pattern MINUTES = Pattern.compile("@([+-]?\\d+)m");

    final String base;
    final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 900001;

    static Path seedPath() {
        return Paths.get(System.getProperty("gateway.seed", "stubs/gateway/seed.json"));
    }

    @SuppressWarnings("unchecked")
    Store(String base, Path seed) {
        this.base = base;
        Map<String, Object> root;
        try {
            root = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("gateway seed file " + seed.toAbsolutePath(), e);
        }
        Map<String, Object> defaults = (Map<String, Object>) root.getOrDefault("defaults", new HashMap<>());
        for (Map.Entry<String, Object> e : root.entrySet()) {
            Object v = resolve(e.getValue());
            if (v instanceof List && !((List<?>) v).isEmpty() && ((List<?>) v).get(0) instanceof Map) {
                List<Map<String, Object>> rows = new ArrayList<>();
                Map<String, Object> d = (Map<String, Object>) resolve(defaults.get(e.getKey()));
                for (Object o : (List<?>) v) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    if (d != null) row.putAll(d);
                    row.putAll((Map<String, Object>) o);
                    rows.add(row);
                }
                tables.put(e.getKey(), rows);
            } else {
                values.put(e.getKey(), v);
            }
        }
    }

    private Object resolve(Object v) {
        if (v instanceof Map) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) r.put((String) e.getKey(), resolve(e.getValue()));
            return r;
        }
        if (v instanceof List) {
            List<Object> r = new ArrayList<>();
            for (Object o : (List<?>) v) r.add(resolve(o));
            return r;
        }
        if (v instanceof String) {
            String s = (String) v;
            if (s.startsWith("/img/") || s.startsWith("/media/") || s.startsWith("/onehour_gateway/")) return base + s;
            Matcher m = REL.matcher(s);
            if (m.matches()) return LocalDate.now().plusDays(Long.parseLong(m.group(1))) + " " + m.group(2);
            m = MINUTES.matcher(s);
            if (m.matches()) return LocalDateTime.now().plusMinutes(Long.parseLong(m.group(1))).format(TIME);
        }
        return v;
    }

    // ---------------------------------------------------------------- tables

    List<Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : t(table)) if (value.equals(str(r, key))) return r;
        return null;
    }

    List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : t(table)) if (value.equals(str(r, key))) out.add(r);
        return out;
    }

    Map<String, Object> add(String table, Object... kv) {
        Map<String, Object> r = Gateway.m(kv);
        t(table).add(r);
        return r;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** A parent (or other app user) or a teacher, by id. */
    Map<String, Object> person(String id) {
        Map<String, Object> u = find("users", "yongHuId", id);
        return u != null ? u : find("teachers", "yongHuId", id);
    }

    Map<String, Object> personByPhone(String phone) {
        Map<String, Object> u = find("users", "dianHua", phone);
        return u != null ? u : find("teachers", "dianHua", phone);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        return (Map<String, Object>) values.get(key);
    }

    static String str(Map<String, Object> r, String key) {
        Object v = r == null ? null : r.get(key);
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    static double dbl(Map<String, Object> r, String key) {
        try {
            return Double.parseDouble(str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the row with only the given keys ("" for a missing one). */
    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) o.put(k, r.get(k) == null ? "" : r.get(k));
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A time as the app's time pickers write it ("2024-05-01 9:00:00"). */
    static LocalDateTime picked(String s) {
        return LocalDateTime.parse(s, PICKED);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static String kmText(double km) {
        return String.format("%.1f", km);
    }

    // ---------------------------------------------------------------- SMS and files

    /** Makes a new 6-digit code for the phone, keeps it and writes it to the log (the stand-in for SMS). */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    boolean smsOk(String phone, String code) {
        return !code.isEmpty() && code.equals(sms.get(phone));
    }

    String putFile(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = newId() + ext.toLowerCase();
        files.put(name, data);
        fileTypes.put(name, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg");
        return base + "/files/" + name;
    }
}
