/*
 * Contract for filling the injectable fields of a SettingsActivity instance.
 */
package com.torsatra.tribeescam.activities.settings;

public interface SettingsActivityInjector
{
    void injectMembers(SettingsActivity instance);
}
