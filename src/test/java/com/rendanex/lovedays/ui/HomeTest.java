/*
 * Builds Home from stored data and checks what it shows and how it reacts. The first test stores a
 * wallpaper, an owner, a target whose start lies three days and an hour back, and six stories. It
 * then checks the blurred background, the day count and ticking seconds, and the order of the
 * three pager pages. It also expands and collapses the story sheet and confirms the clock stops
 * after destroy. The second test checks that choosing another person in the relationship list
 * restarts the day count. Helpers tap the sheet through its CoordinatorLayout and read bitmaps or
 * the resource ids that drawables came from.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.grantStorage;
import static com.rendanex.lovedays.TestSupport.idle;
import static com.rendanex.lovedays.TestSupport.idleFor;
import static com.rendanex.lovedays.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.lovecount.LoveCountFragment;
import com.rendanex.lovedays.ui.relationship.RelationshipFragmentInjected;
import com.rendanex.lovedays.ui.story.StoryContainerFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: Home with its background, clock, pages and story sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void homeShowsBackgroundClockPagesAndStorySheet() throws Exception {
        grantStorage();
        AppPreferences.getInstance().setWallpaperPath(png("wall.png", 40, 40, Color.BLACK, Color.WHITE).getPath());
        TestSupport.saveOwner("Ann", png("me.png", 8, 8, Color.RED).getPath());
        // The extra hour keeps the start well inside the third day, so the count reads 3 even if
        // some milliseconds pass before Home draws. Relation type 2 shows up later as the friend
        // icon.
        User target = TestSupport.saveTarget("Bob", 2, System.currentTimeMillis() - 3 * 86400000L - 3600000L);
        for (int i = 0; i < 6; i++) {
            // Times 1000 to 1005 make only the newest story happy, so a happy first cell proves
            // the sheet lists stories newest first.
            TestSupport.saveStory(target, i == 5 ? Story.FEEL_HAPPY : Story.FEEL_SAD, 1000L + i, "story");
        }
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ home = controller.get();
        idle();

        // The wallpaper shows blurred: its black edge has turned grey.
        Bitmap bg = bitmapOf(home.findViewById(R.id.mImgBg));
        int edge = Color.red(bg.getPixel(0, 20));
        // An unblurred black edge would read 0; blending with the white half lifts it into the 10
        // to 127 range.
        assertTrue("blurred edge " + edge, edge > 10 && edge < 128);

        // The clock counts from the target's start and ticks each second.
        assertEquals("3", ((TextView) home.findViewById(R.id.tvDay)).getText().toString());
        TextView seconds = home.findViewById(R.id.tvSec);
        // The field is overwritten with "x", so only a real tick within the next second can change
        // it.
        seconds.setText("x");
        idleFor(1000);
        assertNotEquals("x", seconds.getText().toString());

        // Three pages; the love count is the middle one and shows first.
        ViewPager pager = home.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        Fragment[] pages = new Fragment[3];
        for (Fragment fragment : home.getFragmentManager().getFragments()) {
            // Each page is placed by its view's left offset divided by the pager width; for
            // example, left 960 in a 480-wide pager is position 2. Fragments without a view get -1
            // and are skipped.
            int position = fragment.getView() == null ? -1 : fragment.getView().getLeft() / pager.getWidth();
            if (position >= 0) {
                pages[position] = fragment;
            }
        }
        assertTrue(pages[0] instanceof RelationshipFragmentInjected);
        assertTrue(pages[1] instanceof LoveCountFragment);
        assertTrue(pages[2] instanceof StoryContainerFragment_);
        // The pager's scroll equals the middle page's left, so that page is the one on screen.
        assertEquals(pager.getScrollX(), pages[1].getView().getLeft());

        // Expanded, the sheet shows both avatars, the relation and the stories, five a line.
        View sheet = home.findViewById(R.id.sheetContainer);
        View avatars = home.findViewById(R.id.groupAvatar);
        // The first tap expands the sheet, and the avatars and story list are filled in only then.
        tap(sheet);
        assertEquals(View.VISIBLE, avatars.getVisibility());
        assertEquals(Color.RED, bitmapOf(avatars.findViewById(R.id.imgMe)).getPixel(4, 4));
        assertEquals(R.drawable.ic_type_friend_selected, resOf(avatars.findViewById(R.id.imgStatus)));
        ViewGroup lines = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mRecyclerViewEmoij)).getChildAt(0);
        // Six stories at five a line make two lines.
        assertEquals(2, lines.getChildCount());
        ViewGroup first = (ViewGroup) lines.getChildAt(0);
        assertEquals(5, first.getChildCount());
        assertEquals(R.drawable.ic_emoji_happy, resOf(first.getChildAt(0).findViewById(R.id.imgEmoij)));
        assertEquals(R.drawable.ic_emoji_sad, resOf(first.getChildAt(1).findViewById(R.id.imgEmoij)));

        // Collapsed, it hides the avatars and drops the stories: the next expand reads them anew.
        tap(sheet);
        assertEquals(View.INVISIBLE, avatars.getVisibility());
        TestSupport.saveStory(target, Story.FEEL_WOW, 2000L, "story");
        tap(sheet);
        // After the collapse, a seventh story saved before the next expand appears, leaving two
        // cells on the second line.
        assertEquals(2, ((ViewGroup) lines.getChildAt(1)).getChildCount());
        View newest = ((ViewGroup) lines.getChildAt(0)).getChildAt(0);
        // The new story at time 2000 leads the list because it is now the newest.
        assertEquals(R.drawable.ic_emoji_wow, resOf(newest.findViewById(R.id.imgEmoij)));

        // Once Home is gone, its clock ticks no more.
        controller.pause().stop().destroy();
        seconds.setText("x");
        idleFor(1000);
        assertEquals("x", seconds.getText().toString());
    }

    @Test
    public void choosingAnotherPersonRestartsTheClock() {
        TestSupport.saveOwner("Ann", null);
        // Cat's start is five days back and Bob's three; Home first counts from Bob's start.
        TestSupport.saveTarget("Cat", 1, System.currentTimeMillis() - 5 * 86400000L - 3600000L);
        TestSupport.saveTarget("Bob", 1, System.currentTimeMillis() - 3 * 86400000L - 3600000L);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        TextView days = home.findViewById(R.id.tvDay);
        assertEquals("3", days.getText().toString());
        View relationships = TestSupport.fragment(home, RelationshipFragmentInjected.class).getView();
        ViewGroup rows = (ViewGroup) ((ViewGroup) relationships.findViewById(R.id.mRecyclerView)).getChildAt(0);
        // The first row is Cat, and choosing it moves the day count to 5.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals("5", days.getText().toString());
    }

    /** A tap on the sheet's showing strip, through the CoordinatorLayout. */
    private static void tap(View sheet) {
        ViewGroup coordinator = (ViewGroup) sheet.getParent();
        // A point 10 px below the sheet's top lands on the strip that stays visible while the
        // sheet is collapsed.
        float y = sheet.getTop() + 10;
        // A DOWN and then an UP at the same point, 10 ms apart, reads as a click to the sheet's
        // behaviour.
        coordinator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        coordinator.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    private static Bitmap bitmapOf(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static int resOf(View image) {
        // The Robolectric shadow records which resource a drawable was inflated from, so icons can
        // be compared by id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
