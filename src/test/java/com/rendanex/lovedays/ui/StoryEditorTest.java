/*
 * Exercises the story editor activity for one saved target, Ben, whose start time is 1,000,000 ms.
 * open() starts the editor with extras: mAction 2 (optionally with a feeling) makes a new story,
 * and mAction 1 with a stored mStory edits it. Photos come from the gallery picker, whose result
 * pick() feeds back, and each photo tile's tag holds its path. On Save or Delete the editor sets
 * an OK result carrying arg_action and the story or its id. The tests then read the database
 * through Story.getStoryList.
 */
package com.rendanex.lovedays.ui;

import static com.rendanex.lovedays.TestSupport.idle;
import static com.rendanex.lovedays.TestSupport.showsText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.TestSupport;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.storyeditor.MyGalleryActivity;
import com.rendanex.lovedays.ui.storyeditor.StoryEditorActivity_;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 13: the story editor writes, edits and deletes the target's stories. */
@RunWith(RobolectricTestRunner.class)
public class StoryEditorTest {
    private User target;

    @Before
    public void setUp() {
        TestSupport.saveOwner("Ann", null);
        // The count offset of a new story is measured from this 1,000,000 ms start time, as the
        // first test checks.
        target = TestSupport.saveTarget("Ben", 0, 1_000_000L);
    }

    /** A new story: empty text is refused; picked photos, one removed with x, are saved with text and feeling. */
    @Test
    public void newStorySavesTextFeelingAndPhotos() throws Exception {
        // mAction 2 makes a new story, with the feeling supplied by the caller.
        Activity editor = open(new Intent().putExtra("mAction", 2).putExtra("feeling", Story.FEEL_FUN));
        editor.findViewById(R.id.mBtnSave).performClick();
        assertTrue(showsText(editor, "Please write something."));
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.mEdtContent)).setText(" hello ");
        pick(editor, TestSupport.png("a.png", 8, 8, Color.RED), TestSupport.png("b.png", 8, 8, Color.BLUE));
        ViewGroup tiles = editor.findViewById(R.id.container);
        // The add tile stays first, followed by one tile per picked photo: 1 + 2 = 3.
        assertEquals(3, tiles.getChildCount());
        tiles.getChildAt(0).performClick();
        // The add tile asks the picker only for the free slots: 3 allowed minus 2 picked leaves 1.
        // This started intent is only read, never answered.
        assertEquals(1, shadowOf(editor).getNextStartedActivityForResult().intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        // Tile tags hold photo paths. Tile 2's path must be the one left after tile 1 is removed
        // with its x.
        String kept = (String) tiles.getChildAt(2).getTag();
        tiles.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        editor.findViewById(R.id.mBtnSave).performClick();

        List<Story> saved = Story.getStoryList(target.getId());
        assertEquals(1, saved.size());
        Story story = saved.get(0);
        // The content is trimmed, so " hello " is saved as hello.
        assertEquals("hello", story.getContent());
        assertEquals(Story.FEEL_FUN, story.getFeelingType());
        assertEquals(1, story.getGallery().size());
        assertEquals(kept, story.getGallery().get(0).getPath());
        // The count offset is the creation time minus the target's 1,000,000 ms start.
        assertEquals(story.getTimeCreate() - 1_000_000L, story.getCountOffset());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // The result repeats the action, 2 for a new story, and carries the saved story itself.
        assertEquals(2, result.getIntExtra("arg_action", 0));
        assertEquals(story.getId(), ((Story) result.getParcelableExtra("arg_story")).getId());
        assertTrue(editor.isFinishing());
    }

    /** Editing: three photos refuse a fourth; Save keeps the id and creation time; the feeling follows the bar. */
    @Test
    public void editKeepsStoryAndLimitsPhotos() throws Exception {
        // Three photos fill the limit, so the add tile refuses a fourth and starts nothing.
        Story story = saved("old", TestSupport.png("a.png", 8, 8, Color.RED),
                TestSupport.png("b.png", 8, 8, Color.GREEN), TestSupport.png("c.png", 8, 8, Color.BLUE));
        Activity editor = open(new Intent().putExtra("mAction", 1).putExtra("mStory", story));
        EditText text = editor.findViewById(R.id.mEdtContent);
        assertEquals("old", text.getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mBtnDelete).getVisibility());

        ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(0).performClick();
        assertTrue(showsText(editor, "Up to 3 photos."));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        text.setText("new");
        // Tapping the sad face replaces the stored happy feeling.
        editor.findViewById(R.id.mImgSad).performClick();
        editor.findViewById(R.id.mBtnSave).performClick();
        Story edited = Story.getStoryList(target.getId()).get(0);
        assertEquals(story.getId(), edited.getId());
        assertEquals("new", edited.getContent());
        assertEquals(Story.FEEL_SAD, edited.getFeelingType());
        // The stored story's 500 ms creation time is kept, not reset to now.
        assertEquals(500L, edited.getTimeCreate());
        assertEquals(3, edited.getGallery().size());
        // An edit answers action 1.
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("arg_action", 0));
    }

    /** Delete removes the story and answers its id; Back leaves without a result. */
    @Test
    public void deleteRemovesStoryAndBackLeaves() {
        Story story = saved("old");
        Activity editor = open(new Intent().putExtra("mAction", 1).putExtra("mStory", story));
        editor.findViewById(R.id.mBtnDelete).performClick();
        assertTrue(Story.getStoryList(target.getId()).isEmpty());
        Intent result = shadowOf(editor).getResultIntent();
        // A delete answers action 4 with the id in arg_id; a missing extra would give the -1
        // default and fail.
        assertEquals(4, result.getIntExtra("arg_action", 0));
        assertEquals(story.getId().longValue(), result.getLongExtra("arg_id", -1));
        assertTrue(editor.isFinishing());

        Activity fresh = open(new Intent().putExtra("mAction", 2));
        // A new story has no Delete button.
        assertEquals(View.GONE, fresh.findViewById(R.id.mBtnDelete).getVisibility());
        fresh.findViewById(R.id.mBtnBack).performClick();
        assertTrue(fresh.isFinishing());
        // Back finishes without setting a result, so the code stays at the default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fresh).getResultCode());
    }

    private Activity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEditorActivity_.class)
                .putExtras(extras);
        // The intent names the activity explicitly, and the test's extras are copied onto it.
        Activity editor = Robolectric.buildActivity(StoryEditorActivity_.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Taps the add tile, chooses the files in the photo picker and hands its result back. */
    private void pick(Activity editor, File first, File second) {
        ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(0).performClick();
        IntentForResult toPicker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MyGalleryActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals(3, toPicker.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        // The picker is driven with the two files, and its result code and intent are forwarded to
        // the editor unchanged.
        Activity picker = TestSupport.choosePhotos(toPicker.intent, first, second);
        shadowOf(editor).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();
    }

    private Story saved(String text, File... photos) {
        // Stored stories are happy and created at 500 ms, the values the edit test compares
        // against.
        return TestSupport.saveStory(target, Story.FEEL_HAPPY, 500L, text, photos);
    }
}
