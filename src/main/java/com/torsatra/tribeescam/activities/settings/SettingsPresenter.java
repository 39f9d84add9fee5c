/*
 * Coordinates the account settings screen. It receives user events through SettingsView, keeps the
 * email and password values typed into the form, and tells the AccountView what to show. After
 * construction, registerView passes this presenter to the AccountView. Child screens register
 * through showChildPresenter, which must have supplied a PasswordFormView at position 3 before
 * showError or showEmail run. Password changes and account deletion go to the user pool for the
 * current user id and report back through two GenericHandler callbacks, each of which hides
 * progress and then either resets state or shows an error message.
 */
package com.torsatra.tribeescam.activities.settings;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;

import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.cloud.AppInitializer;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.util.Validators;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI ({@link SettingsActivity}) and updates the UI
 */
public final class SettingsPresenter implements SettingsContract.SettingsView
{
    /**
     * Host screen driven by this presenter; supplied by injection and never reassigned.
     */
    private final SettingsContract.AccountView settingsView;

    private io.reactivex.disposables.CompositeDisposable disposables;

    int mode;

    /**
     * Last position passed to showChildPresenter; showBack closes the screen only when it is 3.
     */
    int childType;

    /**
     * Both start empty, so saving stays disabled until both values pass the check, and both return
     * to empty after a successful password change.
     */
    String email    = "";
    String password = "";

    SettingsContract.DeletePresenter passwordPresenter;
    SettingsContract.PrivacyPresenter notificationPresenter;
    SettingsContract.TermsPresenter termsPresenter;
    /**
     * Must be set through showChildPresenter(3, ...) before updateSaveEnabled runs, or that call
     * throws NullPointerException.
     */
    SettingsContract.PasswordFormView formView;

    private final RepositoryImpl authService;
    private final SchedulerProvider userPool;

    @Inject
    SettingsPresenter(RepositoryImpl authService, SettingsContract.AccountView view, SchedulerProvider userPool)
    {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.authService = authService;
        this.settingsView = view;
        this.userPool = userPool;
    }

    //-- Provides save button enabled if all settings comply with specifications
    private void updateSaveEnabled()
    {
        // Saving is enabled only when Validators.isWordOfAtLeast8 accepts both values; if either
        // one fails, the button is disabled.
        formView.setSaveEnabled(Validators.isWordOfAtLeast8(email) && Validators.isWordOfAtLeast8(password));
    }

    //-- callback after changing password is completed
    GenericHandler passwordChangeHandler = new GenericHandler()
    {
        @Override
        public void onSuccess()
        {
            settingsView.hideProgress();
            settingsView.showToastResource(2);
            // The stored values are emptied along with the form fields, so they match the cleared
            // form.
            email = "";
            password = "";
            formView.clearFields();
        }

        @Override
        public void onFailure(Exception exception)
        {
            settingsView.hideProgress();
            // AppInitializer turns the exception into display text, which is shown under a fixed
            // title.
            String exceptionType = AppInitializer.getErrorMessage(exception);
            settingsView.showMessage("Changing password failed", exceptionType);
        }
    };

    //-- callback after deleting account is completed
    GenericHandler deleteAccountHandler = new GenericHandler()
    {
        @Override
        public void onSuccess()
        {
            settingsView.hideProgress();
            String userId = AppInitializer.getUserId();
            // Signs the current user out and clears the stored session and user id before the
            // screen is left.
            AppInitializer.getUserPool().getUser(userId).signOut();
            AppInitializer.setCurrentSession(null);
            AppInitializer.setUserId("");
            settingsView.navigateBack();
        }

        @Override
        public void onFailure(Exception exception)
        {
            settingsView.hideProgress();
            String exceptionType = AppInitializer.getErrorMessage(exception);
            settingsView.showMessage("Deleting account failed", exceptionType);
        }

    };

