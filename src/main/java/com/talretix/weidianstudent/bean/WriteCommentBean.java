package com.talretix.weidianstudent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The parent's existing comment on a classroom (data of toCommentV2), handed to the comment editor.
 */
public class WriteCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String content;
	public float score;
	/** relative image paths */
	public List<String> imgList;
}
