/*
 * Builds WXEntryActivity from an intent holding a WeChat share response, command type 2 with error
 * code 0, and checks that the screen finishes at once.
 */
package com.talrino.client.wxapi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void closesOnTheShareAnswer() {
        // WeChat's answer to a share (command type 2), as its SDK puts it in the intent
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        // setup runs create, start and resume, so finishing during setup is enough for isFinishing
        // to be true.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
    }
}
