/*
 * Shows a teacher's lesson arrangements in an ExpandableListView. groups and children are parallel
 * lists, with children.get(i) holding the rows under groups.get(i). Each child is read as a
 * KeChengJiaGe and turned into one line of text: either its area, or its stage, grade, subject and
 * hourly price.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.KeChengBean;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's lesson arrangements: one group per way of teaching (teacher comes, student comes,
 * agreed place, teaching areas), groups.get(i) titling children.get(i). A row shows an area, or a
 * stage, grade and subject with its hourly price.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final ArrayList<String> groups;
	/**
	 * These are raw lists. Every element must be a KeChengBean.KeChengJiaGe, because getChild
	 * casts it.
	 */
	private final ArrayList<List> children;
	private final Context context;

	public ExpandableListAdapter(ArrayList<String> groups, ArrayList<List> children, Context context) {
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List list = children.get(groupPosition);
		// A null child list makes the group empty instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public KeChengBean.KeChengJiaGe getChild(int groupPosition, int childPosition) {
		return (KeChengBean.KeChengJiaGe) children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are just positions, so they are not stable across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_kecheng_group, null);
		}
		((TextView) convertView).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_kecheng_child, null);
		}
		KeChengBean.KeChengJiaGe child = getChild(groupPosition, childPosition);
		String text;
		// A non-empty quYu marks an area row and is shown alone. Any other row joins the names of
		// stage, grade and subject, then adds the price; a jiaGe of 80 ends as "  ￥80元/小时".
		if (!TextUtils.isEmpty(child.quYu)) {
			text = child.quYu;
		} else {
			text = NianJiXueKeUtil.xueDuan(child.xueDuan) + NianJiXueKeUtil.nianJi(child.nianJi)
					+ NianJiXueKeUtil.xueKe(child.xueKe) + "  ￥" + child.jiaGe + "元/小时";
		}
		((TextView) convertView).setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, so they only display.
		return false;
	}
}
