// Part of the stand-in for the app's gateway server: classrooms (keTang) near the parent, their pages, reviews,
// seats, follows and history, their vouchers, and the weidian course backend (code 0 / msg / data).
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Gateway.wd;
import static gateway.Store.dbl;
import static gateway.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ClassroomHandlers {
    private ClassroomHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("fuJinKeTangLieBiao", ClassroomHandlers::fuJinKeTangLieBiao);
        r.put("huoQuKeTangZhuYe", ClassroomHandlers::huoQuKeTangZhuYe);
        r.put("huoQuKeTangGengDuPingJia", ClassroomHandlers::huoQuKeTangGengDuPingJia);
        r.put("keTangShiYongQingKuang", ClassroomHandlers::keTangShiYongQingKuang);
        r.put("jiaZhangGuanZhuKeTang", ClassroomHandlers::jiaZhangGuanZhuKeTang);
        r.put("jiaZhangQuXiaoGuanZhuKeTang", ClassroomHandlers::jiaZhangQuXiaoGuanZhuKeTang);
        r.put("shanChuLiShiKeTangJiLu", ClassroomHandlers::shanChuLiShiKeTangJiLu);
        r.put("keTangJingXuanZhuYe", ClassroomHandlers::keTangJingXuanZhuYe);
        r.put("jiaZhangLingQuKeTangDaiJinQuan", ClassroomHandlers::jiaZhangLingQuKeTangDaiJinQuan);
        r.put("keTangDaiJinQuanXiangQing", ClassroomHandlers::keTangDaiJinQuanXiangQing);
        r.put("mainCourse", ClassroomHandlers::mainCourse);
        r.put("addAttention", ClassroomHandlers::addAttention);
        r.put("deleteAttention", ClassroomHandlers::deleteAttention);
        r.put("toCommentV2", ClassroomHandlers::toCommentV2);
    }

    static double roomKm(double[] here, Map<String, Object> k) {
        return here == null ? -1 : Store.km(here[0], here[1], dbl(k, "weiDu"), dbl(k, "jingDu"));
    }

    static int seatsLeft(Map<String, Object> k) {
        return (int) Math.max(0, dbl(k, "rongNaRenShu") - dbl(k, "yiYuDing"));
    }

    static Map<String, Object> item(Map<String, Object> k, double[] here) {
        Map<String, Object> o = Store.pick(k, "keTangId", "keTangMingCheng", "diZhi", "jingDu", "weiDu", "jiaGe", "rongNaRenShu",
                "touXiangUrl", "pingJiaFenShu", "chengJiaoLiang");
        o.put("juLi", TeacherHandlers.kmText(roomKm(here, k)));
        o.put("keTangShiFouMan", seatsLeft(k) == 0 ? "1" : "0");
        return o;
    }

    private static Map<String, Object> room(Req q) {
        return q.s.find("classrooms", "keTangId", q.get("keTangId"));
    }

    static Object fuJinKeTangLieBiao(Req q) {
        double[] here = TeacherHandlers.here(q);
        if (q.has("diZhiWeiDu") && q.has("diZhiJingDu")) here = new double[]{q.num("diZhiWeiDu", 0), q.num("diZhiJingDu", 0)};
        double[] at = here;
        double maxKm = q.num("juLi", 0) / 1000;
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> k : q.s.t("classrooms")) if (at == null || maxKm <= 0 || roomKm(at, k) <= maxKm) rooms.add(k);
        rooms.sort(Comparator.comparingDouble(k -> roomKm(at, k)));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> k : q.page(rooms)) items.add(item(k, at));
        List<Object> history = new ArrayList<>();
        for (Map<String, Object> h : q.s.where("classroomHistory", "yongHuId", q.get("yongHuId"))) {
            Map<String, Object> k = q.s.find("classrooms", "keTangId", str(h, "keTangId"));
            if (k != null) history.add(item(k, at));
        }
        Map<String, Object> r = ok("成功", items);
        r.put("count", history);
        return r;
    }

    static boolean follows(Req q, String userId, String roomId) {
        for (Map<String, Object> f : q.s.where("followClassrooms", "yongHuId", userId)) if (roomId.equals(str(f, "keTangId"))) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    static List<Object> photos(Map<String, Object> k) {
        List<Object> out = new ArrayList<>();
        for (Object u : (List<Object>) k.getOrDefault("xiangCe", list())) out.add(m("tuPianUrl", u));
        return out;
    }

    static List<Object> comments(List<Map<String, Object>> reviews) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : reviews) {
            out.add(Store.pick(r, "pingJiaRenTouXingUrl", "chuangJianShiJian", "keTangMing", "zongKeShiShu", "neiRong", "pingJiaRenXingMing",
                    "keTangPingJiaHuiFuList"));
        }
        return out;
    }

    static Object huoQuKeTangZhuYe(Req q) {
        Map<String, Object> k = room(q);
        if (k == null) return fail("0", "课堂不存在");
        Map<String, Object> o = Store.pick(k, "keTangId", "touXiangUrl", "beiJingTuUrl", "pingJiaFenShu", "jiaGe", "jiaoShiShuLiang", "mianJi",
                "xueWeiShu", "kaiShiYingYeShiJian", "jieShuYingYeShiJian", "dianHua", "keTangGuanLiYuanId", "jingDu", "weiDu",
                "averagefuWuTaiDuPingJia", "averagexiangYingSuDuPingJia", "averagemiaoShuXiangFuPingJia");
        o.put("guanZhuBiaoZhi", follows(q, q.get("yongHuId"), str(k, "keTangId")) ? "1" : "0");
        o.put("changDiMing", str(k, "keTangMingCheng"));
        o.put("keTangDiZhi", str(k, "diZhi"));
        o.put("keTangXiangCeList", photos(k));
        o.put("averagepingJiaFenShu", str(k, "pingJiaFenShu"));
        o.put("pingLunList", comments(q.s.where("classroomReviews", "keTangId", str(k, "keTangId"))));
        return ok("成功", list(o));
    }

    static Object huoQuKeTangGengDuPingJia(Req q) {
        Map<String, Object> k = room(q);
        if (k == null) return fail("0", "课堂不存在");
        List<Map<String, Object>> all = q.s.where("classroomReviews", "keTangId", str(k, "keTangId"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> r : all) if (!q.has("pingJiaLeiXing") || q.get("pingJiaLeiXing").equals(str(r, "pingJiaLeiXing"))) shown.add(r);
        String score = String.format("%.1f", dbl(k, "pingJiaFenShu"));
        return ok("成功", list(m("pingJiaFenShu", score, "zongPingJiaShu", String.valueOf(all.size()),
                "haoPingShu", String.valueOf(TeacherHandlers.count(all, "1")), "zhongPingShu", String.valueOf(TeacherHandlers.count(all, "2")),
                "chaPingShu", String.valueOf(TeacherHandlers.count(all, "3")), "keTangXingJiMingCheng", dbl(k, "pingJiaFenShu") >= 4.5 ? "五星课堂" : "四星课堂",
                "miaoShuXiangFuPingJia", str(k, "averagemiaoShuXiangFuPingJia"), "fuWuTaiDuPingJia", str(k, "averagefuWuTaiDuPingJia"),
                "xiangYingSuDuPingJia", str(k, "averagexiangYingSuDuPingJia"), "pingLunList", comments(q.page(shown)))));
    }

    /** Seats of the slot: those not let for the term (yiYuDing), less one for each lesson there that overlaps the slot. */
    static Object keTangShiYongQingKuang(Req q) {
        Map<String, Object> k = room(q);
        if (k == null) return fail("0", "课堂不存在");
        String from = Store.picked(q.get("qiShiShiJian")).format(Store.TIME), to = Store.picked(q.get("jieZhiShiJian")).format(Store.TIME);
        int left = seatsLeft(k);
        for (Map<String, Object> l : q.s.where("lessons", "keTangId", str(k, "keTangId"))) {
            if (str(l, "qiShiShiJian").compareTo(to) < 0 && OrderHandlers.lessonEnd(l).compareTo(from) > 0) left--;
        }
        left = Math.max(0, left);
        return ok(left > 0 ? "该时段剩余" + left + "个学位" : "该时段学位已满", list(m("shengYuXueWei", String.valueOf(left))));
    }

    static Object jiaZhangGuanZhuKeTang(Req q) {
        if (room(q) == null) return fail("0", "课堂不存在");
        if (!follows(q, q.get("yongHuId"), q.get("keTangId"))) q.s.add("followClassrooms", "yongHuId", q.get("yongHuId"), "keTangId", q.get("keTangId"));
        return ok("关注成功");
    }

    static Object jiaZhangQuXiaoGuanZhuKeTang(Req q) {
        q.s.t("followClassrooms").removeIf(f -> q.get("yongHuId").equals(str(f, "yongHuId")) && q.get("keTangId").equals(str(f, "keTangId")));
        return ok("取消关注成功");
    }

    static Object shanChuLiShiKeTangJiLu(Req q) {
        q.s.t("classroomHistory").removeIf(h -> q.get("yongHuId").equals(str(h, "yongHuId")));
        return ok("删除成功");
    }

    /** The user's voucher of that template, or null. */
    static Map<String, Object> claimed(Req q, String userId, String templateId) {
        for (Map<String, Object> uv : q.s.where("userVouchers", "yongHuId", userId)) if (templateId.equals(str(uv, "daiJinQuanId"))) return uv;
        return null;
    }

    static Map<String, Object> couponState(Req q, Map<String, Object> t) {
        Map<String, Object> uv = claimed(q, q.get("yongHuId"), str(t, "daiJinQuanId"));
        return m("lingQuBiaoZhi", uv == null ? 0 : 1, "shiYongZhuangTai", uv == null ? 0 : (int) dbl(uv, "shiYongZhuangTai"),
                "shengXiaoBiaoZhi", Store.now().compareTo(str(t, "qiShiShiJian")) >= 0 ? 1 : 0, "shuLiangBiaoZhi", dbl(t, "shuLiang") > 0 ? 1 : 0,
                "yongHuDaiJinQuanId", uv == null ? "" : str(uv, "yongHuDaiJinQuanId"));
    }

    /** The classroom's vouchers that its pages show (those not hidden). */
    static List<Map<String, Object>> coupons(Req q, Map<String, Object> k) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : q.s.where("coupons", "keTangId", str(k, "keTangId"))) if (!"1".equals(str(t, "yinCang"))) out.add(t);
        return out;
    }

    static Object keTangJingXuanZhuYe(Req q) {
        Map<String, Object> k = room(q);
        if (k == null) return fail("0", "课堂不存在");
        double[] here = TeacherHandlers.here(q);
        Map<String, Object> page = m("keTangId", str(k, "keTangId"), "beiJingTuUrl", str(k, "beiJingTuUrl"), "changDiMing", str(k, "keTangMingCheng"),
                "shenFenZhengRenZhengZhuangTai", k.get("shenFenZhengRenZhengZhuangTai"), "yingYeZhiZhaoRenZhengZhuangTai", k.get("yingYeZhiZhaoRenZhengZhuangTai"),
                "pingJiaFenShu", dbl(k, "pingJiaFenShu"), "changDiWeiZhi", str(k, "diZhi"), "juLi", TeacherHandlers.kmText(roomKm(here, k)),
                "wdKeTangJianJie", str(k, "wdKeTangJianJie"), "dianHua", str(k, "dianHua"), "weiDu", str(k, "weiDu"), "jingDu", str(k, "jingDu"),
                "wdJiaoXueDianId", str(k, "wdJiaoXueDianId"), "touXiangUrl", str(k, "touXiangUrl"));
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> t : coupons(q, k)) {
            Map<String, Object> c = m("daiJinQuanId", str(t, "daiJinQuanId"), "mianZhi", str(t, "mianZhi"), "leiXing", (int) dbl(t, "leiXing"),
                    "mianTiaoJian", str(t, "mianTiaoJian"), "lingQuRenShu", (long) dbl(t, "lingQuRenShu"), "qiShiShiJian", str(t, "qiShiShiJian"),
                    "jieZhiShiJian", str(t, "jieZhiShiJian"));
            c.putAll(couponState(q, t));
            coupons.add(c);
        }
        List<Object> teachers = new ArrayList<>();
        for (Object id : (List<?>) k.getOrDefault("mingShi", list())) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", String.valueOf(id));
            if (t == null) continue;
            teachers.add(m("laoShiId", str(t, "yongHuId"), "zhenShiXingMing", str(t, "zhenShiXingMing"), "niCheng", str(t, "niCheng"),
                    "shanChangXueDuan", str(t, "shanChangXueDuan"), "shanChangXueKe", str(t, "shanChangXueKe"), "pingJiaFenShu", dbl(t, "pingJiaFenShu"),
                    "shouKeZuiDiJiaGe", str(t, "shouKeZuiDiJiaGe"), "xingXiangZhaoUrl", str(t, "xingXiangZhaoUrl")));
        }
        List<Object> courses = new ArrayList<>();
        for (Map<String, Object> c : q.s.where("courses", "keTangId", str(k, "keTangId"))) {
            courses.add(m("id", str(c, "id"), "name", str(c, "name"), "coverUrl", "", "nums", str(c, "nums"), "price", str(c, "price"),
                    "disCount", (int) dbl(c, "disCount")));
        }
        return m("code", "1", "message", "成功", "guanZhuBiaoZhi", follows(q, q.get("yongHuId"), str(k, "keTangId")) ? 1 : 0,
                "xiangCeCount", photos(k).size(), "zongPingJiaShu", q.s.where("classroomReviews", "keTangId", str(k, "keTangId")).size(),
                "jingXuanKeTangZhuYe", list(page), "daiJinQuanList", coupons, "keTangMingShi", teachers, "wdKeChengList", courses);
    }

    static Object jiaZhangLingQuKeTangDaiJinQuan(Req q) {
        Map<String, Object> t = q.s.find("coupons", "daiJinQuanId", q.get("daiJinQuanId"));
        if (t == null) return fail("0", "代金券不存在");
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "请先登录");
        Map<String, Object> err = MeHandlers.claim(q, q.get("yongHuId"), t);
        return err != null ? err : ok("领取成功");
    }

    static Object keTangDaiJinQuanXiangQing(Req q) {
        Map<String, Object> uv = q.has("yongHuDaiJinQuanId") ? q.s.find("userVouchers", "yongHuDaiJinQuanId", q.get("yongHuDaiJinQuanId")) : null;
        String templateId = uv != null ? str(uv, "daiJinQuanId") : q.get("daiJinQuanId");
        Map<String, Object> t = q.s.find("coupons", "daiJinQuanId", templateId);
        if (t == null) return fail("0", "代金券不存在");
        Map<String, Object> k = q.s.find("classrooms", "keTangId", str(t, "keTangId"));
        if (uv == null) uv = claimed(q, q.get("yongHuId"), templateId);
        Map<String, Object> o = m("keTangId", str(t, "keTangId"), "keTangDaiJinQuanId", templateId,
                "yongHuDaiJinQuanId", uv == null ? "" : str(uv, "yongHuDaiJinQuanId"), "xingXiangZhaoUrl", str(k, "touXiangUrl"),
                "changDiMing", str(k, "keTangMingCheng"), "mianZhi", str(t, "mianZhi"), "leiXing", (int) dbl(t, "leiXing"),
                "mianTiaoJian", str(t, "mianTiaoJian"), "lingQuRenShu", (long) dbl(t, "lingQuRenShu"), "daiJinQuanBianMa", str(t, "daiJinQuanBianMa"),
                "youXiaoYueShu", (int) dbl(t, "youXiaoYueShu"), "qiShiShiJian", str(t, "qiShiShiJian"),
                "jieZhiShiJian", uv == null ? str(t, "jieZhiShiJian") : MeHandlers.voucherEnd(uv, t), "shiYongGuiZe", str(t, "shiYongGuiZe"));
        o.putAll(couponState(q, t));
        if (uv != null) {
            o.put("lingQuBiaoZhi", 1);
            o.put("shiYongZhuangTai", (int) dbl(uv, "shiYongZhuangTai"));
            o.put("yongHuDaiJinQuanId", str(uv, "yongHuDaiJinQuanId"));
        }
        return ok("成功", list(o));
    }

    // ---------------------------------------------------------------- weidian course backend

    @SuppressWarnings("unchecked")
    static Object mainCourse(Req q) {
        Map<String, Object> c = q.s.find("courses", "id", q.get("id"));
        if (c == null) return m("code", 2, "msg", "课程不存在");
        Map<String, Object> k = q.s.find("classrooms", "keTangId", str(c, "keTangId"));
        double km = q.has("x") && q.has("y") && k != null ? Store.km(q.num("y", 0), q.num("x", 0), dbl(k, "weiDu"), dbl(k, "jingDu")) : -1;
        Map<String, Object> org = m("id", str(k, "wdJiaoXueDianId"), "name", str(k, "keTangMingCheng"), "schoolIdErp", "ERP" + str(k, "keTangId"),
                "schoolIdOne", str(k, "keTangId"), "avatar", "", "score", dbl(k, "pingJiaFenShu"),
                "commentCount", q.s.where("classroomReviews", "keTangId", str(k, "keTangId")).size(), "provinceStr", str(q.s.find("cities", "cityId", str(k, "cityId")), "provinceName"),
                "cityStr", str(k, "cityName"), "districtStr", str(k, "areaName"), "address", str(k, "diZhi"), "latPointer", str(k, "weiDu"),
                "lngPointer", str(k, "jingDu"), "phone", str(k, "dianHua"));
        Map<String, Object> course = Store.pick(c, "id", "name", "price", "deposit", "saleMoney", "subText", "courseTimes", "sectionText",
                "gradeText", "startTime", "nums", "ruankuID");
        course.put("isAttention", q.s.find("wdAttention", "contentID", str(c, "id")) != null ? "1" : "0");
        course.put("coverUrl", "");
        course.put("sale", (int) dbl(c, "sale"));
        course.put("primeState", (int) dbl(c, "primeState"));
        course.put("organization", org);
        List<Object> tc = new ArrayList<>();
        for (Object id : (List<Object>) c.getOrDefault("teachers", list())) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", String.valueOf(id));
            if (t != null) tc.add(m("avatar", "", "name", str(t, "zhenShiXingMing"), "teachingYear", str(t, "jiaoLing"),
                    "education", str(t, "xueLi"), "teachingCharacter", str(t, "shouKeTeDian")));
        }
        List<Object> parents = new ArrayList<>();
        for (Object ignored : (List<Object>) c.getOrDefault("parents", list())) parents.add(m("avatar", ""));
        return wd(m("juLi", km < 0 ? "" : Store.kmText(km), "primeState", (int) dbl(c, "primeState"), "course", course, "tcList", tc, "pList", parents));
    }

    static Object addAttention(Req q) {
        if (q.s.find("wdAttention", "contentID", q.get("contentID")) == null) q.s.add("wdAttention", "type", q.get("type"), "contentID", q.get("contentID"));
        return m("code", 0, "msg", "关注成功");
    }

    static Object deleteAttention(Req q) {
        q.s.t("wdAttention").removeIf(a -> q.get("contentIDJSON").equals(str(a, "contentID")));
        return m("code", 0, "msg", "已取消关注");
    }

    static Object toCommentV2(Req q) {
        for (Map<String, Object> c : q.s.where("wdComments", "objectID", q.get("objectID"))) {
            if (q.get("ruankuUserName").equals(str(c, "ruankuUserName"))) return wd(c);
        }
        return m("code", 1, "msg", "暂无评价");
    }
}
