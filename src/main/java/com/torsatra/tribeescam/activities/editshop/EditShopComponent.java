/*
 * The injection entry point that fills an EditShopActivity.
 */
package com.torsatra.tribeescam.activities.editshop;

public interface EditShopComponent {
  void inject(EditShopActivity editShopActivity);
}
