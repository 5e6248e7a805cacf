// Stand-in for the NetEase live demo's com.netease.thirdparty.video.NEVideoView, which Maven Central does
// not serve: a plain view that draws nothing (no stream player runs here).
package com.netease.thirdparty.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NEVideoView extends View {

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
