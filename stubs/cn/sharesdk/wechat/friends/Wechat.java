// Stand-in for ShareSDK (a share and sign-in service that no registry here serves): the platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
