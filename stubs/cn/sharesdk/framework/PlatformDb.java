// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), which Maven Central does not serve: what a
// platform knows of the signed-in user. Only the user id exists here; name, gender and icon stay null.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;

    public String getUserId() {
        return userId;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
