/*
 * Contract for injecting the dependencies of a DiscoverFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverFragment;

public interface ItemInjector {
  void inject(DiscoverFragment target);
}
