/*
 * Base for the home pager pages. It loads the owner and target users in onCreate and keeps them
 * current through the HomeCallbacks events that the activity passes down. Its final methods save
 * or report a change up through parentCallbacks. The activity then calls the matching handler on
 * every live page, this one included. parentCallbacks is set in onActivityCreated, so those
 * methods depend on that step having run in a host that implements HomeCallbacks.
 */
package com.rendanex.lovedays.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.LoveLevelCalculator;
import com.rendanex.lovedays.ui.base.BaseFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Base fragment for HomeActivity
 */
public abstract class HomePageFragment extends BaseFragment implements HomeCallbacks {
    public User owner;
    public User target;

    /**
     * The host activity, assigned only when it implements HomeCallbacks.
     */
    private HomeCallbacks parentCallbacks;
    public LoveLevelCalculator profileManager;

    /**
     * Opens on currentMillis, or on today when currentMillis is 0 or less. Selectable dates run
     * from today's month and day in 1970 up to today.
     */
    public void showDatePicker(long currentMillis, DatePickerDialog.OnDateSetListener callback) {
        final Calendar c = Calendar.getInstance();
        if (currentMillis > 0) c.setTimeInMillis(currentMillis);
        Log.d(tag, "showDatePickerDialog: " + c.getTime() + "/" + c.getTimeInMillis() + "/" + currentMillis);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(callback, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMaxDate(Calendar.getInstance());
        Calendar minDate = Calendar.getInstance();
        // Only YEAR is set, so the current month, day and time are kept.
        minDate.set(Calendar.YEAR, 1970);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onMainColorChanged(boolean blueMainColor) {
    }

    @Override
    public void onTimeStartChanged(User target) {
        Log.d(tag, "onTimeStartChanged: ");
        this.target = target;
    }

    @Override
    public void onProfileChanged(User user) {
        Log.d(tag, "onProfileChanged: ");
        // isOwner decides which of the two fields the user replaces.
        if (user.isOwner()) {
            this.owner = user;
        } else {
            this.target = user;
        }
    }

    public final void changeMainColor(boolean blueMain) {
        // Saves the color first, then notifies the host.
        AppPreferences.getInstance().setBlueMainColor(blueMain);
        parentCallbacks.onMainColorChanged(blueMain);
    }

    @Override
    public void onTargetChanged(User user) {
        Log.d(tag, "onTargetChanged: ");
        target = user;
    }

    public final void updateProfile(User user) {
        // The host passes the user to every live page, this one included, and then this method
        // sends a broadcast with the clock-update action.
        parentCallbacks.onProfileChanged(user);
        getContext().sendBroadcast(new Intent("action_update_clock.aaaa"));
    }

    public final void setTarget(User target) {
        // The relation id is saved before notifying, so pages created later load this target in
        // onCreate.
        AppPreferences.getInstance().setRelationId(target.getId());
        parentCallbacks.onTargetChanged(target);
        getContext().sendBroadcast(new Intent("action_update_clock.aaaa"));
    }

    public final void updateTimeStart(User target) {
        parentCallbacks.onTimeStartChanged(target);
    }

    public final void reloadBackground(){
        parentCallbacks.refreshBackground();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HomeCallbacks) {
            parentCallbacks = (HomeCallbacks) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileManager = new LoveLevelCalculator(getContext());
        owner = User.getOwner();
        // The target comes from the stored relation id and may be null when no user matches it.
        target = User.getTarget(AppPreferences.getInstance().getRelationId());
    }

    @Override
    public void refreshBackground() {
        parentCallbacks.refreshBackground();
    }
}
