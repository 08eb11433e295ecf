/*
 * On any broadcast it receives, registers the app ID from WeChatPay with the WeChat SDK, so later
 * SDK calls act for this app.
 */
package com.jh.jmcatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context,Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,WeChatPay.APP_ID);
        api.registerApp(WeChatPay.APP_ID);
    }
}
