/*
 * Shows a RecyclerView list of connector users followed by one extra "add" row. getItemCount and
 * getItemViewType split positions into user rows (type 1) and the trailing add row (type 2).
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder binds only user rows,
 * passing the stored currentUserId so the current user's row hides its delete button. The users
 * list is held by reference, so a caller that changes it must call one of the adapter's notify
 * methods itself.
 */
package com.rendanex.lovedays.ui.relationship;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.base.adapter.BaseRecyclerAdapter;
import com.rendanex.lovedays.ui.base.adapter.ClickableViewHolder;

import java.util.List;

public class ConnectorAdapter extends BaseRecyclerAdapter {
  /**
   * The caller's list object, not a copy; adds and removes made by the caller show up here after a
   * notify call.
   */
  private List<User> users;
  private long currentUserId;

  public ConnectorAdapter(Context context, long currentUserId, List<User> users) {
    super(context);
    this.users = users;
    this.currentUserId = currentUserId;
  }

  /**
   * Every row is rebound, because any row may need to show or hide its delete button when the
   * current user changes.
   */
  public void setCurrentUserId(long currentUserId) {
    this.currentUserId = currentUserId;
    notifyDataSetChanged();
  }

  // One extra row at the end for the "add" item.
  @Override public int getItemCount() {
    return users.size() + 1;
  }

  @Override public int getItemViewType(int position) {
    // With 3 users, positions 0 to 2 give type 1 and position 3 gives type 2, the add row.
    return position >= users.size() ? 2 : 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);

    // The add row has nothing to bind, so type 2 holders are left as inflated.
    if (viewType == 1) {
      ConnectorViewHolder h = (ConnectorViewHolder) holder;
      h.bind(getContext(), currentUserId, users.get(position));
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 2) {
      // No parent is passed to inflate, so the row is not attached here and its root layout
      // parameters are not resolved against the list.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, null);
      return new AddViewHolder(view);
    }
    else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connector, null);
      return new ConnectorViewHolder(view);
    }
  }

  public static class AddViewHolder extends ClickableViewHolder {
    public AddViewHolder(View itemView) {
      super(itemView);
    }

    @Override public void onItemClick(View clickedView) {

    }
  }

  public static class ConnectorViewHolder extends ClickableViewHolder {

    private CircularImageView avatarView;
    private AppCompatTextView nameView;
    private AppCompatImageView deleteButton;
    public ConnectorViewHolder(View view) {
      super(view);
      avatarView = (CircularImageView) view.findViewById(R.id.mImgAvatar);
      nameView = (AppCompatTextView) view.findViewById(R.id.mTvName);
      deleteButton = (AppCompatImageView) view.findViewById(R.id.mBtnDelete);
    }

    /**
     * Visibility is set on every bind, in both directions, because a recycled holder may still
     * carry the previous row's state; INVISIBLE keeps the button's space so rows keep the same
     * layout.
     */
    public void bind(Context context, long currentUserId, User user) {
      // The current user cannot be deleted.
      deleteButton.setVisibility(user.getId() == currentUserId ? View.INVISIBLE : View.VISIBLE);
      nameView.setText(user.getName());
      // Loads into the recycled image view on each bind, so Glide replaces any image left by an
      // earlier row.
      Glide.with(context).load(user.getAvatarUrl()).dontAnimate().centerCrop().into(avatarView);
    }

    @Override public void onItemClick(View clickedView) {}
  }
}
