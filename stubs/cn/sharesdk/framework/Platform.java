// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which Maven Central does not serve: one social
// platform (WeChat, QQ). Its client app counts as installed only after ShareSDK.installClient(name, userId);
// then authorize() and showUser() sign that user in: the listener's onComplete runs on the main looper with
// getDb().getUserId() = the installed id. Without a client they report onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return ShareSDK.installedUserId(name) != null;
    }

    public void removeAccount() {
        db.userId = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public PlatformDb getDb() {
        return db;
    }

    private void signIn(final int action) {
        final PlatformActionListener l = listener;
        final String userId = ShareSDK.installedUserId(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (userId == null) {
                    l.onError(Platform.this, action, new IllegalStateException(name + " client is not installed"));
                } else {
                    db.userId = userId;
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }
}
