/*
 * Lists projects in a vertical RecyclerView and sends a row's learn-more tap to the object given
 * to attachView. onCreateView binds the view, sets the layout manager, injects through the
 * component, then starts that object. setProjects installs a new adapter whenever a list is handed
 * over. Resume, pause and destroy are forwarded to the same object.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract;
import com.torsatra.tribeescam.activities.main.providers.ClientModule;
import com.torsatra.tribeescam.activities.main.providers.DiscoverProjectsComponentImpl;
import com.torsatra.tribeescam.models.ProjectItem;
import com.torsatra.tribeescam.folders.ProjectAdapter;

import java.util.List;

import javax.inject.Inject;

public class DiscoverProjectsFragment extends BaseFragment<ProjectItemContract.DiscoverProjectsPresenter> implements ProjectItemContract.ClientSession {


    Context context;
    MainActivity activity;

    @BindView(R.id.recycler_projects)
    RecyclerView mRecyclerProjects;
    @Inject DiscoverProjectsPresenter projectsSource;

    /**
     * Set only through attachView; start, the lifecycle methods and the learn-more handler all
     * dereference it.
     */
    private ProjectItemContract.DiscoverProjectsPresenter presenter;


    public static DiscoverProjectsFragment newInstance() {
        DiscoverProjectsFragment fragment = new DiscoverProjectsFragment();

        return fragment;
    }

    @Override
    public void setProjects(List<ProjectItem> mProjectList) {
        // Each call replaces the adapter, so the list shown is the one most recently passed in.
        ProjectAdapter projectAdapter = new ProjectAdapter(context, mProjectList);
        projectAdapter.setListener(new ProjectAdapter.ProjectItemListener() {
            @Override
            public void onItemClick(View view, int position, ProjectItem projectItem) {
            }

            @Override
            public void onLearnMoreClick(View view, int position, ProjectItem projectItem) {
                presenter.openProjectLink(projectItem);
            }
        });

        mRecyclerProjects.setAdapter(projectAdapter);
    }

    /**
     * Must run before setProjects, since a RecyclerView lays nothing out without a layout manager.
     */
    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        mRecyclerProjects.setLayoutManager(llm);
    }

    @Override
    public void attachView(ProjectItemContract.DiscoverProjectsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        context = getContext();

        View parent = inflater.inflate(R.layout.main_discover_project_frag, container, false);
        // Binding must come before setupRecycler, which reads mRecyclerProjects.
        setUnbinder(ButterKnife.bind(this, parent));
        setupRecycler();

        // The component must be built and injected before presenter.start. presenter is used right
        // after, so attachView must have been called by then.
        DiscoverProjectsComponentImpl.builder()
                .clientModule(new ClientModule(this, activity))
                .appComponent(
                        ((TribeesApplication)activity.getApplication()).getAppComponent()
                ).build()
                .inject(this);

        presenter.start();


        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle callbacks are forwarded to the attached object after the superclass runs.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
