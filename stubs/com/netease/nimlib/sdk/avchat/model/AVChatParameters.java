// Stand-in for the NetEase AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatParameters), which Maven
// Central does not serve: the parameter key the code reads.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatParameters {

    public static final String KEY_VIDEO_FIXED_CROP_RATIO = "video_fixed_crop_ratio";
}
