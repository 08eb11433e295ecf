/*
 * Drives every module in one sequence and prints the callbacks, started activities, emitted events
 * and log lines, so the output reads as a trace of one session. Order matters: the WeChat client
 * is installed before toPay, the Alipay step waits for its background log, and the player is shown
 * before the snapshot and rotation calls, with host pause and destroy last.
 */
package com.jh.jmcatcher;

import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.mockingDetails;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.jh.jmcatcher.wxapi.WXPayEntryActivity;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: React Native's host calls SdkPackage, and here ReactHost plays that host under
 * Robolectric (Android here). Every module method is called as JS would call it, and what comes
 * back is printed. Run it with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * One host serves the whole run, so every module shares its context, event emitter and
     * Activity.
     */
    private final ReactHost host = new ReactHost();

    @Test
    public void callEveryModule() throws Exception {
        ShareSdkLoginShare shareSdk = host.get("RNShareSDK");
        shareSdk.SDKShare("{\"content\":\"Hello\",\"type\":\"wx\"}", print("RNShareSDK.SDKShare wx"));
        shareSdk.SDKInvite("{\"content\":\"Join\",\"url\":\"https://example.com/i\",\"type\":\"qq\"}", print("RNShareSDK.SDKInvite qq"));
        shareSdk.SDKLogin("wx", print("RNShareSDK.SDKLogin wx"));

        host.<KeFuOnLine>get("KeFuOnLine").toKefu("u42");
        // The chat Intent from toKefu carries an Information extra; reading it shows the uid and
        // app key the chat was given.
        Information info = (Information) printStarted("KeFuOnLine.toKefu u42").getSerializableExtra(SobotApi.EXTRA_INFORMATION);
        System.out.println("  chat for uid " + info.getUid() + " under app key " + info.getAppkey());

        // Installs a WeChat package with the signature and pay entry that the OpenSDK looks for,
        // so it must come before toPay.
        WeChatTest.installWeChat(RuntimeEnvironment.getApplication());
        host.<WeChatPay>get("WeChatPay").toPay("{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1765965600\",\"sign\":\"s1\"}");
        printStarted("WeChatPay.toPay");
        // Arguments.createMap is stubbed only inside this block and returns a new JavaOnlyMap for
        // each call. Meanwhile create() runs onCreate, which delivers a pay response with errCode
        // 0.
        try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
            arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
            Robolectric.buildActivity(WXPayEntryActivity.class, WeChatTest.payResponse(RuntimeEnvironment.getApplication(), 0)).create();
        }
        // Prints every call the mocked emitter recorded, meaning each event name together with its
        // map.
        mockingDetails(host.events).getInvocations().forEach(invocation -> System.out.println(
                "WeChat's pay response -> event " + Arrays.toString(invocation.getArguments())));

        RNWriteFile files = host.get("RNWriteFile");
        files.WriteFile("{\"fileName\":\"note.txt\",\"content\":\"Hello file\"}", print("RNWriteFile.WriteFile"));
        // Reads one existing file and one missing file. ReadFile has no callback and reports only
        // by logging under tag s:, so those logs are printed afterwards.
        files.ReadFile("note.txt");
        files.ReadFile("missing.txt");
        printLogs("RNWriteFile.ReadFile note.txt, missing.txt", "s:");

        host.<RNAliPay>get("RNAliPay").AliPay("{\"total_amount\":\"0.01\",\"out_trade_no\":\"T100\","
                + "\"notify_url\":\"https://example.com/notify\",\"timestamp\":\"2026-12-17 10:00:00\"}", print("RNAliPay.AliPay"));
        // AliPay logs from its own thread, so this waits for the first msp line before printing.
        ReactHost.awaitLogs("msp");
        printLogs("RNAliPay.AliPay", "msp");

        // Attaches an RTMP player view so that the snapshot and rotation calls below find a
        // player.
        host.showPlayer("rtmp://live.example/app/s1", "RTMP");
        host.<RNTXPlayer>get("RNTXPlayer").snapshot(args -> System.out.println(
                "RNTXPlayer.snapshot -> callback Base64 image of " + args[0].toString().length() + " chars"));
        host.<RNTXPlayer>get("RNTXPlayer").setRenderRotation("270");
        host.context.onHostPause();
        host.context.onHostDestroy();
        printLogs("RNTXPlayer view: attach, play, host pause, destroy", "RNTXPlayerView");
        printLogs("RNTXPlayer host events", "RNTXPlayer");
    }

    private static Callback print(String call) {
        return args -> System.out.println(call + " -> callback " + Arrays.toString(args));
    }

    /**
     * Takes the next Intent the application started; when there is none, it prints nothing and
     * returns null.
     */
    private static Intent printStarted(String call) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(call + " -> started " + (intent == null ? "nothing" : intent + " " + intent.getExtras()));
        return intent;
    }

    private static void printLogs(String call, String tag) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            System.out.println(call + " -> log " + tag + " " + item.msg);
        }
    }
}
