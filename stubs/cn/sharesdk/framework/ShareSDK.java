// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which Maven Central does not serve. No WeChat or
// QQ client is installed here; a run installs one with installClient(platformName, userId), naming the
// user that client signs in.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();
    private static final Map<String, String> CLIENTS = new HashMap<String, String>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * Test hook: installs the client app of a platform (e.g. Wechat.NAME, QQ.NAME) signed in as userId;
     * a null userId uninstalls it.
     */
    public static synchronized void installClient(String platformName, String userId) {
        if (userId == null) {
            CLIENTS.remove(platformName);
        } else {
            CLIENTS.put(platformName, userId);
        }
    }

    static synchronized String installedUserId(String platformName) {
        return CLIENTS.get(platformName);
    }
}
