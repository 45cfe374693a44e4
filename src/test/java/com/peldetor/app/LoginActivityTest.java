/*
 * Drives the login screen against the stub server. The code button rejects an empty or short
 * phone, counts down after each accepted request, and refuses a sixth request. The login button is
 * enabled only while the agreement is ticked, and it needs the right code before it opens the main
 * screen with a session. A fresh login activity is built before each test. Every click is followed
 * by a looper idle, so the work the click posts runs before the next assertion.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.startup.LoginActivity;
import com.peldetor.app.ui.activity.startup.UserAgreement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {
    private static final String PHONE = "13700000003";
    private LoginActivity login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeRequestChecksThePhoneCountsDownAndStopsAfterFive() {
        click(R.id.code_btn);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        type(R.id.phone_edit, "12345");
        click(R.id.code_btn);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());

        type(R.id.phone_edit, PHONE);
        Button codeButton = (Button) login.findViewById(R.id.code_btn);
        for (int accepted = 1; accepted <= 5; accepted++) {
            String before = server.lastCode(PHONE);
            click(R.id.code_btn);
            // An accepted request is one that produces a new code on the server and shows the sent
            // toast.
            waitUntil(() -> server.lastCode(PHONE) != null && !server.lastCode(PHONE).equals(before)
                    && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(codeButton.isEnabled());
            // While counting down, the button is disabled and its text ends in "s".
            assertTrue(codeButton.getText().toString().endsWith("s"));
            ShadowToast.reset();
            // Each round waits longer than the last: 65 s, then 130 s, up to 325 s. That is how
            // long the test lets the countdown run before it expects the button back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(accepted * 65));
            assertTrue(codeButton.isEnabled());
        }
        String fifth = server.lastCode(PHONE);
        click(R.id.code_btn);
        // After five accepted requests the sixth is refused on the client.
        assertEquals("您请求过多，拒绝请求！", ShadowToast.getTextOfLatestToast());
        settle();
        // The code is still the fifth one, so no sixth request reached the server.
        assertEquals(fifth, server.lastCode(PHONE));
    }

    @Test
    public void loginNeedsTheAgreementAndTheRightCodeThenOpensTheMap() {
        CheckBox agreement = (CheckBox) login.findViewById(R.id.check_box);
        // Clicking the ticked box unticks it, which disables login; clicking again enables it.
        click(R.id.check_box);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        click(R.id.check_box);
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        type(R.id.phone_edit, PHONE);
        click(R.id.login_btn);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        click(R.id.code_btn);
        waitUntil(() -> server.lastCode(PHONE) != null);
        // Appending a digit makes the code wrong, and the server's error is shown as a toast.
        type(R.id.code_edit, server.lastCode(PHONE) + "0");
        click(R.id.login_btn);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(R.id.code_edit, server.lastCode(PHONE));
        click(R.id.login_btn);
        // Login starts the main screen only after the server replies, so this waits for the start.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertNotNull(BuProcessor.getInstance().getUserInfo().session_id);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Opening the main screen closes the login screen. The main screen shows its first tab and
        // hides the second.
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.first_root).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.second_root).getVisibility());
    }

    @Test
    public void agreementOpensFromTheLoginScreen() {
        click(R.id.tv_agreement);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserAgreement.class.getName(), next.getComponent().getClassName());
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class, next).setup().get();
        assertFalse(agreement.isFinishing());
    }
}
