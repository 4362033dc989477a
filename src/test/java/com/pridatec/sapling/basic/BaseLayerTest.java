/*
 * Checks that a login request which cannot reach any server shows the loading dialog and then
 * hides it, without closing the login screen or starting another one. The test runs under
 * Robolectric.
 */
package com.pridatec.sapling.basic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * The base layer's rules that the jobs rest on: a request that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void aFailedRequestLeavesTheScreenAsItWas() throws Exception {
        int port;
        // The ephemeral port is read and its socket closed at once, so nothing listens there when
        // the login request connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Points the address property at that closed port before the screen is built.
        System.setProperty("sapling.server", "http://127.0.0.1:" + port);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // The dialog must be showing straight after the click, so the request runs off the main
        // thread.
        assertTrue(login.mLoadingDialog.isShowing());
        JobSupport.waitUntil("the failure", () -> !login.mLoadingDialog.isShowing());
        // Once the failure has hidden the dialog, the screen must still be open and no next
        // activity may be queued.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
