package com.jh.jmcatcher;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.doReturn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays React Native's host, whose JS engine and bridge are native and can't run on this JVM: a
 * ReactApplicationContext on a resumed Activity, a mocked bridge whose RCTDeviceEventEmitter
 * records events, and SdkPackage's modules and view managers found by getName(), as JS finds them.
 */
class ReactHost {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ReactApplicationContext context = new ReactApplicationContext(activity);
    final RCTDeviceEventEmitter events = mock(RCTDeviceEventEmitter.class);
    final Map<String, Object> modules = new HashMap<>();

    ReactHost() {
        CatalystInstance bridge = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        doReturn(events).when(bridge).getJSModule(RCTDeviceEventEmitter.class);
        context.initializeWithInstance(bridge);
        context.onHostResume(activity);
        SdkPackage sdkPackage = new SdkPackage();
        for (NativeModule module : sdkPackage.createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
        for (ViewManager manager : sdkPackage.createViewManagers(context)) {
            modules.put("view:" + manager.getName(), manager);
        }
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        return (T) modules.get(name);
    }

    /** JS's RNTXPlayer view with these props, attached to the Activity's window. */
    RNTXPlayerView showPlayer(String stream, String playType) {
        RNTXPlayer manager = get("view:RNTXPlayer");
        RNTXPlayerView view = manager.createView(1, new ThemedReactContext(context, activity),
                new ReactStylesDiffMap(JavaOnlyMap.of("stream", stream, "playType", playType)), null, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The log lines under tag, waiting up to 10 s for the first, as a module's own thread writes them. */
    static List<ShadowLog.LogItem> awaitLogs(String tag) throws InterruptedException {
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return ShadowLog.getLogsForTag(tag);
    }
}
