/*
 * Fragment that shows the notifications settings layout and binds its views with Butter Knife.
 * setPresenter stores a non-null SettingsContract.SettingsView. onCreateView caches the host
 * activity and context, inflates the layout and keeps the Unbinder. onDestroyView later releases
 * that Unbinder, so it depends on onCreateView having run first, which the fragment lifecycle
 * ensures. The pause and resume overrides only defer to the superclass.
 */
package com.torsatra.tribeescam.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.google.common.base.Preconditions;

public class NotificationsFragment extends Fragment implements SettingsContract.PrivacyPresenter
{
    private SettingsContract.SettingsView presenter;

    private Unbinder unbinder;

    Activity activity;
    Context context;

    public static NotificationsFragment newInstance()
    {
        return new NotificationsFragment();
    }

    /// ---------------------------------------------------------------

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter)
    {
        // checkNotNull throws NullPointerException on a null argument, so this field is either
        // unset or holds a non-null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /// ---------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Both references stay null until the first onCreateView and are refreshed each time the
        // view is rebuilt.
        activity = getActivity();
        context = getContext();

        View view = inflater.inflate(R.layout.settings_notifications_frag, container, false);
        // Binding against the inflated view scopes the bindings to this fragment's view, and the
        // returned Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /// ---------------------------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bindings once the view hierarchy is gone, so fields do not keep
        // references to destroyed views.
        unbinder.unbind();
    }

    /// ---------------------------------------------------------------

    @Override
    public void onPause(){
        super.onPause();
    }

    /// ---------------------------------------------------------------

    @Override
    public void onResume(){
        super.onResume();
    }
}
