// Part of the stand-in for the app's gateway server: tutoring requests (demands) with grabbing teachers,
// orders and their actions, lessons (keCi), and the shadow-course order.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Gateway.wd;
import static gateway.Store.dbl;
import static gateway.Store.str;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class OrderHandlers {
    private OrderHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("woDeYuYueLieBiao", OrderHandlers::woDeYuYueLieBiao);
        r.put("jiXuDengDai", OrderHandlers::jiXuDengDai);
        r.put("quXiaoXuQiu", OrderHandlers::quXiaoXuQiu);
        r.put("shanChuXuQiu", OrderHandlers::shanChuXuQiu);
        r.put("qiangDanLaoShiLieBiao", OrderHandlers::qiangDanLaoShiLieBiao);
        r.put("tongYiQiangDan", OrderHandlers::tongYiQiangDan);
        r.put("huLueLiShiLieBiao", OrderHandlers::huLueLiShiLieBiao);
        r.put("qingKongHuLueLiShi", OrderHandlers::qingKongHuLueLiShi);
        r.put("faBuXuQiu", OrderHandlers::faBuXuQiu);
        r.put("dingDanXiangQing", OrderHandlers::dingDanXiangQing);
        r.put("shanChuYiGuanBiDingDan", OrderHandlers::shanChuYiGuanBiDingDan);
        r.put("jiaZhangQueRenShouKe", OrderHandlers::jiaZhangQueRenShouKe);
        r.put("daiZhiFuQuXiaoDingDan", q -> cancel(q, false));
        r.put("yiZhiFuQuXiaoDingDan", q -> cancel(q, true));
        r.put("shenSuDingDan", OrderHandlers::shenSuDingDan);
        r.put("yingKeKeCiLieBiao", OrderHandlers::yingKeKeCiLieBiao);
        r.put("yingKeQianWangZhiFuNew", OrderHandlers::yingKeQianWangZhiFuNew);
        r.put("jiaZhangXiaDan", OrderHandlers::jiaZhangXiaDan);
        r.put("jiaZhangChaKanKeCiLieBiao", OrderHandlers::jiaZhangChaKanKeCiLieBiao);
        r.put("huoQuJiaZhangKeCiXiangQing", OrderHandlers::huoQuJiaZhangKeCiXiangQing);
        r.put("jiaZhangQueRenChuQin", OrderHandlers::jiaZhangQueRenChuQin);
    }

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static Map<String, Object> order(Req q) {
        return q.s.find("orders", "dingDanId", q.get("dingDanId"));
    }

    private static LocalDateTime time(String s) {
        return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, Store.TIME);
    }

    static String weekday(String dateTime) {
        if (dateTime.isEmpty()) return "";
        return WEEK[time(dateTime).getDayOfWeek().getValue() - 1];
    }

    /** Hours from start to end, both in the store's form; 0 when either is missing. */
    private static double hours(String start, String end) {
        return start.isEmpty() || end.isEmpty() ? 0 : time(start).until(time(end), ChronoUnit.MINUTES) / 60.0;
    }

    static String lessonEnd(Map<String, Object> l) {
        if (!str(l, "jieZhiShiJian").isEmpty() || str(l, "qiShiShiJian").isEmpty()) return str(l, "jieZhiShiJian");
        return time(str(l, "qiShiShiJian")).plusMinutes((long) (dbl(l, "shiJianChangDu") * 60)).format(Store.TIME);
    }

    static List<Map<String, Object>> lessons(Req q, String orderId) {
        List<Map<String, Object>> l = q.s.where("lessons", "dingDanId", orderId);
        l.sort(Comparator.comparing(x -> str(x, "qiShiShiJian")));
        return l;
    }

    // ---------------------------------------------------------------- demands

    static Object woDeYuYueLieBiao(Req q) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : q.s.where("orders", "yongHuId", q.get("yongHuId"))) {
            if (!"1".equals(str(o, "xuQiuShanChu")) && !str(o, "xuQiuZhuangTai").isEmpty()) mine.add(o);
        }
        Collections.reverse(mine); // of two made in the same second, the later one first
        mine.sort(Comparator.comparing((Map<String, Object> o) -> str(o, "chuangJianShiJian")).reversed());
        List<Object> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> o : q.page(mine)) {
            long left = 0;
            if ("0".equals(str(o, "xuQiuZhuangTai")) && !str(o, "dengDaiJieZhi").isEmpty()) {
                left = Math.max(0, now.until(time(str(o, "dengDaiJieZhi")), ChronoUnit.SECONDS));
            }
            Map<String, Object> i = Store.pick(o, "dingDanId", "dingDanBianHao", "chuangJianShiJian", "xueDuan", "nianJi", "xueKe", "shangKeDiZhi",
                    "pingJiaLaoShiZhuangTai", "pingJiaKeTangZhuangTai", "jiaZhangShanChu", "laoShiId");
            i.put("dingDanZhuangTai", str(o, "xuQiuZhuangTai"));
            i.put("shengYuMiaoShu", String.valueOf(left));
            i.put("qiangDanZongRenShu", String.valueOf(q.s.where("bids", "dingDanId", str(o, "dingDanId")).size()));
            out.add(i);
        }
        return ok("成功", out);
    }

    /** A request waits 30 minutes for teachers to grab it, when posted and each time the parent keeps waiting. */
    private static String waitEnd() {
        return LocalDateTime.now().plusMinutes(30).format(Store.TIME);
    }

    static Object jiXuDengDai(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("dengDaiJieZhi", waitEnd());
        return ok("已为您继续等待30分钟");
    }

    static Object quXiaoXuQiu(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("xuQiuZhuangTai", "11");
        o.put("dingDanZhuangTai", "12");
        return ok("操作成功");
    }

    static Object shanChuXuQiu(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("xuQiuShanChu", "1");
        return ok("操作成功");
    }

    static Object qiangDanLaoShiLieBiao(Req q) {
        double[] here = TeacherHandlers.here(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : q.s.where("bids", "dingDanId", q.get("dingDanId"))) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", str(b, "laoShiId"));
            if (t == null) continue;
            Map<String, Object> i = TeacherHandlers.item(t, here);
            i.put("zongFeiYong", str(b, "zongFeiYong"));
            out.add(i);
        }
        return ok("成功", out);
    }

    static Object tongYiQiangDan(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        if (q.s.find("teachers", "yongHuId", q.get("laoShiId")) == null) return fail("0", "老师不存在");
        if (!"0".equals(str(o, "xuQiuZhuangTai"))) return fail("0", "该需求已有老师");
        o.put("laoShiId", q.get("laoShiId"));
        o.put("xuQiuZhuangTai", "1");
        o.put("dingDanZhuangTai", "1");
        for (Map<String, Object> b : q.s.where("bids", "dingDanId", str(o, "dingDanId"))) {
            if (q.get("laoShiId").equals(str(b, "laoShiId"))) {
                o.put("dingDanZongFeiYong", str(b, "zongFeiYong"));
                o.put("shiJiFuKuanZongFeiYong", str(b, "zongFeiYong"));
            }
        }
        return ok("已同意该老师抢单，请尽快支付");
    }

    static Object huLueLiShiLieBiao(Req q) {
        double[] here = TeacherHandlers.here(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : q.s.where("ignoredTeachers", "dingDanId", q.get("dingDanId"))) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", str(h, "laoShiId"));
            if (t != null) out.add(TeacherHandlers.item(t, here));
        }
        return ok("成功", q.page(out));
    }

    static Object qingKongHuLueLiShi(Req q) {
        q.s.t("ignoredTeachers").removeIf(h -> q.get("dingDanId").equals(str(h, "dingDanId")));
        return ok("清空成功");
    }

    static Object faBuXuQiu(Req q) {
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "请先登录");
        String id = q.s.newId();
        q.s.add("orders", "dingDanId", id, "dingDanBianHao", "YJ" + id, "yongHuId", q.get("yongHuId"), "laoShiId", "", "chuangJianShiJian", Store.now(),
                "xuQiuZhuangTai", "0", "dingDanZhuangTai", "0", "dengDaiJieZhi", waitEnd(),
                "xueDuan", q.get("xueDuan"), "nianJi", q.get("nianJi"), "xueKe", q.get("xueKe"), "keChengDanJia", q.get("keChengDanJia"),
                "shangKeDiZhi", q.get("shangKeDiZhi"), "jingDu", q.get("jingDu"), "weiDu", q.get("weiDu"), "shouKeLeiXing", q.get("shouKeLeiXing"),
                "dingDanMiaoShu", q.get("dingDanMiaoShu"), "dingDanLaiYuan", "0", "xuQiuLeiXing", "1", "pingJiaLaoShiZhuangTai", "0",
                "pingJiaKeTangZhuangTai", "0", "jiaZhangShanChu", "0");
        return ok("发布成功");
    }

    // ---------------------------------------------------------------- orders

    @SuppressWarnings("unchecked")
    static Object dingDanXiangQing(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        Map<String, Object> t = q.s.find("teachers", "yongHuId", str(o, "laoShiId"));
        List<Map<String, Object>> ls = lessons(q, str(o, "dingDanId"));
        Map<String, Object> d = Store.pick(o, "dingDanId", "laoShiId", "dingDanBianHao", "chuangJianShiJian", "dingDanMiaoShu", "dingDanLaiYuan",
                "dingDanZhuangTai", "pingJiaLaoShiZhuangTai", "pingJiaKeTangZhuangTai", "xueDuan", "nianJi", "xueKe", "newZongKeShi", "keCi",
                "keShiShiChang", "xuQiuLeiXing", "shouKeLeiXing", "keChengDanJia", "shangKeDiZhi", "jingDu", "weiDu", "daiJinQuanZongFeiYong",
                "shiJiFuKuanZongFeiYong", "dingDanZongFeiYong");
        d.put("touXiangUrl", str(t, "touXiangUrl"));
        d.put("xianShiMing", str(t, "xianShiMing"));
        d.put("dianHua", str(t, "dianHua"));
        d.put("jiaoLing", t == null ? "0" : str(t, "jiaoLing"));
        d.put("mianDaRaoBiaoZhi", t == null ? "0" : str(t, "mianDaRaoShiJianBiaoZhi"));
        d.put("pingJiaFenShu", t == null ? "0" : str(t, "pingJiaFenShu"));
        d.put("shanChangXueDuan", str(t, "shanChangXueDuan"));
        d.put("shanChangNianji", str(t, "shanChangNianJi"));
        d.put("shanChangXueKe", str(t, "shanChangXueKe"));
        d.put("juLi", t == null || ls.isEmpty() ? "" : Store.kmText(Store.km(dbl(ls.get(0), "weiDu"), dbl(ls.get(0), "jingDu"),
                dbl(t, "changYongDiZhiWeiDu"), dbl(t, "changYongDiZhiJingDu"))));
        List<Object> voice = new ArrayList<>(), photos = new ArrayList<>(), times = new ArrayList<>();
        for (Object u : (List<Object>) o.getOrDefault("yuYin", list())) voice.add(m("yuYinUrl", u));
        for (Object u : (List<Object>) o.getOrDefault("tuPian", list())) photos.add(m("tuPianUrl", u));
        for (Map<String, Object> l : ls) {
            Map<String, Object> i = Store.pick(l, "keCiId", "shangKeBiaoZhi", "qiShiShiJian", "shiJianChangDu", "shouKeLeiXing", "diZhi", "keTangId",
                    "changDiMing", "keTangDanJia", "danCiShouKeDanJia", "danCiZongFeiYong", "keCiZhuangTai", "suiJiMa");
            i.put("xingQiJi", weekday(str(l, "qiShiShiJian")));
            i.put("jieZhiShiJian", lessonEnd(l));
            times.add(i);
        }
        d.put("dingDanYuYinList", voice);
        d.put("dingDanTuPianList", photos);
        d.put("shangKeShiJian", times);
        return ok("成功", list(d));
    }

    static Object shanChuYiGuanBiDingDan(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("jiaZhangShanChu", "1");
        return ok("删除成功");
    }

    static Object jiaZhangQueRenShouKe(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        if (!"6".equals(str(o, "dingDanZhuangTai"))) return fail("0", "订单当前不能确认授课");
        o.put("dingDanZhuangTai", "7");
        o.put("xuQiuZhuangTai", "3");
        return ok("确认授课成功");
    }

    /** daiZhiFuQuXiaoDingDan (before payment) and yiZhiFuQuXiaoDingDan (after: the fee goes back to the wallet). */
    static Object cancel(Req q, boolean paid) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("dingDanZhuangTai", "10");
        o.put("xuQiuZhuangTai", paid ? "7" : "8");
        o.put("quXiaoYuanYin", q.get("quXiaoYuanYin"));
        o.put("quXiaoBeiZhu", q.get("quXiaoBeiZhu"));
        if (paid) {
            WalletHandlers.move(q, str(o, "yongHuId"), dbl(o, "shiJiFuKuanZongFeiYong"), "退款", "订单" + str(o, "dingDanBianHao") + "取消退款");
        }
        return ok("取消成功");
    }

    static Object shenSuDingDan(Req q) {
        Map<String, Object> o = order(q);
        if (o == null) return fail("0", "订单不存在");
        o.put("dingDanZhuangTai", "3");
        q.s.add("complaints", "dingDanId", str(o, "dingDanId"), "yongHuId", q.get("yongHuId"), "neiRong", q.get("neiRong"),
                "tuiKuanBiaoZhi", q.get("tuiKuanBiaoZhi"), "beiZhu", q.get("beiZhu"), "shiJian", Store.now());
        return ok("申诉已提交，请等待处理");
    }

    /** Weidian form: a 影课 class's lessons to sign up for, with what its order needs (the price per 课时, an hour, is the class price shared over its lessons' hours). */
    static Object yingKeKeCiLieBiao(Req q) {
        Map<String, Object> y = q.s.find("yingKeClasses", "classId", q.get("classId"));
        if (y == null) return m("code", 2, "msg", "影课不存在");
        Map<String, Object> room = q.s.find("classrooms", "keTangId", str(y, "keTangId"));
        List<Object> cu = new ArrayList<>();
        double classHours = 0;
        for (Map<String, Object> l : q.s.where("yingKeLessons", "classId", str(y, "classId"))) {
            String start = str(l, "startTime2"), end = str(l, "endTime2");
            classHours += hours(start, end);
            cu.add(m("id", str(l, "id"), "name", str(l, "name"), "startTime", start.substring(0, 16), "endTime", end.substring(11, 16),
                    "startTime2", start, "endTime2", end));
        }
        return wd(m("cuList", cu, "courseName", str(y, "name"), "orgName", str(room, "keTangMingCheng"), "laoShiId", str(y, "laoShiId"),
                "keTangId", str(y, "keTangId"), "shangKeDiZhi", str(room, "diZhi"), "xueDuan", (int) dbl(y, "xueDuan"),
                "xueKe", (int) dbl(y, "xueKe"), "banJiUuid", str(y, "banJiUuid"),
                "keChengDanJia", Store.money(classHours == 0 ? 0 : dbl(y, "price") / classHours)));
    }

    static Object yingKeQianWangZhiFuNew(Req q) {
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "请先登录");
        String id = q.s.newId();
        double price = q.num("keChengDanJia", 0), hours = q.num("zongKeShi", 0);
        q.s.add("orders", "dingDanId", id, "dingDanBianHao", "YK" + id, "yongHuId", q.get("yongHuId"), "haiZiId", q.get("haiZiId"),
                "laoShiId", q.get("laoShiId"), "chuangJianShiJian", Store.now(), "xuQiuZhuangTai", "", "dingDanZhuangTai", "1",
                "xueDuan", q.get("xueDuan"), "nianJi", "", "xueKe", q.get("xueKe"), "dingDanMiaoShu", q.get("miaoShu"), "dingDanLaiYuan", "1",
                "orderType", q.get("orderType"), "primecourseId", q.get("primecourseId"), "banJiUuid", q.get("banJiUuid"),
                "curriculumId", q.get("curriculumId"), "shouKeLeiXing", q.get("shouKeLeiXing"), "keChengDanJia", Store.money(price),
                "newZongKeShi", q.get("zongKeShi"), "keCi", q.get("keCi"), "keShiShiChang", "60", "xuQiuLeiXing", "0",
                "pingJiaLaoShiZhuangTai", "0", "pingJiaKeTangZhuangTai", "0", "jiaZhangShanChu", "0", "daiJinQuanZongFeiYong", "0.00",
                "dingDanZongFeiYong", Store.money(price * hours), "shiJiFuKuanZongFeiYong", Store.money(price * hours),
                "shangKeDiZhi", q.get("list[0].shangKeDiZhi"));
        for (int i = 0; q.p.containsKey("list[" + i + "].keTangId") || q.p.containsKey("list[" + i + "].shangKeDiZhi"); i++) {
            String k = "list[" + i + "].";
            addLesson(q, id, k, q.get(k + "qiShiShiJian"), q.get(k + "jieZhiShiJian"), "2", price);
        }
        Map<String, Object> r = ok("下单成功");
        r.put("dingDanId", id);
        return r;
    }

    /**
     * A parent books a teacher (map.DingDanActivity): a new order waiting for payment, or with dingDanId the order of
     * that open request. Lesson times come as the time picker writes them ("2024-05-01 9:00:00").
     */
    static Object jiaZhangXiaDan(Req q) {
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "请先登录");
        if (q.s.find("teachers", "yongHuId", q.get("laoShiId")) == null) return fail("0", "老师不存在");
        Map<String, Object> o;
        if (q.has("dingDanId")) {
            o = order(q);
            if (o == null) return fail("0", "订单不存在");
            if (!"0".equals(str(o, "xuQiuZhuangTai"))) return fail("0", "该需求已有老师");
            o.put("xuQiuZhuangTai", "1");
        } else {
            String id = q.s.newId();
            o = q.s.add("orders", "dingDanId", id, "dingDanBianHao", "YJ" + id, "yongHuId", q.get("yongHuId"), "chuangJianShiJian", Store.now(),
                    "xuQiuZhuangTai", "", "dingDanLaiYuan", "0", "pingJiaLaoShiZhuangTai", "0", "pingJiaKeTangZhuangTai", "0", "jiaZhangShanChu", "0",
                    "daiJinQuanZongFeiYong", "0.00");
        }
        String id = str(o, "dingDanId");
        double price = q.num("keChengDanJia", 0), hours = q.num("zongKeShi", 0);
        o.putAll(m("laoShiId", q.get("laoShiId"), "haiZiId", q.get("haiZiId"), "dingDanZhuangTai", "1", "xueDuan", q.get("xueDuan"),
                "nianJi", q.get("nianJi"), "xueKe", q.get("xueKe"), "shouKeLeiXing", q.get("shouKeLeiXing"), "xuQiuLeiXing", "0",
                "keChengDanJia", Store.money(price), "newZongKeShi", q.get("zongKeShi"), "keCi", q.get("keCi"), "keShiShiChang", "60",
                "shangKeDiZhi", q.get("list[0].shangKeDiZhi"), "dingDanZongFeiYong", Store.money(price * hours),
                "shiJiFuKuanZongFeiYong", Store.money(price * hours)));
        for (int i = 0; q.p.containsKey("list[" + i + "].qiShiShiJian"); i++) {
            String k = "list[" + i + "].";
            addLesson(q, id, k, Store.picked(q.get(k + "qiShiShiJian")).format(Store.TIME), Store.picked(q.get(k + "jieZhiShiJian")).format(Store.TIME),
                    q.get("shouKeLeiXing"), price);
        }
        Map<String, Object> r = ok("下单成功，请尽快支付");
        r.put("dingDanId", id);
        return r;
    }

    /**
     * One lesson of a new order from the request's group k ("list[i]."), start and end in the store's form (empty when
     * not sent); its place is the classroom named there, else the address and position sent.
     */
    private static void addLesson(Req q, String orderId, String k, String start, String end, String type, double price) {
        Map<String, Object> room = q.s.find("classrooms", "keTangId", q.get(k + "keTangId"));
        double len = hours(start, end);
        q.s.add("lessons", "keCiId", q.s.newId(), "dingDanId", orderId, "qiShiShiJian", start, "jieZhiShiJian", end,
                "shiJianChangDu", String.format("%.1f", len), "shouKeLeiXing", type, "diZhi", q.get(k + "shangKeDiZhi"),
                "keTangId", q.get(k + "keTangId"), "changDiMing", str(room, "keTangMingCheng"), "keTangDanJia", str(room, "jiaGe"),
                "danCiShouKeDanJia", Store.money(price), "danCiZongFeiYong", Store.money(price * len), "keCiZhuangTai", "0", "shangKeBiaoZhi", "0",
                "jingDu", room == null ? q.get(k + "jingDu") : str(room, "jingDu"), "weiDu", room == null ? q.get(k + "weiDu") : str(room, "weiDu"),
                "sheng", q.get(k + "sheng"), "shi", q.get(k + "shi"), "xian", q.get(k + "xian"));
    }

    // ---------------------------------------------------------------- lessons

    static Object jiaZhangChaKanKeCiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : lessons(q, q.get("dingDanId"))) {
            if (str(l, "qiShiShiJian").isEmpty()) continue;
            Map<String, Object> i = Store.pick(l, "keCiId", "keCiZhuangTai", "shangKeBiaoZhi", "qiShiShiJian", "shiJianChangDu",
                    "qingJiaShiYou", "kuangKeYuanYin", "shenQingTiaoKeYuanYin");
            i.put("jieZhiShiJian", lessonEnd(l));
            i.put("xingQiJi", weekday(str(l, "qiShiShiJian")));
            out.add(i);
        }
        return ok("成功", out);
    }

    static Object huoQuJiaZhangKeCiXiangQing(Req q) {
        Map<String, Object> l = q.s.find("lessons", "keCiId", q.get("keCiId"));
        if (l == null) return fail("0", "课次不存在");
        Map<String, Object> o = q.s.find("orders", "dingDanId", str(l, "dingDanId"));
        Map<String, Object> t = q.s.find("teachers", "yongHuId", str(o, "laoShiId"));
        String start = str(l, "qiShiShiJian");
        String end = lessonEnd(l);
        return ok("成功", list(m("keCiId", str(l, "keCiId"), "dingDanId", str(l, "dingDanId"), "laoShiId", str(o, "laoShiId"),
                "dingDanBianHao", str(o, "dingDanBianHao"), "dingDanLaiYuan", "1".equals(str(o, "dingDanLaiYuan")) ? 1 : 2,
                "shangKeBiaoZhi", str(l, "shangKeBiaoZhi"), "keCiZhuangTai", (int) dbl(l, "keCiZhuangTai"),
                "touXiangUrl", str(t, "touXiangUrl"), "zhenShiXingMing", str(t, "zhenShiXingMing"), "dianHua", str(t, "dianHua"),
                "xueDuan", str(o, "xueDuan"), "nianJi", str(o, "nianJi"), "xueKe", str(o, "xueKe"),
                "nianYueRi", start.isEmpty() ? "" : start.substring(0, 10), "xingQiJi", start.isEmpty() ? 0 : time(start).getDayOfWeek().getValue(),
                "shiJian", start.isEmpty() ? "" : start.substring(11, 16) + "-" + end.substring(11, 16),
                "shiJianChangDu", str(l, "shiJianChangDu"), "diDian", str(l, "diZhi"), "weiDu", str(l, "weiDu"), "jingDu", str(l, "jingDu"))));
    }

    static Object jiaZhangQueRenChuQin(Req q) {
        int done = 0;
        for (String id : q.get("ids").split(",")) {
            Map<String, Object> l = q.s.find("lessons", "keCiId", id.trim());
            if (l != null && "1".equals(str(l, "keCiZhuangTai"))) {
                l.put("keCiZhuangTai", "4");
                done++;
            }
        }
        return done > 0 ? ok("确认出勤成功") : fail("0", "该课次不需要确认出勤");
    }
}
