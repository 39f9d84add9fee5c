/*
 * Drives the forgotten-password flow from the front page for an account that is already signed up
 * and has permissions granted. The test opens login, follows the forgot link and enters an email,
 * then fills the code form and checks when its submit button turns on. The code comes from
 * AccountScreens.loggedCode, which is read only after the send step. Setting the new password
 * returns the flow to the login step, and signing in with that password starts OnboardingActivity.
 */
package com.torsatra.tribeescam.account;

import com.torsatra.tribeescam.AccountScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.EmailInputFragment;
import com.torsatra.tribeescam.activities.account.ForgotPasswordFragment;
import com.torsatra.tribeescam.activities.account.LoginFragment;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;

import org.junit.Test;

/** A forgotten password is reset with the mailed code, and the new one signs in. */
public class AccountPasswordResetTest extends AppTest {

    private static final String EMAIL = "ada@example.com";

    @Test
    public void resetWithTheCodeThenSignInWithTheNewPassword() throws Exception {
        AccountScreens.signedUp(EMAIL, "secret123", true);
        AccountScreens.grantPermissions();
        AccountScreens s = AccountScreens.launch().click(R.id.btn_login).click(R.id.tv_forgot_password);
        assertTrue(s.step() instanceof EmailInputFragment);
        // An address without a dot after the @ ("ada@example") keeps the send button off, and the
        // full address turns it on.
        assertFalse(s.type(R.id.et_email, "ada@example").enabled(R.id.btn_send_code));
        assertTrue(s.type(R.id.et_email, EMAIL).enabled(R.id.btn_send_code));

        s.click(R.id.btn_send_code);
        assertTrue(s.step() instanceof ForgotPasswordFragment);
        // The description repeats the email typed on the previous step.
        assertEquals("Enter the code we sent to " + EMAIL + ".",
                ((TextView) s.activity.findViewById(R.id.tv_confirmation_description)).getText().toString());
        // Read after the send click: the code is looked up under the "password reset" label and
        // this email, so the same code is used for both the enable checks and the final submit.
        String code = AccountScreens.loggedCode("password reset", EMAIL);

        // The new password needs 8+ word characters, a code, and the same text twice.
        s.type(R.id.et_confirm_code, code).type(R.id.et_new_password, "short1").type(R.id.et_confirm_password, "short1");
        assertFalse(s.enabled(R.id.btn_set_password));
        // "newpass12" is long enough, but the confirmation differs by its last character, so the
        // button stays off.
        s.type(R.id.et_new_password, "newpass12").type(R.id.et_confirm_password, "newpass13");
        assertFalse(s.enabled(R.id.btn_set_password));
        assertTrue(s.type(R.id.et_confirm_password, "newpass12").enabled(R.id.btn_set_password));
        // Clearing only the code turns the button off even though the passwords match, and typing
        // the code back turns it on again.
        assertFalse(s.type(R.id.et_confirm_code, "").enabled(R.id.btn_set_password));
        assertTrue(s.type(R.id.et_confirm_code, code).enabled(R.id.btn_set_password));

        s.click(R.id.btn_set_password);
        assertTrue(s.step() instanceof LoginFragment);
        s.type(R.id.et_email, EMAIL).type(R.id.et_password, "newpass12").click(R.id.btn_login);
        // Only the target class of the started intent is checked; the onboarding screen itself is
        // never built.
        assertEquals(OnboardingActivity.class.getName(), s.nextStarted().getComponent().getClassName());
    }
}
