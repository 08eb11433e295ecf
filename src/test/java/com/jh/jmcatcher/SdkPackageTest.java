/*
 * Checks the package's module names and their order, and that its first view manager is the
 * RNTXPlayer module object itself.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPackageTest {
    @Test
    public void everyModuleUnderItsOwnNameAndThePlayerAsViewToo() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        SdkPackage sdkPackage = new SdkPackage();
        List<NativeModule> modules = sdkPackage.createNativeModules(context);

        assertEquals(List.of("RNShareSDK", "KeFuOnLine", "WeChatPay", "RNWriteFile", "RNAudioPlay", "RNAliPay", "RNTXPlayer"),
                modules.stream().map(NativeModule::getName).collect(Collectors.toList()));
        // assertSame means the view manager and the module are one object, so any state the
        // manager keeps is also seen by the module methods.
        assertSame(modules.get(6), sdkPackage.createViewManagers(context).get(0));
    }
}
