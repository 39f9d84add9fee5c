/*
 * Declares both sides of the edit-album screen. View2 holds the calls the presenter makes on the
 * activity to show state, open choosers and finish. Presenter holds the user events and chooser
 * results the activity forwards back. The presenter reaches the view through Callback's
 * setPresenter. Several view calls start work whose result arrives later through a Presenter
 * method such as onImagePathPicked or onBgImagePicked.
 */
package com.torsatra.tribeescam.activities.editalbum;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderDetailView;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;

import java.util.List;

/**
 * Edit-album screen. The view's method names do not all say what they do; the comments give what
 * EditAlbumActivity does for each.
 */
public interface EditAlbumContract {

    interface View2 extends Callback<Presenter> {
        /** Dismisses the parent-album chooser. */
        void closeScreen();

        /** Title: 0 and 2 create, 1 edit. */
        void showAlbumMode(int mode);

        /** Finishes the screen: RESULT_OK with "FolderId" for a positive id, else RESULT_CANCELED. */
        void setFolderId(long folderId);

        /** Opens the parent-album chooser. */
        void showImagePicker(FolderListView folderListView);

        /** Opens the cover picture chooser (mode 0). */
        void showFolderPicker(FolderDetailView folderDetailView);

        void setCoverFolder(TBFolder folder);

        /** Starts the crop of the image at this path; the result comes back as onImagePathPicked. */
        void showFolderName(String newImagePath);

        void showParentFolders(List<TBFolder> folders);

        /**
         * Set from the name's validity on every edit, and set false when the form is reset.
         */
        void setSaveEnabled(boolean enabled);

        /** Dismisses the cover picture chooser. */
        void hideBgImage();

        /** Dismisses the background picture chooser. */
        void showBgPresetPicker();

        /**
         * Receives the uppercase first character of the trimmed name, or an empty string when the
         * name is blank.
         */
        void showIconLetter(String letter);

        /**
         * Gets the result of the repository's getFiles(1).
         */
        void showRecentFiles(List<TBFile> files);

        /** Shows the invalid-album-name label for true, hides it for false. */
        void setAlbumNameValid(boolean valid);

        /** Opens the background picture chooser (mode 2). */
        void showFileChooser(FolderDetailView folderDetailView);

        /** Picks a cover from the album with this item id; the result comes back as onImagePathPicked. */
        void setCoverItemId(long selectedItem);

        void showBgFolderCover(TBFolder folder);

        /** Cover from a template image. */
        void setImageResource(int imageRes);

        /** Picks a background from the album with this item id; the result comes back as onBgImagePicked. */
        void showBgFolder(long selectedItem);

        /**
         * Gets each emission of the repository's folder template stream.
         */
        void showTemplates(List<TBFolderTemplate> templates);

        void setBgVisible(boolean visible);

        void showDefaultImages();

        /**
         * Background from a template image.
         */
        void setBgImageResource(int imageRes);

        /** Cover from an image file. */
        void setImagePath(String newImagePath);

        /** Shows or hides the parent-album row. */
        void setPresetVisible(boolean visible);

        /** Takes a photo; the result comes back as onImagePathPicked. */
        void finishWithResult();

        /** Hides the bottom link. */
        void setAlbumMode(int modeFileLongclick);

        /**
         * Background from an image file.
         */
        void setBgImagePath(String displayImage);

        /** Hides the cover image, leaving the initial letter. */
        void showDefaultIcon();

        /** Shows the parent album's name, or the parent-album placeholder for an empty name. */
        void setAlbumName(String name);

        /**
         * onSaveClicked saves the name read from here.
         */
        String getAlbumName();

        /**
         * Fills the name field with the name of the album being edited.
         */
        void setNameInput(String name);

        void hideKeyboard();
    }

    /**
     * Through BaseView, hideLoading resets the form and loads templates, showLoading cancels all
     * pending work, and showError reloads the recent files.
     */
    interface Presenter extends BaseView {
        void onNameChanged(String name);

        void onSaveClicked();

        /** Parent-album row. */
        void onImagePickerClicked();

        /** Bottom link. */
        void onPickFileClicked();

        /** Cover row. */
        void onBgPickerClicked();

        /** Background row. */
        void onCoverPickerOpened();

        /**
         * onSaveClicked does nothing until this has been called with true; onNameChanged does not
         * call it.
         */
        void setNameValid(boolean valid);

        /**
         * itemId names a recent file, and its path goes to the cover or the background depending
         * on which chooser is open.
         */
        void onFileSelected(int position, long itemId);

        void onBgImagePicked(String imagePath);

        void onImagePathPicked(String imagePath);

        /**
         * Finishes the screen with RESULT_CANCELED.
         */
        void onBackPressed();

        /** EnterMode 3: a new album for the files (item ids) selected in the album folderId. */
        void onItemsSelected(int mode, long folderId, long[] fileIds);

        /**
         * In mode 1 a positive folderId loads the album to edit. Otherwise a positive
         * parentFolderId preselects the parent.
         */
        void onAlbumModeSet(int mode, long parentFolderId, long folderId);
    }
}
