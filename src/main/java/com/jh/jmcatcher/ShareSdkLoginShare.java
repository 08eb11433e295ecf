/*
 * Bridges JS to ShareSDK for plain sharing, invite sharing and third-party login, and reports each
 * outcome through the JS callback passed with the call. Both share methods parse a JSON string,
 * fill a fresh OnekeyShare, choose a target platform from a short type code, attach a result
 * listener and then show the share UI. SDKLogin takes a bare type code, clears any stored
 * authorization for that platform, attaches a listener that reads the user's profile from the
 * platform database, and then asks for user info, which starts authorization. No state is kept
 * between calls; each request builds its own listener around its own callback.
 */
package com.jh.jmcatcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSdkLoginShare extends ReactContextBaseJavaModule {


    public ShareSdkLoginShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module under this name, not under the class name.
        return "RNShareSDK";
    }


    //分享
    @ReactMethod
    public void SDKShare(String extend,final Callback callback) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        try {
            Log.d("OnekeyShare", extend);
            // Expects the keys content and type; a missing key throws JSONException, which skips
            // show() and sends -2.
            JSONObject jsob = new JSONObject(extend);
            oks.setText(jsob.getString("content"));
            oks.setImageUrl("http://cdn.example/plugins/images/bgapp1.png");
            // type picks the target: wx for Wechat, qq for QQ, wc for WechatMoments, qc for QZone;
            // any other value sets no platform here.
            if (jsob.get("type").equals("wx")) {
                oks.setPlatform(Wechat.NAME);
            } else if (jsob.get("type").equals("qq")) {
                oks.setPlatform(QQ.NAME);

            } else if (jsob.get("type").equals("wc")) {
                oks.setPlatform(WechatMoments.NAME);

            } else if (jsob.get("type").equals("qc")) {
                oks.setPlatform(QZone.NAME);
            }
            // Gets the chosen platform and its share parameters; only the Wechat platform is
            // changed, to share type 2, which differs from the 4 that SDKInvite uses.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    //微信分享 微信在这里单独处理
                    if ("Wechat".equals(platform.getName())) {
                        paramsToShare.setShareType(2);
                    }
                }
            });

            // Outcomes reach JS as one number: 0 when the share completes, 1 on error, -1 on
            // cancel.
            oks.setCallback(new PlatformActionListener() {
                //回调信息，可以在这里获取详细的分享信息
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap) {
                    Log.d("ShareSDK", "onComplete ---->  分享成功");
                    platform.isClientValid();
                    platform.toString();
                    callback.invoke(0);
                }

                //回调信息，可以在这里获取详细的分享失败的信息
                public void onError(Platform platform, int action, Throwable throwable) {
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());

                    throwable.getMessage();
                    throwable.printStackTrace();
                    callback.invoke(1);


                }

                //回调信息，可以在这里获取详细的取消分享的信息
                public void onCancel(Platform platform, int action) {
                    Log.d("ShareSDK", "onCancel ---->  分享取消");
                    callback.invoke(-1);

                }
            });
            // The share result arrives later through the listener set above, which is why callback
            // is declared final and captured.
            oks.show(getReactApplicationContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // -2 marks input that could not be parsed, kept apart from the listener codes 0, 1 and
            // -1.
            callback.invoke(-2);
        }
    }


    //邀请好友分享
    @ReactMethod
    public void SDKInvite(String extend,final Callback callback) {
        // Same flow and result codes as SDKShare, but the picture is the launcher icon and the
        // JSON must also carry url.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        try {
            Log.d("OnekeyShare", extend);
            JSONObject jsob = new JSONObject(extend);
            oks.setText(jsob.getString("content"));

            // The icon is decoded into a Bitmap when the drawable is built, so closing the stream
            // afterwards leaves bmp usable.
            InputStream is = getReactApplicationContext().getResources().openRawResource(R.mipmap.ic_launcher);
            BitmapDrawable bmpDraw=new BitmapDrawable(is);
            Bitmap bmp=bmpDraw.getBitmap();
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            oks.setImageData(bmp);
            // url is read after the icon is loaded, so a missing url still ends in -2, with
            // nothing shown.
            oks.setUrl(jsob.getString("url"));

            if (jsob.get("type").equals("wx")) {
                oks.setPlatform(Wechat.NAME);
            } else if (jsob.get("type").equals("qq")) {
                oks.setPlatform(QQ.NAME);

            } else if (jsob.get("type").equals("wc")) {
                oks.setPlatform(WechatMoments.NAME);

            } else if (jsob.get("type").equals("qc")) {
                oks.setPlatform(QZone.NAME);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    //微信分享 微信在这里单独处理
                    if ("Wechat".equals(platform.getName())) {
                        // Wechat gets share type 4 here, not 2 as in SDKShare; no other platform's
                        // parameters are touched.
                        paramsToShare.setShareType(4);
                    }
                }
            });

            oks.setCallback(new PlatformActionListener() {
                //回调信息，可以在这里获取详细的分享信息
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap) {
                    Log.d("ShareSDK", "onComplete ---->  分享成功");
                    platform.isClientValid();
                    platform.toString();
                    callback.invoke(0);
                }

                //回调信息，可以在这里获取详细的分享失败的信息
                public void onError(Platform platform, int action, Throwable throwable) {
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());

                    throwable.getMessage();
                    throwable.printStackTrace();
                    callback.invoke(1);


                }

                //回调信息，可以在这里获取详细的取消分享的信息
                public void onCancel(Platform platform, int action) {
                    Log.d("ShareSDK", "onCancel ---->  分享取消");
                    callback.invoke(-1);

                }
            });
            oks.show(getReactApplicationContext());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke(-2);
        }
    }


    //登录
    @ReactMethod
    public void SDKLogin(String type, final Callback callback) {
        // Only wx and qq start a login.
        Log.d("SDKLogin", type);

        Platform loginfrom;
        if (type.equals("wx")) {
            Log.d("SDKLogin", "wx--");
            loginfrom = ShareSDK.getPlatform(Wechat.NAME); //微信
        } else if (type.equals("qq")) {
            loginfrom = ShareSDK.getPlatform(QQ.NAME); //qq
            Log.d("SDKLogin", "qq--");
        } else {
            Log.d("SDKLogin", "--");
            // Any other type returns without invoking callback, so JS gets no answer for it.
            return;
        }
        // Drops a stored authorization first, so the login below authorizes afresh instead of
        // reusing the saved account.
        if (loginfrom.isAuthValid()) {
            Log.d("SDKLogin", "isAuthValid--");
            loginfrom.removeAccount(true);
        }
        // Every outcome sends four values, code, name, icon and id; error and cancel fill the last
        // three with empty strings so JS can read the same slots.
        loginfrom.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap) {
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                //通过DB获取各种数据
                String token = platDB.getToken();
                String gender = platDB.getUserGender(); //获取用户性别，m = 男, f = 女，如果微信没有设置性别,默认返回null
                String icon = platDB.getUserIcon();
                String userId = platDB.getUserId();
                String nickname = platDB.getUserName();


                // type is the method parameter captured by this listener; wx reports the unionid
                // field as id, qq reports userID.
                if (type.equals("wx")) {
                    callback.invoke(0, platDB.getUserName(), platDB.getUserIcon(), platDB.get("unionid"));
                    Platform wx = ShareSDK.getPlatform(Wechat.NAME); //微信
                    if (wx.isAuthValid()) {
                        // After reporting, the Wechat authorization is removed as well, so no
                        // Wechat login stays stored between calls.
                        wx.removeAccount(true);
                    }
                } else {
                    callback.invoke(0, platDB.getUserName(), platDB.getUserIcon(), platDB.get("userID"));
                }

                //输出所有授权信息
                Log.d("ShareSDK", "onComplete ---->  登录成功" + platform.getDb().exportData());

            }

            public void onError(Platform platform, int action, Throwable t) {
                // Code 1 on failure, -1 on cancel below, each with empty name, icon and id.
                callback.invoke(1, "", "", "");
                Log.d("ShareSDK", "onError ---->  登录失败" + t.toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + t.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + t.getMessage());
            }

            public void onCancel(Platform platform, int action) {
                callback.invoke(-1, "", "", "");
                Log.d("ShareSDK", "onCancel ---->  登录取消");
            }
        });
        //SSO授权设置
        loginfrom.SSOSetting(false);

        //获取用户资料,里面有拉去授权界面
        loginfrom.showUser(null);


    }
}
