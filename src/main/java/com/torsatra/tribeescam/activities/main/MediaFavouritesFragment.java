/*
 * Shows a list of TBFile items in a RecyclerView grid of single cells and full-width rows, and
 * forwards user actions and lifecycle events to a presenter. onCreateView inflates and binds the
 * layout, sets up the grid, builds the dependency component with this fragment and the activity,
 * and then starts the presenter. The presenter answers through showFavourites, which builds a
 * fresh adapter on each call; the span lookup, click listener and setDisplayMode all read that
 * newest adapter through the shared field. setDisplayMode therefore expects showFavourites to have
 * run first.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.FileListContract;
import com.torsatra.tribeescam.activities.main.providers.MediaFavouritesComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.ProviderModule;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.room.models.TBFile;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows favourite files in a grid. Item clicks, header actions, display mode and lifecycle events
 * go to the presenter given through attachView.
 */
public class MediaFavouritesFragment extends BaseFragment<FileListContract.FileListView> implements FileListContract.FavouritesRepository {

  MainActivity activity;
  Context context;
  @Inject FavouritesPresenter favouritesManager;
  /**
   * Grid width in cells, read from resources in setupGrid; a span of this size fills a whole row.
   */
  int spanCount;

  GalleryAdapter adapter;
  private FileListContract.FileListView presenter;

  @BindView(R.id.recycler_favourites)
  RecyclerView mRecyclerFavourites;

  public static MediaFavouritesFragment newInstance() {
    return new MediaFavouritesFragment();
  }

  private void setupGrid() {
    spanCount = context.getResources().getInteger(R.integer.recentGridViewColumnCount);
    GridLayoutManager recentsLayoutManager = new GridLayoutManager(context, spanCount);
    recentsLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      // If the resource gives 3: a view type 4 entry in column mode 0 takes 1 cell, three per row;
      // in mode 1 it takes 3, one per row; any other view type takes 3.
      @Override
      public int getSpanSize(int position) {
        if (adapter == null) {
          return 0;
        }
        // Media entries take a single cell unless the adapter is in column mode 1.
        switch (adapter.getItemViewType(position)) {
          case 4: {
            if (adapter.getColumnMode() == 1) {
              return spanCount;
            } else {
              return 1;
            }
          }
          default:
            return spanCount;
        }
      }
    });
    mRecyclerFavourites.setLayoutManager(recentsLayoutManager);
  }

  @Override
  public void showFavourites(final List<TBFile> items) {
    // Each call swaps in a new adapter; the lookup and listeners read the field, so they follow
    // the newest one.
    adapter = new GalleryAdapter(context, items, 5, 0);
    adapter.setThumbnailScale(1.0f);
    adapter.setOnItemClickListener(
        new ClickableRecyclerAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
            // Only view type 4 entries react; clicks on other types fall through the switch and do
            // nothing.
            switch (adapter.getItemViewType(position)) {
              case 4:
                // The item view's tag must hold a Long file id; a null or non-Long tag throws
                // here.
                long fileId = (long) view.getTag();
                presenter.onItemClick(position, fileId);
                break;
            }
          }
        });

    adapter.setGalleryActionListener(
        new GalleryAdapter.GalleryActionListener() {
          @Override
          public void onOrderDropClick(View v) {
            presenter.onRefresh();
          }

          @Override
          public void onViewModeClick(View v) {
            presenter.onToggleDisplayMode();
          }
        });

    mRecyclerFavourites.setAdapter(adapter);
  }

  @Override
  public void setDisplayMode(int displayMode) {
    // Only 0 and 1 map to a column mode; any other value leaves the adapter unchanged.
    switch (displayMode) {
      case 0: {
        adapter.setColumnMode(0);
        return;
      }
      case 1: {
        adapter.setColumnMode(1);
        return;
      }
    }
  }

  @Override
  public void attachView(FileListContract.FileListView presenter) {
    // Every later forward uses this reference: start in onCreateView and the pause, resume and
    // destroy callbacks all dereference it.
    this.presenter = presenter;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The hosting activity must be a MainActivity, or this cast throws.
    activity = (MainActivity) getActivity();
    context = getContext();

    View view = inflater.inflate(R.layout.main_media_favourites_frag, container, false);
    // Binding must come before setupGrid, which uses the recycler field that binding fills; the
    // unbinder is handed to BaseFragment.
    setUnbinder(ButterKnife.bind(this, view));

    setupGrid();

    // Injection fills favouritesManager; the module is given this fragment and the activity.
    MediaFavouritesComponentImpl
        .builder()
        .providerModule(new ProviderModule(this, activity))
        .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent())
        .build()
        .inject(this);

    // start() needs presenter, which stays null until attachView has run.
    presenter.start();

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  /**
   * Left empty; the grid changes only through showFavourites and setDisplayMode.
   */
  @Override
  public void refreshLayout() {
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }
}
