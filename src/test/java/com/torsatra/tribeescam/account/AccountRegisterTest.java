package com.torsatra.tribeescam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.LoginFragment;
import com.torsatra.tribeescam.activities.account.RegisterConfirmFragment;

import org.junit.Test;

public class AccountRegisterTest extends AppTest {

    @Test
    public void registerThenSignIn() throws Exception {
        AccountScreens.grantPermissions();
        AccountScreens s = AccountScreens.launch();
        s.click(R.id.tv_create_account)
                .type(R.id.et_first_name, "Ada").type(R.id.et_last_name, "Lovelace")
                .click(R.id.btn_accept)
                .type(R.id.et_account_email, "ada@example.com").type(R.id.et_account_password, "secret123")
                .click(R.id.btn_continue);
        System.out.println("step " + s.step() + " dialog " + AccountScreens.latestDialogMessage());
        assertTrue(s.step() instanceof RegisterConfirmFragment);
        String code = AccountScreens.loggedCode("confirmation", "ada@example.com");
        assertNotNull(code);
        s.type(R.id.et_confirm_code, code).click(R.id.btn_confirm);
        System.out.println("step " + s.step() + " dialog " + AccountScreens.latestDialogMessage());
        assertTrue(s.step() instanceof LoginFragment);
        s.type(R.id.et_email, "ada@example.com").type(R.id.et_password, "secret123").click(R.id.btn_login);
        System.out.println("step " + s.step() + " dialog " + AccountScreens.latestDialogMessage());
        System.out.println("next " + s.nextStarted());
    }
}
