// Stand-in for the NetEase live demo's com.netease.im.config.UserPreferences, which Maven Central does not
// serve: the player strategy the demo stored; the stand-in has one, 0.
package com.netease.im.config;

public class UserPreferences {

    public static int getPlayerStrategy() {
        return 0;
    }
}
