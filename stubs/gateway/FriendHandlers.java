// Part of the stand-in for the app's gateway server: friends, friend requests, phone contacts, recommendations
// (name cards) and the class-note circle.
package gateway;

import static gateway.Gateway.fail;
import static gateway.Gateway.m;
import static gateway.Gateway.ok;
import static gateway.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class FriendHandlers {
    private FriendHandlers() {
    }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("tianJiaHaoYouHuoQuFaSongNeiRong", FriendHandlers::tianJiaHaoYouHuoQuFaSongNeiRong);
        r.put("shouJiLianXiRenLieBiao", FriendHandlers::shouJiLianXiRenLieBiao);
        r.put("yaoQingShouJiLianXiRen", FriendHandlers::yaoQingShouJiLianXiRen);
        r.put("shenQingJiaWeiHaoYou", FriendHandlers::shenQingJiaWeiHaoYou);
        r.put("panDuanShiFouWeiHaoYou", FriendHandlers::panDuanShiFouWeiHaoYou);
        r.put("haoYouXiangQing", FriendHandlers::haoYouXiangQing);
        r.put("tuiJianXiaoXiYongHuXiangQing", FriendHandlers::tuiJianXiaoXiYongHuXiangQing);
        r.put("jieShouChengWeiHaoYou", FriendHandlers::jieShouChengWeiHaoYou);
        r.put("shanChuHaoYouShenQing", FriendHandlers::shanChuHaoYouShenQing);
        r.put("muBiaoRenJieShouTuiJian", FriendHandlers::muBiaoRenJieShouTuiJian);
        r.put("muBiaoRenHuLueTuiJian", FriendHandlers::muBiaoRenHuLueTuiJian);
        r.put("xuanZeLianXiRenLieBiao", FriendHandlers::xuanZeLianXiRenLieBiao);
        r.put("baHaoYouTuiJianGeiPengYou", FriendHandlers::baHaoYouTuiJianGeiPengYou);
        r.put("shanChuHaoYou", FriendHandlers::shanChuHaoYou);
        r.put("jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao", FriendHandlers::jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao);
        r.put("keTangBiJiDianZanLieBiao", FriendHandlers::keTangBiJiDianZanLieBiao);
    }

    static List<String> friendIds(Req q, String me) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : q.s.t("friends")) {
            if (me.equals(str(f, "a"))) out.add(str(f, "b"));
            else if (me.equals(str(f, "b"))) out.add(str(f, "a"));
        }
        return out;
    }

    static boolean friends(Req q, String a, String b) {
        return friendIds(q, a).contains(b);
    }

    private static void befriend(Req q, String a, String b) {
        if (!a.equals(b) && !friends(q, a, b)) q.s.add("friends", "a", a, "b", b);
    }

    static String name(Map<String, Object> p) {
        return str(p, "xianShiMing").isEmpty() ? str(p, "niCheng") : str(p, "xianShiMing");
    }

    private static boolean pending(Req q, String from, String to) {
        for (Map<String, Object> r : q.s.where("friendRequests", "shenQingRenYongHuId", from)) if (to.equals(str(r, "beiShenQingRenYongHuId"))) return true;
        return false;
    }

    private static void request(Req q, String from, String to, String text) {
        if (!friends(q, from, to) && !pending(q, from, to)) {
            q.s.add("friendRequests", "liaoTianHaoYouShenQingId", q.s.newId(), "shenQingRenYongHuId", from, "beiShenQingRenYongHuId", to,
                    "neiRong", text, "shiJian", Store.now());
        }
    }

    static Object tianJiaHaoYouHuoQuFaSongNeiRong(Req q) {
        return m("code", "1", "message", "成功", "neiRong", q.s.values.get("yaoQingNeiRong"));
    }

    private static String phone(String raw) {
        String d = raw.replaceAll("\\D", "");
        return d.length() > 11 ? d.substring(d.length() - 11) : d;
    }

    static Object shouJiLianXiRenLieBiao(Req q) {
        String me = q.get("yongHuId");
        List<Object> out = new ArrayList<>();
        for (String raw : q.get("shouJiHaoMas").split(",", -1)) {
            Map<String, Object> p = q.s.personByPhone(phone(raw));
            if (p == null) {
                out.add(m("biaoZhi", "0", "touXiangUrl", "", "yongHuId", "", "shouJiHaoMa", raw));
            } else {
                String id = str(p, "yongHuId");
                out.add(m("biaoZhi", id.equals(me) || friends(q, me, id) ? "2" : "1", "touXiangUrl", str(p, "touXiangUrl"), "yongHuId", id,
                        "shouJiHaoMa", raw));
            }
        }
        return ok("成功", out);
    }

    static Object yaoQingShouJiLianXiRen(Req q) {
        Map<String, Object> p = q.s.personByPhone(phone(q.get("shouJiHaoMa")));
        if (p == null) {
            q.s.add("invitations", "yongHuId", q.get("yongHuId"), "shouJiHaoMa", q.get("shouJiHaoMa"), "neiRong", q.get("yaoQingNeiRong"),
                    "shiJian", Store.now());
        } else {
            request(q, q.get("yongHuId"), str(p, "yongHuId"), q.get("yaoQingNeiRong"));
        }
        return ok("好友请求已发送");
    }

    static Object shenQingJiaWeiHaoYou(Req q) {
        String from = q.get("shenQingRenYongHuId"), to = q.get("beiShenQingRenYongHuId");
        if (q.s.person(to) == null) return fail("0", "用户不存在");
        if (friends(q, from, to)) return fail("0", "你们已经是好友了");
        request(q, from, to, q.get("neiRong"));
        return ok("好友请求已发送");
    }

    static Object panDuanShiFouWeiHaoYou(Req q) {
        String me = q.get("yongHuId"), other = q.get("qiTaYongHuId");
        String flag = friends(q, me, other) ? "1" : me.equals(other) || pending(q, me, other) ? "2" : "0";
        return m("code", "1", "message", "成功", "haoYouBiaoZhi", flag);
    }

    private static Map<String, Object> detail(Req q, Map<String, Object> p) {
        boolean teacher = "2".equals(str(p, "leiXing"));
        String room = "";
        for (Map<String, Object> k : q.s.t("classrooms")) if (str(p, "yongHuId").equals(str(k, "keTangGuanLiYuanId"))) room = str(k, "keTangId");
        return m("code", "1", "message", "成功", "yongHuId", str(p, "yongHuId"), "touXiangUrl", str(p, "touXiangUrl"), "xianShiMing", name(p),
                "zhenShiXingMing", str(p, "zhenShiXingMing"), "niCheng", str(p, "niCheng"), "dianHua", str(p, "dianHua"),
                "changYongDiZhi", teacher ? str(p, "shouKeDiZhi") : str(p, "jiaTingDiZhi"), "laoShiZhuYeFangWenBiaoZhi", teacher ? "1" : "0",
                "keTangZhuYeFangWenBiaoZhi", room.isEmpty() ? "0" : "1", "keTangId", room);
    }

    static Object haoYouXiangQing(Req q) {
        Map<String, Object> p = q.s.person(q.get("haoYouYongHuId"));
        return p == null ? fail("-3", "该用户不存在") : detail(q, p);
    }

    static Object tuiJianXiaoXiYongHuXiangQing(Req q) {
        Map<String, Object> t = q.s.find("recommendations", "tuiJianId", q.get("tuiJianId"));
        Map<String, Object> p = t == null ? null : q.s.person(str(t, "beiTuiJianRenId"));
        if (p == null) return fail("-3", "该推荐已失效");
        Map<String, Object> r = detail(q, p);
        String me = q.get("yongHuId"), other = str(p, "yongHuId");
        r.put("haoYouBiaoZhi", friends(q, me, other) ? "1" : me.equals(other) ? "2" : "0");
        r.put("guoQiZhuangTai", str(t, "guoQiZhuangTai"));
        return r;
    }

    static Object jieShouChengWeiHaoYou(Req q) {
        Map<String, Object> r = q.s.find("friendRequests", "liaoTianHaoYouShenQingId", q.get("liaoTianHaoYouShenQingId"));
        if (r == null) return fail("0", "好友申请不存在");
        befriend(q, str(r, "shenQingRenYongHuId"), str(r, "beiShenQingRenYongHuId"));
        q.s.t("friendRequests").remove(r);
        return ok("已添加为好友");
    }

    static Object shanChuHaoYouShenQing(Req q) {
        Map<String, Object> r = q.s.find("friendRequests", "liaoTianHaoYouShenQingId", q.get("liaoTianHaoYouShenQingId"));
        if (r == null) return fail("0", "好友申请不存在");
        q.s.t("friendRequests").remove(r);
        return ok("已忽略");
    }

    static Object muBiaoRenJieShouTuiJian(Req q) {
        Map<String, Object> t = q.s.find("recommendations", "tuiJianId", q.get("tuiJianId"));
        if (t == null) return fail("0", "推荐不存在");
        if ("1".equals(str(t, "guoQiZhuangTai"))) return fail("0", "该推荐已过期");
        befriend(q, str(t, "muBiaoRenId"), str(t, "beiTuiJianRenId"));
        t.put("guoQiZhuangTai", "1");
        return ok("已添加为好友");
    }

    static Object muBiaoRenHuLueTuiJian(Req q) {
        Map<String, Object> t = q.s.find("recommendations", "tuiJianId", q.get("tuiJianId"));
        if (t == null) return fail("0", "推荐不存在");
        t.put("guoQiZhuangTai", "1");
        return ok("已忽略");
    }

    static Object xuanZeLianXiRenLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (String id : friendIds(q, q.get("yongHuId"))) {
            Map<String, Object> p = q.s.person(id);
            if (p != null && !id.equals(q.get("beiTuiJianRenId"))) {
                out.add(m("haoYouYongHuId", id, "xianShiMing", name(p), "touXiangUrl", str(p, "touXiangUrl")));
            }
        }
        return ok("成功", out);
    }

    static Object baHaoYouTuiJianGeiPengYou(Req q) {
        Map<String, Object> p = q.s.person(q.get("haoYouYongHuId"));
        if (p == null) return fail("0", "用户不存在");
        String last = "", targets = q.get("tuiJianMuBiaoRenIds");
        for (String target : targets.split(",")) {
            if (target.trim().isEmpty()) continue;
            last = q.s.newId();
            q.s.add("recommendations", "tuiJianId", last, "tuiJianRenId", q.get("yongHuId"), "muBiaoRenId", target.trim(),
                    "beiTuiJianRenId", str(p, "yongHuId"), "guoQiZhuangTai", "0");
        }
        if (last.isEmpty()) return fail("0", "请选择推荐对象");
        return m("code", "1", "message", "推荐成功", "tuiJianId", last, "yongHuId", str(p, "yongHuId"), "xianShiMing", name(p),
                "niCheng", str(p, "niCheng"), "touXiangUrl", str(p, "touXiangUrl"), "tuiJianRenId", q.get("yongHuId"), "muBiaoRenIds", targets);
    }

    static Object shanChuHaoYou(Req q) {
        String me = q.get("yongHuId"), other = q.get("haoYouYongHuId");
        q.s.t("friends").removeIf(f -> me.equals(str(f, "a")) && other.equals(str(f, "b")) || other.equals(str(f, "a")) && me.equals(str(f, "b")));
        return ok("删除成功");
    }

    /** Class notes of the parent's circle (friends and the teachers of its orders); of one teacher when laoShiId is sent. */
    static Object jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao(Req q) {
        String me = q.get("yongHuId");
        List<String> circle = friendIds(q, me);
        for (Map<String, Object> o : q.s.where("orders", "yongHuId", me)) circle.add(str(o, "laoShiId"));
        if (q.has("laoShiId")) circle = List.of(q.get("laoShiId"));
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> n : q.s.t("classNotes")) if (circle.contains(str(n, "laoShiId"))) notes.add(n);
        notes.sort(Comparator.comparing((Map<String, Object> n) -> str(n, "chuangJianShiJian")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : q.page(notes)) {
            Map<String, Object> t = q.s.person(str(n, "laoShiId"));
            Map<String, Object> i = Store.pick(n, "keTangBiJiId", "laoShiId", "neiRong", "yuYinUrl", "yuYinShiChang", "chuangJianShiJian", "tuPianList");
            i.put("touXiangUrl", str(t, "touXiangUrl"));
            i.put("xianShiMing", name(t));
            List<Map<String, Object>> likes = q.s.where("noteLikes", "keTangBiJiId", str(n, "keTangBiJiId"));
            i.put("dianZanShu", String.valueOf(likes.size()));
            i.put("dianZanBiaoZhi", likes.stream().anyMatch(l -> me.equals(str(l, "zanYongHuId"))) ? "1" : "0");
            out.add(i);
        }
        return ok("成功", out);
    }

    static Object keTangBiJiDianZanLieBiao(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : q.page(q.s.where("noteLikes", "keTangBiJiId", q.get("keTangBiJiId")))) {
            Map<String, Object> p = q.s.person(str(l, "zanYongHuId"));
            out.add(m("zanYongHuId", str(l, "zanYongHuId"), "touXiangUrl", str(p, "touXiangUrl"), "zhenShiXingMing", str(p, "zhenShiXingMing"),
                    "niCheng", str(p, "niCheng"), "dianZanShiJian", str(l, "dianZanShiJian")));
        }
        return ok("成功", out);
    }
}
