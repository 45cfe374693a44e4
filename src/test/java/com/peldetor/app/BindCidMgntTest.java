/*
 * Checks that the push client id is sent to the stub server once for each new id, using the flag
 * the bind manager keeps in shared preferences: an empty id is never sent, a repeat of the bound
 * id is skipped, a different id is sent again, and a failed request leaves the flag unset so the
 * same id is tried again.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;
import com.peldetor.app.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class BindCidMgntTest extends ServerTest {
    private static final String PHONE = "13900000002";
    private User user;

    @Before
    public void logIn() {
        user = logIn(PHONE);
    }

    private boolean bound() {
        // Reads the bound flag straight from shared preferences, so the tests see the manager's
        // state without touching its fields.
        return SharePreferenceUtil.getInstance().getBoolean(RuntimeEnvironment.getApplication(), "cloud_push_ci_binded");
    }

    @Test
    public void emptyCidSendsNothing() {
        BindCidMgnt.getInstance().bindCid("");
        settle();
        // An empty id never reaches the server, so the user's cid stays null and the flag stays
        // false.
        assertNull(user.cid);
        assertFalse(bound());
    }

    @Test
    public void newCidIsBoundOnceAndNotAgain() {
        BindCidMgnt.getInstance().bindCid("cid-1");
        waitUntil(this::bound);
        assertEquals("cid-1", user.cid);

        // Clearing the server's copy makes any resend of cid-1 visible, since a resend would set
        // it again.
        user.cid = null;
        BindCidMgnt.getInstance().bindCid("cid-1");
        settle();
        assertNull(user.cid);

        BindCidMgnt.getInstance().bindCid("cid-2");
        waitUntil(() -> "cid-2".equals(user.cid) && bound());
        assertEquals("cid-2", user.cid);
    }

    @Test
    public void errorClearsTheFlagSoTheNextCallRetries() {
        // With the server down the request fails, and the flag must stay false so that the next
        // call with the same id is sent.
        server.stop();
        BindCidMgnt.getInstance().bindCid("cid-3");
        settle();
        assertFalse(bound());

        server.start();
        BindCidMgnt.getInstance().bindCid("cid-3");
        waitUntil(this::bound);
        assertTrue(bound());
        assertEquals("cid-3", user.cid);
    }
}
