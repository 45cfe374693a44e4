/*
 * Calls the request API directly against the stub server. A login code with an extra digit is
 * answered -1, and the right code is answered 0 with a session id. Once that session is set as the
 * login user, later calls carry it, so the cid sent by bindCid is stored on the server's user. A
 * call made with no session is answered 20.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APILogin;
import com.peldetor.app.business.datamaster.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLRequestApiTest extends ServerTest {

    @Test
    public void codeLoginGivesSessionThatLaterCallsCarry() {
        String code = requestCode("13800000001");

        Reply wrong = new Reply();
        GLRequestApi.getInstance().login(wrong, wrong,
                params("open_id", "13800000001", "mobile", "13800000001", "validate_code", code + "9"));
        assertEquals(-1, wrong.await().data.code);

        Reply right = new Reply();
        GLRequestApi.getInstance().login(right, right,
                params("open_id", "13800000001", "mobile", "13800000001", "validate_code", code));
        assertEquals(0, right.await().data.code);
        LoginUser user = new LoginUser();
        user.session_id = right.data.parseData(APILogin.class).session_id;
        assertNotNull(user.session_id);
        // Later requests only carry a session once it is set on the processor.
        BuProcessor.getInstance().setLoginUser(user);

        Reply bind = new Reply();
        GLRequestApi.getInstance().bindCid(bind, bind, params("cid", "cid-a"));
        assertEquals(0, bind.await().data.code);
        assertEquals("cid-a", server.user("13800000001").cid);
    }

    @Test
    public void callWithoutSessionGets20() {
        Reply reply = new Reply();
        GLRequestApi.getInstance().logout(reply, reply, params());
        assertEquals(20, reply.await().data.code);
    }
}
