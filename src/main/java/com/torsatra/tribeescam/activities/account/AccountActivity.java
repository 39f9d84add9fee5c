/*
 * Acts as the screen side of the account flow (front page, login, sign-up steps, password reset),
 * driven by a presenter. onCreate binds the views, reads the EnterMode extra, sets up
 * keyboard-aware resizing, injects dependencies through a Dagger component and hands the mode to
 * the presenter. From then on the presenter calls the show* methods. Each one swaps a fragment
 * into contentFrame, gives it the presenter, sets up the action bar and registers the fragment
 * with attachView under a numeric index. Back presses and the toolbar up arrow go to the
 * presenter. Permission results are turned into further presenter calls, restarts or toasts.
 */
package com.torsatra.tribeescam.activities.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.activities.terms.TermsActivity;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.services.RemoteSyncService;
import com.torsatra.tribeescam.services.s3.S3DownloadService;
import com.torsatra.tribeescam.services.s3.S3UploadService;

import javax.inject.Inject;

public class AccountActivity extends  BaseActivity implements AccountContract.AccountScreen {

  private Activity activity;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.layout_background)
  View mLayoutBackgound;

  @BindView(R.id.layout_overlay)
  View mLayoutOverlay;

  @BindView(R.id.contentFrame)
  View mContentFrame;

  /**
   * Taken from the "EnterMode" extra. It stays 0 when there are no extras or the key is missing,
   * and it is passed unchanged to presenter.setMode.
   */
  int enterMode = 0;
  /**
   * The theme's action bar height in pixels. It stays 0 if the attribute does not resolve, in
   * which case the content frame gets the whole visible height.
   */
  int actionBarHeight = 0;
  /**
   * The last visible display height the layout listener acted on. Because it starts at 0, the
   * first layout pass sets the frame height whenever the visible height is non-zero.
   */
  int visibleContentHeight = 0;

  @Inject
  AccountPresenterImpl presenterImpl;
  /**
   * Assigned only in setPresenter, separately from the injected presenterImpl field. Every
   * navigation and permission callback depends on it being set.
   */
  AccountContract.AccountPresenter presenter;

  /**
   * Stops at the first permission that is not granted. For example, with CAMERA granted and
   * RECORD_AUDIO denied the result is false. A null context, a null array or an empty array all
   * give true.
   */
  public static boolean hasPermissions(Context context, String... permissions) {
    if (context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Maps codes 1 to 5 to message strings and returns -1 for any other code. Both callers show
   * something only when the result is positive, so unmapped codes are silently ignored. The same
   * table serves as toast text and as progress text.
   */
  private int getMessageResId(int message) {
    int res = -1;
    switch (message) {
      case 1:
        res = R.string.message_wait_for_signup;
        break;
      case 2:
        res = R.string.message_wait_for_login;
        break;
      case 3:
        res = R.string.message_requesting_code;
        break;
      case 4:
        res = R.string.message_setting_new_password;
        break;
      case 5:
        res = R.string.message_signup_successful;
        break;
      default:
        break;
    }

    return res;
  }

  @Override
  public void setState(int state) {
    ActionBar actionBar;
    // State 0 is the light scheme: white background, transparent overlay, black title and black
    // back arrow. State 1 darkens only the overlay to 50% black and switches the title and arrow
    // to white, leaving the background as it was. Any other value changes nothing. A missing
    // action bar skips only the arrow icon, because the colors are already applied by then.
    switch (state) {
      case 0:
        mLayoutBackgound.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_White));
        mLayoutOverlay.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_Transparent));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.Default_Black));

        actionBar = getSupportActionBar();
        if (actionBar == null)
          break;

        actionBar.setHomeAsUpIndicator(R.drawable.arrow_back_black);
        break;
      case 1:
        mLayoutOverlay.setBackgroundColor(ContextCompat.getColor(this, R.color.BlackWithOpacity_50));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.Default_White));

        actionBar = getSupportActionBar();
        if (actionBar == null)
          break;

        actionBar.setHomeAsUpIndicator(R.drawable.arrow_back_white);
        break;
      default:
        break;
    }
  }

  @Override
  public void setPresenter(AccountContract.AccountPresenter presenter) {
    // checkNotNull throws NullPointerException for a null argument, so the field is never set to
    // null through this method.
    this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showMessage(String title, String message) {
    showAlertDialog(title, message);
  }

  /**
   * When shown, the bar takes the title, loses its elevation shadow and gets the up arrow. When
   * hidden, the title is ignored. Without an action bar the method does nothing.
   */
  void setActionBarVisible(boolean visible, String title) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar == null)
      return;

    if (visible) {
      actionBar.setTitle(title);
      actionBar.setElevation(0);
      actionBar.show();
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    else
      actionBar.hide();
  }

  @Override
  public void onBackPressed() {
    // The default back behaviour is replaced. The activity finishes only if the presenter calls
    // navigateBack.
    presenter.goBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;

    setContentView(R.layout.account_act);
    // Binding has to come first, because setupKeyboardResizing and setSupportActionBar both use
    // bound views.
    setUnbinder(ButterKnife.bind(this));

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      enterMode = extras.getInt("EnterMode", 0);
    }

    setupKeyboardResizing();
    setSupportActionBar(mToolbar);

    // The component is built from an AccountModule holding this screen plus the application-wide
    // component. inject then fills presenterImpl.
    DaggerAccountActivityComponent.Builder builder = DaggerAccountActivityComponent.newBuilder();
    builder.setModule(new AccountModule(this));
    builder.setAppComponent(((TribeesApplication)getApplication()).getAppComponent());
    builder.build().inject(this);

    // presenter is read here, so it must already have been assigned through setPresenter by this
    // point.
    presenter.setMode(enterMode);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar up arrow gets the same presenter handling as the back key.
    if (id == android.R.id.home) {
      presenter.goBack();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Reports busy and starts a permission request with code 100 while any of the four permissions
   * is missing. The answer arrives in onRequestPermissionsResult, case 100. When all four are
   * granted it returns false without prompting.
   */
  @Override
  public boolean isBusy() {
    String[] requestPermissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION};

    if (hasPermissions(this, requestPermissions) == false) {
      ActivityCompat.requestPermissions(this, requestPermissions, 100);

      return true;
    }

    return false;
  }

  @Override
  public void navigateBack() {
    finish();
  }

  @Override
  public void showToastResource(int msg) {
    int toast_view = getMessageResId(msg);
    if (toast_view > 0)
      showAlertResource(toast_view);
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showTerms() {
    Intent intent = new Intent(this, TermsActivity.class);
    intent.putExtra("EnterMode", TermsActivity.TAB_TERMS);
    startActivity(intent);
  }

  @Override
  public void showPrivacy() {
    Intent intent = new Intent(this, TermsActivity.class);
    intent.putExtra("EnterMode", TermsActivity.TAB_PRIVACY);
    startActivity(intent);
  }

  @Override
  public void showMainScreen() {
    // The signed-in app starts: a throttled sync (type 0), and the upload and download queues resume.
    startService(new Intent(this, RemoteSyncService.class).putExtra("SYNC_TYPE", 0));
    startService(new Intent("action_resume_upload").setClass(this, S3UploadService.class));
    startService(new Intent("action_resume_download").setClass(this, S3DownloadService.class));
    Intent intent = new Intent(this, CameraActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing camera activity on the stack and removes
    // everything above it. finish() then drops this screen, so back cannot return to it. The three
    // services are started before the camera screen opens.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  public void showOnboarding() {
    Intent intent = new Intent(this, OnboardingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("EnterMode", 5);
    startActivity(intent);
    finish();
  }

  @Override
  public void showLoginForm() {
    // FragmentTransaction.commit is asynchronous, so the fragment has no view yet when
    // setPresenter and attachView run. Its onCreateView later finds the presenter and calls
    // populateForm. The other show* methods follow the same order.
    FrontPageFragment frontPageFragment = FrontPageFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, frontPageFragment);
    fragmentTransaction.commit();

    frontPageFragment.setPresenter(presenter);
    // The front page runs without an action bar and with the keyboard closed.
    setActionBarVisible(false, "");
    hideKeyboard();

    // The attachView indices used across the show* methods are: 0 front page, 1 login, 2 name, 3
    // email, 4 confirm, 5 email input, 6 forgot password.
    presenter.attachView(0, frontPageFragment);
  }

  @Override
  public void showForgotPasswordForm() {
    ForgotPasswordFragment forgotPasswordFragment = ForgotPasswordFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, forgotPasswordFragment);
    fragmentTransaction.commit();

    forgotPasswordFragment.setPresenter(presenter);

    setActionBarVisible(true, getResources().getString(R.string.forgot_password));

    presenter.attachView(6, forgotPasswordFragment);
  }

  @Override
  public void showComplete() {
    EmailInputFragment emailInputFragment = EmailInputFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, emailInputFragment);
    fragmentTransaction.commit();

    emailInputFragment.setPresenter(presenter);

    // The email-input step reuses the forgot-password title.
    setActionBarVisible(true, getResources().getString(R.string.forgot_password));

    presenter.attachView(5, emailInputFragment);
  }

  @Override
  public void showSignUpScreen() {
    RegisterConfirmFragment registerConfirmFragment = RegisterConfirmFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, registerConfirmFragment);
    fragmentTransaction.commit();

    registerConfirmFragment.setPresenter(presenter);
    setActionBarVisible(true, getResources().getString(R.string.create_account));

    presenter.attachView(4, registerConfirmFragment);
  }

  @Override
  public void showSignInScreen() {
    RegisterEmailFragment registerEmailFragment = RegisterEmailFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, registerEmailFragment);
    fragmentTransaction.commit();

    registerEmailFragment.setPresenter(presenter);
    setActionBarVisible(true, getResources().getString(R.string.create_account));

    presenter.attachView(3, registerEmailFragment);
  }

  @Override
  public void showSignUpForm() {
    RegisterNameFragment registerNameFragment = RegisterNameFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, registerNameFragment);
    fragmentTransaction.commit();

    registerNameFragment.setPresenter(presenter);
    setActionBarVisible(true, getResources().getString(R.string.create_account));

    presenter.attachView(2, registerNameFragment);
  }

  @Override
  public void navigateToStep(int step) {
    // Steps share the message table with toasts. For example, step 2 shows the login wait message
    // in a progress dialog, while steps outside 1 to 5 leave the dialog state untouched.
    int progress_message = getMessageResId(step);
    if (progress_message > 0)
      showProgressDialog(getString(progress_message), false);
  }

  @Override
  public void showLoginScreen() {
    LoginFragment loginFragment = LoginFragment.newInstance();

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.contentFrame, loginFragment);
    fragmentTransaction.commit();

    loginFragment.setPresenter(presenter);
    setActionBarVisible(true, getResources().getString(R.string.account_login));

    presenter.attachView(1, loginFragment);
  }

  @Override
  public void hideProgress() {
    dismissProgressDialog();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case 100: {
        // The presenter moves on whatever the user answered; a grant is only logged.
        presenter.navigateToNextStep();
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          timber.log.Timber.d("grantResults count = " + grantResults.length);
        }

        return;
      }
      // Cases 101 and 102 behave the same way. On a grant the activity finishes and restarts with
      // the same intent, so it starts over with the permission in place. A denial, or an empty
      // result from a cancelled request, breaks out to the storage toast and finish at the end.
      case 101: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          navigateBack();
          startActivity(getIntent());
          return;
        }
        break;
      }
      case 102: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          navigateBack();
          startActivity(getIntent());
          return;
        }
        break;
      }
      // Returns in both branches; a denial only shows the record-audio toast.
      case 103: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          return;
        } else {
          Toast.makeText(this, getString(R.string.text_permission_consider_allow_record_audio), Toast.LENGTH_LONG).show();
          return;
        }
      }
      case 104: {
        if (grantResults.length > 0) {
          int result = grantResults[0];
        }
        return;
      }
      default:
        return;
    }

    // Reached only from cases 101 and 102 when the first permission was not granted.
    Toast.makeText(this, getString(R.string.text_permission_consider_allow_storage), Toast.LENGTH_LONG).show();
    navigateBack();
  }

  void setupKeyboardResizing() {
    // Calculate ActionBar height
    TypedValue tv = new TypedValue();
    // The resolved dimension is converted to pixels. For example, 56dp on a screen with density 3
    // gives 168px.
    if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }

    final Window window = getWindow();
    mLayoutBackgound.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            Rect r = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            // The visible frame excludes the area covered by the soft keyboard and system bars.
            // For example, a visible height of 1000px with a 168px action bar gives the content
            // frame 832px, so the frame shrinks when the keyboard opens.
            int visibleDisplayHeight = (r.bottom - r.top);

            // The height is applied only when it changes. setLayoutParams triggers another layout
            // pass, so without this check every pass would request a new one.
            if (visibleDisplayHeight != visibleContentHeight) {
              visibleContentHeight = visibleDisplayHeight;
              ViewGroup.LayoutParams layoutParams = mContentFrame.getLayoutParams();
              layoutParams.height = visibleContentHeight - actionBarHeight;
              mContentFrame.setLayoutParams(layoutParams);
            }
          }
        });
  }
}
