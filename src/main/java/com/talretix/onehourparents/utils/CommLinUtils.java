/*
 * Holds the server endpoint URLs, each built by appending an interface name to BASE_URL (URL is
 * the same base). It also holds gateway(), which NetUtils.doPost applies to every request to swap
 * the server part of a URL for the one in the system property gateway.
 */
package com.talretix.onehourparents.utils;

/**
 * 公共常量: 接口地址
 */
public class CommLinUtils {

	/** 服务器地址 */
	public static final String BASE_URL = "http://203.0.113.10:8080/onehour_gateway/";
	/** 微店接口地址 */
	public static final String URL = BASE_URL;

	// 广告
	public static final String URL_HUOQUYONGHUGUANGGAO = BASE_URL + "huoQuYongHuGuangGao";
	public static final String URL_HUOQULUNBOGUANGGAOLIEBIAO = BASE_URL + "huoQuLunBoGuangGaoLieBiao";

	// 课堂 / 机构
	public static final String URL_KETANGJINGXUANZHUYE = BASE_URL + "keTangJingXuanZhuYe";
	public static final String URL_KETANGDIQUTONGJILIEBIAO = BASE_URL + "keTangDiQuTongJiLieBiao";
	public static final String URL_JIAZHANGSHOUYEKETANGLIEBIAO = BASE_URL + "jiaZhangShouYeKeTangLieBiao";
	public static final String URL_KETANGTUIJIANLIEBIAO = BASE_URL + "keTangTuiJianLieBiao";
	public static final String URL_SHOUYETUIJIANKECHENGLIEBIAO = BASE_URL + "shouYeTuiJianKeChengLieBiao";
	public static final String URL_JIAZHANGGUANZHUKETANG = BASE_URL + "jiaZhangGuanZhuKeTang";
	public static final String URL_JIAZHANGQUXIAOGUANZHUKETANG = BASE_URL + "jiaZhangQuXiaoGuanZhuKeTang";

	// 课次
	public static final String URL_HUOQUJIAZHANGKECINEAR = BASE_URL + "huoQuJiaZhangKeCiNear";

	// 代金券
	public static final String URL_JIAZHANGLINGQUKETANGDAIJINQUAN = BASE_URL + "jiaZhangLingQuKeTangDaiJinQuan";
	public static final String URL_KETANGDAIJINQUANXIANGQING = BASE_URL + "keTangDaiJinQuanXiangQing";
	public static final String URL_JIGOUDAIJINQUANTUIJIANLIEBIAO = BASE_URL + "jiGouDaiJinQuanTuiJianLieBiao";

	// 好友
	public static final String URL_TIANJIAHAOYOUHUOQUFASONGNEIRONG = BASE_URL + "tianJiaHaoYouHuoQuFaSongNeiRong";

	// 影课
	public static final String HUOQUMORENHAIZI_URL = BASE_URL + "huoQuMoRenHaiZi";
	public static final String YINGKE_QIANWANGZHIFUNEW = BASE_URL + "yingKeQianWangZhiFuNew";
	public static final String URL_YINGKETUIJIAN = BASE_URL + "yingKeTuiJian";
	public static final String URL_YINGKEKECILIEBIAO = BASE_URL + "yingKeKeCiLieBiao";
	public static final String URL_TUOGUANTUIJIAN = BASE_URL + "tuoGuanTuiJian";

	// 微店
	public static final String MAINCOURSE_URL = URL + "mainCourse";
	public static final String ADDATTENTION_URL = URL + "addAttention";
	public static final String DELETEATTENTION = URL + "deleteAttention";
	public static final String TOCOMMENTV2 = URL + "toCommentV2";

	/** 代码中写的服务器 */
	private static final String[] GATEWAY_HOSTS = { "http://203.0.113.10:8080", "http://203.0.113.1:8080" };

	/**
	 * 把代码中服务器的 scheme+host+port 换成系统属性 gateway 的值 (如 http://127.0.0.1:8080);
	 * 没有设置时地址不变
	 */
	public static String gateway(String url) {
		// Read on every call, so setting the property at runtime takes effect from the next
		// request.
		String target = System.getProperty("gateway");
		if (url == null || target == null || target.length() == 0) {
			return url;
		}
		// One trailing slash is dropped because the rest of the URL starts with its own '/';
		// otherwise the result would hold a double slash.
		if (target.endsWith("/")) {
			target = target.substring(0, target.length() - 1);
		}
		for (String host : GATEWAY_HOSTS) {
			// The char after the host must be '/' or the end, so a host followed by further port
			// digits is not matched. With target T, BASE_URL + "mainCourse" becomes T +
			// "/onehour_gateway/mainCourse".
			if (url.startsWith(host) && (url.length() == host.length() || url.charAt(host.length()) == '/')) {
				return target + url.substring(host.length());
			}
		}
		// A URL starting with none of the listed hosts passes through unchanged.
		return url;
	}
}
