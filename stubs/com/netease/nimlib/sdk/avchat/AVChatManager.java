// Stand-in for the NetEase AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatManager), which Maven Central
// does not serve. There is no live-video server here: renders attach to nothing and the crop ratio is 0 (none).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean setupLocalVideoRender(AVChatVideoRender render, boolean mirror, int scalingType) {
        return render != null;
    }

    public boolean setupRemoteVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        return render != null;
    }

    public int getParameter(String key) {
        return 0;
    }
}
