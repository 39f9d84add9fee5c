/*
 * Fragment that shows one bundled HTML document in a WebView. The document is chosen by the
 * terms_type argument that newInstance sets, compared against the TermsActivity tab constants.
 * onCreate caches the host context and activity. onCreateView picks the asset URL, inflates the
 * layout and loads that URL each time the view is built.
 */
package com.torsatra.tribeescam.activities.terms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torsatra.tribeescam.R;

public class TermsFragment extends Fragment
{
    Context context;
    Activity activity;
    View view;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment; the page
     * choice survives in the arguments bundle.
     */
    public TermsFragment() {
        super();
    }

    //-- received page indicator from the terms activity ----------------------------------

    public static TermsFragment newInstance(int position)
    {
        Bundle args = new Bundle();
        args.putInt("terms_type", position);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //-------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
    }

    //-------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        int chosenMode = TermsActivity.TAB_TERMS;
        Bundle args = getArguments();
        // With no arguments, or with no terms_type key (getInt then returns 0), the terms of use
        // are shown.
        if (args != null)
            chosenMode = args.getInt("terms_type");

        String URL = "file:///android_asset/terms_of_use.html";
        if (chosenMode == TermsActivity.TAB_TERMS)
            URL = "file:///android_asset/terms_of_use.html";
        else if (chosenMode == TermsActivity.TAB_PRIVACY)
            URL = "file:///android_asset/privacy_policy.html";
        else
            URL = "file:///android_asset/open_source_licenses.html";

        view = inflater.inflate(R.layout.terms_frag, container, false);
        WebView wv = (WebView) view.findViewById(R.id.webviewTerms);
        wv.loadUrl(URL);

        return view;
    }
}
