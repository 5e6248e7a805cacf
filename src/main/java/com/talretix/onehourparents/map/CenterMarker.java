/*
 * Keeps a running average position for a cluster of teacher entries. Each add parses the entry's
 * longitude and latitude strings and folds them into the mean. getDistaceFrom measures from that
 * mean to another entry through LocationUtil.
 */
package com.talretix.onehourparents.map;

import com.talretix.onehourparents.bean.DiTuTeacherBean;
import com.talretix.onehourparents.utils.LocationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 涌点Marker
 */
public class CenterMarker implements Serializable {
	private static final long serialVersionUID = 1L;
	public double lng = 0.0;
	public double lat = 0.0;
	public List<DiTuTeacherBean> list = new ArrayList<DiTuTeacherBean>();

	CenterMarker() {
	}
	
	public void add(DiTuTeacherBean object) {
		float object_lng = Float.parseFloat(object.changYongDiZhiJingDu);
		float object_lat = Float.parseFloat(object.changYongDiZhiWeiDu);
		int size = list.size();
		// This is an incremental mean, so size must be read before list.add. For example, lng 10.0
		// over 2 entries plus a new 13 gives (20 + 13) / 3 = 11.0.
		lng = (lng * size + object_lng) / (size + 1);
		lat = (lat * size + object_lat) / (size + 1);
		list.add(object);
	}

	public double getDistaceFrom(DiTuTeacherBean object) {
		// Float.parseFloat throws NumberFormatException when a coordinate string is not numeric.
		float object_lng = Float.parseFloat(object.changYongDiZhiJingDu);
		float object_lat = Float.parseFloat(object.changYongDiZhiWeiDu);
		return LocationUtil.getDistance(lng, lat, object_lng, object_lat);
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}

	public List<DiTuTeacherBean> getList() {
		return list;
	}
}
