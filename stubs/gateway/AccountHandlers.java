// Part of the stand-in for the app's gateway server: login, registration, SMS codes, passwords, phone,
// third-party binding, and the dictionaries the start screens load.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.list;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Store.str;

import java.util.Map;
import java.util.function.Function;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("dengLu", AccountHandlers::dengLu);
        r.put("diSanFangDengLu", AccountHandlers::diSanFangDengLu);
        r.put("shouJiZhuCeHuoQuYanZhengMa", AccountHandlers::shouJiZhuCeHuoQuYanZhengMa);
        r.put("shouJiZhuCe", AccountHandlers::shouJiZhuCe);
        r.put("zhaoHuiMiMaHuoQuShouJiYanZhengMa", AccountHandlers::zhaoHuiMiMaHuoQuShouJiYanZhengMa);
        r.put("zhaoHuiMiMaChongZhiMiMa", AccountHandlers::zhaoHuiMiMaChongZhiMiMa);
        r.put("huoQuYongHuXieYi", AccountHandlers::huoQuYongHuXieYi);
        r.put("xueDuanNianJiXueKeList", AccountHandlers::xueDuanNianJiXueKeList);
        r.put("tuiChuDengLu", AccountHandlers::tuiChuDengLu);
        r.put("yongHuXiuGaiMiMa", AccountHandlers::yongHuXiuGaiMiMa);
        r.put("gengGaiShouJiHaoMa", AccountHandlers::gengGaiShouJiHaoMa);
        r.put("gengGaiShouJiHaoMaHuoQuYanZhengMa", AccountHandlers::gengGaiShouJiHaoMaHuoQuYanZhengMa);
        r.put("huoQuYongHuBangDingZhuangTai", AccountHandlers::huoQuYongHuBangDingZhuangTai);
        r.put("bangDingDiSanFang", AccountHandlers::bangDingDiSanFang);
        r.put("weiXingZhangHaoBangDing", q -> flag(q, "weiXingBangDing"));
        r.put("qqZhangHaoBangDing", q -> flag(q, "qqBangDing"));
    }

    /** The parent account with that phone (parents only: this is the parents' app). */
    private static Map<String, Object> parentByPhone(Req q, String phone) {
        Map<String, Object> u = q.s.find("users", "dianHua", phone);
        return u != null && "1".equals(str(u, "leiXing")) ? u : null;
    }

    private static Map<String, Object> land(Map<String, Object> u, String message) {
        return ok(message, list(m("dianHua", str(u, "dianHua"), "dianZiYouXiang", str(u, "dianZiYouXiang"),
                "jiFen", str(u, "jiFen"), "niCheng", str(u, "niCheng"), "touXiangUrl", str(u, "touXiangUrl"),
                "yongHuBianHao", str(u, "yongHuBianHao"), "yongHuId", str(u, "yongHuId"),
                "zhenShiXingMin", str(u, "zhenShiXingMing"))));
    }

    private static void position(Req q, Map<String, Object> u) {
        if (q.has("jingDu") && !"null".equals(q.get("jingDu"))) {
            u.put("jingDu", q.get("jingDu"));
            u.put("weiDu", q.get("weiDu"));
        }
    }

    static Object dengLu(Req q) {
        Map<String, Object> u = parentByPhone(q, q.get("yongHuMin"));
        if (u == null) return fail("-1", "该手机号未注册");
        if (!str(u, "miMa").equals(q.get("miMa"))) return fail("-2", "密码错误");
        position(q, u);
        return land(u, "登录成功");
    }

    private static boolean bound(Map<String, Object> u, String id) {
        return id.equals(str(u, "weiXinId")) || id.equals(str(u, "qqId")) || id.equals(str(u, "yingSheId"));
    }

    static Object diSanFangDengLu(Req q) {
        String id = q.get("yingSheId");
        if (id.isEmpty()) return fail("0", "缺少第三方账号");
        for (Map<String, Object> u : q.s.t("users")) {
            if ("1".equals(str(u, "leiXing")) && bound(u, id)) {
                position(q, u);
                return land(u, "登录成功");
            }
        }
        return fail("-4", "该第三方账号未绑定，请注册");
    }

    /** Binds a third-party id; type "1" WeChat, "2" QQ, anything else kept as an untyped id. */
    static void bind(Map<String, Object> u, String id, String type) {
        if ("1".equals(type)) {
            u.put("weiXinId", id);
            u.put("weiXingBangDing", "1");
        } else if ("2".equals(type)) {
            u.put("qqId", id);
            u.put("qqBangDing", "1");
        } else {
            u.put("yingSheId", id);
        }
    }

    static Object shouJiZhuCeHuoQuYanZhengMa(Req q) {
        String phone = q.get("shouJiHaoMa");
        if (q.s.personByPhone(phone) != null && !"1".equals(q.get("zhuCeBiaoZhi"))) return fail("-5", "该手机号已注册");
        q.s.sendSms(phone);
        return ok("验证码已发送");
    }

    static Object shouJiZhuCe(Req q) {
        String phone = q.get("shouJiHaoMa");
        if (!q.s.smsOk(phone, q.get("yanZhengMa"))) return fail("-2", "验证码错误");
        String yingShe = q.get("yingSheId");
        Map<String, Object> u = parentByPhone(q, phone);
        if (u != null) {
            if (yingShe.isEmpty()) return fail("-5", "该手机号已注册");
            // an existing phone with a third-party id: reset its password and bind the id
            u.put("miMa", q.get("miMa"));
            bind(u, yingShe, q.get("diSanFangLeiXing"));
            return ok("绑定成功");
        }
        if (q.s.personByPhone(phone) != null) return fail("-5", "该手机号已注册");
        String id = q.s.newId();
        String avatar = q.get("touXiang");
        u = q.s.add("users", "yongHuId", id, "dianHua", phone, "miMa", q.get("miMa"), "leiXing", "1",
                "niCheng", q.has("niCheng") ? q.get("niCheng") : "家长" + phone.substring(7), "zhenShiXingMing", "",
                "touXiangUrl", avatar.startsWith(q.s.base) ? avatar : q.s.base + "/img/parent" + id + ".png",
                "dianZiYouXiang", "", "jiFen", "0", "yongHuBianHao", "P" + id, "xingBie", q.get("xingBie"),
                "quDaoId", q.get("quDaoId"), "jiaTingDiZhi", "", "changYongDiZhiJingDu", "", "changYongDiZhiWeiDu", "",
                "weiXingBangDing", "0", "qqBangDing", "0", "keYongJinE", "0.00", "zongJinE", "0.00", "zhiFuMiMa", "",
                "zhiFuMiMaCuoWu", 0, "ruYuanZhuangTai", "0");
        if (!yingShe.isEmpty()) bind(u, yingShe, q.get("diSanFangLeiXing"));
        return ok("注册成功");
    }

    static Object zhaoHuiMiMaHuoQuShouJiYanZhengMa(Req q) {
        String phone = q.get("shouJiHaoMa");
        if (parentByPhone(q, phone) == null) return fail("-1", "该手机号未注册");
        q.s.sendSms(phone);
        return ok("验证码已发送");
    }

    static Object zhaoHuiMiMaChongZhiMiMa(Req q) {
        String phone = q.get("shouJiHaoMa");
        Map<String, Object> u = parentByPhone(q, phone);
        if (u == null) return fail("-1", "该手机号未注册");
        if (!q.s.smsOk(phone, q.get("yanZhengMa"))) return fail("-2", "验证码错误");
        u.put("miMa", q.get("xinMiMa"));
        return ok("密码重置成功");
    }

    static Object huoQuYongHuXieYi(Req q) {
        return ok("成功", list(q.s.map("yongHuXieYi")));
    }

    static Object xueDuanNianJiXueKeList(Req q) {
        Map<String, Object> r = ok("成功");
        r.putAll(q.s.map("xueDuanNianJiXueKeList"));
        return r;
    }

    static Object tuiChuDengLu(Req q) {
        return ok("退出成功");
    }

    static Object yongHuXiuGaiMiMa(Req q) {
        Map<String, Object> u = q.s.person(q.get("yongHuId"));
        if (u == null) return fail("-1", "用户不存在");
        if (!str(u, "miMa").equals(q.get("jiuMiMa"))) return fail("-2", "原密码错误");
        u.put("miMa", q.get("xinMiMa"));
        return ok("修改成功");
    }

    static Object gengGaiShouJiHaoMa(Req q) {
        Map<String, Object> u = parentByPhone(q, q.get("shouJiHaoMa"));
        if (u == null) return fail("-1", "用户不存在");
        if (!str(u, "miMa").equals(q.get("miMa"))) return fail("-2", "密码错误");
        String phone = q.get("xinShouJiHaoMa");
        if (!q.s.smsOk(phone, q.get("yanZhengMa"))) return fail("-2", "验证码错误");
        if (q.s.personByPhone(phone) != null) return fail("-5", "该手机号已注册");
        u.put("dianHua", phone);
        return ok("更换手机号成功");
    }

    static Object gengGaiShouJiHaoMaHuoQuYanZhengMa(Req q) {
        String phone = q.get("shouJiHaoMa");
        if (q.s.personByPhone(phone) != null) return fail("-5", "该手机号已注册");
        q.s.sendSms(phone);
        return ok("验证码已发送");
    }

    static Object huoQuYongHuBangDingZhuangTai(Req q) {
        Map<String, Object> u = q.s.person(q.get("yongHuId"));
        if (u == null) return fail("-1", "用户不存在");
        return ok("成功", list(m("weiXingBangDing", "1".equals(str(u, "weiXingBangDing")) ? "1" : "0",
                "qqBangDing", "1".equals(str(u, "qqBangDing")) ? "1" : "0")));
    }

    static Object bangDingDiSanFang(Req q) {
        Map<String, Object> u = q.s.person(q.get("yongHuId"));
        if (u == null) return fail("-1", "用户不存在");
        String id = q.get("yingSheId");
        for (Map<String, Object> o : q.s.t("users")) {
            if (o != u && bound(o, id)) return fail("0", "该第三方账号已绑定其他用户");
        }
        bind(u, id, q.get("diSanFangLeiXing"));
        return ok("绑定成功");
    }

    private static Object flag(Req q, String key) {
        Map<String, Object> u = q.s.person(q.get("yongHuId"));
        if (u == null) return fail("-1", "用户不存在");
        u.put(key, q.get("sheZhi"));
        return ok("设置成功");
    }
}
