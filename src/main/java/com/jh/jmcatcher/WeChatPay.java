/*
 * Starts a WeChat payment from JS and gives the payment result a path back to JS. toPay turns a
 * JSON string of order fields into a PayReq and hands it to the WeChat SDK. The static
 * lastReactContext, set by the newest constructor, is what sendTransMisson later uses to emit the
 * result event, so a module instance must exist before any result is sent.
 */
package com.jh.jmcatcher;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

//发起微信支付，支付结果通过 sendTransMisson 以事件形式回传给 JS

public class WeChatPay extends ReactContextBaseJavaModule {

    /**
     * Static so code outside this module can emit events; each new WeChatPay overwrites it with
     * its own context.
     */
    public static ReactApplicationContext lastReactContext;
    // WeChat's app id, shared by AppRegister and wxapi.WXPayEntryActivity.
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public WeChatPay(ReactApplicationContext reactContext) {
        super(reactContext);
        lastReactContext = reactContext;
    }
    @Override
    public String getName() {
        return "WeChatPay";         //使用名称
    }


    @ReactMethod
    public  void toPay(String extend) {
        try {
            // A fresh IWXAPI for each call, bound to APP_ID, the same id put into the request
            // below.
            IWXAPI api = WXAPIFactory.createWXAPI(getReactApplicationContext(), APP_ID);
            Log.d("toPay",extend);
            // Keys are the lowercase names partnerid, prepayid, package, noncestr, timestamp and
            // sign; a missing one throws before sendReq, so nothing is sent and JS is not told.
            JSONObject json = new JSONObject(extend);
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = json.getString("partnerid");
            Log.d("toPay-partnerId",json.getString("partnerid"));
            request.prepayId= json.getString("prepayid");
            Log.d("toPay-prepayId",json.getString("prepayid"));
            request.packageValue = json.getString("package");
            Log.d("toPay-packageValue",json.getString("package"));
            request.nonceStr= json.getString("noncestr");
            Log.d("toPay-nonceStr",json.getString("noncestr"));
            request.timeStamp= json.getString("timestamp");
            Log.d("toPay-timeStamp",json.getString("timestamp"));
            request.sign= json.getString("sign");
            Log.d("toPay-sign",json.getString("sign"));
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires a WeChatPay to have been constructed first; otherwise lastReactContext is null and
     * this throws NullPointerException. params may be null.
     */
    public static  void sendTransMisson(String eventName, @Nullable WritableMap params) {
        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = lastReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        jsModule.emit(eventName, params);
    }
}
