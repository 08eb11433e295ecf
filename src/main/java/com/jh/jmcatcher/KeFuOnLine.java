/*
 * Exposes one React Native method that opens the customer-service chat screen for a user ID, using
 * the app key set inside that method.
 */
package com.jh.jmcatcher;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

public class KeFuOnLine extends ReactContextBaseJavaModule {
    public KeFuOnLine(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "KeFuOnLine";
    }

    /**
     * The uid ties the chat session to the calling user, and the same id is written to the debug
     * log.
     */
    @ReactMethod
    public void toKefu(String id) {
        Log.d("KeFuOnLine", id);
        Information info = new Information();
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        info.setUid(id);
        SobotApi.startSobotChat(getReactApplicationContext(), info);
    }
}
