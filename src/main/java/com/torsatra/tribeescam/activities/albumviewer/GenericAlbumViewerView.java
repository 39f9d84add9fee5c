/*
 * Extends AlbumViewerView with an item, a delegate view, progress and refresh, as
 * AlbumViewerFragmentBase declares.
 */
package com.torsatra.tribeescam.activities.albumviewer;

public interface GenericAlbumViewerView<T> extends AlbumViewerContract.AlbumViewerView
{
    void setItem(final T item);
    
    void setView(final AlbumViewerContract.AlbumViewerView view);

    void showProgress();

    void refresh();
}
