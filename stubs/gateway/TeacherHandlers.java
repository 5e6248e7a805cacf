// Part of the stand-in for the app's gateway server: teachers on the map and in lists, a teacher's home page,
// courses, experience, album, reviews, prices and addresses, and following teachers.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Store.dbl;
import static gateway.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class TeacherHandlers {
    private TeacherHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("fuJinLaoShiLieBiao", TeacherHandlers::fuJinLaoShiLieBiao);
        r.put("laoShiLieBiao", TeacherHandlers::laoShiLieBiao);
        r.put("kuaiZhaoLaoShiLieBiao", TeacherHandlers::laoShiLieBiao);
        r.put("laoShiXiangQing", TeacherHandlers::laoShiXiangQing);
        r.put("huoQuLaoShiZhuYeGeRenXingxi", TeacherHandlers::huoQuLaoShiZhuYeGeRenXingxi);
        r.put("huoQuLaoShiZhuYeKeChengXingXi", TeacherHandlers::huoQuLaoShiZhuYeKeChengXingXi);
        r.put("huoQuLaoShiZhuYeJingLiXingXi", TeacherHandlers::huoQuLaoShiZhuYeJingLiXingXi);
        r.put("huoQuLaoShiXiangCe", TeacherHandlers::huoQuLaoShiXiangCe);
        r.put("huoQuLaoShiZhuYeGengDuoPingJia", TeacherHandlers::huoQuLaoShiZhuYeGengDuoPingJia);
        r.put("huoQuLaoShiShouKeKeMuJiaGeLieBiao", TeacherHandlers::huoQuLaoShiShouKeKeMuJiaGeLieBiao);
        r.put("huoQuLaoShiShouKeDiZhiJingWeiDu", TeacherHandlers::huoQuLaoShiShouKeDiZhiJingWeiDu);
        r.put("jiaZhangGuanZhuLaoShi", TeacherHandlers::jiaZhangGuanZhuLaoShi);
        r.put("jiaZhangQuXiaoGuanZhuLaoShi", TeacherHandlers::jiaZhangQuXiaoGuanZhuLaoShi);
        r.put("fuDaoGuoWoDeLaoShiLieBiao", TeacherHandlers::fuDaoGuoWoDeLaoShiLieBiao);
    }

    /** The requester's position (weiDu, jingDu), or null when not sent. */
    static double[] here(Req q) {
        double lat = q.num("weiDu", Double.NaN), lng = q.num("jingDu", Double.NaN);
        return Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[]{lat, lng};
    }

    static double teacherKm(double[] here, Map<String, Object> t) {
        return here == null ? -1 : Store.km(here[0], here[1], dbl(t, "changYongDiZhiWeiDu"), dbl(t, "changYongDiZhiJingDu"));
    }

    static String kmText(double km) {
        return km < 0 ? "" : Store.kmText(km);
    }

    /** The common teacher item of the map and list screens. */
    static Map<String, Object> item(Map<String, Object> t, double[] here) {
        Map<String, Object> o = Store.pick(t, "yongHuId", "touXiangUrl", "xianShiMing", "geRenQianMing", "jiaoLing", "shanChangXueDuan");
        o.put("shanChangNianji", str(t, "shanChangNianJi"));
        o.put("shanChangNianJi", str(t, "shanChangNianJi"));
        o.putAll(Store.pick(t, "shanChangXueKe", "pingJiaFenShu", "newLeiJiShiChang", "shouKeZuiDiJiaGe", "zaiXianZhuangTai",
                "yiJiaJiaoRenZhengZhuangTai", "changYongDiZhiJingDu", "changYongDiZhiWeiDu", "xingBie", "chengJiaoLiang"));
        o.put("juLi", kmText(teacherKm(here, t)));
        o.put("laoShiLeiXing", str(t, "zaiXianZhuangTai")); // "0": the lists show the teacher offline
        o.put("laoShiId", str(t, "yongHuId"));
        return o;
    }

    private static boolean filter(Req q, String key, String value) {
        String want = q.get(key);
        return want.isEmpty() || "0".equals(want) || want.equals(value);
    }

    /** Teachers matching the filters the map and list screens send, within juLi metres when a position is sent. */
    private static List<Map<String, Object>> matching(Req q) {
        double[] here = here(q);
        double maxKm = q.num("juLi", 0) / 1000;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : q.s.t("teachers")) {
            boolean subject = false;
            List<Map<String, Object>> offers = new ArrayList<>(prices(t));
            offers.add(m("xueDuan", t.get("shanChangXueDuan"), "nianJi", t.get("shanChangNianJi"), "xueKe", t.get("shanChangXueKe")));
            for (Map<String, Object> p : offers) {
                subject |= filter(q, "xueDuan", str(p, "xueDuan")) && filter(q, "nianJi", str(p, "nianJi")) && filter(q, "xueKe", str(p, "xueKe"));
            }
            if (!subject) continue;
            if ("1".equals(q.get("jiaoShiLeiXing")) && !"1".equals(str(t, "yiJiaJiaoRenZhengZhuangTai"))) continue;
            if (here != null && maxKm > 0 && teacherKm(here, t) > maxKm) continue;
            if (q.has("xingBie") && !q.get("xingBie").equals(str(t, "xingBie"))) continue;
            if (q.has("jiaoLingQiShi") && dbl(t, "jiaoLing") < q.num("jiaoLingQiShi", 0)) continue;
            if (q.has("jiaoLingJieZhi") && dbl(t, "jiaoLing") > q.num("jiaoLingJieZhi", 99)) continue;
            if (q.has("jiaGeQiShi") && dbl(t, "shouKeZuiDiJiaGe") < q.num("jiaGeQiShi", 0)) continue;
            if (q.has("jiaGeJieZhi") && dbl(t, "shouKeZuiDiJiaGe") > q.num("jiaGeJieZhi", 1e9)) continue;
            String area = areaName(q, q.has("shouKeQuYuXian") ? q.get("shouKeQuYuXian") : "");
            if (area != null && !((List<?>) t.getOrDefault("shouKeQuYu", list())).contains(area)) continue;
            out.add(t);
        }
        return out;
    }

    /** The name of a district id from the city table, or null when none is asked for. */
    @SuppressWarnings("unchecked")
    static String areaName(Req q, String areaId) {
        if (areaId.isEmpty() || "0".equals(areaId)) return null;
        for (Map<String, Object> c : q.s.t("cities")) {
            for (Object a : (List<Object>) c.get("areas")) {
                if (areaId.equals(str((Map<String, Object>) a, "areaID"))) return str((Map<String, Object>) a, "area");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> prices(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.getOrDefault("prices", new ArrayList<>());
    }

    static Object fuJinLaoShiLieBiao(Req q) {
        double[] here = here(q);
        List<Map<String, Object>> teachers = matching(q);
        double cell = q.num("distanceShow", 1000);
        if (cell <= 0) cell = 1000;
        double dLat = cell / 111000.0;
        double dLng = cell / (111000.0 * Math.cos(Math.toRadians(here == null ? 39.9 : here[0])));
        Map<String, List<Map<String, Object>>> cells = new LinkedHashMap<>();
        for (Map<String, Object> t : teachers) {
            String key = Math.floor(dbl(t, "changYongDiZhiWeiDu") / dLat) + ":" + Math.floor(dbl(t, "changYongDiZhiJingDu") / dLng);
            cells.computeIfAbsent(key, k -> new ArrayList<>()).add(t);
        }
        List<Object> clusters = new ArrayList<>();
        for (List<Map<String, Object>> group : cells.values()) {
            double lat = 0, lng = 0;
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : group) {
                lat += dbl(t, "changYongDiZhiWeiDu") / group.size();
                lng += dbl(t, "changYongDiZhiJingDu") / group.size();
                items.add(item(t, here));
            }
            clusters.add(m("lng", lng, "lat", lat, "list", items));
        }
        Map<String, Object> r = ok("成功", clusters);
        r.put("totalCount", String.valueOf(teachers.size()));
        return r;
    }

    static Object laoShiLieBiao(Req q) {
        double[] here = here(q);
        List<Map<String, Object>> teachers = matching(q);
        Comparator<Map<String, Object>> c;
        switch (q.get("paiXu")) {
            case "1": c = Comparator.comparingDouble(t -> teacherKm(here, t)); break;
            case "2": c = Comparator.comparingDouble((Map<String, Object> t) -> dbl(t, "liuLanLiang")).reversed(); break;
            case "3": c = Comparator.comparingDouble((Map<String, Object> t) -> dbl(t, "chengJiaoLiang")).reversed(); break;
            case "4": c = Comparator.comparingDouble(t -> dbl(t, "shouKeZuiDiJiaGe")); break;
            case "5": c = Comparator.comparingDouble((Map<String, Object> t) -> dbl(t, "shouKeZuiDiJiaGe")).reversed(); break;
            default: c = Comparator.comparingDouble((Map<String, Object> t) -> dbl(t, "pingJiaFenShu")).reversed();
        }
        teachers.sort(c);
        int online = 0;
        for (Map<String, Object> t : teachers) if ("1".equals(str(t, "zaiXianZhuangTai"))) online++;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : q.page(teachers)) items.add(item(t, here));
        Map<String, Object> r = ok("成功", items);
        r.put("count", list(m("zaiXianJiaoShiZongShu", String.valueOf(online))));
        return r;
    }

    private static Map<String, Object> teacher(Req q) {
        return q.s.find("teachers", "yongHuId", q.get("laoShiId"));
    }

    static Object laoShiXiangQing(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        return ok("成功", list(item(t, here(q))));
    }

    static boolean follows(Req q, String userId, String teacherId) {
        for (Map<String, Object> f : q.s.where("followTeachers", "yongHuId", userId)) if (teacherId.equals(str(f, "laoShiId"))) return true;
        return false;
    }

    static Object huoQuLaoShiZhuYeGeRenXingxi(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        t.put("liuLanLiang", String.valueOf((long) dbl(t, "liuLanLiang") + 1));
        Map<String, Object> o = Store.pick(t, "touXiangUrl", "beiJingTu", "geRenQianMing", "dengJiMingCheng", "jiaoLing", "liuLanLiang",
                "leiJiShiChang", "shanChangXueDuan", "shanChangNianJi", "shanChangXueKe", "shouKeZuiDiJiaGe", "pingJiaFenShu",
                "zaiXianZhuangTai", "qiangDanBiaoZhi", "mianDaRaoShiJianBiaoZhi", "yunXuXiaDan", "dianHua", "keFuDianHua", "xianShiMing",
                "yiJiaJiaoRenZhengZhuangTai");
        o.put("keTangBiJiShu", String.valueOf(q.s.where("classNotes", "laoShiId", str(t, "yongHuId")).size()));
        o.put("xingMing", str(t, "zhenShiXingMing"));
        o.put("laoShiId", str(t, "yongHuId"));
        o.put("yongHuId", str(t, "yongHuId"));
        o.put("guanZhuBiaoZhi", follows(q, q.get("yongHuId"), str(t, "yongHuId")) ? "1" : "0");
        o.put("juLi", kmText(teacherKm(here(q), t)));
        return ok("成功", list(o));
    }

    @SuppressWarnings("unchecked")
    static Object huoQuLaoShiZhuYeKeChengXingXi(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        List<Object> come = new ArrayList<>(), go = new ArrayList<>(), agreed = new ArrayList<>(), areas = new ArrayList<>();
        for (Map<String, Object> p : prices(t)) {
            come.add(m("xueDuan", p.get("xueDuan"), "nianJi", p.get("nianJi"), "xueKe", p.get("xueKe"), "jiaGe", str(p, "laoShiShangMenJiaGe")));
            go.add(m("xueDuan", p.get("xueDuan"), "nianJi", p.get("nianJi"), "xueKe", p.get("xueKe"), "jiaGe", str(p, "xueShengShangMenJiaGe")));
            agreed.add(m("xueDuan", p.get("xueDuan"), "nianJi", p.get("nianJi"), "xueKe", p.get("xueKe"), "jiaGe", str(p, "xieShangDiDianJiaGe")));
        }
        for (Object a : (List<Object>) t.getOrDefault("shouKeQuYu", list())) areas.add(m("quYu", a, "quYuMingCheng", a));
        return ok("成功", list(m("laoShiShangMenList", come, "xueShengShangMenList", go, "xieShangDiZhiList", agreed,
                "shouKeQuYuList", areas, "shouKeTeDian", str(t, "shouKeTeDian"), "shouKeDiZhi", str(t, "shouKeDiZhi"),
                "shouKeDiZhiWeiDu", str(t, "shouKeDiZhiWeiDu"), "shouKeDiZhiJingDu", str(t, "shouKeDiZhiJingDu"))));
    }

    static Object huoQuLaoShiZhuYeJingLiXingXi(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        return ok("成功", list(m("guoWangJingLiList", t.getOrDefault("jingLi", list()), "chengGongAnLiList", t.getOrDefault("anLi", list()),
                "ziWoPingJia", str(t, "ziWoPingJia"))));
    }

    @SuppressWarnings("unchecked")
    static Object huoQuLaoShiXiangCe(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        List<Object> out = new ArrayList<>();
        for (Object u : (List<Object>) t.getOrDefault("album", list())) out.add(m("laoShiTuPianUrl", u));
        return ok("成功", out);
    }

    static String avg(List<Map<String, Object>> rows, String key) {
        double sum = 0;
        for (Map<String, Object> r : rows) sum += dbl(r, key);
        return String.format("%.1f", rows.isEmpty() ? 0 : sum / rows.size());
    }

    static int count(List<Map<String, Object>> rows, String type) {
        int n = 0;
        for (Map<String, Object> r : rows) if (type.equals(str(r, "pingJiaLeiXing"))) n++;
        return n;
    }

    static Object huoQuLaoShiZhuYeGengDuoPingJia(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        List<Map<String, Object>> all = q.s.where("teacherReviews", "laoShiId", str(t, "yongHuId"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> r : all) if (!q.has("pingJiaLeiXing") || q.get("pingJiaLeiXing").equals(str(r, "pingJiaLeiXing"))) shown.add(r);
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> r : q.page(shown)) {
            comments.add(Store.pick(r, "pingJiaRenTouXiangUrl", "chuangJianShiJian", "neiRong", "pingJiaRenXingMing", "xueDuan", "nianJi",
                    "xueKe", "shouKeLeiXing", "zongKeShi", "laoShiPingJiaHuiFuList"));
        }
        return ok("成功", list(m("pingJiaFenShu", str(t, "pingJiaFenShu"), "zongPingJiaShu", String.valueOf(all.size()),
                "haoPingShu", String.valueOf(count(all, "1")), "ZhongPingShu", String.valueOf(count(all, "2")),
                "chaPingShu", String.valueOf(count(all, "3")), "dengJiMingCheng", str(t, "dengJiMingCheng"),
                "miaoShuXiangFuPingJia", avg(all, "miaoShuXiangFu"), "jiaoXueTaiDuPingJia", avg(all, "jiaoXueTaiDu"),
                "xiangYingSuDuPingJia", avg(all, "xiangYingSuDu"), "pingLunList", comments)));
    }

    static Object huoQuLaoShiShouKeKeMuJiaGeLieBiao(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        return ok("成功", prices(t));
    }

    static Object huoQuLaoShiShouKeDiZhiJingWeiDu(Req q) {
        Map<String, Object> t = teacher(q);
        if (t == null) return fail("0", "老师不存在");
        return ok("成功", (List<?>) t.getOrDefault("addresses", list()));
    }

    static Object jiaZhangGuanZhuLaoShi(Req q) {
        if (teacher(q) == null) return fail("0", "老师不存在");
        if (!follows(q, q.get("yongHuId"), q.get("laoShiId"))) q.s.add("followTeachers", "yongHuId", q.get("yongHuId"), "laoShiId", q.get("laoShiId"));
        return ok("关注成功");
    }

    static Object jiaZhangQuXiaoGuanZhuLaoShi(Req q) {
        q.s.t("followTeachers").removeIf(f -> q.get("yongHuId").equals(str(f, "yongHuId")) && q.get("laoShiId").equals(str(f, "laoShiId")));
        return ok("取消关注成功");
    }

    static Object fuDaoGuoWoDeLaoShiLieBiao(Req q) {
        Map<String, Double> hours = new LinkedHashMap<>();
        for (Map<String, Object> o : q.s.where("orders", "yongHuId", q.get("yongHuId"))) {
            if (str(o, "laoShiId").isEmpty()) continue;
            double h = hours.getOrDefault(str(o, "laoShiId"), 0.0);
            for (Map<String, Object> l : q.s.where("lessons", "dingDanId", str(o, "dingDanId"))) {
                String st = str(l, "keCiZhuangTai");
                if ("4".equals(st) || "7".equals(st)) h += dbl(l, "shiJianChangDu");
            }
            if (h > 0) hours.put(str(o, "laoShiId"), h);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : hours.entrySet()) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", e.getKey());
            if (t == null) continue;
            out.add(m("laoShiId", e.getKey(), "touXiangUrl", str(t, "touXiangUrl"), "xianShiMing", str(t, "xianShiMing"),
                    "leiJiKeShi", String.format("%.0f", e.getValue())));
        }
        return ok("成功", q.page(out));
    }
}
