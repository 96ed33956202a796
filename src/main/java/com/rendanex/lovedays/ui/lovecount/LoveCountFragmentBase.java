/*
 * Drives the love-count page. It shows the owner and the current target person, and counts days
 * from the target's start time as a number, a wave colour and progress, and a level badge. It also
 * lets the user edit either person or the start date. With no target it prompts to add one, and
 * the awaitingTarget flag makes the next non-owner save from that prompt become the target instead
 * of a plain profile update. target, owner and profileManager, and the show, set and update
 * helpers, come from HomePageFragment.
 */
package com.rendanex.lovedays.ui.lovecount;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.dialog.MessageDialog;
import com.rendanex.lovedays.ui.home.HomePageFragment;
import com.rendanex.lovedays.ui.relationship.NameEditorDialog;
import com.rendanex.lovedays.ui.relationship.NameEditorDialogInjected;

import java.util.Calendar;

import me.itangqi.waveloadingview.WaveLoadingView;

public class LoveCountFragmentBase extends HomePageFragment implements NameEditorDialog.Listener {
    /*views*/
    CircularImageView mImgAvatarMe;
    CircularImageView mImgAvatarTarget;
    AppCompatTextView mTvNameMe;
    AppCompatTextView mTvNameTarget;
    WaveLoadingView mWaveLoadingView;
    AppCompatImageView mImgRelationType;
    AppCompatTextView mTvTitleDays;
    AppCompatTextView mTvLoveDays;
    AppCompatImageView mImgBadge;
    View mContainerShare;

    /*components*/
    private boolean awaitingTarget; // wait before select target
    /**
     * Animator from the last startBadgeAnimation call, kept so it can be cancelled.
     */
    private ObjectAnimator badgeAnimator;

