package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;
import com.torsatra.tribeescam.models.ProjectItem;

import java.util.List;

// This specifies the contract between the view and the presenter.
public interface ProjectItemContract {

    /**
     * ClientSession is the presenter side. Its view type, DiscoverProjectsPresenter, extends
     * ActivityView.
     */
    interface ClientSession extends BaseContractPresenter<DiscoverProjectsPresenter> {
        void setProjects(List<ProjectItem> data);
    }

    interface DiscoverProjectsPresenter extends ActivityView {
        void openProjectLink(ProjectItem item);
    }
}
