/*
 * Describes one page for FragmentPageAdapter: a title as text or as a resource id, an icon
 * resource, a page id, an int argument, an optional Bundle, and the fragment class to show.
 * createFragment maps the class to that fragment type's own factory method and caches the result.
 * After the first successful call, each later call returns the same fragment instance. The adapter
 * reads titles, page ids and fragments from a list of these entries.
 */
package com.torsatra.tribeescam.widget.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torsatra.tribeescam.activities.albumviewer.ChildAlbumsFragment;
import com.torsatra.tribeescam.activities.albumviewer.GalleryFragment;
import com.torsatra.tribeescam.activities.main.AlbumsAllFragment;
import com.torsatra.tribeescam.activities.main.AlbumsDockFragment;
import com.torsatra.tribeescam.activities.main.AlbumsInvitesFragment;
import com.torsatra.tribeescam.activities.main.ConnectChatFragment;
import com.torsatra.tribeescam.activities.main.ConnectFriendsFragment;
import com.torsatra.tribeescam.activities.main.ConnectRequestsFragment;
import com.torsatra.tribeescam.activities.main.DiscoverFragment;
import com.torsatra.tribeescam.activities.main.DiscoverProjectsFragment;
import com.torsatra.tribeescam.activities.main.DiscoverShopFragment;
import com.torsatra.tribeescam.activities.main.DiscoverStoreFragment;
import com.torsatra.tribeescam.activities.main.GoodwillFragment;
import com.torsatra.tribeescam.activities.main.GalleryFragment2;
import com.torsatra.tribeescam.activities.main.MediaFavouritesFragment;
import com.torsatra.tribeescam.activities.main.MediaPicturesFragment;
import com.torsatra.tribeescam.activities.terms.TermsFragment;

public class PageInfo {
    private final CharSequence title;
    private final int titleRes;
    private final int iconRes;
    private final int flags;
    private final int pageId;
    private final int argument;
    /**
     * Cached fragment, built lazily by createFragment; it stays null until a known class has been
     * built.
     */
    private Fragment fragment = null;
    /**
     * Compared with equals against each known fragment class, so a subclass of one of them does
     * not match and gets no fragment.
     */
    private Class fragmentClass;
    /**
     * Optional Bundle handed to the fragment through setArguments; null means the fragment keeps
     * whatever arguments its factory gave it.
     */
    private Bundle arguments;

    /**
     * Delegates with a null Bundle, so fragments built from this entry get no extra arguments.
     */
    public PageInfo(CharSequence title, int titleRes, int iconRes, Class fragmentClass, int argument, int flags, int pageId) {
        this(title, titleRes, iconRes, fragmentClass, argument, flags, pageId, null);
    }

    public PageInfo(CharSequence title, int titleRes, int iconRes, Class fragmentClass, int argument,
                    int flags, int pageId, Bundle arguments) {
        this.title = title;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.argument = argument;
        this.flags = flags;
        this.pageId = pageId;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    // Creates the fragment for the page class once and reuses it afterwards
    public Fragment createFragment() {
        if (fragment == null) {
            // Each branch calls the matching fragment's static factory; only one branch can match,
            // because the test is exact class equality.
            if (AlbumsAllFragment.class.equals(fragmentClass)) {
                fragment = AlbumsAllFragment.newInstance();
            }
            else if (AlbumsDockFragment.class.equals(fragmentClass)) {
                fragment = AlbumsDockFragment.newInstance();
            }
            else if (AlbumsInvitesFragment.class.equals(fragmentClass)) {
                fragment = AlbumsInvitesFragment.newInstance();
            }
            else if (DiscoverShopFragment.class.equals(fragmentClass)) {
                fragment = DiscoverShopFragment.newInstance();
            }
            else if (DiscoverProjectsFragment.class.equals(fragmentClass)) {
                fragment = DiscoverProjectsFragment.newInstance();
            }
            else if (DiscoverFragment.class.equals(fragmentClass)) {
                fragment = DiscoverFragment.newInstance();
            }
            else if (DiscoverStoreFragment.class.equals(fragmentClass)) {
                // This fragment type is built with create() rather than newInstance().
                fragment = DiscoverStoreFragment.create();
            }
            else if (GoodwillFragment.class.equals(fragmentClass)) {
                fragment = GoodwillFragment.newInstance();
            }
            else if (MediaPicturesFragment.class.equals(fragmentClass)) {
                fragment = MediaPicturesFragment.newInstance();
            }
            else if (MediaFavouritesFragment.class.equals(fragmentClass)) {
                fragment = MediaFavouritesFragment.newInstance();
            }
            else if (GalleryFragment2.class.equals(fragmentClass)) {
                fragment = GalleryFragment2.newInstance();
            }
            else if (ConnectChatFragment.class.equals(fragmentClass)) {
                fragment = ConnectChatFragment.newInstance();
            }
            else if (ConnectFriendsFragment.class.equals(fragmentClass)) {
                fragment = ConnectFriendsFragment.newInstance();
            }
            else if (ConnectRequestsFragment.class.equals(fragmentClass)) {
                fragment = ConnectRequestsFragment.newInstance();
            }
            else if (GalleryFragment.class.equals(fragmentClass)) {
                fragment = GalleryFragment.newInstance();
            }
            else if (ChildAlbumsFragment.class.equals(fragmentClass)) {
                fragment = ChildAlbumsFragment.newInstance();
            }
            else if(TermsFragment.class.equals(fragmentClass)) {
                // TermsFragment is the only type that receives the int argument; every other
                // branch ignores it.
                fragment = TermsFragment.newInstance(argument);
            }
            else {
                // For an unknown class nothing is cached, so every call repeats the whole chain
                // and returns null again.
                return null;
            }
        }

        // The Bundle is applied on every call, including calls that return the cached fragment,
        // not only on first creation.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public int getArgument() {
        return argument;
    }

    public int getPageId() {
        return pageId;
    }
}
