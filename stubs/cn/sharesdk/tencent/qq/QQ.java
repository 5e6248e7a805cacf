// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), which Maven Central does not serve:
// its name, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
