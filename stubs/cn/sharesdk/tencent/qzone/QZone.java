// Stand-in for ShareSDK (a share and sign-in service that no registry here serves): the platform's name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
