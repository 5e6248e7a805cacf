package com.talretix.onehourparents.bean;

import java.util.List;

import com.talretix.onehourparents.map.CenterMarker;

/**
 * Teachers near a place, grouped into map markers (Gson bean of fuJinLaoShiLieBiao).
 */
public class FuJinMarkers {

	public String code;
	public String message;
	public String totalCount;
	public List<CenterMarker> list;
}
