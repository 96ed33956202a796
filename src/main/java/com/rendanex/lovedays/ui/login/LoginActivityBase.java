/*
 * Lets the user pick a display name and a cropped avatar for the owner user, then saves both and
 * opens the home screen. openCropper starts the crop screen with request code 100. The crop
 * result's "arg_path" extra becomes avatarPath and is drawn into avatarView. saveAndGoHome, also
 * triggered by the keyboard's Done action, checks both inputs, writes them onto the stored owner
 * or a new User, then finishes. The view fields are assigned by the LoginActivity_ subclass before
 * setupContent reads them.
 */
package com.rendanex.lovedays.ui.login;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdView;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.photo.CropActivity_;

public class LoginActivityBase
        extends BackgroundActivity {
    public static final String TAG = "a";

    CircularImageView avatarView;

    AppCompatImageView backgroundView;

    AppCompatEditText userNameEdit;

    View colorView;

    AdView adView;

    /**
     * Null until a crop succeeds; validateInput blocks saving while it is null or empty.
     */
    private String avatarPath;

    void openCropper() {
        // Request code 100 is the value LoginActivity_.onActivityResult routes to
        // handleCropResult, so the two must change together.
        CropActivity_.intent(this).startForResult(100);
    }

    void saveAndGoHome() {
        if (validateInput()) {
            // Reuses the existing owner when there is one, so that record is updated rather than a
            // fresh User being built.
            User owner = loadOwner();
            // Trimmed the same way validateInput checks it, so a name of only spaces never reaches
            // this line.
            owner.setName(userNameEdit.getText().toString().trim());
            owner.setAvatarUrl(avatarPath);
            owner.setOwner(true);
            owner.save();

            HomeActivity_.intentBuilder(this).start();

            // Finishing removes the login screen, so Back from home does not return to it.
            finish();
        }
    }

    private User loadOwner() {
        User owner = User.getOwner();
        if (owner == null) {
            owner = new User();
        }
        return owner;
    }

    private boolean validateInput() {
        // Zero means no error. The name is checked first, so with both inputs empty only the name
        // message is shown.
        int messageResId = 0;
        if (TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
            messageResId = R.string.login_login_name_empty;
        } else if (TextUtils.isEmpty(avatarPath)) {
            messageResId = R.string.login_login_avatar_empty;
        }
        if (messageResId != 0) {
            showMessage(getString(messageResId));
            return false;
        }
        return true;
    }

    void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A cancelled or empty result leaves the previous avatarPath and image unchanged.
            if (data != null) {
                avatarPath = data.getStringExtra("arg_path");
                Glide.with(this).load(avatarPath).dontAnimate().centerCrop().into(avatarView);
            }
        }
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        setupAds(new AdView[]{adView});
        userNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done saves; returning false for other actions lets the keyboard handle them
                // normally.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveAndGoHome();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * backgroundView shows the blurred background here.
     */
    @Override
    public AppCompatImageView getBackgroundView() {
        return backgroundView;
    }
}
