/*
 * Shows a two-tab pager under a collapsing app bar that belongs to the host activity, not to this
 * fragment's layout. onAttach requires the host to implement OnFragmentInteractionListener and
 * asks it to show the toolbar. onViewCreated looks up the activity's toolbar, title, title
 * container and app bar, then registers for scroll offsets until onDestroyView. As the bar
 * collapses, onOffsetChanged turns the offset into a fraction that fades the title container out
 * and the toolbar title in. Two flags make sure each fade starts only when the state actually
 * flips.
 */
package com.telvatro.consumerapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.listener.OnFragmentInteractionListener;

public class ProfileHistoryFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    // Animation and percentage settings
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Collapse fraction from which the title container is faded out, and below which it fades back
     * in.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Collapse fraction from which the small toolbar title is faded in.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    public static final String TAG = ProfileHistoryFragment.class.getCanonicalName();

    // appbarlayout ui components
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mTitleContainer;

    /**
     * Tracks the current faded state, so repeated offset callbacks do not restart the animation;
     * false matches the instant hide in onViewCreated.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * The title container starts shown, so the first change happens once the bar passes 0.3
     * collapsed.
     */
    private boolean mIsTheTitleContainerVisible = true;

    private OnFragmentInteractionListener mListener;
    private AppBarLayout mAppbarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_history, container, false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Must run first: it assigns mAppBarLayout, mToolbar and mTitle, which the next lines
        // dereference.
        bindActivity();
        mAppBarLayout.addOnOffsetChangedListener(this);

        ViewPager view_pager = (ViewPager) view.findViewById(R.id.viewpager);
        // Once only: the toolbar outlives this view, and a screen without a menu of its own does
        // not rebuild the toolbar's menu, so a second inflation would list each entry twice.
        if (mToolbar.getMenu().findItem(R.id.nav_home) == null)
            mToolbar.inflateMenu(R.menu.activity_navigation_drawer_drawer);
        // Zero duration hides the title at once, so it only appears by fading in once the bar is
        // nearly collapsed.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        // getChildFragmentManager(), so the pages go with this fragment's view (with the activity's
        // manager they stayed in the first pager and a second opening showed empty tabs).
        view_pager.setAdapter(new TabsAdapter(getChildFragmentManager()));

        // setupWithViewPager takes tab labels from TabsAdapter.getPageTitle, giving "User" and
        // "Vehicle".
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(view_pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The app bar outlives this view, so the listener must be removed or offset changes would
        // keep reaching a fragment with no view.
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * All four views come from the activity's layout, so this needs an attached activity and only
     * works in a host that contains these ids.
     */
    private void bindActivity() {
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mTitle = (TextView) getActivity().findViewById(R.id.main_textview_title);
        mTitleContainer = (LinearLayout) getActivity().findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = (AppBarLayout) getActivity().findViewById(R.id.main_appbar);
    }

    class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so getItem and getPageTitle are only asked for positions 0 and
            // 1.
            return 2;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch (pos) {
                // Both tabs get a new VehicleProfileFragment; only their titles differ.
                case 0:
                case 1:
                    fragment = VehicleProfileFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "User";
                    break;
                case 1:
                    title = "Vehicle";
                    break;
            }
            return title;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            // The host is asked to show its toolbar as soon as this fragment attaches, before any
            // view exists.
            mListener.setToolBar(true);
        } else {
            // A host without the listener fails at attach time rather than later when mListener is
            // used.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Example: a range of 300 px and an offset of -270 give 270 / 300 = 0.9, which hides the
        // title container (0.9 >= 0.3) and shows the toolbar title (0.9 >= 0.9).
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset is zero or negative as the bar collapses, so abs turns it into a 0 to 1
        // collapse fraction.
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // Each branch animates only when the flag disagrees, so the fade runs once per crossing of
        // 0.9.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        // Opposite direction from the toolbar title: past 0.3 the large title details fade out and
        // below it they fade back in.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Only the view's alpha is animated; the visibility argument chooses between fading in and
     * fading out, and the view's visibility property is left unchanged.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        // Keeps the final alpha after the animation ends, otherwise the view would jump back to
        // fully opaque.
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

}
