/*
 * Tests the Alipay path two ways. The first test runs the module end to end, reading the order
 * string it handed to PayTask and the first result it logged. The second checks getSign alone,
 * verified with a fresh RSA key pair against the exact sorted, unencoded text.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RNAliPayTest {
    @Test
    public void aliPayHandsTheOrderToPayTaskAndLogsTheUnpaidResult() throws Exception {
        RNAliPay aliPay = new ReactHost().get("RNAliPay");
        aliPay.AliPay("{\"total_amount\":\"0.01\",\"out_trade_no\":\"T100\",\"notify_url\":\"https://shop.example/n\","
                + "\"timestamp\":\"2026-12-17 10:00:00\"}", args -> { });
        // The module logs from another thread, so the test waits for the first msp line.
        List<ShadowLog.LogItem> logs = ReactHost.awaitLogs("msp");

        // Values in the order string are URL-encoded, so it is decoded before being matched
        // against raw JSON and URLs.
        String order = URLDecoder.decode(PayTask.lastOrderInfo, "UTF-8");
        assertTrue(order, order.contains("\"out_trade_no\":\"T100\",\"total_amount\":\"0.01\""));
        assertTrue(order, order.contains("notify_url=https://shop.example/n&"));
        // Expects an empty sign value, which is what getSign returns when the key cannot be used.
        assertTrue(order, order.endsWith("&sign="));
        assertTrue(logs.get(0).msg.contains("resultStatus=4000"));
    }

    @Test
    public void getSignSignsTheSortedParametersWithRsa2() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("a1", "0.01", "T100", "2026-12-17 10:00:00",
                "https://shop.example/n", true);
        // Flag 0 is Base64.DEFAULT, the same flag getSign decodes with.
        String sign = OrderInfoUtil2_0.getSign(params, Base64.encodeToString(keys.getPrivate().getEncoded(), 0), true);

        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        // The expected text is written by hand, with keys in sorted order and raw values,
        // including the space in the timestamp.
        verifier.update(("app_id=a1&biz_content={\"out_trade_no\":\"T100\",\"total_amount\":\"0.01\",\"product_code\":"
                + "\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay&notify_url=https://shop.example/n"
                + "&sign_type=RSA2&timestamp=2026-12-17 10:00:00&version=1.0").getBytes(StandardCharsets.UTF_8));
        assertEquals("sign=", sign.substring(0, 5));
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign.substring(5), "UTF-8"), 0)));
    }
}
