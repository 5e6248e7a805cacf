// Stand-in for the NetEase live demo's com.netease.entertainment.ui.ChatRender, which Maven Central does not
// serve: a frame holding one video render; no live video runs here, so it draws nothing.
package com.netease.entertainment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

public class ChatRender extends FrameLayout {

    private final AVChatVideoRender render;

    public ChatRender(Context context) {
        this(context, null);
    }

    public ChatRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        render = new AVChatVideoRender(context);
        addView(render, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AVChatVideoRender getRender() {
        return render;
    }

    public void onMute(boolean mute) {
    }
}
