/*
 * Screen for creating or editing an album: a name field, a parent-album selector, a hexagon cover,
 * a background image, recent files and templates. The activity is a passive view: clicks, text
 * edits, back presses and lifecycle steps are forwarded to the presenter field. The presenter
 * calls back through the View2 methods to update widgets, open picker dialogs, or launch crop,
 * album-viewer and snap screens for a result. Every result comes back through onActivityResult as
 * a "folderCroppedImagePath" extra and is handed to the presenter. The screen closes through
 * setFolderId, which sets the result and finishes.
 */
package com.torsatra.tribeescam.activities.editalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.camera.FolderAdapter;
import com.torsatra.tribeescam.activities.photoeditor.CropIntentBuilder;
import com.torsatra.tribeescam.activities.simplesnap.SimpleSnapActivity;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.fragments.AlbumChooseDialogFragment;
import com.torsatra.tribeescam.fragments.FolderDetailView;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.fragments.PictureChooseDialogFragment;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class EditAlbumActivity extends BaseActivity implements EditAlbumContract.View2 {

    /**
     * Filled in by the Dagger component built in onCreate. The presenter used for calls is the
     * separate presenter field, which only setPresenter assigns.
     */
    @Inject
    EditAlbumPresenter presenterImpl;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_check_done)
    ImageView mIvCheckDone;
    @BindView(R.id.layout_parent_album)
    View mLayoutParentAlbumDropdown;
    @BindView(R.id.iv_bottom_link_icon)
    ImageView mIvBottomLinkIcon;
    @BindView(R.id.tv_bottom_link)
    TextView mTvBottomLink;
    @BindView(R.id.layout_bottom_link)
    View mLayoutBottomLink;
    @BindView(R.id.tv_parent_album_name)
    TextView mTvParentAlbumName;
    @BindView(R.id.et_album_name)
    EditText mEtAlbumName;
    @BindView(R.id.tv_invalid_album_name)
    TextView mTvInvalidAlbumName;
    @BindView(R.id.tv_album_initial)
    TextView mTvAlbumInitial;
    @BindView(R.id.iv_hex_album_cover)
    CcHexagonImageView mIvHexAlbumCover;
    @BindView(R.id.iv_album_background)
    ImageView mIvAlbumBackground;
    @BindView(R.id.layout_album_background)
    View mLayoutAlbumBackground;

    /**
     * Kept so that closeScreen can dismiss the album picker opened by showImagePicker.
     */
    AlbumChooseDialogFragment albumChooseDialog;
    /**
     * Opened by showFileChooser in mode 2, and dismissed by showBgPresetPicker.
     */
    PictureChooseDialogFragment parentPictureDialog;
    /**
     * Opened by showFolderPicker in mode 0, and dismissed by hideBgImage.
     */
    PictureChooseDialogFragment coverPictureDialog;
    GalleryAdapter fileAdapter;
    FolderAdapter templateAdapter;
    RecyclerView fileRecycler;
    RecyclerView templateRecycler;

    /**
     * Read from the "EnterMode" extra in onCreate, and 0 when that extra is absent. Mode 3 takes
     * the multi-folder path there.
     */
    int enterMode = 0;
    EditAlbumContract.Presenter presenter;
    /**
     * Target PNG file that the crop screen launched by showFolderName writes into.
     */
    private File croppedFile;

    /**
     * Called from onCreate before the component injects anything. The text watcher it installs
     * calls the presenter field, so text changes must not fire before setPresenter has run.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prepareLayout();

        // Every edit, including programmatic ones from setNameInput, reports the full current text
        // to the presenter. Validation therefore happens there on each change.
        mEtAlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onNameChanged(s.toString());
            }
        });
    }

    /**
     * Both recyclers are looked up by hand rather than bound by ButterKnife. showRecentFiles and
     * showTemplates depend on this having run first.
     */
    private void prepareLayout() {
        fileRecycler = (RecyclerView) findViewById(R.id.recycler_recent_files);
        templateRecycler = (RecyclerView) findViewById(R.id.recycler_templates);
    }

    @Override
    public void closeScreen() {
        if (albumChooseDialog != null) {
            albumChooseDialog.dismiss();
        }
    }

    /**
     * Modes 0 and 2 share the create title, and mode 1 shows the edit title. Any other value, for
     * example 3, returns early and leaves the current title in place.
     */
    @Override
    public void showAlbumMode(int mode) {
        int stringRes;
        switch (mode) {
            case 0:
            case 2:
                stringRes = R.string.create_album;
                break;

            case 1:
                stringRes = R.string.edit_album;
                break;

            default:
                return;
        }

        updateActionBar(true, this.getString(stringRes));
    }

    /**
     * The action bar's own title is always blanked so that only the custom mTvTitle text shows.
     * Passing false hides the bar and clears that text. Without an action bar, nothing happens.
     */
    private void updateActionBar(boolean visible, String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");

            if (visible) {
                mTvTitle.setText(title);
            } else {
                ab.hide();
                mTvTitle.setText("");
            }
        }
    }

    /**
     * Ids above zero are returned as a "FolderId" extra with RESULT_OK. An id of 0 or the default
     * -1 yields RESULT_CANCELED. The activity finishes in both cases.
     */
    @Override
    public void setFolderId(long folderId) {
        if (folderId > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("FolderId", folderId);
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void setPresenter(EditAlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The annotation carries no id. The click wiring for these handlers lives in
     * EditAlbumActivity_ViewBinding, which maps iv_check_done, layout_parent_album,
     * layout_bottom_link, layout_album_cover and layout_album_background to these five methods.
     */
    @OnClick
    void onCheckDoneClick() {
        presenter.onSaveClicked();
    }

    @OnClick
    void onClickParentAlbumButton() {
        presenter.onImagePickerClicked();
    }

    @OnClick
    void onBottomLinkClick() {
        presenter.onPickFileClicked();
    }

    @OnClick
    void onClickAlbumCoverButton() {
        presenter.onBgPickerClicked();
    }

    @OnClick
    void onAlbumBackgroundClick() {
        presenter.onCoverPickerOpened();
    }

    /**
     * Hides the keyboard before showing the dialog. A new fragment is created on each call, and it
     * replaces the one closeScreen would dismiss.
     */
    @Override
    public void showImagePicker(FolderListView folderListView) {
        hideKeyboard();

        albumChooseDialog = new AlbumChooseDialogFragment();
        albumChooseDialog.setPresenter(folderListView);
        albumChooseDialog.show(this.getSupportFragmentManager(), albumChooseDialog.getTag());
    }

    @Override
    public void showFolderPicker(FolderDetailView folderDetailView) {
        hideKeyboard();
        coverPictureDialog = new PictureChooseDialogFragment();
        coverPictureDialog.setMode(0);
        coverPictureDialog.setPresenter(folderDetailView);
        coverPictureDialog.show(this.getSupportFragmentManager(), coverPictureDialog.getTag());
    }

    @Override
    public void setCoverFolder(TBFolder folder) {

    }

    /**
     * Crops the image at the given path into a new PNG in croppedFile. The output size comes from
     * the folder image-view dimensions, and quality is 100. The result returns under request code
     * 10005.
     */
    @Override
    public void showFolderName(String newImagePath) {
        Uri imgUri = Uri.fromFile(new File(newImagePath));

        croppedFile = FileUtils.createPngFile(EditAlbumActivity.this);
        Uri croppedImgUri = Uri.fromFile(croppedFile);

        BitmapFactory.decodeResource(getResources(), R.drawable.hexagon_mask);
        CropIntentBuilder cropImageHelper = new CropIntentBuilder(
                (int) getResources().getDimension(R.dimen.cam_folder_imageview_width),
                (int) getResources().getDimension(R.dimen.cam_folder_imageview_height), croppedImgUri);

        cropImageHelper.setCircleCrop(false);
        cropImageHelper.setPickPhotoIcon(true);
        cropImageHelper.setSourceUri(imgUri);
        cropImageHelper.setOutputQuality(100);

        Intent intentRaw = cropImageHelper.buildSimpleCropIntent(this);
        startActivityForResult(intentRaw, 10005);
    }

    @Override
    public void showParentFolders(List<TBFolder> folders) {

    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Swaps the tick icon and its enabled state together, then reports the same flag back to
        // the presenter as the name's validity.
        mIvCheckDone.setImageResource(enabled?R.drawable.done_tick_active:R.drawable.done_tick_inactive);
        mIvCheckDone.setEnabled(enabled);
        presenter.setNameValid(enabled);
    }

    @Override
    public void hideBgImage() {
        if (coverPictureDialog != null) {
            coverPictureDialog.dismiss();
        }
    }

    @Override
    public void showBgPresetPicker() {
        if (parentPictureDialog != null) {
            parentPictureDialog.dismiss();
        }
    }

    @Override
    public void showIconLetter(String letter) {
        mTvAlbumInitial.setText(letter);
    }

    @Override
    public void showRecentFiles(List<TBFile> files) {
        // The adapter is built and attached only on the first call; later calls just swap its file
        // list. Clicked item views must carry a Long tag holding the item id, or the unboxing cast
        // fails.
        if (fileAdapter == null) {
            fileAdapter = new GalleryAdapter(this, files, 1, 1);
            fileAdapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position) {
                    long selectedItem = (long) view.getTag();
                    presenter.onFileSelected(position, selectedItem);
                }
            });
            fileRecycler.setAdapter(fileAdapter);
        } else {
            fileAdapter.setFiles(files);
        }
    }

    @Override
    public void setAlbumNameValid(boolean valid) {
        mTvInvalidAlbumName.setVisibility(valid?View.VISIBLE:View.GONE);
    }

    @Override
    public void showFileChooser(final FolderDetailView folderDetailView) {
        parentPictureDialog = new PictureChooseDialogFragment();
        parentPictureDialog.setMode(2);
        parentPictureDialog.setPresenter(folderDetailView);
        parentPictureDialog.show(this.getSupportFragmentManager(), parentPictureDialog.getTag());
    }

    /**
     * Opens the album viewer in mode 3 for the given folder. The chosen image comes back under
     * request 20001 and goes to onImagePathPicked.
     */
    @Override
    public void setCoverItemId(long selectedItem) {
        Intent pickIntent = new Intent(EditAlbumActivity.this, AlbumViewerActivity.class);
        pickIntent.putExtra("EnterMode", 3);
        pickIntent.putExtra("FolderId", selectedItem);
        startActivityForResult(pickIntent, 20001);
    }

    @Override
    public void showBgFolderCover(TBFolder folder) {

    }

    @Override
    public void setImageResource(int imageRes) {
        mIvHexAlbumCover.setImageResource(imageRes);
        mIvHexAlbumCover.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setCoverItemId, but in viewer mode 5 and with request 20002. That result goes to
     * onBgImagePicked instead.
     */
    @Override
    public void showBgFolder(long selectedItem) {
        Intent pickIntent = new Intent(EditAlbumActivity.this, AlbumViewerActivity.class);
        pickIntent.putExtra("EnterMode", 5);
        pickIntent.putExtra("FolderId", selectedItem);
        startActivityForResult(pickIntent, 20002);
    }

    @Override
    public void showTemplates(List<TBFolderTemplate> templates) {
        // As with the file list, the adapter is created once. Later calls replace the templates
        // and force a full refresh with notifyDataSetChanged.
        if (templateAdapter == null) {
            templateAdapter = new FolderAdapter(this, R.layout.folder_manage_dock_item, 2, false);
            templateAdapter.setTemplates(templates);
            templateAdapter.setItemClickListener(new FolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
            templateRecycler.setAdapter(templateAdapter);
        } else {
            templateAdapter.setTemplates(templates);
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBgVisible(boolean visible) {
        // INVISIBLE keeps the background area's space in the layout, whereas setPresetVisible uses
        // GONE and collapses the dropdown.
        mLayoutAlbumBackground.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void showDefaultImages() {

    }

    @Override
    public void setBgImageResource(int imageRes) {
        mIvAlbumBackground.setImageResource(imageRes);
    }

    @Override
    public void setImagePath(String newImagePath) {
        mIvHexAlbumCover.loadImage(newImagePath);
        mIvHexAlbumCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresetVisible(boolean visible) {
        mLayoutParentAlbumDropdown.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Does not finish this screen. It launches the snap screen in mode 1001, and the picked path
     * returns under request 10001 to onImagePathPicked.
     */
    @Override
    public void finishWithResult() {
        Intent pickIntent = new Intent(this, SimpleSnapActivity.class);
        pickIntent.putExtra("EnterMode", 1001);
        startActivityForResult(pickIntent, 10001);
    }

    @Override
    public void setAlbumMode(int modeFileLongclick) {
        mLayoutBottomLink.setVisibility(View.GONE);
    }

    @Override
    public void setBgImagePath(String displayImage) {
        // The blue placeholder shows until Glide has loaded the image, which is then
        // center-cropped into the background view.
        Glide.with(this)
                .load(displayImage)
                .placeholder(R.drawable.blue_bg)
                .centerCrop()
                .into(mIvAlbumBackground);
    }

    @Override
    public void showDefaultIcon() {
        mIvHexAlbumCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAlbumName(String name) {
        // Both null and empty names fall back to the default "parent album" label.
        if (TextUtils.isEmpty(name)) {
            mTvParentAlbumName.setText(R.string.parent_album);
        } else {
            mTvParentAlbumName.setText(name);
        }
    }

    @Override
    public String getAlbumName() {
        return mEtAlbumName.getText().toString();
    }

    @Override
    public void setNameInput(String name) {
        // Moving the cursor to the end keeps the caret after the inserted name. The setText call
        // also fires the text watcher, so the presenter sees this name through onNameChanged.
        mEtAlbumName.setText(name);
        mEtAlbumName.setSelection(mEtAlbumName.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String chosenImagePath ;

        // Four request codes are handled, and each ignores results other than RESULT_OK. All of
        // them read the "folderCroppedImagePath" extra, which only the background pick (20002)
        // routes to onBgImagePicked. Snap (10001), viewer (20001) and crop (10005) results all go
        // to onImagePathPicked. Unknown codes are ignored.
        if (requestCode == 20002) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            chosenImagePath = data.getStringExtra("folderCroppedImagePath");
            presenter.onBgImagePicked(chosenImagePath);

        } else if (requestCode == 10001) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            chosenImagePath = data.getStringExtra("folderCroppedImagePath");
            presenter.onImagePathPicked(chosenImagePath);

        } else if (requestCode == 20001) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            chosenImagePath = data.getStringExtra("folderCroppedImagePath");
            presenter.onImagePathPicked(chosenImagePath);

        } else if (requestCode == 10005) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            chosenImagePath = data.getStringExtra("folderCroppedImagePath");
            presenter.onImagePathPicked(chosenImagePath);

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not close the screen. Leaving
        // depends on the presenter, for example through setFolderId.
        presenter.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow takes the same presenter-driven back path.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_album_act);
        // Binding must precede setupToolbar, which uses the bound mToolbar and mEtAlbumName.
        setUnbinder(ButterKnife.bind(this));

        setupToolbar();

        // Builds the screen's component from the application-wide component and injects
        // presenterImpl. The presenter calls below need the presenter field to have been set
        // through setPresenter by this point, or they throw a NullPointerException.
        EditAlbumComponentImpl.builder()
                .editAlbumModule(new EditAlbumModule(this))
                .appComponent(((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .inject(this);

        presenter.hideLoading();

        // With no extras at all, neither initialisation call reaches the presenter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            enterMode = extras.getInt("EnterMode", 0);

            // Mode 3 passes a folder id list plus a single "FolderId" that defaults to -1. Every
            // other mode passes the parent and selected folder ids, each defaulting to -1 when
            // missing.
            if (enterMode == 3) {
                long[] folderIdList = extras.getLongArray("FolderIdList");
                long folderId = extras.getLong("FolderId", -1);
                presenter.onItemsSelected(enterMode, folderId, folderIdList);
            } else {
                long parentFolderId = extras.getLong("ParentFolderId", -1);
                long selectedFolderId = extras.getLong("FolderId", -1);
                presenter.onAlbumModeSet(enterMode, parentFolderId, selectedFolderId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.showError();
    }
}
