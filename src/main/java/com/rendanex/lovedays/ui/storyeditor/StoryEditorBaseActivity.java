package com.rendanex.lovedays.ui.storyeditor;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.model.Gallery;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.views.FeelingView;
import com.rendanex.lovedays.views.ScrollGallery;

import java.util.ArrayList;
import java.util.Date;

public class StoryEditorBaseActivity extends BackgroundActivity
        implements SplashAdManager.AdCloseListener, ScrollGallery.GalleryListener
{
    Story story;
    AppCompatImageView bgImage;
    AppCompatEditText contentEdit;
    FeelingView feelingView;
    View colorView;
    AppCompatButton deleteButton;
    ScrollGallery gallery;
    private User target;

    private SplashAdManager interstitialAd;

    int action;

    int feeling;

    private boolean validateContent() {
        // Whitespace-only text counts as empty, matching the trimmed text that save stores.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showMessage(getString(R.string.story_editor_mesg_content_empty));
            return false;
        }

        return true;
    }

    private void populateFields() {
        // This needs a non-null story with non-null content. Its paths are appended to what the
        // gallery view already holds.
        contentEdit.setText(story.getContent());
        contentEdit.setSelection(story.getContent().length());
        feelingView.setFeelType(story.getFeelingType());

        // update gallery
        for (Gallery gallery: story.getGallery()) {
            this.gallery.addPath(gallery.getPath());
        }
    }

    @Override
    public AppCompatImageView getBackgroundView() {
        return bgImage;
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        interstitialAd = new SplashAdManager(this, getString(R.string.ads_love_story), false);
        interstitialAd.setCloseListener(this);

        // get target
        target = User.getTarget(AppPreferences.getInstance().getRelationId());

        // action 1 edits an existing story
        if (action == 1) {
            populateFields();
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            story = new Story();
            // 0 means no feeling was passed in, so the editor falls back to feel type 4.
            feelingView.setFeelType(feeling == 0 ? 4 : feeling);
            deleteButton.setVisibility(View.GONE);
        }

        // gallery listener
        gallery.setListener(this);
    }

    void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onClose(boolean actionTrigger) {
        // Delivers the same result as a save without an ad, but only when the ad was shown for a
        // save and a story exists. The ad was shown for a save or for Back, so either way the
        // editor closes.
        if (actionTrigger && story != null) {
            Intent intent = new Intent();
            intent.putExtra("arg_action", action);
            intent.putExtra("arg_story", story);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onAddClick() {
        // At most three photos are allowed. The picker's maximum is three less the photos shown;
        // for example, with 1 photo shown it allows 2.
        if (gallery.getPhotoCount() < 3) {
            // open gallery picker
            Intent intent = new Intent(this, MyGalleryActivity.class);
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 3 - gallery.getPhotoCount());
            startActivityForResult(intent, 1001);
        } else {
            showMessage(getString(R.string.title_limit_photo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for request code 1001 are used; a missing path list is ignored.
        if (resultCode == RESULT_OK && requestCode == 1001
                && data != null && data.getExtras() != null) {
            ArrayList<String> galleryResult = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            if (galleryResult != null) {
                for (String path: galleryResult) {
                    gallery.addPath(path);
                }
            }
        }
    }

    void onDeleteClicked() {
        // The story is deleted right away. Action 4 with the id tells the caller which story to
        // drop.
        story.delete();
        Intent intent = new Intent();
        intent.putExtra("arg_action", 4);
        intent.putExtra("arg_id", story.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    void onSaveClicked() {
        if (validateContent()) {
            // story can still be null here if action 1 arrived without an "mStory" extra.
            if (story == null) {
                story = new Story();
            }

            // update target
            story.setTargetId(target.getId());

            // update content
            story.setContent(contentEdit.getText().toString().trim());

            // update feeling type
            story.setFeelingType(feelingView.getFeelType());

            // update gallery
            story.getGallery().clear();
            for (String path: gallery.getPaths()) {
                story.appendGallery(new Gallery(path));
            }
            story.createJsonGallery();

            long current = new Date().getTime();
            // Only new stories get a creation time and offset; edits keep their originals.
            if (action != 1) {
                story.setTimeCreate(current);

                // calculation offset
                story.setCountOffset(current - target.getTimeStart());
            }

            // save story
            story.setId(story.save());

            // If an ad is shown, the result is sent from onClose instead of here.
            if (!interstitialAd.requestShow(100, true)) {
                Intent intent = new Intent();
                intent.putExtra("arg_action", action);
                intent.putExtra("arg_story", story);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While an ad is showing the back press is held back. The ad's dismissal then finishes
        // without a result.
        if (!interstitialAd.requestShow(100, false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Null check covers destruction before setupContent has created the ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
