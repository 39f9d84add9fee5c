/*
 * Screen for picking several media files in a grid and acting on the selection. The activity
 * renders files through a GalleryAdapter and keeps the selection in the adapter. After each change
 * it pushes the selected count and files to selectPresenter. Clicks, toolbar actions, popup menus,
 * back presses and lifecycle callbacks are forwarded to selectPresenter, which calls back through
 * the AlbumListView methods to update the grid, the menu state, dialogs or share intents, or to
 * finish. The folder and item ids from the launching intent reach the presenter through
 * setFolderAndItem. Many callbacks need adapter, which is created by the first showFiles, and
 * optionsMenu, which is set in onCreateOptionsMenu.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.fragments.AlbumChooseDialogFragment;
import com.torsatra.tribeescam.fragments.DeleteConfirmDialogFragment;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MultiSelectActivity extends BaseActivity implements AlbumListContract.AlbumListView
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_loading)
    ProgressBar mProgressLoading;

    @BindView(R.id.recycler_media_files)
    RecyclerView mRecyclerMediaFiles;

    @BindView(R.id.tv_item_selected)
    TextView mTvItemSelected;

    @BindView(R.id.layout_selected_item_counter)
    View mLayoutSelectItemCounter;

    /**
     * Injected presenter instance. It is the listener of the delete confirmation dialog, while
     * every other call goes through selectPresenter.
     */
    @Inject
    AlbumListPresenterImpl presenter;
    /**
     * onCreate calls selectPresenter.hideLoading() right after injection, so setPresenter must have
     * run during injection. setPresenter rejects null.
     */
    AlbumListContract.AlbumListPresenter selectPresenter;

    AlbumViewerState selectionState = null;
    /**
     * Menu captured in onCreateOptionsMenu. setActionsEnabled and showFolderPicker dereference it,
     * so the menu must exist before they are called.
     */
    Menu optionsMenu;

    AlbumChooseDialogFragment albumChooseDialog;
    /**
     * Kept so showSelectionState can dismiss the delete confirmation later.
     */
    DeleteConfirmDialogFragment deleteDialog;
    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Created by the first showFiles call and null before it. Only the span lookup checks for
     * null; every other method uses the adapter directly, so it needs showFiles to have run.
     */
    GalleryAdapter adapter;
    /**
     * Grid width read from resources in setupToolbarAndGrid. It is used both for the layout
     * manager and as the full-row span.
     */
    int columnCount;

    @OnClick(R.id.iv_home_cancel)
    void onHomeCancelButtonClick()
    {
        selectPresenter.onNegativeAction();
    }

    @OnClick(R.id.layout_selected_item_counter)
    void onSelectedItemCounterClick()
    {
        selectPresenter.onSelectAllToggled();
    }

    /**
     * Needs the ButterKnife-bound toolbar and recycler, so onCreate calls it after bind. It clears
     * the title and hides the up arrow.
     */
    private void setupToolbarAndGrid()
    {
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
        }

        columnCount = getResources().getInteger(R.integer.recentGridViewColumnCount);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // With no adapter yet, the span is 0.
                if (adapter == null)
                {
                    return 0;
                }
                // An item of view type 4 takes one cell unless the column mode is 1. Every other
                // type, and type 4 in mode 1, spans the whole row. Example with 3 columns: mode 0
                // puts three type-4 items per row, and mode 1 puts one.
                if (adapter.getItemViewType(position) == 4)
                {
                    if (adapter.getColumnMode() != 1)
                    {
                        return 1;
                    }
                }
                return columnCount;
            }
        });
        mRecyclerMediaFiles.setLayoutManager(layoutManager);
    }

    @Override
    public void showProgress()
    {
        mProgressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedCount(int selectedCount)
    {
        mTvItemSelected.setText(getString(R.string.format_selected, selectedCount));
    }

    /**
     * Copies each file's item id, in list order, into a long array, which is empty for an empty
     * list. It then opens EditAlbumActivity with EnterMode 3, the folder id and that array.
     * Request code 10004 is the one onActivityResult matches.
     */
    @Override
    public void openFolder(long folderId, List<TBFile> files)
    {
        long[] fileIds = new long[files.size()];
        for (int i = 0; i < files.size(); i++)
        {
            fileIds[i] = files.get(i).getItemId();
        }

        Intent intent = new Intent(this, EditAlbumActivity.class);
        intent.putExtra("EnterMode", 3);
        intent.putExtra("FolderId", folderId);
        intent.putExtra("FolderIdList", fileIds);

        startActivityForResult(intent, 10004);
    }

    @Override
    public void setPresenter(AlbumListContract.AlbumListPresenter presenter)
    {
        // Guava's checkNotNull throws a NullPointerException for null and otherwise returns its
        // argument, so this never sets the field to null.
        selectPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Hides the keyboard, then shows a new album chooser backed by the given FolderListView. It
     * keeps the chooser so clearSelection can dismiss it.
     */
    @Override
    public void setFolderListener(FolderListView listView)
    {
        hideKeyboard();

        albumChooseDialog = new AlbumChooseDialogFragment();
        albumChooseDialog.setPresenter(listView);
        albumChooseDialog.show(getSupportFragmentManager(), albumChooseDialog.getTag());
    }

    @Override
    public void highlightFile(TBFile file)
    {
        // Finds the file's grid position by item id and selects it. It then reports the new count
        // and selection to the presenter, the same way a grid click does.
        int position = adapter.indexOfFileId(file.getItemId());
        adapter.selectPosition(position);
        selectPresenter.onSelectedCountChanged(adapter.getSelectedCount());
        selectPresenter.setSelectedFiles(adapter.getSelectedFiles());
    }

    @Override
    public void openFileWithMimeType(String fileType, String filePath)
    {
        // Shares one file. FileProvider turns the path into a content URI using the authority from
        // R.string.fileProvider, so the receiving app reads the file through this app's provider
        // rather than through a raw path.
        Intent receiveFileIntent = new Intent(Intent.ACTION_SEND);
        receiveFileIntent.setType(fileType);

        String fileProviderAuthority = getString(R.string.fileProvider);
        Uri uri = FileProvider.getUriForFile(this, fileProviderAuthority, new File(filePath));
        receiveFileIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(receiveFileIntent, getString(R.string.text_share_file)));
    }

    @Override
    public void showFiles(List<TBFile> files)
    {
        // The first call builds the adapter, sets its listeners and attaches it to the recycler.
        // Later calls only swap the file list, so the listeners are set once.
        if (adapter == null)
        {
            adapter = new GalleryAdapter(this, files, 4, 0);

            adapter.setThumbnailScale(1.0f);
            adapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(final RecyclerView.Adapter<?> adapter, final View view, final int position)
                {
                    int type = MultiSelectActivity.this.adapter.getItemViewType(position);
                    // Only items of type 4 react; clicks on other types are ignored.
                    if (type == 4)
                    {
                        // The item view's tag is cast to long, so type-4 views must carry a Long
                        // file id as their tag.
                        final long fileId = (long) view.getTag();
                        if (MultiSelectActivity.this.adapter.isSelected(position))
                        {
                            MultiSelectActivity.this.adapter.deselectPosition(position);
                        }
                        else
                        {
                            MultiSelectActivity.this.adapter.selectPosition(position);
                        }

                        // The presenter is told after the toggle, so the count and file list it
                        // receives already reflect this click.
                        selectPresenter.onFileClicked(position, fileId);
                        selectPresenter.onSelectedCountChanged(MultiSelectActivity.this.adapter.getSelectedCount());
                        selectPresenter.setSelectedFiles(MultiSelectActivity.this.adapter.getSelectedFiles());
                    }
                }
            });

            adapter.setGalleryActionListener(new GalleryAdapter.GalleryActionListener()
            {
                @Override
                public void onOrderDropClick(View v)
                {
                    // A click on the order dropdown forwards to onPaused, and a click on view mode
                    // forwards to onViewModeToggled.
                    selectPresenter.onPaused();
                }

                @Override
                public void onViewModeClick(View v)
                {
                    selectPresenter.onViewModeToggled();
                }
            });

            mRecyclerMediaFiles.setAdapter(adapter);
        }
        else
        {
            adapter.setFiles(files);
        }
    }

    @Override
    public void setActionsEnabled(boolean isEnabled)
    {
        // Needs optionsMenu from onCreateOptionsMenu. All four actions share one enabled flag, and
        // disabled actions get the opacity icon variants.
        MenuItem actionShare = optionsMenu.findItem(R.id.action_share);
        MenuItem actionAdditional = optionsMenu.findItem(R.id.action_additional);
        MenuItem actionSend = optionsMenu.findItem(R.id.action_send);
        MenuItem actionDelete = optionsMenu.findItem(R.id.action_delete);

        actionShare.setEnabled(isEnabled);
        actionAdditional.setEnabled(isEnabled);
        actionSend.setEnabled(isEnabled);
        actionDelete.setEnabled(isEnabled);

        if(isEnabled)
        {
            actionShare.setIcon(R.drawable.share_white);
            actionSend.setIcon(R.drawable.send_white);
            actionAdditional.setIcon(R.drawable.add_white);
            actionDelete.setIcon(R.drawable.delete_white);
        }
        else
        {
            actionShare.setIcon(R.drawable.share_white_opacity);
            actionSend.setIcon(R.drawable.send_white_opacity);
            actionAdditional.setIcon(R.drawable.add_white_opacity);
            actionDelete.setIcon(R.drawable.delete_white_opacity);
        }

    }

    @Override
    public void hideProgress()
    {
        mProgressLoading.setVisibility(View.GONE);
    }

    /**
     * Accepts the call and does nothing.
     */
    @Override
    public void setFooterVisible(boolean isClose)
    {
    }

    @Override
    public void removeFile(TBFile file)
    {
        adapter.removeFile(file);
    }

    @Override
    public void shareFiles(List<String> fileNames)
    {
        ArrayList<Uri> fileUris = new ArrayList<>();
        for (String fileName : fileNames)
        {
            Uri uri = FileProvider.getUriForFile(this, getString(R.string.fileProvider), new File(fileName));
            fileUris.add(uri);
        }

        Intent sendFilesIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendFilesIntent.setType("*/*");
        sendFilesIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);

        startActivity(Intent.createChooser(sendFilesIntent, getString(R.string.text_share_files)));
    }

    @Override
    public void closeSelectionMode()
    {
        // RESULT_OK is handed to the launching activity before this one finishes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateSelectionTitle(int selectionCount)
    {
        // Builds a new confirmation dialog each time, titled with the given count and reporting to
        // the injected presenter. The stored reference lets showSelectionState dismiss it.
        deleteDialog = new DeleteConfirmDialogFragment();
        deleteDialog.setTitle(getString(R.string.format_delete_selected, selectionCount));
        deleteDialog.setListener(presenter);
        deleteDialog.show(getSupportFragmentManager(), deleteDialog.getTag());
    }


    @Override
    public void selectAll()
    {
        // Popup anchored under the selected-count view. Only the select-all item reaches the
        // presenter, through onOverflowMenuOpened, and returning false leaves the click
        // unconsumed.
        PopupMenu popupMenu = new PopupMenu(this, mLayoutSelectItemCounter, Gravity.BOTTOM);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int id = item.getItemId();
                if (id == R.id.action_select_all)
                {
                    selectPresenter.onOverflowMenuOpened();
                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.menu_multi_select_all);
        popupMenu.show();
    }

    @Override
    public void setViewMode(int viewMode)
    {
        // Only modes 0 and 1 are applied; any other value leaves the adapter's column mode
        // unchanged.
        if (viewMode == 0)
        {
            adapter.setColumnMode(0);
        }
        else if (viewMode == 1)
        {
            adapter.setColumnMode(1);
        }
    }

    @Override
    public void deselectAll()
    {
        // Same popup pattern with the deselect menu; its item forwards to onNavigateUp.
        PopupMenu popupMenu = new PopupMenu(this, mLayoutSelectItemCounter, Gravity.BOTTOM);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int id = item.getItemId();
                if (id == R.id.action_deselect_all)
                {
                    selectPresenter.onNavigateUp();
                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.menu_multi_deselect_all);
        popupMenu.show();
    }

    @Override
    public void showFolderPicker()
    {
        MenuItem actionAdditional = optionsMenu.findItem(R.id.action_additional);

        // Menu items map move to startMoveMode, copy to stopMoveMode and new album to
        // onFolderOpened. Any other id does nothing.
        PopupMenu popupMenu = new PopupMenu(this, mLayoutSelectItemCounter, Gravity.BOTTOM);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {

                    case R.id.action_move_to_album:
                        selectPresenter.startMoveMode();
                        break;

                    case R.id.action_copy_to_album:
                        selectPresenter.stopMoveMode();
                        break;

                    case R.id.action_new_album_from_selection:
                        selectPresenter.onFolderOpened();
                        break;
                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.menu_multi_select_additional);
        popupMenu.show();
    }

    @Override
    public void showMoreMenu()
    {
        // Selects every item in the adapter and pushes the resulting file list. The count is not
        // reported here.
        adapter.selectAll();
        selectPresenter.setSelectedFiles(adapter.getSelectedFiles());
    }

    @Override
    public void navigateBack()
    {
        // Clears the adapter selection with true and pushes the resulting file list.
        adapter.clearSelection(true);
        selectPresenter.setSelectedFiles(adapter.getSelectedFiles());
    }

    @Override
    public int getSelectedCount()
    {
        return adapter.getSelectedCount();
    }

    @Override
    public List<TBFile> getSelectedFiles()
    {
        return adapter.getSelectedFiles();
    }

    @Override
    public void refreshFileList()
    {
        // Unlike navigateBack, this reports both the count and the file list after deselecting.
        adapter.deselectAll();
        selectPresenter.onSelectedCountChanged(adapter.getSelectedCount());
        selectPresenter.setSelectedFiles(adapter.getSelectedFiles());
    }

    @Override
    public void showSelectionState()
    {
        // Dismisses the last delete dialog if one was created.
        if (deleteDialog != null)
        {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void clearSelection()
    {
        if (albumChooseDialog != null)
        {
            albumChooseDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the album editor, including a cancel, is forwarded; the presenter acts
        // on RESULT_OK only. data is not read.
        if (requestCode == 10004)
        {
            selectPresenter.onDeleteConfirmed(resultCode);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back does not finish the activity by itself and the presenter
        // decides. The toolbar home button takes the same path.
        selectPresenter.onDialogCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: layout, view binding, then toolbar and grid setup, then injection,
        // because setupToolbarAndGrid needs the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_viewer_multi_select_act);
        setUnbinder(ButterKnife.bind(MultiSelectActivity.this));
        setupToolbarAndGrid();

        // The component is built with an AlbumListModule for this activity and the application's
        // AppComponent, and inject fills presenter.
        DaggerMultiSelectActivityComponent.builder()
                .albumListModule(new AlbumListModule(MultiSelectActivity.this))
                .appComponent(((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .inject(MultiSelectActivity.this);

        selectPresenter.hideLoading();
        Bundle extras = getIntent().getExtras();
        // Without extras, setFolderAndItem is never called. With extras, a missing FolderId
        // becomes -4 and a missing FileId becomes -1.
        if (extras != null)
        {
            long folderId = extras.getLong("FolderId", -4L);
            long itemId = extras.getLong("FileId", -1L);

            selectPresenter.setFolderAndItem(folderId, itemId);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu)
    {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        // setOptionalIconsVisible is a restricted support-library call, hence the lint
        // suppression, and it makes overflow items show icons. It applies only when the menu is a
        // MenuBuilder.
        if (menu instanceof MenuBuilder)
        {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setOptionalIconsVisible(true);
        }
        // optionsMenu is assigned before this call, so any setActionsEnabled the presenter
        // triggers from here finds the menu.
        selectPresenter.disableSelectionMode();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Each handled item returns true, and any other item falls through to super. Home
            // reuses onDialogCancelled, like back.
            case android.R.id.home:
                selectPresenter.onDialogCancelled();
                return true;

            case R.id.action_share:
                selectPresenter.onShareClicked();
                return true;

            case R.id.action_additional:
                selectPresenter.onAddToFolderClicked();
                return true;

            case R.id.action_send:
                selectPresenter.onResumed();
                return true;

            case R.id.action_delete:
                selectPresenter.onSelectionChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pause and resume forward to showLoading and showError respectively.
        selectPresenter.showLoading();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        selectPresenter.showError();
    }
}
