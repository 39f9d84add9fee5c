/*
 * Hosts the settings screens. onCreate binds the views, injects through SettingsComponent,
 * installs a resize listener and calls presenter.showPage with the "EnterMode" extra. The
 * presenter then calls back into this activity to show a screen. Each callback swaps one of five
 * fragments into the content frame, gives it the same presenter, sets the action bar title and
 * registers the fragment through presenter.showChildPresenter with an index from 0 to 4. Messages
 * are picked by mode through getMessageResId. Back and up presses both go to presenter.showBack.
 */
package com.torsatra.tribeescam.activities.settings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.account.AccountActivity;
import com.torsatra.tribeescam.base.BaseActivity;

import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkNotNull;

public class SettingsActivity  extends BaseActivity implements SettingsContract.AccountView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Set only through setPresenter and shared with every fragment this activity shows.
     */
    SettingsContract.SettingsView presenter;
    @Inject
    SettingsPresenter injectedPresenter;
    @BindView(R.id.root_layout)
    View mLayoutRoot;
    @BindView(R.id.contentFrame)
    View mContentFrame;
    /**
     * Pixel height of the theme's action bar, or 0 if the attribute does not resolve; the resize
     * listener subtracts it from the visible height.
     */
    int actionBarHeight = 0;
    /**
     * The last visible window height seen, so the content frame is resized only when that height
     * changes.
     */
    int lastVisibleHeight = 0;

    private int getMessageResId(int mode){
        // Modes 1 to 4 map to message strings; any other mode returns -1, which callers treat as
        // nothing to show.
        int nResId = -1;
        if (mode == 1)
            nResId = R.string.message_changing_password;
        else if (mode == 2)
            nResId = R.string.message_password_has_been_changed;
        else if (mode == 3)
            nResId = R.string.message_deleting_account;
        else if (mode == 4)
            nResId = R.string.message_account_deleted;
        return nResId;
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void setMode(int mode) {
        int nResId = getMessageResId(mode);
        // Generated resource ids are positive, so only the -1 case is skipped: mode 3 shows the
        // deleting-account message, and mode 9 shows nothing.
        if (nResId > 0)
            showProgressDialogResource(nResId);
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showMessage(String title, String content) {
        showAlertDialog(title, content);
    }

    public void configureActionBar(boolean show, String title) {
        ActionBar actionBar = getSupportActionBar();
        // If no support action bar is set, nothing changes.
        if (actionBar != null) {
            if (show) {
                actionBar.setTitle(title);
                actionBar.setElevation(0f);
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void showChangePassword() {
        CloudBackupFragment frag = CloudBackupFragment.newInstance();

        // commit runs later on the main thread, so the setPresenter call below still happens
        // before the fragment's onCreateView.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, frag).commit();
        frag.setPresenter(presenter);

        configureActionBar(true, getResources().getString(R.string.text_account_backup_settings));

        // Index 0 is the cloud backup fragment; the other callbacks use 1 for notifications, 2 for
        // security, 3 for the password form and 4 for delete account.
        presenter.showChildPresenter(0, frag);
    }

    @Override
    public void showToastResource(int mode) {
        int nResId = getMessageResId(mode);
        // Uses the same mode mapping as setMode but shows the message as an alert instead of a
        // progress dialog.
        if (nResId > 0)
            showAlertResource(nResId);
    }

    @Override
    public void showDeleteConfirm() {
        NotificationsFragment frag = NotificationsFragment.newInstance();

        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, frag).commit();
        frag.setPresenter(presenter);

        configureActionBar(true, getResources().getString(R.string.text_account_notifications));

        presenter.showChildPresenter(1, frag);
    }

    @Override
    public void showSignOut() {
        ChangePasswordFragment frag = ChangePasswordFragment.newInstance();

        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, frag).commit();
        frag.setPresenter(presenter);

        configureActionBar(true, getResources().getString(R.string.text_account_change_password));

        presenter.showChildPresenter(3, frag);
    }

    @Override
    public void showSaved() {
        DeleteAccountFragment frag = DeleteAccountFragment.newInstance();

        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, frag).commit();
        frag.setPresenter(presenter);

        configureActionBar(true, getResources().getString(R.string.delete_account));

        presenter.showChildPresenter(4, frag);
    }

    @Override
    public void showFailed() {
        // Goes through the overridden finish below, so the slide animation applies.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, so the exit uses the settings slide animation instead
        // of the default.
        overridePendingTransition(R.anim.slide_in_left_setting, R.anim.slide_out_right_setting);
    }

    @Override
    public void navigateBack() {
        Intent intent = new Intent(this, AccountActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, before AccountActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses the same "EnterMode" key that onCreate reads to choose its own start page.
        intent.putExtra("EnterMode",  1001);
        startActivity(intent);
    }

    @Override
    public void closeScreen() {
        SecurityFragment frag = SecurityFragment.newInstance();

        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, frag).commit();
        frag.setPresenter(presenter);

        configureActionBar(true, getResources().getString(R.string.text_account_security));

        presenter.showChildPresenter(2, frag);
    }

    // Keeps the content frame as tall as the visible window area minus the action bar.
    void setupResizeListener(){
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
        {
            // Converts the theme dimension to pixels for this display's density.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        final Window window = getWindow();
        mLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        // The visible frame leaves out areas covered by the soft keyboard, so its
                        // height shrinks when the keyboard opens.
                        window.getDecorView().getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.bottom - r.top;

                        // setLayoutParams requests another layout, which fires this listener
                        // again; comparing with the stored height stops that second pass. For
                        // example, an 1800 px visible height with a 168 px action bar gives a 1632
                        // px frame.
                        if(visibleHeight != lastVisibleHeight) {
                            lastVisibleHeight = visibleHeight;

                        ViewGroup.LayoutParams params = mContentFrame.getLayoutParams();
                        params.height = lastVisibleHeight - actionBarHeight;
                        mContentFrame.setLayoutParams(params);
                    }
                }});

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the activity by itself; any closing
        // goes through presenter callbacks such as showFailed.
        presenter.showBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        int nShowId = 0;
        if (extras != null) {
            // Defaults to 0 when there are no extras or the key is absent.
            nShowId = extras.getInt("EnterMode", 0);
        }

        setContentView(R.layout.settings_act);
        // Binding must follow setContentView, because the views it looks up come from that layout;
        // setSupportActionBar then needs the bound toolbar.
        setUnbinder(ButterKnife.bind(this));
        setSupportActionBar(mToolbar);

        // Combines this activity's module with the application's app component, then fills the
        // activity's @Inject member.
        SettingsComponent.newBuilder()
                .settingsModule( new SettingsModule(this))
                .appComponent((((TribeesApplication) getApplication()).getAppComponent()))
                .build()
                .injectMembers(this);

        // Needs mLayoutRoot and mContentFrame, so it runs after binding.
        setupResizeListener();

        // presenter is assigned only in setPresenter; if that has not happened by now, this throws
        // NullPointerException.
        presenter.showPage(nShowId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow takes the same path as the back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
