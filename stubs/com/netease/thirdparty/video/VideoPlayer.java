// Stand-in for the NetEase live demo's com.netease.thirdparty.video.VideoPlayer, which Maven Central does
// not serve. No stream player runs here: opening and resetting do nothing.
package com.netease.thirdparty.video;

import android.content.Context;
import android.widget.MediaController;

public class VideoPlayer {

    /** Receives the player's events; the stand-in player sends none. */
    public interface VideoPlayerProxy {
    }

    public VideoPlayer(Context context, NEVideoView videoView, MediaController mediaController, String videoPath,
                       int playerStrategy, VideoPlayerProxy proxy, int scaleMode) {
    }

    public void openVideo() {
    }

    public void resetVideo() {
    }
}
