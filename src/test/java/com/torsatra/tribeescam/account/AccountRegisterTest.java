/*
 * Covers account creation through the forms. The first test walks the name, email/password and
 * confirmation forms from a fresh start, checking the terms and privacy links and the resend
 * message on the way. The second signs the email up beforehand, so the new sign-up is refused and
 * the code form is reached through the error panel instead. Both tests end by entering the code
 * that AccountScreens.loggedCode gives for "confirmation" and this email, and both expect the
 * login step. The two helpers read a TermsActivity intent's tab extra and a TextView's text.
 */
package com.torsatra.tribeescam.account;

import com.torsatra.tribeescam.AccountScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.LoginFragment;
import com.torsatra.tribeescam.activities.account.RegisterConfirmFragment;
import com.torsatra.tribeescam.activities.account.RegisterEmailFragment;
import com.torsatra.tribeescam.activities.terms.TermsActivity;

import org.junit.Test;

/** Creating an account through the name, email and code forms. */
public class AccountRegisterTest extends AppTest {

    private static final String EMAIL = "ada@example.com";

    @Test
    public void registerThroughTheFormsAndConfirmWithTheResentCode() throws Exception {
        AccountScreens s = AccountScreens.launch().click(R.id.tv_create_account);

        // Each nextStarted call takes the next launched intent, so every link click is checked
        // before the next one is made; the two links differ only in the "EnterMode" tab value they
        // pass.
        s.click(R.id.tv_terms_of_use);
        assertTerms(s.nextStarted(), TermsActivity.TAB_TERMS);
        s.click(R.id.privacy_textview);
        assertTerms(s.nextStarted(), TermsActivity.TAB_PRIVACY);

        // btn_accept moves from the name form to the email form, and btn_continue submits the
        // sign-up.
        s.type(R.id.et_first_name, "Ada").type(R.id.et_last_name, "Lovelace").click(R.id.btn_accept)
                .type(R.id.et_account_email, EMAIL).type(R.id.et_account_password, "secret123")
                .click(R.id.btn_continue);
        assertTrue(s.step() instanceof RegisterConfirmFragment);
        // Checks that no dialog message is showing when the code form opens, so the later dialog
        // checks see only the resend and confirm messages.
        assertNull("nothing is left over the code form", AccountScreens.latestDialogMessage());
        assertEquals("Enter the code we sent to " + EMAIL + ".", text(s, R.id.tv_confirmation_description));

        s.click(R.id.tv_resend_code);
        // The resend message shows the address masked after its first letter, together with the
        // delivery medium.
        assertEquals("Code sent to a***@example.com via EMAIL.", AccountScreens.latestDialogMessage());

        s.type(R.id.et_confirm_code, AccountScreens.loggedCode("confirmation", EMAIL)).click(R.id.btn_confirm);
        assertEquals(EMAIL + " has been confirmed!", AccountScreens.latestDialogMessage());
        assertTrue(s.step() instanceof LoginFragment);
    }

    @Test
    public void secondSignUpWithTheSameEmailShowsAlreadyExistsAndTheCodeCanStillBeEntered() throws Exception {
        // The account is signed up beforehand with the last argument false, and it is confirmed
        // later in this test, so the code form must still accept its code.
        AccountScreens.signedUp(EMAIL, "secret123", false);
        AccountScreens s = AccountScreens.launch().click(R.id.tv_create_account)
                .type(R.id.et_first_name, "Ada").click(R.id.btn_accept)
                .type(R.id.et_account_email, EMAIL).type(R.id.et_account_password, "other1234")
                .click(R.id.btn_continue);

        // The refused sign-up stays on the email step and shows both a dialog and the inline error
        // layout.
        assertTrue(s.step() instanceof RegisterEmailFragment);
        assertEquals("User already exists", AccountScreens.latestDialogMessage());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.layout_error).getVisibility());
        assertEquals("An account with this email already exists.", text(s, R.id.tv_error_description));

        // The error panel's link goes straight to the code form without signing up again.
        s.click(R.id.tv_confirm_code);
        assertTrue(s.step() instanceof RegisterConfirmFragment);
        s.type(R.id.et_confirm_code, AccountScreens.loggedCode("confirmation", EMAIL)).click(R.id.btn_confirm);
        assertEquals(EMAIL + " has been confirmed!", AccountScreens.latestDialogMessage());
        assertTrue(s.step() instanceof LoginFragment);
    }

    private static void assertTerms(Intent intent, int tab) {
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns -1 when the "EnterMode" extra is missing.
        assertEquals(tab, intent.getIntExtra("EnterMode", -1));
    }

    private static String text(AccountScreens s, int id) {
        // The view is cast to TextView, so an id that names another kind of view fails with a
        // ClassCastException.
        return ((TextView) s.activity.findViewById(id)).getText().toString();
    }
}
