/*
 * Holds a HubService and a MainPresenter given at construction and returns them through
 * package-private getters. Only code in this package, such as HubServiceFactory and
 * DataServiceFactory, can read them.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.HubContract.HubService;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class HubModule {

  private final HubService hubService;
  private final MainPresenter dataService;

  /**
   * Neither argument is checked; a null only fails later, in the matching factory's get().
   */
  public HubModule(HubService hubService, MainPresenter dataService) {
    this.hubService = hubService;
    this.dataService = dataService;
  }

  HubService getHubService() {
    return hubService;
  }

  MainPresenter getDataService() {
    return dataService;
  }

  /**
   * Not stored in a field: each call returns whatever AppSchedulers.getInstance() yields at that
   * moment.
   */
  SchedulerProvider getSettings() {
    return AppSchedulers.getInstance();
  }
}
