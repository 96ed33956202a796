/*
 * Pages through a story's photos, one PhotoDetailFragment per gallery entry, and ties an
 * interstitial ad to the screen. setupContent creates the ad manager, asks it to show on opening
 * and installs the pager adapter. Back asks again, and when the ad closes with actionTrigger set,
 * the activity finishes. story and viewPager are package fields that a subclass fills.
 */
package com.rendanex.lovedays.ui.story.photo;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.ui.base.BaseActivity;

public class PhotoViewBaseActivity
        extends BaseActivity
        implements SplashAdManager.AdCloseListener
{
    Story story;
    /**
     * Null until setupContent runs, which onDestroy checks for.
     */
    private SplashAdManager interstitialAd;

    ViewPager viewPager;

    @Override
    protected void setupContent() {
        interstitialAd = new SplashAdManager(this, getString(R.string.ads_love_story), true);
        interstitialAd.setCloseListener(this);
        interstitialAd.requestShow(70, false);
        interstitialAd.setCloseListener(this);

        // init view pager
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getFragmentManager());
        // The adapter reads story on demand, so story must be set before pages are requested.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // When requestShow returns true the back press is held back. onClose then finishes
        // the screen if actionTrigger is true.
        if (!interstitialAd.requestShow(100, true)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Guards the case where the activity is destroyed before setupContent assigned the ad
        // manager.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClose(boolean actionTrigger) {
        // A close without actionTrigger leaves the screen open.
        if (actionTrigger) {
            finish();
        }
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // one page per photo of the story
        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment from the path at position; the state adapter can drop and
            // rebuild pages as the user swipes.
            return PhotoDetailFragment.newBuilder()
                    .setPath(story.getGallery().get(position).getPath())
                    .build();
        }

        @Override
        public int getCount() {
            // Follows the gallery's current size, so an empty gallery gives an empty pager.
            return story.getGallery().size();
        }
    }
}
