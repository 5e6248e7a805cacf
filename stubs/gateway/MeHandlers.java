// Part of the stand-in for the app's gateway server: the parent's profile, home and common addresses,
// children, vouchers, invoices, feedback and the lists of followed teachers and classrooms.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Store.str;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MeHandlers {
    private MeHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("huoQuJiaZhangJiBenXinXi", MeHandlers::huoQuJiaZhangJiBenXinXi);
        r.put("xiuGaiJiaZhangXingMing", MeHandlers::xiuGaiJiaZhangXingMing);
        r.put("shangChuanJiaZhangTouXiang", MeHandlers::shangChuanJiaZhangTouXiang);
        r.put("xiuGaiJiaZhangJiaTingDiZhi", MeHandlers::xiuGaiJiaZhangJiaTingDiZhi);
        r.put("jiaTingDiZhiLieBiao", MeHandlers::jiaTingDiZhiLieBiao);
        r.put("jiaZhangDuanTianJiaChangYongDiZhi", MeHandlers::jiaZhangDuanTianJiaChangYongDiZhi);
        r.put("jiaZhangShanChuChangYongDiZhi", MeHandlers::jiaZhangShanChuChangYongDiZhi);
        r.put("haiZiLieBiao", MeHandlers::haiZiLieBiao);
        r.put("huoQuJiaZhangHaiZiLieBiao", MeHandlers::huoQuJiaZhangHaiZiLieBiao);
        r.put("tianJiaHaiZiWithFuJian", MeHandlers::tianJiaHaiZiWithFuJian);
        r.put("xiuGaiHaiZiWithFuJian", MeHandlers::xiuGaiHaiZi);
        r.put("xiuGaiHaiZi", MeHandlers::xiuGaiHaiZi);
        r.put("shanChuHaiZi", MeHandlers::shanChuHaiZi);
        r.put("sheZhiZhuYeHaiZi", MeHandlers::sheZhiZhuYeHaiZi);
        r.put("huoQuMoRenHaiZi", MeHandlers::huoQuMoRenHaiZi);
        r.put("daiJinQuanLieBiao", MeHandlers::daiJinQuanLieBiao);
        r.put("tianJiaDaiJinQuan", MeHandlers::tianJiaDaiJinQuan);
        r.put("huoQuDaiJinQuanShiYongShuoMing", MeHandlers::huoQuDaiJinQuanShiYongShuoMing);
        r.put("faPiaoKaiJu", MeHandlers::faPiaoKaiJu);
        r.put("faPiaoKaiJuLiShi", MeHandlers::faPiaoKaiJuLiShi);
        r.put("yiJianFanKui", MeHandlers::yiJianFanKui);
        r.put("jiaZhangGuanZhuLaoShiLieBiao", MeHandlers::jiaZhangGuanZhuLaoShiLieBiao);
        r.put("jiaZhangGuanZhuKeTangLieBiao", MeHandlers::jiaZhangGuanZhuKeTangLieBiao);
    }

    // ---------------------------------------------------------------- profile and addresses

    static Object huoQuJiaZhangJiBenXinXi(Req q) {
        String id = q.get("jiaZhangId");
        Map<String, Object> u = q.s.person(id);
        if (u == null) return fail("-1", "用户不存在");
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> c : q.s.where("children", "jiaZhangId", id)) {
            kids.add(m("haiZaiId", str(c, "haiZiId"), "haiZiXingMing", str(c, "xingMing"), "xingBie", str(c, "xingBie"),
                    "xueDuan", str(c, "xueDuan"), "nianJi", str(c, "nianJi"), "touXiangUrl", str(c, "touXiangUrl"),
                    "flag", "1".equals(str(c, "moRen")) ? "1" : "0"));
        }
        String name = str(u, "zhenShiXingMing").isEmpty() ? str(u, "niCheng") : str(u, "zhenShiXingMing");
        return ok("成功", list(m("xingMing", name, "shouJiHaoMa", str(u, "dianHua"), "touXiangUrl", str(u, "touXiangUrl"),
                "jiaTingDiZhi", str(u, "jiaTingDiZhi"), "changYongDiZhiJingDu", str(u, "changYongDiZhiJingDu"),
                "changYongDiZhiWeiDu", str(u, "changYongDiZhiWeiDu"), "haiZiList", kids)));
    }

    static Object xiuGaiJiaZhangXingMing(Req q) {
        Map<String, Object> u = q.s.person(q.get("jiaZhangId"));
        if (u == null) return fail("-1", "用户不存在");
        u.put("zhenShiXingMing", q.get("zhenShiXingMing"));
        return ok("修改成功");
    }

    static Object shangChuanJiaZhangTouXiang(Req q) {
        Map<String, Object> u = q.s.person(q.get("jiaZhangId"));
        if (u == null) return fail("-1", "用户不存在");
        String url = q.upload("touXiang");
        if (url == null) return fail("0", "请选择头像图片");
        u.put("touXiangUrl", url);
        return ok("上传成功", list(m("touXiang", url)));
    }

    static Object xiuGaiJiaZhangJiaTingDiZhi(Req q) {
        String id = q.get("jiaZhangId");
        Map<String, Object> u = q.s.person(id);
        if (u == null) return fail("-1", "用户不存在");
        String text = q.get("jiaTingDiZhi");
        u.put("jiaTingDiZhi", text);
        u.put("changYongDiZhiJingDu", q.get("jingDu"));
        u.put("changYongDiZhiWeiDu", q.get("weiDu"));
        boolean known = false;
        for (Map<String, Object> a : q.s.where("addresses", "jiaZhangId", id)) known |= text.equals(str(a, "diZhi"));
        if (!known) q.s.add("addresses", "diZhiId", q.s.newId(), "jiaZhangId", id, "diZhi", text, "jingDu", q.get("jingDu"), "weiDu", q.get("weiDu"));
        return ok("地址修改成功");
    }

    static Object jiaTingDiZhiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : q.page(q.s.where("addresses", "jiaZhangId", q.get("yongHuId")))) {
            out.add(Store.pick(a, "diZhiId", "diZhi", "jingDu", "weiDu"));
        }
        return ok("成功", out);
    }

    static Object jiaZhangDuanTianJiaChangYongDiZhi(Req q) {
        if (q.s.person(q.get("jiaZhangId")) == null) return fail("-1", "用户不存在");
        q.s.add("addresses", "diZhiId", q.s.newId(), "jiaZhangId", q.get("jiaZhangId"), "diZhi", q.get("changYongDiZhi"),
                "jingDu", q.get("jingDu"), "weiDu", q.get("weiDu"));
        return ok("添加成功");
    }

    static Object jiaZhangShanChuChangYongDiZhi(Req q) {
        Map<String, Object> a = q.s.find("addresses", "diZhiId", q.get("jiaZhangChangYongDiZhiId"));
        if (a == null) return fail("0", "地址不存在");
        q.s.t("addresses").remove(a);
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- children

    static Object haiZiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.s.where("children", "jiaZhangId", q.get("yongHuId"))) {
            Map<String, Object> o = Store.pick(c, "haiZiId", "xingMing", "xingBie", "xueDuan", "nianJi", "touXiangUrl");
            o.put("flag", "1".equals(str(c, "moRen")) ? "1" : "0");
            out.add(o);
        }
        return ok("成功", out);
    }

    static Object huoQuJiaZhangHaiZiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.s.where("children", "jiaZhangId", q.get("jiaZhangId"))) {
            out.add(m("haiZiId", str(c, "haiZiId"), "haiZiXingMing", str(c, "xingMing"), "xingBie", Integer.parseInt("0" + str(c, "xingBie")),
                    "xueDuan", str(c, "xueDuan"), "nianJi", str(c, "nianJi"), "touXiangUrl", str(c, "touXiangUrl")));
        }
        Map<String, Object> r = ok("成功");
        r.put("haiZiList", out);
        return r;
    }

    private static void makeDefault(Req q, Map<String, Object> child) {
        for (Map<String, Object> c : q.s.where("children", "jiaZhangId", str(child, "jiaZhangId"))) c.put("moRen", c == child ? "1" : "0");
    }

    static Object tianJiaHaiZiWithFuJian(Req q) {
        if (q.s.person(q.get("jiaZhangId")) == null) return fail("-1", "用户不存在");
        String url = q.upload("touXiang");
        String id = q.s.newId();
        Map<String, Object> c = q.s.add("children", "haiZiId", id, "jiaZhangId", q.get("jiaZhangId"), "xingMing", q.get("xingMing"),
                "xingBie", q.get("xingBie"), "xueDuan", q.get("xueDuan"), "nianJi", q.get("nianJi"), "touXiangUrl", url != null ? url : q.s.base + "/img/child" + id + ".png", "moRen", "0");
        if ("1".equals(q.get("shiFouMoRen"))) makeDefault(q, c);
        return ok("添加成功");
    }

    /** xiuGaiHaiZi, and xiuGaiHaiZiWithFuJian when a new photo is sent. */
    static Object xiuGaiHaiZi(Req q) {
        Map<String, Object> c = q.s.find("children", "haiZiId", q.get("haiZiId"));
        if (c == null) return fail("0", "孩子不存在");
        c.put("xingMing", q.get("xingMing"));
        c.put("xingBie", q.get("xingBie"));
        c.put("xueDuan", q.get("xueDuan"));
        c.put("nianJi", q.get("nianJi"));
        String url = q.upload("touXiang");
        if (url != null) c.put("touXiangUrl", url);
        if ("1".equals(q.get("shiFouMoRen"))) makeDefault(q, c);
        else c.put("moRen", "0");
        return ok("修改成功");
    }

    static Object shanChuHaiZi(Req q) {
        Map<String, Object> c = q.s.find("children", "haiZiId", q.get("haiZiId"));
        if (c == null) return fail("0", "孩子不存在");
        q.s.t("children").remove(c);
        return ok("删除成功");
    }

    static Object sheZhiZhuYeHaiZi(Req q) {
        Map<String, Object> c = q.s.find("children", "haiZiId", q.get("id"));
        if (c == null || !str(c, "jiaZhangId").equals(q.get("yongHuId"))) return fail("0", "孩子不存在");
        makeDefault(q, c);
        return ok("设置成功");
    }

    static Object huoQuMoRenHaiZi(Req q) {
        for (Map<String, Object> c : q.s.where("children", "jiaZhangId", q.get("yongHuId"))) {
            if ("1".equals(str(c, "moRen"))) {
                Map<String, Object> r = ok("成功", list(Store.pick(c, "xingMing", "haiZiId", "xingBie", "xueDuan", "nianJi", "touXiangUrl")));
                r.put("msg", "成功");
                return r;
            }
        }
        Map<String, Object> r = ok("暂无默认孩子", list());
        r.put("msg", "暂无默认孩子");
        return r;
    }

    // ---------------------------------------------------------------- vouchers

    /** The validity end of a user's voucher: months after claiming when the template says so, else its end date. */
    static String voucherEnd(Map<String, Object> uv, Map<String, Object> t) {
        long months = (long) Store.dbl(t, "youXiaoYueShu");
        if (months > 0 && !str(uv, "lingQuShiJian").isEmpty()) {
            return LocalDateTime.parse(str(uv, "lingQuShiJian"), Store.TIME).plusMonths(months).format(Store.TIME);
        }
        return str(t, "jieZhiShiJian");
    }

    /** guoQiBiaoZhi "1": outside the validity window; the app tells "not yet" from "expired" by weiDaoShiYongQiBiaoZhi. */
    static Map<String, Object> voucherItem(Map<String, Object> uv, Map<String, Object> t) {
        String now = Store.now();
        String end = voucherEnd(uv, t);
        boolean started = now.compareTo(str(t, "qiShiShiJian")) >= 0;
        return m("daiJinQuanId", str(uv, "yongHuDaiJinQuanId"), "biaoTi", str(t, "biaoTi"), "mianZhi", str(t, "mianZhi"),
                "mianTiaoJian", str(t, "mianTiaoJian"), "leiXing", (int) Store.dbl(t, "leiXing"), "qiShiShiJian", str(t, "qiShiShiJian"),
                "jieZhiShiJian", end, "shiYongZhuangTai", str(uv, "shiYongZhuangTai"), "guoQiBiaoZhi", now.compareTo(end) > 0 || !started ? "1" : "0",
                "weiDaoShiYongQiBiaoZhi", started ? "0" : "1", "xianZhiTiaoJian", str(t, "xianZhiTiaoJian"),
                "keTangId", str(t, "keTangId"), "keTangDaiJinQuanId", str(t, "daiJinQuanId"), "daiJinQuanBianMa", str(t, "daiJinQuanBianMa"));
    }

    /** daiJinQuanZhuangTai "0": all of the user's vouchers (the app labels used, expired, not yet valid); "1": the expired ones. */
    static Object daiJinQuanLieBiao(Req q) {
        boolean past = "1".equals(q.get("daiJinQuanZhuangTai"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> uv : q.s.where("userVouchers", "yongHuId", q.get("yongHuId"))) {
            Map<String, Object> item = voucherItem(uv, q.s.find("coupons", "daiJinQuanId", str(uv, "daiJinQuanId")));
            boolean expired = "1".equals(item.get("guoQiBiaoZhi")) && "0".equals(item.get("weiDaoShiYongQiBiaoZhi"));
            if (!past || expired) out.add(item);
        }
        return ok("成功", q.page(out));
    }

    /** Gives the user a voucher of template t; null when done, else the error. */
    static Map<String, Object> claim(Req q, String userId, Map<String, Object> t) {
        for (Map<String, Object> uv : q.s.where("userVouchers", "yongHuId", userId)) {
            if (str(uv, "daiJinQuanId").equals(str(t, "daiJinQuanId"))) return fail("0", "您已领取过该代金券");
        }
        if (Store.dbl(t, "shuLiang") <= 0) return fail("0", "代金券已领完");
        t.put("shuLiang", (long) Store.dbl(t, "shuLiang") - 1);
        t.put("lingQuRenShu", (long) Store.dbl(t, "lingQuRenShu") + 1);
        q.s.add("userVouchers", "yongHuDaiJinQuanId", q.s.newId(), "yongHuId", userId, "daiJinQuanId", str(t, "daiJinQuanId"),
                "shiYongZhuangTai", "0", "lingQuShiJian", Store.now());
        return null;
    }

    static Object tianJiaDaiJinQuan(Req q) {
        String code = q.get("daiJinQuanBianMa");
        if (code.contains("=")) code = code.substring(code.lastIndexOf('=') + 1);
        Map<String, Object> t = q.s.find("coupons", "daiJinQuanBianMa", code.trim());
        if (t == null) return fail("0", "代金券编码无效");
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "用户不存在");
        Map<String, Object> err = claim(q, q.get("yongHuId"), t);
        return err != null ? err : ok("添加成功");
    }

    static Object huoQuDaiJinQuanShiYongShuoMing(Req q) {
        return ok("成功", list(m("neiRong", q.s.values.get("daiJinQuanShiYongShuoMing"))));
    }

    // ---------------------------------------------------------------- invoices and feedback

    static Object faPiaoKaiJu(Req q) {
        if (q.s.person(q.get("yongHuId")) == null) return fail("-1", "用户不存在");
        q.s.add("invoices", "faPiaoId", q.s.newId(), "yongHuId", q.get("yongHuId"), "faPiaoTaiTou", q.get("faPiaoTaiTou"),
                "faPiaoJingE", q.get("faPiaoJingE"), "leiXing", "0", "shiJian", Store.now(), "youJiDiZhi", q.get("youJiDiZhi"),
                "shouJianRen", q.get("shouJianRen"), "lianXiDianHua", q.get("lianXiDianHua"));
        return ok("开票成功");
    }

    static Object faPiaoKaiJuLiShi(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : q.s.where("invoices", "yongHuId", q.get("yongHuId"))) {
            if (!q.has("leiXing") || q.get("leiXing").equals(str(f, "leiXing"))) {
                out.add(m("faPiaoTaiTou", str(f, "faPiaoTaiTou"), "shiJian", str(f, "shiJian"), "jingE", str(f, "faPiaoJingE")));
            }
        }
        return ok("成功", out);
    }

    static Object yiJianFanKui(Req q) {
        q.s.add("feedback", "yongHuId", q.get("yongHuId"), "fanKuiNeiRong", q.get("fanKuiNeiRong"), "fanKuiLaiYuan", q.get("fanKuiLaiYuan"),
                "shiJian", Store.now());
        return ok("意见反馈成功");
    }

    // ---------------------------------------------------------------- follows (made on the teacher and classroom pages)

    static Object jiaZhangGuanZhuLaoShiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : q.s.where("followTeachers", "yongHuId", q.get("yongHuId"))) {
            Map<String, Object> t = q.s.find("teachers", "yongHuId", str(f, "laoShiId"));
            if (t != null) out.add(TeacherHandlers.item(t, null));
        }
        return ok("成功", out);
    }

    static Object jiaZhangGuanZhuKeTangLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : q.s.where("followClassrooms", "yongHuId", q.get("yongHuId"))) {
            Map<String, Object> k = q.s.find("classrooms", "keTangId", str(f, "keTangId"));
            if (k != null) out.add(Store.pick(k, "keTangId", "keTangMingCheng", "diZhi", "touXiangUrl", "jiaGe", "pingJiaFenShu"));
        }
        return ok("成功", out);
    }
}
