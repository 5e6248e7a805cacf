/*
 * Single-method callback that receives the URL of a voice clip to play.
 */
package com.talretix.onehourparents.utils;

/**
 * 课堂笔记: 播放语音
 */
public interface OnClassNoteVoice {

	void playVoice(String voiceUrl);
}
