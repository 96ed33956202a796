/*
 * Hosts a three-page ViewPager of HomePageFragments, a LoveClock, and a bottom sheet that shows
 * the current page's stories as an emoji grid next to the two users' avatars. setupContent builds
 * the pager first, then the emoji grid, then the bottom sheet, because the sheet callback uses
 * both pagerAdapter and the grid's adapter. Pages report changes through HomeCallbacks, and the
 * activity passes each one to every live page in pagerAdapter.pageFragments. The stories list is
 * shared with StoryEmojiAdapter: collapsing the sheet empties it, and expanding the sheet refills
 * it when it is empty.
 */
package com.rendanex.lovedays.ui.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.views.GroupAvatar;
import com.rendanex.lovedays.views.LoveClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBaseActivity extends BackgroundActivity implements HomeCallbacks {

    /**
     * Package-private so HomeActivity_.onViewChanged can assign it from the layout. It is null
     * until then.
     */
    AppCompatImageView backgroundImage;

    ViewPager pager;
    ViewGroup sheetContainer;

    LoveClock clock;

    GroupAvatar avatarGroup;
    private HomePagerAdapter pagerAdapter;
    private BottomSheetBehavior sheetBehavior;

    /**
     * The same list instance is given to StoryEmojiAdapter, so the grid is updated by changing
     * this list and calling notifyDataSetChanged. Reassigning the field would cut the adapter off
     * from later changes.
     */
    private List<Story> stories = new ArrayList<>();

    RecyclerView emojiList;

    private void updateMiddlePageState(boolean homeShowing) {

    }

    /**
     * Five columns: for example, 12 stories fill rows of 5, 5 and 2.
     */
    private void setupEmojiGrid() {
        StoryEmojiAdapter adapter = new StoryEmojiAdapter(this, stories);
        emojiList.setLayoutManager(new GridLayoutManager(this, 5));
        emojiList.setAdapter(adapter);
    }

    private void setupBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless sheetContainer is a
        // child of a CoordinatorLayout with a bottom sheet behavior.
        sheetBehavior = BottomSheetBehavior.from(sheetContainer);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    avatarGroup.setVisibility(View.INVISIBLE);
                    // Clearing on collapse makes the next expand reload stories for whichever page
                    // is current at that time.
                    stories.clear();
                    pagerAdapter.notifyDataSetChanged();
                    emojiList.getAdapter().notifyDataSetChanged();
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    Log.d(tag, "onStateChanged: ");
                    Animation slideUp = AnimationUtils.loadAnimation(HomeBaseActivity.this, R.anim.slide_up);
                    avatarGroup.startAnimation(slideUp);
                    avatarGroup.setVisibility(View.VISIBLE);
                    // Loads only into an empty list, so expanding again without collapsing first
                    // does not add the stories twice.
                    if (stories.isEmpty()) {
                        // Null when the current page has no live fragment in the adapter map.
                        HomePageFragment fragment = pagerAdapter.getPageFragment(pager.getCurrentItem());
                        if (fragment != null) {
                            User owner = fragment.owner;
                            User target = fragment.target;
                            if (target != null) {
                                stories.addAll(Story.getStoryList(fragment.target.getId()));
                                emojiList.getAdapter().notifyDataSetChanged();
                            }
                            // Stories need only the target, but the avatars and status need both
                            // users.
                            if (owner != null && target != null) {
                                avatarGroup.setStatus(fragment.target.getRelationType());
                                avatarGroup.loadAvatars(owner.getAvatarUrl(), target.getAvatarUrl());
                            }
                        }
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    private void setupPager() {
        // The framework FragmentManager is used because the v13 FragmentStatePagerAdapter takes
        // android.app fragments.
        pagerAdapter = new HomePagerAdapter(getFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new com.a.a.a.b_2());
        // Opens on the middle page, which getItem fills with the LoveCountFragment.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                // Page 1, the middle page, counts as home.
                boolean isHome = page == 1;
                updateMiddlePageState(isHome);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public AppCompatImageView getBackgroundView() {
        return backgroundImage;
    }

    @Override
    public void onMainColorChanged(boolean blueMainColor) {
        Log.d(tag, "onMainColorChanged: ");
    }

    @Override
    public void onTimeStartChanged(User target) {
        // Restarts the clock from the target's start time, then passes the target to each live
        // page. Pages created later read the target from preferences in their onCreate instead.
        clock.updateTime(target.getTimeStart(), true);
        for (Map.Entry<Integer, HomePageFragment> entry : pagerAdapter.pageFragments.entrySet()) {
            HomePageFragment pageFragment = entry.getValue();
            if (pageFragment != null) {
                pageFragment.onTimeStartChanged(target);
            }
        }
    }

    @Override
    public void onProfileChanged(User user) {
        for (Map.Entry<Integer, HomePageFragment> entry : pagerAdapter.pageFragments.entrySet()) {
            HomePageFragment pageFragment = entry.getValue();
            if (pageFragment != null) {
                pageFragment.onProfileChanged(user);
            }
        }
    }

    @Override
    public boolean skipStoragePermission() {
        return false;
    }

    @Override
    public void setupContent() {
        super.setupContent();
        setupPager();
        setupEmojiGrid();
        setupBottomSheet();
        // Falls back to the current time when the stored relation id has no target, so the clock
        // counts from now.
        User user = User.getTarget(AppPreferences.getInstance().getRelationId());
        clock.updateTime(user != null ? user.getTimeStart() : Calendar.getInstance().getTimeInMillis(), true);
    }

    @Override
    public void onTargetChanged(User user) {
        clock.updateTime(user.getTimeStart(), true);
        for (Map.Entry<Integer, HomePageFragment> entry : pagerAdapter.pageFragments.entrySet()) {
            HomePageFragment pageFragment = entry.getValue();
            if (pageFragment != null) {
                pageFragment.onTargetChanged(user);
            }
        }
        // Returns the pager to the middle page after the target changes.
        pager.setCurrentItem(1);
    }

    @Override
    public void refreshBackground() {
        // Reads the wallpaper path from preferences on each call, so a newly saved path shows on
        // the next refresh.
        loadBlurBackground(backgroundImage, AppPreferences.getInstance().getWallpaperPath());
    }

    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only pages created by getItem(position) and not yet removed by
         * destroyItem(container, position, object). Lookups for any other index give null.
         */
        private Map<Integer, HomePageFragment> pageFragments = new HashMap<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The adapter calls getItem only when it needs a new fragment for a position, and each new
         * fragment is recorded in the map.
         */
        @Override
        public Fragment getItem(int position) {
            HomePageFragment fragment;
            // Positions 0 and 1 have their own fragments. Every other position gets the story
            // container; since getCount returns 3, that is only position 2.
            if (position == 0){
                fragment = com.rendanex.lovedays.ui.relationship.RelationshipFragmentInjected.builder().build();
            }
            else if (position == 1){
                fragment = com.rendanex.lovedays.ui.lovecount.LoveCountFragment.builder().build();
            }
            else {
                fragment = com.rendanex.lovedays.ui.story.StoryContainerFragment_.newInstance().build();
            }
            pageFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry keeps the map limited to live pages. For example, with the
            // default offscreen limit of 1, moving to page 2 destroys page 0.
            pageFragments.remove(position);
        }

        /**
         * Returns null for any position without a live page, such as 0 after the pager has moved
         * to page 2.
         */
        public HomePageFragment getPageFragment(int currentItem) {
            if (pageFragments.containsKey(currentItem))
                return pageFragments.get(currentItem);
            return null;
        }
    }
}
