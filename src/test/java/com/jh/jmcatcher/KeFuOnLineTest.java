/*
 * Checks that toKefu starts exactly one chat activity whose Information extra holds the given uid
 * and the configured app key.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeFuOnLineTest {
    @Test
    public void toKefuOpensTheChatForTheUser() {
        KeFuOnLine keFu = new ReactHost().get("KeFuOnLine");
        keFu.toKefu("u42");

        // Started activities queue on the shadow application, and getNextStartedActivity removes
        // the oldest one.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Information info = (Information) chat.getSerializableExtra(SobotApi.EXTRA_INFORMATION);
        assertEquals("u42", info.getUid());
        assertEquals("YOUR_SOBOT_APP_KEY", info.getAppkey());
        // A second call returning null proves that only one activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
