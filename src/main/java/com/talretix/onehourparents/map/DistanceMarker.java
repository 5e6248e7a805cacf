/*
 * Groups map teachers into clusters greedily, in list order. Each teacher joins the nearest
 * CenterMarker found so far if that marker's getDistaceFrom is within distance; otherwise it
 * starts a new one. The constructor runs init at once, so getMarkers is ready after construction,
 * and the grouping depends on the order of the input.
 */
package com.talretix.onehourparents.map;

import com.talretix.onehourparents.bean.DiTuTeacherBean;

import java.util.ArrayList;
import java.util.List;

public class DistanceMarker {
	
	/**
	 * 两个点聚合在一起的定义
	 */
	private float distance = 0;

	private List<DiTuTeacherBean> originList;
	private List<CenterMarker> markers;

	public DistanceMarker(List<DiTuTeacherBean> list,float distance) {
		this.distance = distance;
		this.originList = list;
		markers = new ArrayList<CenterMarker>();
		init();
	}

	public void init() {
		CenterMarker marker = null;
		for (DiTuTeacherBean object : originList) {
			marker = findNearestMarker(object);
			// A gap exactly on the threshold joins: with distance 100, a gap of 100 joins and a
			// gap of 101 starts a new cluster.
			if (marker == null || marker.getDistaceFrom(object)> distance) {
				marker = new CenterMarker();
				marker.add(object);
				markers.add(marker);
			} else {
				marker.add(object);
			}
		}
	}

	private CenterMarker findNearestMarker(DiTuTeacherBean object) {
		CenterMarker result = null;
		if (markers.size() > 0) {
			
			double distance = Double.MAX_VALUE;
			
			for (CenterMarker marker : markers) {
				double d = marker.getDistaceFrom(object);
				if(d<distance){
					distance = d;
					result = marker;
				}
			}
		}
		return result;
	}

	public List<CenterMarker> getMarkers() {
		return markers;
	}
}
