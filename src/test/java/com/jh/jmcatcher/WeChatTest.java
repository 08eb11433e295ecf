/*
 * Tests the WeChat pay round trip with a WeChat package registered in the shadow package manager
 * before each test. It covers the app's reply to WeChat's refresh broadcast, the pay request that
 * toPay sends to WeChat's pay entry, and a pay response passing through WXPayEntryActivity to a JS
 * event. installWeChat and payResponse are static so that HostExample can reuse the same client
 * and response.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.jh.jmcatcher.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * The pay-entry class name that installWeChat advertises in the package metadata; the Intent
     * from toPay must target this component.
     */
    static final String PAY_ENTRY = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";
    private final ReactHost host = new ReactHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test gets a new host and a fresh install of the package that the OpenSDK checks for
        // before sending.
        installWeChat(app);
    }

    /** A stand-in WeChat client: the package, signature and pay entry that the OpenSDK checks. */
    static void installWeChat(Application app) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the OpenSDK's WX_APP_SIGNATURE field, so the
        // signature check matches without copying its value.
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // This metadata names the activity that the toPay Intent is sent to, which is how
        // PAY_ENTRY becomes the started component.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling the main looper lets the broadcast be delivered and the app's reply be sent
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent register = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction()))
                .findFirst().get();
        // The reply's content is the registerapp URI carrying WeChatPay.APP_ID.
        assertEquals("weixin://registerapp?appid=" + WeChatPay.APP_ID, register.getStringExtra("_mmessage_content"));
    }

    @Test
    public void toPaySendsThePayRequestToWeChatUnlessAKeyIsMissing() {
        WeChatPay pay = host.get("WeChatPay");
        // This JSON has no package key, so no request goes out.
        pay.toPay("{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"noncestr\":\"n1\",\"timestamp\":\"17\",\"sign\":\"s1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        pay.toPay("{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"17\",\"sign\":\"s1\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PAY_ENTRY, started.getComponent().getClassName());
        Bundle req = started.getExtras();
        assertEquals(WeChatPay.APP_ID, req.getString("_wxapi_payreq_appid"));
        // Each of the six JSON values lands in its own _wxapi_payreq_ extra; all six are checked
        // as one joined string.
        assertEquals("p1 wx1 Sign=WXPay n1 17 s1", String.join(" ", req.getString("_wxapi_payreq_partnerid"),
                req.getString("_wxapi_payreq_prepayid"), req.getString("_wxapi_payreq_packagevalue"),
                req.getString("_wxapi_payreq_noncestr"), req.getString("_wxapi_payreq_timestamp"),
                req.getString("_wxapi_payreq_sign")));
    }

    /** What WeChat sends to the app's pay entry after a payment: the response and its message fields. */
    static Intent payResponse(Application app, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response fields, errCode among them, as extras that handleIntent
        // reads back.
        resp.toBundle(extras);
        String content = "weixin://pay";
        int sdkVersion = 0x27000D00;
        // The checksum is computed by the OpenSDK from the same content, SDK version and package
        // as the other extras, so the message matches what the SDK expects.
        return new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void weChatsPayResponseReachesJsAsAnEvent() {
        JavaOnlyMap result = new JavaOnlyMap();
        try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
            // thenReturn gives the same map to every createMap call, so verify can match the
            // emitted map and the test can read errCode from it.
            arguments.when(Arguments::createMap).thenReturn(result);
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(app, -2)).create().get();

            // The event reaches the mocked emitter of this test's host, right after create()
            // returns.
            verify(host.events).emit("WeChatPayResult", result);
            assertEquals(-2, result.getInt("errCode"));
            // onResp finished the activity after emitting the event.
            assertTrue(activity.isFinishing());
        }
    }
}
