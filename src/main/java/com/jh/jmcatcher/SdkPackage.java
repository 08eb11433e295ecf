package com.jh.jmcatcher;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers seven native modules and the RNTXPlayer view with React Native. JS finds each module by
 * its getName() value, so no two modules here may return the same name.
 */
public class SdkPackage implements ReactPackage {
    // One instance is both view manager and module, so that JS's snapshot and setRenderRotation
    // reach the view that it created.
    private final RNTXPlayer txPlayer = new RNTXPlayer();

    @Override
         public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                 List<NativeModule> modules = new ArrayList<>();
                 modules.add(new ShareSdkLoginShare(reactContext));
                 modules.add(new KeFuOnLine(reactContext));
                 modules.add(new WeChatPay(reactContext));
                 modules.add(new RNWriteFile(reactContext));
                 modules.add(new RNAudioPlay(reactContext));
                 modules.add(new RNAliPay(reactContext));
                 modules.add(txPlayer);
                 return modules;
             }

             @Override
                     public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                         return Collections.singletonList(txPlayer);
                     }
         }
