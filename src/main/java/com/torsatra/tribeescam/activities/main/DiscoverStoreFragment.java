package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.ItemListComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.ManagerModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

/**
 * Discover-store screen. Almost every contract method defers to BaseFragment, which forwards the
 * call to the main presenter.
 */
public class DiscoverStoreFragment extends BaseFragment<DiscoverStoreContract.Presenter> implements DiscoverStoreContract.ManagerService {


    /**
     * Assigned in onCreateView; null before that.
     */
    MainActivity activity;
    /**
     * Filled by DiscoverStoreFragmentMembersInjector during the component injection in
     * onCreateView.
     */
    @Inject
    DiscoverStorePresenter presenter;
    Context context;
    /**
     * Set only through b(Object). Stays null until injection has run, yet onPause, onResume and
     * onDestroy all call it.
     */
    private DiscoverStoreContract.Presenter presenterContract2;


    public DiscoverStoreFragment() {

    }

    public static DiscoverStoreFragment create() {
       return new DiscoverStoreFragment();

    }


    @Override
    public void a(int position) {
        super.a(position);
    }

    @Override
    public void a(long pid) {
        super.a(pid);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    public void setPresenter(DiscoverStoreContract.Presenter presenter) {
        this.presenterContract2 = presenter;
    }

    @Override
    public void a(MainContract.MainView presenter) {
        super.a(presenter);
    }

    @Override
    public void a(MainContract.MainPresenter presenter) {
        super.a(presenter);
    }

    @Override
    public void a(FolderState state) {
        super.a(state);
    }

    @Override
    public void a(FolderDetailView folderDetailView) {
        super.a(folderDetailView);
    }

    @Override
    public void a(String title) {
        super.a(title);
    }

    @Override
    public void a(boolean pick) {
        super.a(pick);
    }

    @Override
    public void b(int imageId) {
        super.b(imageId);
    }

    @Override
    public void b(int position, long pid, long state) {
        super.b(position, pid, state);
    }

    // the presenter handed over through the base contract is stored as this screen's presenter
    @Override
    public void attachView(DiscoverStoreContract.Presenter presenter) {
        // Passing anything other than a DiscoverStoreContract.Presenter throws ClassCastException
        // here.
        setPresenter((DiscoverStoreContract.Presenter) presenter);
    }

    @Override
    public void b(String s) {
        super.b(s);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void c(int state) {
        super.c(state);
    }



    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void d(int position) {
        super.d(position);
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void l() {
        super.l();
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void n() {
        super.n();
    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be a MainActivity; any other host throws ClassCastException.
        activity = (MainActivity) getActivity();
        context = getContext();
        View v = inflater.inflate(R.layout.main_discover_store_frag, container, false);

        // Must come before the presenterContract2 call below. That field is filled only through
        // b(Object), which DiscoverStorePresenter.attach() calls on its view during member
        // injection.
        ItemListComponentImpl.builder()
                .managerModule(new ManagerModule(this, activity)).appComponent(((TribeesApplication) activity.getApplication()).getAppComponent())
                .build()
                .inject(this);
        presenterContract2.hideLoading();
        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy() runs first and releases the view binding if one was set; the presenter
        // is notified afterwards.
        presenterContract2.hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Maps to the presenter's showLoading(), which in BasePresenter calls disposables.clear().
        presenterContract2.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Maps to the presenter's showError(); DiscoverStorePresenter leaves this to
        // BasePresenter.
        presenterContract2.showError();
    }

    @Override
    public void p() {
        super.p();
    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void r() {
        super.r();
    }

    @Override
    public void s() {
        super.s();
    }

    @Override
    public FolderState getFavouriteGroup() {
        return super.getFavouriteGroup();
    }
}
