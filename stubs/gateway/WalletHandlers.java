// Part of the stand-in for the app's gateway server: balance, transactions, withdrawal, payees, banks and
// bank cards, the pay password, and ERP students.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Store.dbl;
import static gateway.Store.str;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class WalletHandlers {
    private WalletHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("woDeYuE", WalletHandlers::woDeYuE);
        r.put("jiaoYiJiLu", WalletHandlers::jiaoYiJiLu);
        r.put("tiXian", WalletHandlers::tiXian);
        r.put("zhuanZhangYongHuLieBiao", WalletHandlers::zhuanZhangYongHuLieBiao);
        r.put("huoQuYinHanMingTuBiaoList", WalletHandlers::huoQuYinHanMingTuBiaoList);
        r.put("tianJiaYinHangKa", WalletHandlers::tianJiaYinHangKa);
        r.put("heDuiZhiFuMiMa", WalletHandlers::heDuiZhiFuMiMa);
        r.put("sheZhiZhiFuMiMa", WalletHandlers::sheZhiZhiFuMiMa);
        r.put("xiuGaiZhiFuMiMa", WalletHandlers::xiuGaiZhiFuMiMa);
        r.put("shouJiZhaoHuiZhiFuMiMaTwo", WalletHandlers::shouJiZhaoHuiZhiFuMiMaTwo);
        r.put("huoQuErpXueShengXinXiLieBiao", WalletHandlers::huoQuErpXueShengXinXiLieBiao);
        r.put("huoQuShenQingErpZhuanChuJingDu", WalletHandlers::huoQuShenQingErpZhuanChuJingDu);
    }

    /** Adds amount (negative to take) to the user's balance and writes a transaction. */
    static void move(Req q, String userId, double amount, String label, String note) {
        Map<String, Object> u = q.s.person(userId);
        if (u == null) return;
        u.put("keYongJinE", Store.money(dbl(u, "keYongJinE") + amount));
        u.put("zongJinE", Store.money(dbl(u, "zongJinE") + amount));
        q.s.add("transactions", "yongHuId", userId, "jiaoYiHao", "JY" + q.s.newId(), "jinQian", (amount >= 0 ? "+" : "") + Store.money(amount),
                "caoZuoLeiXingStr", label, "caoZuoRiQiStr", Store.now(), "shuoMing", note);
    }

    private static Map<String, Object> user(Req q) {
        return q.s.person(q.get("yongHuId"));
    }

    static Object woDeYuE(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        return m("code", "1", "message", "成功", "keYongYuE", str(u, "keYongJinE"), "keYongJinE", str(u, "keYongJinE"),
                "zongJinE", str(u, "zongJinE"), "shouCiSheZhiZhiFuMiMaBiaoZhi", str(u, "zhiFuMiMa").isEmpty() ? "0" : "1");
    }

    static Object jiaoYiJiLu(Req q) {
        List<Map<String, Object>> rows = q.s.where("transactions", "yongHuId", q.get("yongHuId"));
        rows.sort(Comparator.comparing((Map<String, Object> t) -> str(t, "caoZuoRiQiStr")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : q.page(rows)) out.add(Store.pick(t, "jiaoYiHao", "jinQian", "caoZuoLeiXingStr", "caoZuoRiQiStr", "shuoMing"));
        return ok("成功", out);
    }

    static Object tiXian(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        double amount = q.num("jinQian", 0);
        if (amount <= 0) return fail("0", "提现金额必须大于0");
        if (amount > dbl(u, "keYongJinE")) return fail("0", "余额不足");
        q.s.add("withdrawals", "yongHuId", str(u, "yongHuId"), "yinHangMingCheng", q.get("yinHangMingCheng"), "yinHangHuMing", q.get("yinHangHuMing"),
                "yinHangKaHao", q.get("yinHangKaHao"), "jinQian", Store.money(amount), "shiJian", Store.now());
        String card = q.get("yinHangKaHao");
        move(q, str(u, "yongHuId"), -amount, "提现", "提现到" + q.get("yinHangMingCheng") + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
        return ok("提现申请已提交");
    }

    private static Map<String, Object> payee(Map<String, Object> p) {
        String name = str(p, "xianShiMing").isEmpty() ? str(p, "niCheng") : str(p, "xianShiMing");
        return m("yongHuId", str(p, "yongHuId"), "xianShiMing", name, "touXiangUrl", str(p, "touXiangUrl"));
    }

    static Object zhuanZhangYongHuLieBiao(Req q) {
        String me = q.get("yongHuId");
        List<Object> recent = new ArrayList<>(), friends = new ArrayList<>();
        for (Map<String, Object> r : q.s.where("recentPayees", "yongHuId", me)) {
            Map<String, Object> p = q.s.person(str(r, "toId"));
            if (p != null) recent.add(payee(p));
        }
        for (String id : FriendHandlers.friendIds(q, me)) {
            Map<String, Object> p = q.s.person(id);
            if (p != null) friends.add(payee(p));
        }
        return m("code", "1", "message", "成功", "zuiJinZhuanZhangRenList", recent, "haoYouList", friends);
    }

    static Object huoQuYinHanMingTuBiaoList(Req q) {
        return ok("成功", q.s.t("banks"));
    }

    static Object tianJiaYinHangKa(Req q) {
        if (user(q) == null) return fail("-1", "用户不存在");
        q.s.add("bankCards", "yongHuId", q.get("yongHuId"), "yinHangMingCheng", q.get("yinHangMingCheng"), "yinHangHuMing", q.get("yinHangHuMing"),
                "yinHangKaHao", q.get("yinHangKaHao"), "kaiHuZhiHangMingCheng", q.get("kaiHuZhiHangMingCheng"),
                "shenFenZhengHaoMa", q.get("shenFenZhengHaoMa"), "banBenHao", q.get("banBenHao"));
        return ok("绑定银行卡成功");
    }

    static Object heDuiZhiFuMiMa(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        if (str(u, "zhiFuMiMa").isEmpty()) return fail("0", "请先设置支付密码");
        String lock = str(u, "suoDingShiJian");
        if (!lock.isEmpty() && LocalDateTime.parse(lock, Store.TIME).plusHours(24).isAfter(LocalDateTime.now())) {
            return fail("-50", "支付密码已连续输错3次，请24小时后再试");
        }
        if (str(u, "zhiFuMiMa").equals(q.get("zhiFuMiMa"))) {
            u.put("zhiFuMiMaCuoWu", 0);
            u.put("suoDingShiJian", "");
            return ok("支付密码正确");
        }
        int wrong = (int) dbl(u, "zhiFuMiMaCuoWu") + 1;
        u.put("zhiFuMiMaCuoWu", wrong);
        if (wrong >= 3) {
            u.put("suoDingShiJian", Store.now());
            u.put("zhiFuMiMaCuoWu", 0);
            return fail("-50", "支付密码已连续输错3次，请24小时后再试");
        }
        return fail("-60", "支付密码错误，还可以输入" + (3 - wrong) + "次");
    }

    static Object sheZhiZhiFuMiMa(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        u.put("zhiFuMiMa", q.get("zhiFuMiMa"));
        return ok("支付密码设置成功");
    }

    static Object xiuGaiZhiFuMiMa(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        if (!str(u, "zhiFuMiMa").equals(q.get("jiuZhiFuMiMa"))) return fail("-60", "原支付密码错误");
        u.put("zhiFuMiMa", q.get("xinZhiFuMiMa"));
        return ok("支付密码修改成功");
    }

    /** The token is the SMS code last sent to the user's phone (the first step, on a screen not in the tree, sends it). */
    static Object shouJiZhaoHuiZhiFuMiMaTwo(Req q) {
        Map<String, Object> u = user(q);
        if (u == null) return fail("-1", "用户不存在");
        if (!q.s.smsOk(str(u, "dianHua"), q.get("token"))) return fail("0", "验证已失效，请重新验证手机");
        u.put("zhiFuMiMa", q.get("xinZhiFuMiMa"));
        u.put("zhiFuMiMaCuoWu", 0);
        u.put("suoDingShiJian", "");
        return ok("支付密码重置成功");
    }

    static Object huoQuErpXueShengXinXiLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : q.s.where("erpStudents", "yongHuId", q.get("yongHuId"))) {
            out.add(Store.pick(s, "studentId", "studentName", "schoolId", "schoolName", "corpCode", "jiGouDianHua", "yuE"));
        }
        return out.isEmpty() ? fail("-4", "您还没有关联的机构学员") : ok("成功", out);
    }

    static Object huoQuShenQingErpZhuanChuJingDu(Req q) {
        Map<String, Object> t = q.s.find("erpTransfers", "jiaoYiLiuShuiId", q.get("jiaoYiLiuShuiId"));
        if (t == null) return fail("0", "记录不存在");
        return ok("成功", Gateway.list(Store.pick(t, "jinE", "studentName", "schoolName", "jiGouDianHua", "chuLiZhuangTai", "shenQingShiJian",
                "chuLiZhongShiJian", "wanChengShiJian")));
    }
}
