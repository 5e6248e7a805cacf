package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's success record: past experience, success cases and self assessment (Gson bean).
 */
public class ChengGongBean {

	public String code;
	public String message;
	public List<ChengGong> list;

	public static class ChengGong {
		public List<guoWangJingLi> guoWangJingLiList;
		public List<chengGongAnLi> chengGongAnLiList;
		public String ziWoPingJia;
	}

	/** one past experience entry */
	public static class guoWangJingLi {
		public String kaiShiShiJian;
		public String jieShuShiJian;
		public String miaoShu;
	}

	/** one success case */
	public static class chengGongAnLi {
		public String biaoTi;
		public String chengJiTiGao;
		public String jiuDuXueXiao;
		public String xueShengTeDian;
		public String neiRong;
	}
}
