/*
 * Drives the account activity through one AccountScreens object shared across every step. It
 * checks each form's submit button as fields are typed, and where back and up lead from each step
 * as step() reports the current fragment. Field texts stay between calls, so each assertion
 * changes only the fields it types and keeps the rest.
 */
package com.torsatra.tribeescam.account;

import com.torsatra.tribeescam.AccountScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.EmailInputFragment;
import com.torsatra.tribeescam.activities.account.ForgotPasswordFragment;
import com.torsatra.tribeescam.activities.account.FrontPageFragment;
import com.torsatra.tribeescam.activities.account.LoginFragment;
import com.torsatra.tribeescam.activities.account.RegisterConfirmFragment;
import com.torsatra.tribeescam.activities.account.RegisterEmailFragment;
import com.torsatra.tribeescam.activities.account.RegisterNameFragment;

import org.junit.Test;

/** The rules the account forms rest on: when a form's submit button is enabled, and where back and up go. */
public class AccountFormRulesTest extends AppTest {

    @Test
    public void submitIsEnabledOnlyForValidFields() throws Exception {
        // On the front page, btn_login opens the login form, and on the login form the same id is
        // the submit button.
        AccountScreens s = AccountScreens.launch().click(R.id.btn_login);
        assertFalse(s.enabled(R.id.btn_login));
        // "ada@example" has no dot after the @ and is refused even with a nine-character password.
        assertFalse(s.type(R.id.et_email, "ada@example").type(R.id.et_password, "secret123").enabled(R.id.btn_login));
        // The seven-character "secret1" is refused while the email is now valid.
        assertFalse(s.type(R.id.et_email, "ada@example.com").type(R.id.et_password, "secret1").enabled(R.id.btn_login));
        // A space in the password is refused, while the underscore on the next line is accepted.
        assertFalse(s.type(R.id.et_password, "secret 12").enabled(R.id.btn_login));
        assertTrue(s.type(R.id.et_password, "secret_12").enabled(R.id.btn_login));

        // Back returns to the front page, which then opens the name form.
        s.back().click(R.id.tv_create_account);
        assertFalse(s.enabled(R.id.btn_accept));
        // Either name alone is enough: the last name enables the button, clearing it disables it,
        // and the first name alone enables it again.
        assertTrue(s.type(R.id.et_last_name, "Lovelace").enabled(R.id.btn_accept));
        assertFalse(s.type(R.id.et_last_name, "").enabled(R.id.btn_accept));
        assertTrue(s.type(R.id.et_first_name, "Ada").enabled(R.id.btn_accept));

        // Accept moves to the sign-up email form, keeping the names that were typed.
        s.click(R.id.btn_accept);
        assertFalse(s.type(R.id.et_account_email, "ada.example.com").type(R.id.et_account_password, "secret123")
                .enabled(R.id.btn_continue));
        // A five-character password is refused even with a valid email.
        assertFalse(s.type(R.id.et_account_email, "ada@example.com").type(R.id.et_account_password, "short")
                .enabled(R.id.btn_continue));
        assertTrue(s.type(R.id.et_account_password, "secret123").enabled(R.id.btn_continue));

        // The code link reaches the code form without submitting the email form.
        s.click(R.id.tv_confirm_code);
        assertFalse(s.enabled(R.id.btn_confirm));
        // Six digits are enough to enable the confirm button.
        assertTrue(s.type(R.id.et_confirm_code, "123456").enabled(R.id.btn_confirm));
    }

    @Test
    public void backAndUpGoWhereGoBackSays() throws Exception {
        AccountScreens.signedUp("ada@example.com", "secret123", true);
        AccountScreens s = AccountScreens.launch();

        // Login (1) and name (2) go back to the front page.
        assertStep(FrontPageFragment.class, s.click(R.id.btn_login).back());
        assertStep(FrontPageFragment.class, s.click(R.id.tv_create_account).up());
        // Sign-up email (3) and code (4) go back to the name form.
        s.click(R.id.tv_create_account).type(R.id.et_first_name, "Ada").click(R.id.btn_accept);
        assertStep(RegisterEmailFragment.class, s);
        assertStep(RegisterNameFragment.class, s.back());
        s.click(R.id.btn_accept).click(R.id.tv_confirm_code);
        assertStep(RegisterConfirmFragment.class, s);
        assertStep(RegisterNameFragment.class, s.up());
        // Reset email (5) and new password (6) go back to the login form.
        s.back().click(R.id.btn_login).click(R.id.tv_forgot_password);
        assertStep(EmailInputFragment.class, s);
        assertStep(LoginFragment.class, s.back());
        s.click(R.id.tv_forgot_password).type(R.id.et_email, "ada@example.com").click(R.id.btn_send_code);
        assertStep(ForgotPasswordFragment.class, s);
        assertStep(LoginFragment.class, s.up());
        // The front page (0) closes the app.
        assertStep(FrontPageFragment.class, s.back());
        // Back from a form only changes the step. Only back on the front page finishes the
        // activity.
        assertFalse(s.activity.isFinishing());
        assertTrue(s.back().activity.isFinishing());
    }

    private static void assertStep(Class<? extends Fragment> expected, AccountScreens s) {
        // Compares exact classes, so a subclass of the expected fragment fails.
        assertEquals(expected, s.step().getClass());
    }
}
