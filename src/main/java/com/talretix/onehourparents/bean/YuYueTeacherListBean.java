package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's booking requests (Gson bean).
 */
public class YuYueTeacherListBean {

	public String code;
	public String message;
	public List<YuYueTeacherBean> list;

	public static class YuYueTeacherBean {
		public String dingDanId;
		public String dingDanBianHao;
		public String dingDanZhuangTai;
		public String chuangJianShiJian;
		public String xueDuan;
		public String nianJi;
		public String xueKe;
		public String shangKeDiZhi;
		public String qiangDanZongRenShu;
		/** seconds left to wait, counted down by the client */
		public String shengYuMiaoShu;
		public String pingJiaLaoShiZhuangTai;
		public String pingJiaKeTangZhuangTai;
		/** "1": deleted by the parent */
		public String jiaZhangShanChu;
	}
}
