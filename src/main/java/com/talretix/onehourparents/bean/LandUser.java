/*
 * Holds the logged-in user. The public no-argument constructor lets Gson rebuild it from the saved
 * JSON, while the full constructor sets all eight values in one call.
 */
package com.talretix.onehourparents.bean;

/**
 * The logged-in user, kept in DemoApplication and saved as JSON (Gson) between runs.
 */
public class LandUser {

	public String dianHua;
	public String dianZiYouXiang;
	public String jiFen;
	public String niCheng;
	public String touXiangUrl;
	public String yongHuBianHao;
	public String yongHuId;
	public String zhenShiXingMin;

	public LandUser() {
	}

	public LandUser(String dianHua, String dianZiYouXiang, String jiFen, String niCheng, String touXiangUrl,
			String yongHuBianHao, String yongHuId, String zhenShiXingMin) {
		this.dianHua = dianHua;
		this.dianZiYouXiang = dianZiYouXiang;
		this.jiFen = jiFen;
		this.niCheng = niCheng;
		this.touXiangUrl = touXiangUrl;
		this.yongHuBianHao = yongHuBianHao;
		this.yongHuId = yongHuId;
		this.zhenShiXingMin = zhenShiXingMin;
	}

	public String getYongHuId() {
		return yongHuId;
	}

	public String getDianHua() {
		return dianHua;
	}

	/**
	 * The only setter, for the phone; since every field is public, they can all be written
	 * directly as well.
	 */
	public void setDianHua(String dianHua) {
		this.dianHua = dianHua;
	}
}
