/*
 * React Native view manager that creates the native live-stream player view, passes the stream and
 * playType props to it, and relays host activity resume, pause and destroy to it. Only the most
 * recently created view is kept, so setRenderRotation, snapshot and the lifecycle calls all act on
 * that one view.
 */
package com.jh.jmcatcher;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNTXPlayer extends SimpleViewManager<RNTXPlayerView> implements LifecycleEventListener {
    String TAG="RNTXPlayer";
    RNTXPlayerView rntxPlayerView = null;

    @Override
    public String getName() {
        return "RNTXPlayer";
    }

    @Override
    protected RNTXPlayerView createViewInstance(ThemedReactContext reactContext) {
        // Registering here lets activity lifecycle events reach the player; each created view
        // registers this manager as a listener again.
        reactContext.addLifecycleEventListener(this);
        rntxPlayerView = new RNTXPlayerView(reactContext);
        return rntxPlayerView;
    }

    @ReactProp(name="stream")
    public void setStream(RNTXPlayerView view,String stream){
        if (view != null){
            view.setStream(stream);
        }
    }

    @ReactProp(name="playType")
    public void setPlayType(RNTXPlayerView view,String playType){
        if (view != null) {
            view.setPlayType(playType);
        }
    }

    @ReactMethod
    public void setRenderRotation(String rotation){
        if (rntxPlayerView != null) {
            rntxPlayerView.setRenderRotation(rotation);
        }
    }

    /**
     * If no view has been created, the callback is dropped without being invoked.
     */
    @ReactMethod
    public void snapshot(final Callback callback){
        if (rntxPlayerView != null) {
            rntxPlayerView.snapshot(callback);
        }
    }

    @Override
    public void onHostResume() {
        Log.e(TAG,"onHostResume");
        if (rntxPlayerView != null) {
            rntxPlayerView.onHostResume();
        }
    }

    @Override
    public void onHostPause() {
        Log.e(TAG,"onHostPause");
        if (rntxPlayerView != null) {
            rntxPlayerView.onHostPause();
        }
    }

    /**
     * Destroy releases the player and its render view through the view's clear method.
     */
    @Override
    public void onHostDestroy() {
        Log.e(TAG,"onHostDestroy");
        if (rntxPlayerView != null) {
            rntxPlayerView.onHostDestroy();
        }
    }
}
