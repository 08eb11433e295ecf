/*
 * Builds and signs the parameter string for an app payment order. buildOrderParamMap fills the
 * fixed fields and a JSON biz_content. The same map then goes to buildOrderParam for the
 * URL-encoded body and to getSign for the signature, and the tests expect the finished order
 * string to end with &sign=. The two strings are built differently: the body keeps the map's order
 * and encodes its values, while the signed text sorts the keys and keeps the values raw.
 */
package com.jh.jmcatcher;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

//支付宝 App 支付（alipay.trade.app.pay）的订单参数与签名
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String app_id, String total_amount, String out_trade_no,
                                                         String timestamp, String notify_url, boolean rsa2) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", timestamp);
        params.put("version", "1.0");
        params.put("notify_url", notify_url);
        try {
            JSONObject biz = new JSONObject();
            biz.put("out_trade_no", out_trade_no);
            biz.put("total_amount", total_amount);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Android's JSONObject keeps insertion order, so biz_content reads out_trade_no,
            // total_amount, product_code; the expected strings in RNAliPayTest depend on that
            // order.
            params.put("biz_content", biz.toString());
        } catch (JSONException e) {
            // If the JSON fails, the map is returned without biz_content.
            e.printStackTrace();
        }
        return params;
    }

    // key=URL 编码后的 value，以 & 连接
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    // 按 key 排序后 key=value 以 & 连接，用 PKCS#8 私钥签名；私钥读不了时签名为空
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // TreeMap sorts the keys by natural String order (app_id, biz_content, charset,
            // method, notify_url, sign_type, timestamp, version). Values go in unencoded, so a
            // timestamp is signed with its space and notify_url with its raw slashes.
            signature.update(join(new TreeMap<>(map), false).getBytes(StandardCharsets.UTF_8));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e("OrderInfoUtil2_0", "sign failed: " + e);
        }
        // The Base64 signature is URL-encoded because it can contain +, / and =, which become %2B,
        // %2F and %3D. After a caught failure the result is just sign= with no value.
        return "sign=" + encode(sign);
    }

    /**
     * Joins entries in the map's own iteration order, and an empty map gives an empty string. With
     * the HashMap from buildOrderParamMap the pair order is unspecified; getSign passes a TreeMap.
     */
    private static String join(Map<String, String> map, boolean encodeValues) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(entry.getKey() + "=" + (encodeValues ? encode(entry.getValue()) : entry.getValue()));
        }
        return String.join("&", pairs);
    }

    /**
     * Every JVM supports UTF-8, so the IllegalStateException branch is not expected to run; spaces
     * come out as +.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
