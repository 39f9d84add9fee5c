/*
 * Shows one onboarding page per fragment, chosen by an integer carried in the arguments bundle.
 * newInstance stores the page under the key "val", onCreate reads it back and falls back to 0 when
 * no arguments were set, and onCreateView inflates the matching layout.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatra.tribeescam.R;

public class OnboardingPageFragment extends Fragment{
    int page;

    public static OnboardingPageFragment newInstance(int page){
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle args = new Bundle();
        args.putInt("val", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;
        // Pages 0 to 2 map to the three shop layouts; any other value returns null, so the
        // fragment has no view of its own.
        switch (page){
            case 0: layout = inflater.inflate(R.layout.onboarding_shop_page1, container, false); break;
            case 1: layout = inflater.inflate(R.layout.onboarding_shop_page2, container, false); break;
            case 2: layout = inflater.inflate(R.layout.onboarding_shop_page3, container, false); break;
            default: layout = null;
        }
        return layout;
    }
}
