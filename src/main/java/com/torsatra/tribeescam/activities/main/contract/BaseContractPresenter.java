/*
 * Presenter base that binds a view type T and also inherits every MainPresenter method.
 */
package com.torsatra.tribeescam.activities.main.contract;

public interface BaseContractPresenter<T> extends MainContract.MainPresenter {
    void attachView(T view);
    void setMainPresenter(MainContract.MainPresenter mainPresenter);
}
