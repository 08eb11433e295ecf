// Stand-in for ShareSDK (a share and sign-in service that no registry here serves): the platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
