/*
 * Contract for injecting the dependencies of a GoodwillFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.GoodwillFragment;

public interface ProfileInjector {
  void inject(GoodwillFragment target);
}
