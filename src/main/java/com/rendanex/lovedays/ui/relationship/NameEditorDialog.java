/*
 * Edits one User's name, avatar and relation type in a dialog and saves it. populateViews fills
 * the fields from user, or creates a new User when none was supplied. openCropper and
 * handleCropResult collect a new avatar path. confirm, or the keyboard's Done action, runs
 * saveUser and reports to the Listener, while cancel reports onCancelled. The view fields and user
 * are assigned by NameEditorDialogInjected, so populateViews must run only after that lookup.
 */
package com.rendanex.lovedays.ui.relationship;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.base.ScreenSizedDialog;
import com.rendanex.lovedays.ui.photo.CropActivity_;
import com.rendanex.lovedays.views.RelationshipView;

import java.io.File;

public class NameEditorDialog extends ScreenSizedDialog {
  /**
   * Request code for the crop screen; NameEditorDialogInjected routes results with this code to
   * handleCropResult.
   */
  static final int REQUEST_CROP_ME = 200;
  User user;
  CircularImageView avatarView;
  AppCompatEditText nameEdit;
  RelationshipView relationshipView;

  private Listener listener;
  /**
   * Stays null until a crop succeeds; saveUser replaces the avatar only when this is non-empty.
   */
  private String avatarPath = null;

  public interface Listener {
    void onUserSaved(User user);
    void onCancelled();
  }

  /**
   * A null or empty URL shows the placeholder drawable instead of asking Glide to load nothing.
   */
  private void showAvatar(String avatarUrl) {
    if (TextUtils.isEmpty(avatarUrl)) {
      avatarView.setImageResource(R.drawable.ic_choose_avatar);
      return;
    }
    Glide.with(this).load(avatarUrl).dontAnimate().centerCrop().into(avatarView);
  }

  /**
   * A blank trimmed name or a missing new avatar leaves the old value in place, but the relation
   * type is always overwritten. The return value of save becomes the id, so a new user receives
   * its id here.
   */
  private void saveUser() {
    String name = nameEdit.getText().toString().trim();
    if (!TextUtils.isEmpty(name)) {
      user.setName(name);
    }
    if (!TextUtils.isEmpty(avatarPath)) {
      user.setAvatarUrl(avatarPath);
    }
    user.setRelationType(relationshipView.getCurrentType());
    user.setId(user.save());
  }

  void populateViews() {
    if (user != null) {
      nameEdit.setText(user.getName());
      nameEdit.selectAll();
      showAvatar(user.getAvatarUrl());
      // The owner always gets relation type 0, and the picker is hidden while still keeping its
      // layout space.
      if (user.isOwner()) {
        relationshipView.setType(0);
        relationshipView.setVisibility(View.INVISIBLE);
      }
      else {
        relationshipView.setType(user.getRelationType());
      }
    }
    else {
      // Adding a connector starts from an empty User so that saveUser has an object to fill.
      user = new User();
    }

    nameEdit.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done saves only when a listener is attached, but the dialog is dismissed either way;
            // returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              if (listener != null) {
                saveUser();
                listener.onUserSaved(user);
              }
              NameEditorDialog.this.dismiss();
              return true;
            }
            return false;
          }
        });
  }

  void handleCropResult(int resultCode, Intent data) {
    // A cancelled crop or an empty result leaves avatarPath and the shown image unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (data == null) {
      return;
    }
    avatarPath = data.getStringExtra("arg_path");
    showAvatar(avatarPath);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  void openCropper() {
    CropActivity_.intent(this).startForResult(REQUEST_CROP_ME);
  }

  void cancel() {
    if (listener != null) {
      listener.onCancelled();
    }
    // Cleared so the dialog no longer holds the edited user after cancelling.
    user = null;
    dismiss();
  }

  void confirm() {
    if (listener != null) {
      // This reads the avatar path before saveUser replaces it with a newly cropped one.
      if (!TextUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(user.getAvatarUrl())) {
        // deleteOnExit only marks the old avatar file for removal when the JVM shuts down; it is
        // not deleted now.
        new File(user.getAvatarUrl()).deleteOnExit();
      }
      saveUser();
      listener.onUserSaved(user);
    }
    dismiss();
  }

  @Override public void onStart() {
    super.onStart();
    if (getDialog().getWindow() != null) {
      // Keeps the soft keyboard open while the dialog is shown, so the name can be typed at once.
      getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    getDialog().setCanceledOnTouchOutside(true);
  }
}
