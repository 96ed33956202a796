/*
 * Lists the stories of the current target user and keeps them in step with editor results.
 * initViews builds the adapter over the stories field, and the adapter keeps that same list
 * object. reloadStories, handleResult and the adapter's updateStory therefore all change one
 * shared list before refreshing. Image taps open the photo viewer, other registered taps open the
 * editor, and choosing a feeling opens the editor for a new story; editor results return under
 * request code 200.
 */
package com.rendanex.lovedays.ui.story;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomePageFragment;
import com.rendanex.lovedays.ui.password.SettingPasswordActivity_;
import com.rendanex.lovedays.ui.story.photo.PhotoViewActivity_;
import com.rendanex.lovedays.ui.storyeditor.StoryEditorActivity_;
import com.rendanex.lovedays.util.ItemClickSupport;
import com.rendanex.lovedays.views.FeelingView;

import java.util.ArrayList;
import java.util.List;

public class StoryListFragment
    extends HomePageFragment
    implements ItemClickSupport.OnItemClickListener, FeelingView.FeelingListener
{

    FeelingView feelingView;
    RecyclerView recyclerView;
    private StoryAdapter adapter;
    private List<Story> stories;

    /**
     * Clears the saved unlocked flag and asks a parent StoryLockFragment to show its lock screen.
     * Under any other parent nothing changes.
     */
    private void unlockParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof StoryLockFragment) {
            AppPreferences.getInstance().setUnlocked(false);
            ((StoryLockFragment) parent).showLockState(false);
        }
    }

    /**
     * Changes the list in place instead of replacing it, because the adapter holds this same
     * object. target must not be null here, since its id is read.
     */
    private void reloadStories() {
        stories.clear();
        adapter.notifyDataSetChanged();
        stories.addAll(Story.getStoryList(target.getId().longValue()));
        adapter.setTimeStart(target.getTimeStart());
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        // With no target the list starts empty and the adapter gets a start time of -1.
        if (target!= null) {
            stories = Story.getStoryList(target.getId().longValue());
        } else {
            stories = new ArrayList();
        }
        // profileManager is handed to the adapter as its LoveLevelCalculator.
        adapter = new StoryAdapter(getContext(), stories, profileManager);
        long time = -1;
        if (target!= null) {
            time = target.getTimeStart();
        }
        adapter.setTimeStart(time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Only taps on these four view ids are reported; onItemClick decides where each one leads.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new int[]{
                    R.id.imgMain, R.id.containerTwo, R.id.containerImg3, R.id.img3
            }, this);
    }

    @Override
    protected void initViews() {
        setupList();
        feelingView.setListener(this);
    }

    void handleResult(int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if ((resultCode!= Activity.RESULT_OK)|| (data == null)) {
            return ;
        }
        Story story = (Story) data.getParcelableExtra("arg_story");
        // A missing action extra counts as 1. Example: action 4 with arg_id 7 removes the story
        // whose id is 7, while action 2 loads the returned story's gallery and puts the story at
        // position 0.
        int action = data.getIntExtra("arg_action", 1);
        switch (action) {
            case 1:
                adapter.updateStory(story);
                // updateStory refreshes the adapter itself, so this branch returns before the
                // shared notify at the end.
                return ;
            case 4:
                long id = data.getLongExtra("arg_id", -1);
                // An id of -1, or one not found in the list, leaves the list unchanged and skips
                // the refresh.
                if (id < 0) {
                    return ;
                }
                Story removed = null;
                for (Story story1 : stories) {
                    if (story1.getId().longValue() == id) {
                        removed = story1;
                        break;
                    }
                }
                if (removed == null) {
                    return ;
                }
                stories.remove(removed);
                break;
            default:
                story.loadGallery();
                stories.add(0, story);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        Log.d(this.tag, "onItemClicked: ");
        if (target!= null) {
            // All four registered ids lead to the photo viewer, so the editor branch runs only for
            // other ids.
            switch (view.getId()) {
                case R.id.containerImg3:
                case R.id.containerTwo:
                case R.id.img3:
                case R.id.imgMain:
                    PhotoViewActivity_.newBuilder(this).setStory(this.stories.get(position)).start();
                    break;
                default:
                    // Request code 200 is the code that StoryListFragment_ routes to handleResult.
                    StoryEditorActivity_.newBuilder(this).setStory(this.stories.get(position)).setAction(1).startForResult(200);
                    break;
            }
            return ;
        }
        // Without a target no screen opens and only a message is shown.
        showMessage(getString(R.string.story_mesg_need_update_profile));
    }

    @Override
    public void onTimeStartChanged(User user) {
        super.onTimeStartChanged(user);
        reloadStories();
    }

    @Override
    public void onFeelSelected(int feel) {
        // Opens the editor with action 2 and the chosen feeling. A returned story whose action
        // extra is neither 1 nor 4 is inserted at the top by handleResult.
        StoryEditorActivity_.newBuilder(this).setAction(2).setFeeling(feel).startForResult(200);
    }

    void onLockClick() {
        // With a saved password, the parent returns to its lock screen; without one, password
        // creation opens instead.
        if (AppPreferences.getInstance().hasPassword()) {
            unlockParent();
        } else {
            SettingPasswordActivity_.intent(this).setCreate(true).start();
        }
    }

    @Override
    public void onTargetChanged(User target) {
        super.onTargetChanged(target);
        reloadStories();
    }


}
