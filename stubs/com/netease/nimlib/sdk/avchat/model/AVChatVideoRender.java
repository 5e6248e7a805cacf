// Stand-in for the NetEase AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatVideoRender), which Maven
// Central does not serve. No live video runs here: a plain view that draws nothing.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nrtc.video.gl.GlCommon;

public class AVChatVideoRender extends View {

    public AVChatVideoRender(Context context) {
        super(context);
    }

    public AVChatVideoRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(GlCommon.ScalingType scalingType) {
    }
}
