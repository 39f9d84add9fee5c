/*
 * Groups the interfaces through which the settings presenter and its screens talk. SettingsView is
 * what the presenter implements and the screens call. AccountView is the host screen the presenter
 * drives. Each remaining interface extends Callback<SettingsView>, whose setPresenter hands the
 * screen its presenter. PasswordFormView adds the save-button toggle and the field reset used
 * while a password is being edited.
 */
package com.torsatra.tribeescam.activities.settings;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;

public interface SettingsContract
{
    interface SettingsView
        extends BaseView
    {
        void showProgress();
        void showPage(int position);
        /**
         * The position decides which field SettingsPresenter stores the child in: 0 to 3 are
         * recognised, and other values store nothing.
         */
        void showChildPresenter(int position, Callback<SettingsView> presenter);
        void showError(String email);
        void showLoginScreen();
        void showEmail(String password);
        void showPasswordDialog();
        void showDeleteDialog();
        void showBack();
        void showNavigateUp();
        void showSuccess();
    }

    interface AccountView
        extends Callback<SettingsView>
    {
        void hideProgress();
        void showMessage(String code, String message);
        void setMode(int result);
        void showChangePassword();
        void showToastResource(int description);
        void showDeleteConfirm();
        void showSignOut();
        void showSaved();
        void showFailed();
        void navigateBack();
        void closeScreen();
    }

    interface PasswordFormView
        extends Callback<SettingsView>
    {
        void setSaveEnabled(boolean password);
        void clearFields();
    }

    interface DeletePresenter extends Callback<SettingsView> {}
    interface PrivacyPresenter extends Callback<SettingsView> {}
    interface TermsPresenter extends Callback<SettingsView>  {}
    interface NavigationPresenter  extends Callback<SettingsView> {}
}
