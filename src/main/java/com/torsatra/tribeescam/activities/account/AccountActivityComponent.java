/*
 * Declares the single entry point that injects dependencies into an AccountActivity.
 */
package com.torsatra.tribeescam.activities.account;

public interface AccountActivityComponent {
  void inject(AccountActivity accountActivity);
}
