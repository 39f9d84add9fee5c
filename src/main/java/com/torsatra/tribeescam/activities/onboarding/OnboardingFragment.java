/*
 * Shows the paged onboarding screen: a ViewPager of page fragments, a radio group used as a page
 * indicator and a get-started button, plus a splash layout and slide animations. The activity sets
 * the mode and the presenter before the view is created. onCreateView then binds views, prepares
 * the animations and builds the pager from the mode. Page changes go to presenter.onPageSelected,
 * and checkRadioButton, showGetStarted and hideGetStarted are how the presenter updates the
 * indicator and the button.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.adapter.FragmentListPagerAdapter;

import java.util.List;
import java.util.Vector;

public class OnboardingFragment extends Fragment implements OnboardingContract.OnboardingFragmentView {

    RadioGroup radioGroup;
    Activity activity;
    Context context;

    @BindView(R.id.onboarding_layout)
    FrameLayout mOnBoardingLayout;

    @BindView(R.id.splash_layout)
    LinearLayout mSplashLayout;

    @BindView(R.id.root_layout)
    View mLayout;

    /**
     * Found by id in setupViews rather than bound, so it is null until the view exists.
     */
    View getStartedButton;

    private FragmentListPagerAdapter pagerAdapter;
    private OnboardingContract.ActivityPresenter presenter;
    protected Unbinder unbinder;
    private int mode = 0;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private boolean enabled = false;

    public static OnboardingFragment newInstance() {
        return new OnboardingFragment();
    }

    /**
     * Durations are set in code, 500 ms in and 300 ms out, overriding the resource values. When
     * the slide-out ends, the splash layout is removed and the onboarding layout slides in, so the
     * swap happens only after the splash has left.
     */
    private void initAnimations() {

        slideInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_up_setting);

        slideInAnimation.setDuration(500);

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_down_setting);

        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSplashLayout.setVisibility(View.GONE);
                mOnBoardingLayout.startAnimation(slideInAnimation);
                mOnBoardingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Needs mLayout bound and mode set. It looks up the radio group, the button and the pager
     * inside mLayout.
     */
    private void setupViews() {

        List<Fragment> fragments = new Vector<>();
        radioGroup = (RadioGroup) mLayout.findViewById(R.id.radiogroup);
        getStartedButton = mLayout.findViewById(R.id.onboarding_buttonGetStarted);

        Animation animSlideIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_up_setting);

        // Modes 0 and 1 give three OnboardingPageFragment pages and hide the fourth radio button.
        // Modes 5 and 6 give four IntroPageFragment pages and show it. Any other mode leaves the
        // list empty.
        if (mode == 0 || mode == 1) {
            fragments.add(OnboardingPageFragment.newInstance(0));
            fragments.add(OnboardingPageFragment.newInstance(1));
            fragments.add(OnboardingPageFragment.newInstance(2));
            mLayout.findViewById(R.id.radioButton4).setVisibility(View.GONE);
        } else if (mode == 5 || mode == 6) {
            fragments.add(IntroPageFragment.newInstance(0));
            fragments.add(IntroPageFragment.newInstance(1));
            fragments.add(IntroPageFragment.newInstance(2));
            fragments.add(IntroPageFragment.newInstance(3));
            mLayout.findViewById(R.id.radioButton4).setVisibility(View.VISIBLE);
        }

        // Uses the activity's fragment manager rather than this fragment's child manager, so the
        // page fragments are added to the activity's manager.
        pagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), fragments);

        ViewPager pager = (ViewPager) mLayout.findViewById(R.id.viewpager);

        // Only the selected index, counting from 0, is passed on; scroll events are ignored. The
        // presenter must be set by then, or a swipe throws.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setAdapter(pagerAdapter);

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In mode 2 the button scrolls, animated, to index 3; in every other mode it
                // finishes the host activity.
                if (mode == 2) {
                    ViewPager viewPager = (ViewPager) mLayout.findViewById(R.id.viewpager);
                    viewPager.setCurrentItem(3, true);
                } else
                    getActivity().finish();

            }
        });

    }

    @Override
    public void hideGetStarted() {
        getStartedButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showGetStarted() {
        getStartedButton.setVisibility(View.VISIBLE);
    }

    /**
     * Positions 0 to 3 make the group visible and check the matching radio button. Any other
     * position changes nothing.
     */
    @Override
    public void checkRadioButton(int position) {
        switch (position) {
            case 0:
                radioGroup.setVisibility(View.VISIBLE);
                radioGroup.check(R.id.radioButton);
                break;
            case 1:
                radioGroup.setVisibility(View.VISIBLE);
                radioGroup.check(R.id.radioButton2);
                break;
            case 2:
                radioGroup.setVisibility(View.VISIBLE);
                radioGroup.check(R.id.radioButton3);
                break;

            case 3:
                radioGroup.setVisibility(View.VISIBLE);
                radioGroup.check(R.id.radioButton4);
                break;
        }

    }

    /**
     * Call this before the view is created. setupViews reads mode only once, so a later change
     * does not affect the pages.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void setPresenter(OnboardingContract.ActivityPresenter presenter) {
        // As on the front page, this should happen before onCreateView, which calls
        // presenter.selectPage when it is set.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        context = getContext();
        View view = inflater.inflate(R.layout.onboarding_frag, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        initAnimations();

        setupViews();
        // Skipped if setPresenter has not run. The activity sets the presenter right after commit,
        // before the view is created.
        if (presenter != null) {
            presenter.selectPage(1);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both steps are null-checked, because the fragment can be destroyed without its presenter
        // set or its view created.
        if (presenter != null) {
            presenter.hideKeyboard();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume call the presenter without a null check, so the presenter must be
        // set before the fragment pauses or resumes.
        presenter.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.showError();
    }

}
