package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * One class note in the parent's circle (an item of jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao).
 */
public class ClassNoteQuanBean {

	public String keTangBiJiId;
	/** author of the note */
	public String yongHuId;
	public String xianShiMing;
	public String touXiangUrl;
	public String neiRong;
	/** voice note, played through OnClassNoteVoice */
	public String yuYinUrl;
	public String chuangJianShiJian;
	public String dianZanShu;
	public List<TuPian> tuPianList;

	public static class TuPian {
		public String tuPianUrl;
	}
}
