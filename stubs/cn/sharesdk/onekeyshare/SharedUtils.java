// Stand-in for the one-key share helper kept in ShareSDK's onekeyshare package
// (cn.sharesdk.onekeyshare.SharedUtils), not served by Maven Central. No share client is installed here:
// a share shows nothing; what it would hand over is kept in lastShare (a test hook), a share to one
// platform only when a run installed that platform's client (ShareSDK.installClient).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class SharedUtils {

    /** Test hook: "platform|title|text" of the last share handed over (platform empty for the share panel). */
    public static String lastShare;

    public static void showShare(Context context, String title, String text, String imageUrl, String url,
                                 boolean silent) {
        lastShare = "|" + title + "|" + text;
    }

    public static void showShare_2(Context context, String platform, String title, String text, boolean silent) {
        if (ShareSDK.getPlatform(platform).isClientValid()) {
            lastShare = platform + "|" + title + "|" + text;
        }
    }
}