    private void showAddTargetDialog() {
        showMessage(new MessageDialog.DialogBuilder(getContext())
                .setMessage(getString(R.string.love_count_add_target))
                .setPositiveButton(getString(R.string.love_count_btn_update_profile), new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view) {
                        // Opens the name editor on target, which is null whenever this prompt is
                        // opened; the save goes back to onUserSaved.
                        NameEditorDialog dialog = NameEditorDialogInjected.builder()
                                .withUser(target)
                                .build();
                        dialog.setListener(LoveCountFragmentBase.this);
                        dialog.show(getChildFragmentManager(), "");
                    }
                }));
    }

    private void refreshLoveCount() {
        if (target != null) {
            mWaveLoadingView.setWaveColor(profileManager.getAwardColor(target.getTimeStart()));
            mWaveLoadingView.setProgressValue(profileManager.getProgress(target.getTimeStart()));
            // Days, colour, progress and level all come from profileManager for the same start
            // time; a count of exactly 1 picks love_count_day, while 0 or 2 pick love_count_days.
            int days = profileManager.getDays(target.getTimeStart());
            mTvLoveDays.setText(String.valueOf(days));
            mTvTitleDays.setText(days == 1 ? R.string.love_count_day : R.string.love_count_days);
            int badgeRes = target.getBadgeRes(profileManager.getLevelName(target.getTimeStart()));
            mImgBadge.setImageResource(badgeRes);
            // Each refresh with a target restarts the badge's animator.
            startBadgeAnimation();
        } else {
            // Without a target only the wave colour and badge are reset; the day texts and
            // progress keep whatever they last showed.
            int color = ContextCompat.getColor(getContext(), R.color.LoveAwardDefault);
            mWaveLoadingView.setWaveColor(color);
            mImgBadge.setImageBitmap(null);
        }
    }

    /**
     * Rocks the badge from -10 to 10 degrees over 1.5 s, then back, repeating until the animator
     * is cancelled by the next start or with the view.
     */
    private void startBadgeAnimation(){
        // Cancelling the previous animator first keeps two infinite animations from driving the
        // badge's rotation at once.
        if (badgeAnimator != null) {
            badgeAnimator.cancel();
        }
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(mImgBadge, View.ROTATION,
                -10, 10);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.start();
        badgeAnimator = rotateAnimation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the infinite rotation would keep running after the view is gone.
        if (badgeAnimator != null) {
            badgeAnimator.cancel();
        }
    }

    private void bindTargetView() {
        // relation type: 1 love, 2 friend, 3 family
        switch (target.getRelationType()) {
            case 3:
                mImgRelationType.setImageResource(R.drawable.ic_type_family_white);
                break;
            case 2:
                mImgRelationType.setImageResource(R.drawable.ic_type_friend_white);
                break;
            case 1:
                mImgRelationType.setImageResource(R.drawable.ic_type_love_white);
                break;
        }

        mTvNameTarget.setText(target.getName());

        // A null or empty avatar URL shows the choose-avatar placeholder instead of a Glide load.
        if (!TextUtils.isEmpty(target.getAvatarUrl())) {
            Glide.with(this).load(target.getAvatarUrl()).dontAnimate().centerCrop().into(mImgAvatarTarget);
        } else {
            mImgAvatarTarget.setImageResource(R.drawable.ic_choose_avatar);
        }
    }

    private void bindOwnerView(){
        mTvNameMe.setText(owner.getName());
        Glide.with(this).load(owner.getAvatarUrl()).dontAnimate().centerCrop().into(mImgAvatarMe);
    }

    @Override
    protected void initViews() {
        // With no target the add prompt opens and the target views stay unbound; refreshLoveCount
        // below then takes its no-target branch.
        if (target == null) {
            awaitingTarget = true;
            showAddTargetDialog();
        } else {
            bindTargetView();
        }

        bindOwnerView();

        refreshLoveCount();
    }

    @Override
    public void onUserSaved(User userSaved) {
        // Only a save of another person from the initial add prompt becomes the new target. Every
        // other save, including the owner's and one from the prompt opened by chooseStartDate,
        // goes to updateProfile.
        if (awaitingTarget && !userSaved.isOwner()) {
            awaitingTarget = false;
            setTarget(userSaved);
        }
        else {
            updateProfile(userSaved);
        }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onProfileChanged(User user) {
        // The saved person rebinds only its own side; for a non-owner, bindTargetView reads the
        // field target, not the user passed in.
        super.onProfileChanged(user);

        if (user.isOwner()) {
            bindOwnerView();
        } else {
            bindTargetView();
        }
    }

    @Override
    public void onTargetChanged(User user) {
        super.onTargetChanged(user);
        // target is assigned before binding because both bindTargetView and refreshLoveCount read
        // the field.
        this.target = user;
        bindTargetView();
        refreshLoveCount();
    }

    void chooseStartDate() {
        if (target != null) {
            showDatePicker(target.getTimeStart(), new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // Calendar.getInstance() starts at now, so only the date changes and the
                    // stored start keeps the current time of day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The new start is saved first, then the display refreshes, the base class is
                    // told through updateTimeStart, and the broadcast is sent last.
                    target.setTimeStart(calendar.getTimeInMillis());
                    target.save();
                    refreshLoveCount();
                    updateTimeStart(target);
                    getContext().sendBroadcast(new Intent("action_update_clock.aaaa"));
                }
            });
        } else {
            showAddTargetDialog();
        }
    }

    void showOwnerPicker() {
        // Edits the owner; its save reaches onUserSaved and, being the owner's, goes to
        // updateProfile.
        NameEditorDialog dialog = NameEditorDialogInjected.builder()
                .withUser(owner)
                .build();
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "");
    }

    void showLovePicker() {
        // Edits the current target; its save goes to updateProfile unless awaitingTarget is still
        // set, in which case it becomes the target.
        NameEditorDialog dialog = NameEditorDialogInjected.builder()
                .withUser(target)
                .build();
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "");
    }
}
