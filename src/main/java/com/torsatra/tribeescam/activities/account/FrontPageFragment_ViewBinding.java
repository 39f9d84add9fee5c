/*
 * Connects a FrontPageFragment to its inflated layout. The constructor looks up three views by id,
 * stores the login button in the fragment, and sends clicks on each view to a fragment handler
 * through debouncing listeners. unbind reverses this exactly once: it clears the fragment field
 * and every listener so the views no longer hold the fragment.
 */
package com.torsatra.tribeescam.activities.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class FrontPageFragment_ViewBinding implements Unbinder {
  private FrontPageFragment target;

  private View viewBtnLogin;

  private View viewTribeesLogo;

  private View viewCreateAccount;

  public FrontPageFragment_ViewBinding(final FrontPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginButtonClick'");
    target.mBtnLogin = view;
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tribees_logo, "method 'onTribeesLogoClick'");
    viewTribeesLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTribeesLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_account, "method 'onCreateAccountClick'");
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    FrontPageFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTribeesLogo.setOnClickListener(null);
    viewTribeesLogo = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
  }
}
