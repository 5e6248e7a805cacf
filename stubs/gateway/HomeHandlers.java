// Part of the stand-in for the app's gateway server: the home tabs (recommendations, institutions), ads,
// districts, the about page and the parent's next lesson.
package gateway;

import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Gateway.wd;
import static gateway.Store.dbl;
import static gateway.Store.str;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class HomeHandlers {
    private HomeHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("tongGuoCityIDHuoQuQu", HomeHandlers::tongGuoCityIDHuoQuQu);
        r.put("guanYuWoMen", HomeHandlers::guanYuWoMen);
        r.put("guanYuWoMenHtml", HomeHandlers::guanYuWoMenHtml);
        r.put("huoQuYongHuGuangGao", HomeHandlers::huoQuYongHuGuangGao);
        r.put("huoQuLunBoGuangGaoLieBiao", HomeHandlers::huoQuLunBoGuangGaoLieBiao);
        r.put("keTangDiQuTongJiLieBiao", HomeHandlers::keTangDiQuTongJiLieBiao);
        r.put("jiaZhangShouYeKeTangLieBiao", HomeHandlers::jiaZhangShouYeKeTangLieBiao);
        r.put("keTangTuiJianLieBiao", HomeHandlers::keTangTuiJianLieBiao);
        r.put("shouYeTuiJianKeChengLieBiao", HomeHandlers::shouYeTuiJianKeChengLieBiao);
        r.put("yingKeTuiJian", HomeHandlers::yingKeTuiJian);
        r.put("tuoGuanTuiJian", HomeHandlers::tuoGuanTuiJian);
        r.put("jiGouDaiJinQuanTuiJianLieBiao", HomeHandlers::jiGouDaiJinQuanTuiJianLieBiao);
        r.put("huoQuJiaZhangKeCiNear", HomeHandlers::huoQuJiaZhangKeCiNear);
        r.put("huoQuChengShiLieBiao", HomeHandlers::huoQuChengShiLieBiao);
        r.put("jiGouLieBiao", HomeHandlers::jiGouLieBiao);
        r.put("jiaZhangDingDanLieBiao", HomeHandlers::jiaZhangDingDanLieBiao);
    }

    @SuppressWarnings("unchecked")
    static Object tongGuoCityIDHuoQuQu(Req q) {
        Map<String, Object> c = q.s.find("cities", "cityId", q.get("cityID"));
        return ok("成功", c == null ? list() : (List<Object>) c.get("areas"));
    }

    static Object guanYuWoMen(Req q) {
        return ok("成功", list(m("neiRong", q.s.values.get("guanYuWoMen"))));
    }

    static Object guanYuWoMenHtml(Req q) {
        return new Gateway.Raw("text/html;charset=UTF-8", String.valueOf(q.s.values.get("guanYuWoMenHtml")).getBytes(StandardCharsets.UTF_8));
    }

    static Object huoQuYongHuGuangGao(Req q) {
        return ok("成功", q.s.t("splashAds"));
    }

    static Object huoQuLunBoGuangGaoLieBiao(Req q) {
        return ok("成功", q.s.t("banners"));
    }

    /** Classrooms of the city (when it is a known one), institution, district and distance the home tabs send. */
    private static List<Map<String, Object>> rooms(Req q, String cityKey, String areaKey) {
        double[] here = TeacherHandlers.here(q);
        double maxKm = q.num("juLi", 0) / 1000;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : q.s.t("classrooms")) {
            if (!inCity(q, cityKey, "cityId", k)) continue;
            if (q.has(areaKey) && !q.get(areaKey).equals(str(k, "areaId"))) continue;
            if (q.has("jiGouId") && !q.get("jiGouId").equals(str(k, "jiGouId"))) continue;
            if (here != null && maxKm > 0 && ClassroomHandlers.roomKm(here, k) > maxKm) continue;
            out.add(k);
        }
        return out;
    }

    /** Whether the classroom is in the city sent under that key, when it is a known one (field cityId or cityName). */
    static boolean inCity(Req q, String key, String field, Map<String, Object> k) {
        return q.s.find("cities", field, q.get(key)) == null || q.get(key).equals(str(k, field));
    }

    /** Courses with that flag set, of classrooms in the city the request names. */
    private static List<Object> courses(Req q, String flag) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.s.t("courses")) {
            if (dbl(c, flag) == 1 && inCity(q, "cityName", "cityName", q.s.find("classrooms", "keTangId", str(c, "keTangId")))) out.add(courseItem(c));
        }
        return out;
    }

    static Map<String, Object> roomItem(Req q, Map<String, Object> k, double[] here) {
        Map<String, Object> o = Store.pick(k, "keTangId", "keTangMingCheng", "touXiangUrl", "chengJiaoLiang", "pingJiaFenShu", "keTangJiaoXueTeSe",
                "diZhi", "jiaGe", "areaName", "jiGouId", "jiGouMingCheng", "beiJingTuUrl");
        o.put("changDiMing", str(k, "keTangMingCheng"));
        o.put("juLi", TeacherHandlers.kmText(ClassroomHandlers.roomKm(here, k)));
        o.put("daiJinQuanBiaoZhi", (int) dbl(k, "daiJinQuanBiaoZhi"));
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> t : ClassroomHandlers.coupons(q, k)) coupons.add(Store.pick(t, "daiJinQuanId", "leiXing", "mianZhi", "mianTiaoJian"));
        o.put("daiJinQuanList", coupons);
        return o;
    }

    static Object keTangDiQuTongJiLieBiao(Req q) {
        Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
        for (Map<String, Object> k : rooms(q, "cityId", "")) {
            Map<String, Object> a = areas.computeIfAbsent(str(k, "areaId"),
                    id -> m("areaId", Integer.parseInt(id), "areaName", str(k, "areaName"), "jiaoXueDianShu", 0));
            a.put("jiaoXueDianShu", (Integer) a.get("jiaoXueDianShu") + 1);
        }
        return ok("成功", new ArrayList<>(areas.values()));
    }

    static Object jiaZhangShouYeKeTangLieBiao(Req q) {
        double[] here = TeacherHandlers.here(q);
        List<Map<String, Object>> rooms = rooms(q, "cityId", "areaId");
        switch (q.get("paiXu")) {
            case "2": rooms.sort(Comparator.comparingDouble(k -> ClassroomHandlers.roomKm(here, k))); break;
            case "3": rooms.sort(Comparator.comparingDouble((Map<String, Object> k) -> dbl(k, "chengJiaoLiang")).reversed()); break;
            default: rooms.sort(Comparator.comparingDouble((Map<String, Object> k) -> dbl(k, "pingJiaFenShu")).reversed());
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : q.page(rooms)) out.add(roomItem(q, k, here));
        return ok("成功", out);
    }

    static Object keTangTuiJianLieBiao(Req q) {
        double[] here = TeacherHandlers.here(q);
        List<Map<String, Object>> rooms = rooms(q, "shiId", "xianId");
        rooms.sort(Comparator.comparingDouble((Map<String, Object> k) -> dbl(k, "pingJiaFenShu")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : rooms) out.add(roomItem(q, k, here));
        return ok("成功", out);
    }

    static Map<String, Object> courseItem(Map<String, Object> c) {
        return m("id", str(c, "id"), "name", str(c, "name"), "coverUrl", "", "nums", str(c, "nums"), "price", str(c, "price"),
                "disCount", (int) dbl(c, "disCount"));
    }

    static Object shouYeTuiJianKeChengLieBiao(Req q) {
        return ok("成功", courses(q, "tuiJian"));
    }

    static Object yingKeTuiJian(Req q) {
        List<Object> plain = new ArrayList<>(), smart = new ArrayList<>();
        for (Map<String, Object> y : q.s.t("yingKeClasses")) {
            (dbl(y, "smart") == 1 ? smart : plain).add(Store.pick(y, "coverUrl", "name", "price", "parent_nums", "classId"));
        }
        return wd(m("list", plain, "listSmart", smart));
    }

    static Object tuoGuanTuiJian(Req q) {
        return wd(courses(q, "tuoGuan"));
    }

    static Object jiGouDaiJinQuanTuiJianLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : q.s.t("coupons")) {
            if ("1".equals(str(t, "yinCang")) || dbl(t, "shuLiang") <= 0) continue;
            Map<String, Object> k = q.s.find("classrooms", "keTangId", str(t, "keTangId"));
            if (!inCity(q, "cityId", "cityId", k)) continue;
            out.add(m("keTangDaiJinQuanId", str(t, "daiJinQuanId"), "mianZhi", str(t, "mianZhi"), "changDiMing", str(k, "keTangMingCheng"),
                    "lingQuRenShu", str(t, "lingQuRenShu"), "keTangId", str(t, "keTangId")));
        }
        return ok("成功", out);
    }

    static Object huoQuJiaZhangKeCiNear(Req q) {
        String from = q.has("dangQianRiQi") ? q.get("dangQianRiQi") : Store.now();
        List<Map<String, Object>> coming = new ArrayList<>();
        for (Map<String, Object> l : q.s.where("nextLessons", "yongHuId", q.get("yongHuId"))) {
            if (str(l, "jieZhiShiJian").compareTo(from) >= 0) coming.add(l);
        }
        coming.sort(Comparator.comparing(l -> str(l, "qiShiShiJian")));
        Map<String, Object> u = q.s.person(q.get("yongHuId"));
        return m("code", "1", "message", "成功", "status", u == null ? "0" : str(u, "ruYuanZhuangTai"), "i", coming.size(),
                "list", coming.isEmpty() ? list() : list(Store.pick(coming.get(0), "yeWuLeiXingV2", "qiShiShiJian", "jieZhiShiJian",
                        "zhenShiXingMing", "jiGouMingCheng", "erpBanJiId", "oid")));
    }

    /** Cities the home screen can switch to (MainUI's city picker). */
    static Object huoQuChengShiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.s.t("cities")) out.add(Store.pick(c, "cityId", "cityName"));
        return ok("成功", out);
    }

    /** Institutions a parent can narrow the home lists to (MainUI.mJiGouLieBiaoBean). */
    static Object jiGouLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> j : q.s.t("institutions")) {
            out.add(m("jiGouId", str(j, "jiGouId"), "erpJiGouId", "", "touXiangUrl", "", "dianHua", "", "mingCheng", str(j, "mingCheng")));
        }
        Map<String, Object> r = ok("成功", out);
        r.put("shiFouZhanShiPingKeShiChangAnNiu", "1");
        return r;
    }

    /** The parent's orders whose dingDanZhuangTai is one of zhuangTai (comma list; all orders when empty), newest first. */
    static Object jiaZhangDingDanLieBiao(Req q) {
        List<String> wanted = List.of(q.get("zhuangTai").split(","));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : q.s.where("orders", "yongHuId", q.get("yongHuId"))) {
            String z = str(o, "dingDanZhuangTai");
            if ("1".equals(str(o, "jiaZhangShanChu")) || z.isEmpty() || "0".equals(z)) continue;
            if (q.has("zhuangTai") && !wanted.contains(z)) continue;
            mine.add(o);
        }
        Collections.reverse(mine); // of two made in the same second, the later one first
        mine.sort(Comparator.comparing((Map<String, Object> o) -> str(o, "chuangJianShiJian")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : q.page(mine)) {
            out.add(Store.pick(o, "dingDanId", "dingDanBianHao", "dingDanZhuangTai", "chuangJianShiJian", "xueDuan", "nianJi", "xueKe",
                    "shangKeDiZhi", "pingJiaLaoShiZhuangTai", "pingJiaKeTangZhuangTai"));
        }
        return ok("成功", out);
    }
}
