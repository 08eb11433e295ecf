/*
 * Tests sharing, invites and sign-in against the Platform objects that ShareSDK.getPlatform
 * returns. A share or showUser fails through onError unless answerComplete or answerCancel armed
 * the next answer first. The callback codes are 1 for error, 0 for complete, -1 for cancel and -2
 * for unusable input.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareSdkLoginShareTest {
    private final ShareSdkLoginShare shareSdk = new ReactHost().get("RNShareSDK");
    private final List<List<Object>> calls = new ArrayList<>();
    private final Callback callback = args -> calls.add(Arrays.asList(args));
    private final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

    @Test
    public void shareToWechatUsesShareType2AndReportsTheAnswer() {
        String extend = "{\"content\":\"hi\",\"type\":\"wx\"}";
        // No answer is armed yet, so this first share ends in onError and calls back 1.
        shareSdk.SDKShare(extend, callback);
        // answerComplete arms only the next action, and answer() clears it once it has been used.
        wechat.answerComplete(new HashMap<>());
        shareSdk.SDKShare(extend, callback);
        wechat.answerCancel();
        shareSdk.SDKShare(extend, callback);
        shareSdk.SDKShare("not json", callback);

        assertEquals(List.of(List.of(1), List.of(0), List.of(-1), List.of(-2)), calls);
        // A share to wx sends the text, a fixed imageUrl and shareType 2.
        assertEquals(Map.of("text", "hi", "imageUrl", "http://cdn.example/plugins/images/bgapp1.png", "shareType", 2),
                wechat.lastShared);
    }

    @Test
    public void inviteCarriesTheUrlAndLauncherIconAndNeedsTheUrl() {
        shareSdk.SDKInvite("{\"content\":\"join\",\"url\":\"https://example.com/i\",\"type\":\"wc\"}", callback);
        // Without a url the invite calls back -2 and shares nothing, so lastShared still holds the
        // first invite.
        shareSdk.SDKInvite("{\"content\":\"join\",\"type\":\"wc\"}", callback);

        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).lastShared;
        assertEquals("https://example.com/i", sent.get("url"));
        // imageData is the launcher icon as a Bitmap, 48 pixels wide here.
        assertEquals(48, ((Bitmap) sent.get("imageData")).getWidth());
        assertNull(sent.get("shareType"));
        assertEquals(List.of(List.of(1), List.of(-2)), calls);
    }

    @Test
    public void loginReportsTheAccountAndClearsWechatsAfterwards() {
        // When the login completes, answer() copies these fields into the platform's db.
        wechat.answerComplete(new HashMap<>(Map.of("token", "t1", "nickname", "Ann", "icon", "a.png", "unionid", "u1")));
        shareSdk.SDKLogin("wx", callback);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.answerComplete(new HashMap<>(Map.of("token", "t2", "nickname", "Bob", "icon", "b.png", "userID", "q7")));
        shareSdk.SDKLogin("qq", callback);
        // weibo gets no callback at all, so calls holds only two entries.
        shareSdk.SDKLogin("weibo", callback);

        assertEquals(List.of(List.of(0, "Ann", "a.png", "u1"), List.of(0, "Bob", "b.png", "q7")), calls);
        // The module removes WeChat's account after reporting it but keeps QQ's.
        assertFalse(wechat.isAuthValid());
        assertTrue(qq.isAuthValid());
    }

    @Test
    public void loginFailureOrCancelGivesEmptyFields() {
        // Nothing is armed, so showUser fails and the callback gives 1 with empty name, icon and
        // id.
        shareSdk.SDKLogin("wx", callback);
        wechat.answerCancel();
        shareSdk.SDKLogin("wx", callback);

        assertEquals(List.of(List.of(1, "", "", ""), List.of(-1, "", "", "")), calls);
    }
}
