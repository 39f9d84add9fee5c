/*
 * Component interface exposing injection of a ChildAlbumsFragment.
 */
package com.torsatra.tribeescam.activities.albumviewer;

public interface ChildAlbumsFragmentComponent
{
    void inject(ChildAlbumsFragment fragment);
}
