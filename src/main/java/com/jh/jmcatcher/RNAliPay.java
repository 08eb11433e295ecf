/*
 * Takes order fields from JavaScript as a JSON string, builds and signs the order parameters on
 * the device with OrderInfoUtil2_0, then starts the payment flow on a worker thread. The app ID
 * and signing keys come from the class constants. getOrderInfo and getOutTradeNo build a quoted
 * key=value order string and a time-based order number.
 */
package com.jh.jmcatcher;

import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RNAliPay extends ReactContextBaseJavaModule{
    public RNAliPay(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
        public String getName(){
        return "RNAliPay";
    }

    @ReactMethod
        public void AliPay(String shareData, final Callback callback) {
        String total_amount = "";
        String out_trade_no = "";
        String timestamp = "";
        String notify_url = "";
        // Each key is read with getString, which throws if the key is missing; fields read before
        // the failure keep their values, the rest keep their initial values, and signing still
        // goes ahead.
        try {
            JSONObject jsob = new JSONObject(shareData);
             total_amount = jsob.getString("total_amount");
             out_trade_no = jsob.getString("out_trade_no");
            notify_url = jsob.getString("notify_url");
            timestamp = jsob.getString("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // 订单参数在客户端加签
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, total_amount, out_trade_no, timestamp, notify_url, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        // The same rsa2 flag picks the key here and the algorithm inside getSign, so the key and
        // the algorithm stay matched; a non-empty RSA2_PRIVATE selects RSA2.
        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // orderInfo is the encoded parameter string with the signature parameter appended after an
        // ampersand.
        final String orderInfo = orderParam + "&" + sign;

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The current activity hosts the payment screen.
                PayTask alipay = new PayTask(getCurrentActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
            }
        };

        // payV2 waits until the payment screen finishes, so it runs on a new thread; its result
        // map is only written to the log.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static final String PID = "";
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    //私钥 pkcs8格式的
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    public static final String RSA_PRIVATE = "";

    public static final String TARGET_ID = "";

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Builds the quoted key=value order string, taking the order number from getOutTradeNo;
     * partner, seller and the URLs are fixed values.
     */
    private String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "PARTNER" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "SELLER" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     *
     */
    private String getOutTradeNo() {
        // Example: at 03-12 15:30:45 with nextInt 123456789, the key grows to 0312153045123456789
        // and is cut to its first 15 characters, 031215304512345.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
