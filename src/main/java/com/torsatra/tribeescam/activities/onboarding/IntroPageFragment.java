/*
 * Shows one of four fixed intro layouts, chosen by an index passed at creation. newInstance stores
 * the index in the argument bundle under "val", onCreate reads it back, and onCreateView inflates
 * the matching layout.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatra.tribeescam.R;

public class IntroPageFragment extends Fragment {

    int pageIndex;

    public static IntroPageFragment newInstance(int i) {
        IntroPageFragment f = new IntroPageFragment();
        Bundle b = new Bundle();
        b.putInt("val", i);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments are restored when the fragment is recreated, unlike constructor
        // values. If no arguments are set, the index falls back to 0, the first page.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        switch (pageIndex) {
            case 0:
                return inflater.inflate(R.layout.onboarding_intro_page1, container, false);

            case 1:
                return inflater.inflate(R.layout.onboarding_intro_page2, container, false);

            case 2:
                return inflater.inflate(R.layout.onboarding_intro_page3, container, false);
            case 3:
                return inflater.inflate(R.layout.onboarding_intro_page4, container, false);

        }

        // Any index outside 0 to 3, such as 4, reaches this line and leaves the fragment with no
        // view.
        return null;
    }


}
