/*
 * Receives the payment result that WeChat delivers to this activity and forwards it to JS as a
 * WeChatPayResult event carrying errCode. Each launch Intent, the first one or a new one, goes
 * through the OpenSDK's handleIntent, which calls back onReq or onResp.
 */
package com.jh.jmcatcher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.jh.jmcatcher.WeChatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信支付结果回调：WeChat 只把支付结果交给 <包名>.wxapi.WXPayEntryActivity，这里转成 JS 事件
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest result Intent when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses emit an event and finish the activity; any other response type leaves
        // it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WritableMap map = Arguments.createMap();
            map.putInt("errCode", resp.errCode);
            WeChatPay.sendTransMisson("WeChatPayResult", map);
            finish();
        }
    }
}
