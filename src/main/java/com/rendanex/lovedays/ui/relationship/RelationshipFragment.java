/*
 * Home page screen showing the owner's profile, a list of connectors, and entries for wallpaper,
 * password, sharing and rating. initViews shows the owner and builds a ConnectorAdapter over
 * connectors. Row clicks pick a target, open the add dialog or delete a connector, and
 * NameEditorDialog listener callbacks bring saved users back. The onTargetChanged and
 * onProfileChanged overrides keep connectors and the adapter in step, and activity results reach
 * handlers such as onConnectorAdded and onWallpaperResult through the subclass. connectors is the
 * same list the adapter shows, so each change here is followed by a notify call.
 */
package com.rendanex.lovedays.ui.relationship;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.home.HomePageFragment;
import com.rendanex.lovedays.ui.password.SettingPasswordActivity_;
import com.rendanex.lovedays.ui.wallpaper.WallpaperActivity_;
import com.rendanex.lovedays.util.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RelationshipFragment extends HomePageFragment
    implements NameEditorDialog.Listener, ItemClickSupport.OnItemClickListener {

  AppCompatTextView nameView;
  CircularImageView avatarView;
  RecyclerView connectorList;

  private ConnectorAdapter adapter;
  /**
   * Replaced in setupConnectors and then shared with the adapter; reassigning it later without a
   * new adapter would leave the rows showing the old list.
   */
  private List<User> connectors = new ArrayList<>();

  static final int REQUEST_ADD_CONNECTOR = 200;
  static final int REQUEST_CHANGE_WALLPAPER = 201;
  static final int REQUEST_CHANGE_PASSWORD = 203;
  /**
   * onActivityResult in the subclass calls showThanks for this code, whatever the result code.
   */
  static final int REQUEST_RATE_APP = 2004;

  @Override protected void initViews() {
    showUser(owner);
    setupConnectors();
  }

  private void setCurrentUserId(long userId) {
    adapter.setCurrentUserId(userId);
  }

  private void showUser(User user) {
    nameView.setText(user.getName());
    Glide.with(this).load(user.getAvatarUrl()).dontAnimate().centerCrop().into(avatarView);
  }

  private void setupConnectors() {
    connectors = User.getConnectors();
    adapter = new ConnectorAdapter(getContext(),
        AppPreferences.getInstance().getRelationId(),
        connectors);

    connectorList.setLayoutManager(new LinearLayoutManager(getContext()));
    connectorList.setAdapter(adapter);
    connectorList.setHasFixedSize(true);
    // Only mBtnDelete is registered as a separate target; onItemClick tells delete taps apart by
    // the clicked view's id.
    ItemClickSupport.of(connectorList).setOnItemClickListener(new int[]{R.id.mBtnDelete}, this);
  }

  private void showNameEditor() {
    // Passes the owner, so the dialog edits the existing record, and the result comes back through
    // onUserSaved.
    NameEditorDialog dialog = NameEditorDialogInjected.builder().withUser(owner).build();
    dialog.setListener(this);
    dialog.show(getChildFragmentManager(), "");
  }

  void onConnectorAdded(int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (data == null) {
      return;
    }

    User connector = data.getParcelableExtra("arg_connector");
    // With an empty list the new connector goes to setTarget instead of being appended here.
    if (connectors.isEmpty()) {
      setTarget(connector);
    }
    else {
      connectors.add(connector);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onItemClick(RecyclerView recyclerView, int position, View clickedView) {
    if (clickedView.getId() != R.id.mBtnDelete) {
      // The last row is the "add" item.
      if (position >= connectors.size()) {
        addConnector();
      }
      else {
        User user = connectors.get(position);
        setTarget(user);
      }
      return;
    }

    User user = connectors.get(position);
    // The connector's stories are deleted by its id before the user record, then the row is
    // removed. position indexes connectors directly, because user rows come before the add row.
    Story.deleteStory(user.getId());
    user.delete();
    connectors.remove(position);
    adapter.notifyDataSetChanged();
  }

  void onClockClick(View view) {
    changeMainColor(view.isSelected());
  }

  @Override public void onUserSaved(User user) {
    updateProfile(user);
  }

  @Override public void onCancelled() {
  }

  void onNameClick() {
    showNameEditor();
  }

  void onAvatarClick() {
    showNameEditor();
  }

  void onWallpaperClick() {
    WallpaperActivity_.builder(this).startForResult(REQUEST_CHANGE_WALLPAPER);
  }

  void onWallpaperResult(int resultCode) {
    if (resultCode == Activity.RESULT_OK) {
      // Marks the wallpaper file named in preferences for deletion on JVM exit, then reloads the
      // background.
      new File(AppPreferences.getInstance().getWallpaperPath()).deleteOnExit();
      reloadBackground();
    }
  }

  void onPasswordClick() {
    // While an unlock countdown runs, the password screen is not opened; a toast shows the
    // remaining seconds instead.
    if (AppPreferences.getInstance().isUnlockCountingDown()) {
      int remainingSeconds = AppPreferences.getInstance().getRemainingUnlockSeconds();
      Toast.makeText(getContext(),
          getString(R.string.relationship_change_password_pending, remainingSeconds),
          Toast.LENGTH_SHORT).show();
      return;
    }

    SettingPasswordActivity_.intent(this)
        .setCreate(!AppPreferences.getInstance().hasPassword())
        .startForResult(REQUEST_CHANGE_PASSWORD);
  }

  void shareApp() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_app_content));
    startActivity(Intent.createChooser(intent, getString(R.string.share_app_share_title)));
  }

  void rateApp() {
    try {
      // Opens the store page for this package. If no app handles market URIs, the catch opens the
      // share_app_content string as a URI; both paths use REQUEST_RATE_APP.
      Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivityForResult(intent, REQUEST_RATE_APP);
    } catch (ActivityNotFoundException e) {
      Uri uri = Uri.parse(getString(R.string.share_app_content));
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivityForResult(intent, REQUEST_RATE_APP);
    }
  }

  @Override public void onTargetChanged(User user) {
    super.onTargetChanged(user);
    boolean contains = false;
    for (User connector : connectors) {
      // Ids are Long objects, so they are compared as int values rather than by reference.
      if (connector.getId().intValue() == user.getId().intValue()) {
        contains = true;
        break;
      }
    }

    // Appended only when missing, so choosing a target that is already listed does not add it
    // twice.
    if (!contains) connectors.add(user);
    setCurrentUserId(user.getId());
    adapter.notifyDataSetChanged();
  }

  @Override public void onProfileChanged(User user) {
    super.onProfileChanged(user);
    // An owner change refreshes the header; for anyone else the matching connector is replaced in
    // place, and only that row is redrawn.
    if (user.isOwner()) {
      Log.d(tag, "onProfileChanged: me");
      showUser(owner);
    }
    else {
      for (User connector : connectors) {
        if (connector.getId().intValue() != user.getId().intValue()) continue;

        Log.d(tag, "onProfileChanged: target");
        // The matched element's position, used both to replace it and to redraw that single row.
        int index = connectors.indexOf(connector);
        connectors.set(index, user);
        adapter.notifyItemChanged(index);
        break;
      }
    }
  }

  void showThanks() {
    Toast.makeText(getContext(), R.string.msg_thanks, Toast.LENGTH_SHORT).show();
  }

  public void addConnector() {
    // Built without a user, so the dialog starts from a new User.
    NameEditorDialog dialog = NameEditorDialogInjected.builder().build();
    dialog.setListener(new NameEditorDialog.Listener() {
      @Override public void onUserSaved(User user) {
        // Follows the same empty-list rule as onConnectorAdded: the first connector becomes the
        // target instead of being appended.
        if (connectors.isEmpty()) {
          setTarget(user);
        }
        else {
          connectors.add(user);
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void onCancelled() {

      }
    });
    dialog.show(getChildFragmentManager(), "");
  }
}
