/*
 * Base fragment for album viewer pages. It keeps an item of type T, a presenter and a delegate
 * AlbumViewerView, and forwards most view calls unchanged to that delegate. setPresenter, setView
 * and setItem only store their values. The delegate starts null, so setView must come before any
 * forwarded call. The Unbinder registered through setUnbinder is released in onDestroy.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

abstract class AlbumViewerFragmentBase<T> extends Fragment implements GenericAlbumViewerView<T>
{
    /**
     * Null until setUnbinder is called; onDestroy releases it only when set.
     */
    protected Unbinder unbinder;
    /**
     * Stored by setItem; the base itself never reads it.
     */
    T item;
    /**
     * Stored only; the base forwards nothing to it.
     */
    AlbumViewerContract.AlbumViewerPresenter presenter;
    /**
     * Receives every forwarded call; null until setView, so a forwarded call made earlier throws
     * NullPointerException.
     */
    AlbumViewerContract.AlbumViewerView view;
    
    @Override
    public void setPresenter(final AlbumViewerContract.AlbumViewerPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void setView(final AlbumViewerContract.AlbumViewerView view) {
        this.view = view;
    }
    
    /**
     * This and the methods below through setTargetIds pass their arguments straight to the
     * delegate and add no logic, except setItem, which stores locally.
     */
    @Override
    public void setState(final AlbumViewerState state) {
        // The state lives in the delegate, not in this fragment; getState reads it back from the
        // same place.
        this.view.setState(state);
    }
    
    @Override
    public void setFolderListener(final FolderListView folderListener) {
        this.view.setFolderListener(folderListener);
    }
    
    @Override
    public void showCurrentFolder(final TBFolder currentFolder) {
        this.view.showCurrentFolder(currentFolder);
    }
    
    @Override
    public void showFolderTree(final TBFolder tbFolder, final List<TBFolder> list) {
        this.view.showFolderTree(tbFolder, list);
    }
    
    @Override
    public void showTitle(final String title) {
        this.view.showTitle(title);
    }
    
    @Override
    public void showTitleWithCount(final String title, final int count) {
        this.view.showTitleWithCount(title, count);
    }
    
    @Override
    public void setLoading(final boolean loading) {
        this.view.setLoading(loading);
    }
    
    @Override
    public void hideLoading() {
        this.view.hideLoading();
    }
    
    @Override
    public void removeFolderById(final long folderId) {
        this.view.removeFolderById(folderId);
    }
    
    @Override
    public void removeItem(final long folderId, final long itemId) {
        this.view.removeItem(folderId, itemId);
    }
    
    /**
     * Only this setter keeps its value in the fragment instead of forwarding it.
     */
    @Override
    public void setItem(final T item) {
        this.item = item;
    }
    
    @Override
    public void removeFolder(final TBFolder tbFolder) {
        this.view.removeFolder(tbFolder);
    }
    
    @Override
    public void showProfileImage(final String path) {
        this.view.showProfileImage(path);
    }
    
    @Override
    public void setFavourite(final boolean isFavourite) {
        this.view.setFavourite(isFavourite);
    }
    
    @Override
    public void clearSelection() {
        this.view.clearSelection();
    }
    
    @Override
    public void showBackgroundImage(final String path) {
        this.view.showBackgroundImage(path);
    }
    
    @Override
    public void setRefreshing(final boolean refreshing) {
        this.view.setRefreshing(refreshing);
    }
    
    @Override
    public void showSortOrder(final int resId) {
        this.view.showSortOrder(resId);
    }
    
    @Override
    public void setChildCount(final long count) {
        this.view.setChildCount(count);
    }
    
    @Override
    public void setViewMode(final int viewMode) {
        this.view.setViewMode(viewMode);
    }
    
    @Override
    public void openDiscoverTab() {
        this.view.openDiscoverTab();
    }
    
    @Override
    public void setEditable(final boolean editable) {
        this.view.setEditable(editable);
    }
    
    @Override
    public void setTotalCount(final long count) {
        this.view.setTotalCount(count);
    }
    
    @Override
    public void openMediaTab() {
        this.view.openMediaTab();
    }
    
    @Override
    public void setAllowDelete(final boolean allowDelete) {
        this.view.setAllowDelete(allowDelete);
    }
    
    @Override
    public void showProfileImageResource(final int resId) {
        this.view.showProfileImageResource(resId);
    }
    
    @Override
    public void showBackgroundResource(final int resId) {
        this.view.showBackgroundResource(resId);
    }
    
    @Override
    public void openAlbumEditor(final long folderId) {
        this.view.openAlbumEditor(folderId);
    }
    
    @Override
    public void openAlbumsTab() {
        this.view.openAlbumsTab();
    }
    
    @Override
    public void setCameraWalkthroughVisible(final boolean visible) {
        this.view.setCameraWalkthroughVisible(visible);
    }
    
    @Override
    public void closeAlbum(final long itemId) {
        this.view.closeAlbum(itemId);
    }
    
    @Override
    public void openConnectTab() {
        this.view.openConnectTab();
    }
    
    @Override
    public void setSubAlbumsWalkthroughVisible(final boolean visible) {
        this.view.setSubAlbumsWalkthroughVisible(visible);
    }
    
    @Override
    public void setFolderFilter(final long filterId) {
        this.view.setFolderFilter(filterId);
    }
    
    @Override
    public void openProfileTab() {
        this.view.openProfileTab();
    }
    
    @Override
    public void showProgressBar() {
        this.view.showProgressBar();
    }
    
    @Override
    public void hideProgressBar() {
        this.view.hideProgressBar();
    }
    
    @Override
    public void showSuccess() {
        this.view.showSuccess();
    }
    
    @Override
    public void showFailure() {
        this.view.showFailure();
    }
    
    @Override
    public void showDetails() {
        this.view.showDetails();
    }
    
    @Override
    public void dismissAlbumChooser() {
        this.view.dismissAlbumChooser();
    }
    
    @Override
    public void enterPickMode() {
        this.view.enterPickMode();
    }
    
    @Override
    public void showCopyDialog() {
        this.view.showCopyDialog();
    }
    
    @Override
    public void showMoveDialog() {
        this.view.showMoveDialog();
    }
    
    @Override
    public AlbumViewerState getState() {
        // Returns whatever the delegate holds, which may differ from a state object passed earlier
        // if the delegate replaced it.
        return this.view.getState();
    }
    
    @Override
    public void setSelectedPosition(final int selectedPosition) {
        this.view.setSelectedPosition(selectedPosition);
    }
    
    @Override
    public void restoreSelection(final int lastIndex, final long folderId, final long itemId) {
        this.view.restoreSelection(lastIndex, folderId, itemId);
    }
    
    @Override
    public void showTitledMessage(final int resId, final String title) {
        this.view.showTitledMessage(resId, title);
    }
    
    @Override
    public void showFolder(final long folderId) {
        this.view.showFolder(folderId);
    }
    
    @Override
    public void setTargetIds(final long targetFolderId, final long targetItemId) {
        this.view.setTargetIds(targetFolderId, targetItemId);
    }
    
    /**
     * The pages reload through their presenters; the base has nothing of its own to redraw.
     */
    public void refresh() {
    }
    
    /**
     * A second call replaces the earlier Unbinder without unbinding it, so only the last one is
     * released in onDestroy.
     */
    public void setUnbinder(final Unbinder unbinder) {
        this.unbinder = unbinder;
    }
    
    @Override
    public void onDestroy() {
        // The superclass runs first, then the bindings are released; the local copy makes the null
        // check and the unbind use the same reference.
        super.onDestroy();
        final Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
