/*
 * Fetches projects whenever showError runs. The request runs on a background scheduler and
 * switches to the UI scheduler. Each returned project becomes a ProjectItem, and the list goes to
 * the ClientSession view. Opening a project is routed to the main presenter's web viewer.
 * attachView, run during injection, registers this presenter with the view and passes along the
 * main presenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.ProjectItem;
import com.torsatra.tribeescam.retrofit.models.ResProject;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public final class DiscoverProjectsPresenter extends BasePresenter implements ProjectItemContract.DiscoverProjectsPresenter {
    private ProjectItemContract.ClientSession projectsView;

    @Inject
    DiscoverProjectsPresenter(RepositoryImpl dataManager,
                              ProjectItemContract.ClientSession projectsView,
                              MainContract.MainPresenter mainPresenter,
                              SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.projectsView = projectsView;
        this.view = mainPresenter;
        this.tracker = tracker;

        disposables = new CompositeDisposable();
    }

    @Override
    public void openProjectLink(ProjectItem projectItem) {
        // Delegates to the main presenter rather than projectsView, passing the item's link URL
        // unchanged.
        view.openWebViewer(projectItem.getLinkUrl());
    }

    @Override
    public void showError() {
        super.showError();

        // Each call starts another request, added to disposables alongside any earlier ones. The
        // argument 2 is passed through to getProject as is.
        disposables.add(dataManager.getProject(2)
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                project -> {
                                    // Both a true success flag and a non-null project list are
                                    // required; otherwise the view is left untouched. An empty
                                    // list still reaches showProjects and produces a setProjects
                                    // call with an empty list.
                                    if (project.success && project.message.projects != null) {
                                        showProjects(project.message.projects);
                                    }
                                },
                                throwable -> Timber.v(throwable, "error getProjectsByStatus()"))
        );
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }


    /**
     * Copies seven fields of each project into a ProjectItem in constructor order: status,
     * organization image and name, project image and name, description, URL. The argument order
     * here must match ProjectItem's constructor.
     */
    private void showProjects(ArrayList<ResProject.Project> projectItemArrayList) {
        List<ProjectItem> projectItems = new ArrayList<>();
        for (ResProject.Project p : projectItemArrayList) {
            projectItems.add(
                    new ProjectItem(
                            p.status,
                            p.organizationImage,
                            p.organizationName,
                            p.projectImage,
                            p.projectName,
                            p.description,
                            p.projectUrl));
        }
        projectsView.setProjects(projectItems);
    }


    @Inject
    void attachView() {
        projectsView.attachView(this);
        projectsView.setMainPresenter(view);
    }
}
