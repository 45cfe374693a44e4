/*
 * Gives each subclass a fresh ChargeServer on ChargeServer.DEFAULT_PORT and a logged-out
 * BuProcessor before every test, and stops the server afterwards so the next test can bind the
 * same port. Replies to GLRequestApi calls are delivered on the main looper, so waits idle that
 * looper between short sleeps, and Reply keeps one answer. logIn asks the server for a code, logs
 * in with it and stores the session in BuProcessor, returning the server's user record for the
 * test to change.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APILogin;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.LoginUser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.ChargeServer;
import stubserver.User;

/**
 * Starts the server stand-in where the app's server setting points, for each test.
 */
public abstract class ServerTest {
    protected ChargeServer server;

    @Before
    public void startServer() {
        server = new ChargeServer(ChargeServer.DEFAULT_PORT);
        server.start();
        // The context is set before the user info is cleared; clearing keeps a login stored in the
        // shared BuProcessor instance by an earlier test from carrying over.
        BuProcessor.getInstance().setContext(RuntimeEnvironment.getApplication());
        BuProcessor.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper, where Volley answers, until the condition holds or ten seconds pass.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 400);
    }

    /**
     * Lets the replies of calls already made arrive, for checks that nothing changed.
     */
    protected static void settle() {
        waitUntil(() -> false, 40);
    }

    /**
     * The condition is checked before each round, so one already true costs nothing; when the
     * rounds run out it returns without failing, which is why callers assert the same condition
     * afterwards. Each round is an idle plus a 25 ms sleep, so settle's 40 rounds, whose condition
     * never holds, always last about one second.
     */
    private static void waitUntil(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of cutting the wait short
                // unnoticed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Reads alternating keys and values: params("a", "1", "b", "2") gives {a=1, b=2}; a repeated
     * key keeps its last value, and an odd count throws when i + 1 runs past the array.
     */
    protected static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * A listener pair that keeps the reply or the error.
     */
    protected static class Reply implements Response.Listener<ResponseData>, Response.ErrorListener {
        /**
         * Set by whichever callback runs; both stay null until an answer arrives.
         */
        public ResponseData data;
        public VolleyError error;

        @Override
        public void onResponse(ResponseData response) {
            data = response;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
        }

        /**
         * Returns after ten seconds even when neither field was set.
         */
        public Reply await() {
            waitUntil(() -> data != null || error != null);
            return this;
        }
    }

    /**
     * Logs the phone in through the server and keeps the session as the login screen does.
     */
    protected User logIn(String mobile) {
        Reply login = new Reply();
        GLRequestApi.getInstance().login(login, login,
                params("open_id", mobile, "mobile", mobile, "validate_code", requestCode(mobile)));
        LoginUser user = new LoginUser();
        user.session_id = login.await().data.parseData(APILogin.class).session_id;
        user.phone = mobile;
        BuProcessor.getInstance().setLoginUser(user);
        return server.user(mobile);
    }

    protected String requestCode(String mobile) {
        Reply reply = new Reply();
        GLRequestApi.getInstance().getValidateCode(reply, reply, params("mobile", mobile));
        // The reply must carry code 0 before the code the server issued for that number is read.
        assertEquals(0, reply.await().data.code);
        return server.lastCode(mobile);
    }
}
