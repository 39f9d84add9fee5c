/*
 * Declares the two sides of the photo viewer's presenter pattern: Presenter takes user actions,
 * dialog results and lifecycle events from the screen, and View2 takes display commands back from
 * the presenter. Every Presenter call returns void, so any outcome reaches the screen only through
 * later View2 calls such as setBusy, showFile or removeItem. The screen receives its presenter
 * through setPresenter, inherited from Callback, and must get it before it forwards any event.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.io.File;
import java.util.List;

/**
 * Contract between the photo viewer and its presenter. The presenter holds the screen as View2;
 * the activity implements View, which is the same set of calls.
 */
public interface PhotoViewerContract {

    /**
     * The lifecycle calls onStart, onResume, onPause and onStop sit beside the action handlers, so
     * they run only if the screen forwards its own lifecycle to the presenter.
     */
    interface Presenter {

        void onIdle();

        void onFileMetadata();

        void onFileDetailsRequested();

        void onFullscreenToggle();

        void onOpenFolder();

        void onEditRequested();

        void onShareRequested();

        void onOpenWith();

        void onPlaybackRestart();

        void onDeleteRequested();

        void onDeleteFromDevice();

        void onPause();

        void onStart();

        void onStop();

        void onResume();

        void onRecordToggle();

        void onPlayAudio();

        void onRecordButtonClick();

        void deleteLinkedAudio(boolean yes);

        void saveFileSilently(File saveFile);

        void saveRecordedAudio();

        void saveDownloadedFile(File saveFile);

        void onSaveComplete();

        void onRecordReset();

        void onCancelClick();

        void onHearingClose();

        void onHearingButtonClick();

        void onLikeToggle();

        void onHearingToggle();

        void onSpeakerToggle();

        /**
         * mode is the viewer's "view_mode"; folderId and fileId come from its extras.
         */
        void onFragmentAttached(int mode, long folderId, long fileId);

        void onFragmentDetached();

        void onMoveModeEnter();

        void onMoveModeExit();

        void onFileSelected(int index, TBFile file);

        void disposeSubscriptions();

        void loadFileForMode();

        void onDialogResult(int dialogButton);

        void saveSharedFile(File saveFile);

        void openParentFolder();

        void onAudioSaveComplete();
    }

    /**
     * Extending Callback makes setPresenter part of the screen side, so the presenter can be given
     * to any View2 without knowing the concrete activity.
     */
    interface View2 extends Callback<Presenter> {

        void setBusy(boolean isBusy);

        void showAudioSavedNotice();

        void setAudioRecordState(int state);

        void showAudioDeletedNotice();

        void refreshPager();

        void showInformation();

        void hideInformation();

        void setSubmittedState(boolean submitted);

        void setLikeState(boolean isLiked);

        void setPendingPageIndex(int pageNum);

        void resetPendingPageIndex();

        void setToolbarMode(int mode);

        void showPopupMenu();

        void editPhoto(TBFile media);

        void setAudioPlayTime(String text);

        void setAudioDeleteVisible(boolean visible);

        void setHearingEnabled(boolean isEnabled);

        void shareFile(String fileType, String filePath);

        void showFile(TBFile item);

        void setFolder(TBFolder folder);

        void onPresenterIdle();

        void setAdjustButtonVisible(boolean visible);

        void setAudioButtonVisible(boolean visible);

        void setOwnerBadgeVisible(boolean visible);

        void setOwnerInfo(String photoUri, String ownerName);

        void dismissAlbumChooser();

        /**
         * The list and the page to open with arrive together, so the pager can be filled and
         * positioned from one call.
         */
        void setFileList(List<TBFile> files, int startPageIndex);

        void dismissDeleteDialog();

        void openEditing();

        void openTagSelector();

        void openOnboarding();

        void finishWithResult();

        void removeItem(int position);

        void showDeleteConfirm(int size);

        void showAlbumChooser(FolderListView folderListView);

        void openAlbum(long folderId);

        void openEditShop(long folderId, long fileId);
    }

    /**
     * Adds no methods, so any View implementation is also a complete View2 and can be handed to
     * the presenter as is.
     */
    interface View extends View2 {
    }
}
