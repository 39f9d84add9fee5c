package com.torsatra.tribeescam.activities.main;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.torsatra.tribeescam.activities.main.contract.BaseContractPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.fragments.FolderDetailView;

 /**
  * Base for screen fragments. Most contract calls forward unchanged to the
  * MainContract.MainPresenter held in view.
  */
 abstract class BaseFragment<T> extends Fragment implements BaseContractPresenter<T> {

    protected Unbinder unbinder;
    MainContract.MainView presenterContract;
    /**
     * Null until a(MainContract.MainPresenter) is called; any forwarding method used before then
     * throws NullPointerException.
     */
    MainContract.MainPresenter view;

    BaseFragment() { }

    @Override
    public void a(int position) {
        view.a(position);
    }

    @Override
    public void a(long pid) {
        view.a(pid);
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void a(MainContract.MainView presenter) {
        // The MainView argument is stored in presenterContract; the MainPresenter one goes to
        // view.
        this.presenterContract = presenter;
    }

    @Override
    public void a(MainContract.MainPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void a(FolderState state) {
        view.a(state);
    }

    @Override
    public void a(FolderDetailView folderDetailView) {
        view.a(folderDetailView);
    }

    @Override
    public void a(String title) {
        view.a(title);
    }

    @Override
    public void a(boolean show) {
        view.a(show);
    }

    @Override
    public void b(int imageId) {
        view.b(imageId);
    }

    @Override
    public void b(int position, long pid, long link) {
        view.b(position, pid, link);
    }

    /**
     * Does nothing here. DiscoverStoreFragment overrides it to store its presenter.
     */
    @Override
    public void b(T item) {
    }

    @Override
    public void b(String anchorSortText) {
        view.b(anchorSortText);
    }

    @Override
    public void c() {
        view.c();
    }

    @Override
    public void c(int state) {
        view.c(state);
    }

    @Override
    public void showEmptyState() {
        view.showEmptyState();
    }

    @Override
    public void d() {
        view.d();
    }

    @Override
    public void d(int position) {
        view.d(position);
    }

    @Override
    public void e() {
        view.e();
    }

    @Override
    public void f() {
        view.f();
    }

    @Override
    public void g() {
        view.g();
    }

    @Override
    public void h() {
        view.h();
    }

    @Override
    public void i() {
        view.i();
    }

    @Override
    public void j() {
        view.j();
    }

    @Override
    public void k() {
        view.k();
    }

    @Override
    public void l() {
        view.l();
    }

    @Override
    public void m() {
        view.m();
    }

    @Override
    public void n() {
        view.n();
    }

    @Override
    public void o() {
        view.o();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null when setUnbinder was never called, so this check keeps onDestroy
        // from throwing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void p() {
        view.p();
    }

    @Override
    public void q() {
        view.q();
    }

    @Override
    public void r() {
        view.r();
    }

    @Override
    public void s() {
        view.s();
    }

    @Override
    public FolderState getFavouriteGroup() {
        // Returns whatever view supplies; the result is not cached here.
        return view.getFavouriteGroup();
    }

}
