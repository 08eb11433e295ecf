/*
 * Checks the player view and its manager. A view created with stream and playType props and
 * attached to the window plays, and it follows the host's pause, resume and destroy. It also
 * answers rotation and snapshot calls, props reach the view they are set on, and a detached view
 * plays again when reattached. The player is read by reflection from the view's txLivePlayer
 * field.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RNTXPlayerTest {
    @Test
    public void viewPlaysTheStreamOnceAttachedAndFollowsTheHost() {
        ReactHost host = new ReactHost();
        RNTXPlayerView view = host.showPlayer("rtmp://live.example/app/s1", "RTMP");

        TXLivePlayer player = ReflectionHelpers.getField(view, "txLivePlayer");
        assertTrue(player.isPlaying());
        assertEquals("rtmp://live.example/app/s1", player.url);
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_RTMP, player.type);
        host.context.onHostPause();
        assertTrue(player.paused);
        host.context.onHostResume(host.activity);
        assertFalse(player.paused);

        RNTXPlayer module = host.get("RNTXPlayer");
        module.setRenderRotation("270");
        assertEquals(270, player.rotation);
        List<String> snapshots = new ArrayList<>();
        // The snapshot comes back as a Base64 PNG; decoding it gives a bitmap as wide as the view.
        module.snapshot(args -> snapshots.add((String) args[0]));
        byte[] image = Base64.decode(snapshots.get(0), Base64.DEFAULT);
        assertEquals(view.getWidth(), BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

        host.context.onHostDestroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void propsReachTheGivenViewWhichShowsThePlayerAgainWhenReattached() {
        ReactHost host = new ReactHost();
        RNTXPlayerView view = host.showPlayer("rtmp://live.example/app/s1", "RTMP");
        // This is the manager stored under view:RNTXPlayer, which SdkPackageTest shows is the same
        // object as the RNTXPlayer module.
        RNTXPlayer manager = host.get("view:RNTXPlayer");
        // A second view is created so that setStream on the first one shows that props go to the
        // view passed in, not to the latest one created.
        manager.createView(2, new ThemedReactContext(host.context, host.activity), null, null, null);
        manager.setStream(view, "rtmp://live.example/app/s2");
        assertEquals("rtmp://live.example/app/s2", ((TXLivePlayer) ReflectionHelpers.getField(view, "txLivePlayer")).url);

        // Swapping in a plain View detaches the player view, and setting it back reattaches it.
        host.activity.setContentView(new View(host.activity));
        host.activity.setContentView(view);
        TXLivePlayer player = ReflectionHelpers.getField(view, "txLivePlayer");
        assertTrue(player.isPlaying());
        assertEquals(1, view.getChildCount());
        // The view still holds a single child, the player's own render view, so reattaching did
        // not add another one.
        assertSame(view.getChildAt(0), ReflectionHelpers.getField(player, "view"));
    }
}
