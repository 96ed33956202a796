/*
 * Shows the user's and the partner's avatars as circular images, with a status icon for the
 * relationship type. loadAvatars fetches both through Glide, and setStatus picks the icon from a
 * numeric date type.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.R;

public class GroupAvatar extends RelativeLayout {
    private CircularImageView loverAvatar, myAvatar;
    private ImageView statusIcon;

    /**
     * Only the AttributeSet constructors inflate the layout and find the image views; loadAvatars
     * and setStatus need one of them.
     */
    public GroupAvatar(Context context) {
        super(context);
    }

    public GroupAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_group_avatar, this, true);
        loverAvatar = (CircularImageView) findViewById(R.id.imgLover);
        myAvatar = (CircularImageView) findViewById(R.id.imgMe);
        myAvatar = (CircularImageView) findViewById(R.id.imgMe);

        statusIcon = (ImageView) findViewById(R.id.imgStatus);
    }

    /**
     * Each avatar shows the choose-avatar placeholder until its image arrives, swaps in without a
     * fade, and is center-cropped to fill its circle.
     */
    public void loadAvatars(String myAvatarUrl, String loverAvatarUrl) {
        Glide.with(getContext())
                .load(myAvatarUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_choose_avatar)
                .centerCrop()
                .into(myAvatar);
        Glide.with(getContext())
                .load(loverAvatarUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_choose_avatar)
                .centerCrop()
                .into(loverAvatar);
    }

    // Date types: 1 lover, 2 friend, 3 family
    public void setStatus(int dateType) {
        // Any other value leaves the icon as it was, whether the layout's default or an earlier
        // status.
        switch (dateType) {
            case 3:
                statusIcon.setImageResource(R.drawable.ic_type_family_selected);
                break;
            case 2:
                statusIcon.setImageResource(R.drawable.ic_type_friend_selected);
                break;
            case 1:
                statusIcon.setImageResource(R.drawable.ic_type_love_selected);
                break;
        }
    }

}
