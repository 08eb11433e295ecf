package com.jh.jmcatcher;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Exposed to JS as "RNAudioPlay". SdkPackage registers it beside the other modules; it has no
 * methods yet.
 */
public class RNAudioPlay extends ReactContextBaseJavaModule {
    public RNAudioPlay(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNAudioPlay";
    }
}
