// Stand-in for the NetEase NRTC SDK (com.netease.nrtc.video.gl.GlCommon), which Maven Central does not
// serve: only the video scaling types.
package com.netease.nrtc.video.gl;

public class GlCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