    //-- called by dagger support
    @Inject
    void registerView()
    {
        // The members injector calls this after construction, so the AccountView receives the
        // presenter only once it is fully built.
        settingsView.setPresenter(this);
    }

    //-- Implementation of interface
    @Override
    public void showProgress()
    {

    }

    //-- Implementation of interface
    @Override
    public void showPage(int position)
    {
        // Positions 0 to 3 each map to one AccountView action; any other value is stored in mode
        // but triggers nothing.
        mode = position;
        if (mode == 0)
        {
            settingsView.showChangePassword();
        }
        else if (mode == 1)
        {
            settingsView.showDeleteConfirm();
        }
        else if (mode == 2)
        {
            settingsView.closeScreen();
        }
        else if (mode == 3)
        {
            settingsView.showSignOut();
        }
    }

    //-- Implementation of interface
    @Override
    public void showChildPresenter(int position, Callback<SettingsContract.SettingsView> child)
    {
        // For example, position 3 stores the child as the PasswordFormView; the cast throws
        // ClassCastException if the child lacks the interface that matches its position.
        childType = position;
        if (childType == 0)
        {
            passwordPresenter = (SettingsContract.DeletePresenter) child;
        }
        else if (childType == 1)
        {
            notificationPresenter = (SettingsContract.PrivacyPresenter) child;
        }
        else if (childType == 2)
        {
            termsPresenter = (SettingsContract.TermsPresenter) child;
        }
        else if (childType == 3)
        {
            formView = (SettingsContract.PasswordFormView) child;
        }
    }

    //-- Implementation of interface
    @Override
    public void showError(String email)
    {
        // Stores the given value as email and re-evaluates whether saving is allowed, which needs
        // formView to be set.
        this.email = email;
        updateSaveEnabled();
    }

    //-- Implementation of interface
    @Override
    public void showLoginScreen()
    {
        // setMode(1) is sent before the request starts; the handler hides progress later,
        // whichever way the request ends.
        settingsView.setMode(1);
        // Sends the stored email and password values as the two arguments; the outcome arrives
        // asynchronously in passwordChangeHandler.
        AppInitializer.getUserPool().getUser(AppInitializer.getUserId()).changePasswordInBackground(email, password, passwordChangeHandler);
    }

    //-- Implementation of interface
    @Override
    public void showEmail(String password)
    {
        // Stores the new password value and re-evaluates the save button, which needs formView to
        // be set.
        this.password = password;
        updateSaveEnabled();
    }

    //-- Implementation of interface
    @Override
    public void showPasswordDialog()
    {
        settingsView.showSignOut();
    }

    //-- Implementation of interface
    @Override
    public void showDeleteDialog()
    {
        settingsView.showSaved();
    }

    //-- Implementation of interface
    @Override
    public void showBack()
    {
        // Back closes the screen only when the password form (child 3) was the last child
        // registered; otherwise the view is told showFailed.
        if (childType == 3)
        {
            settingsView.closeScreen();
        }
        else
        {
            settingsView.showFailed();
        }
    }

    //-- Implementation of interface
    @Override
    public void showNavigateUp()
    {
        settingsView.closeScreen();
    }

    /** {@inheritDoc} */
    @Override
    public void showSuccess()
    {
        // setMode(3) comes before the delete request, whose outcome arrives in
        // deleteAccountHandler.
        settingsView.setMode(3);
        AppInitializer.getUserPool().getUser(AppInitializer.getUserId()).deleteUserInBackground(deleteAccountHandler);
    }

    /** {@inheritDoc} */
    @Override
    public void showError() { }

    /** {@inheritDoc} */
    @Override
    public void showLoading() {
        // Disposes and removes every subscription held in the composite while leaving it usable
        // for new ones.
        disposables.clear();
    }

    /** {@inheritDoc} */
    @Override
    public void hideLoading() { }

    /** {@inheritDoc} */
    @Override
    public void hideKeyboard() { }
}
