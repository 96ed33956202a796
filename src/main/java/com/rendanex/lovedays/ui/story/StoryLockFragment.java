/*
 * Decides whether the story page shows the stories or an unlock screen. initViews clears the back
 * stack and picks the state from AppPreferences, and showLockState puts the matching child
 * fragment into mFrm under the tag "unlock" or "lock". onUnlocked switches to the stories when the
 * unlock fragment reports success.
 */
package com.rendanex.lovedays.ui.story;

import android.util.Log;

import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ui.home.HomePageFragment;
import com.rendanex.lovedays.ui.password.UnlockFragment;
import com.rendanex.lovedays.ui.password.UnlockFragmentBase;

public class StoryLockFragment
    extends HomePageFragment
    implements UnlockFragmentBase.OnUnlockedListener
{

    public void showLockState(boolean showState) {
        // tag here is the inherited field, because the local variable with the same name is
        // declared only below.
        Log.d(tag, "unlock: " + showState);
        HomePageFragment fragment;
        String tag;
        if (showState) {
            tag = "unlock";
            fragment = StoryListFragment_.newBuilder().build();
        } else {
            UnlockFragment.UnlockFragmentBuilder_ builder = UnlockFragment.builder();
            UnlockFragmentBase unlockFragment = builder.build();
            fragment = unlockFragment;
            // The unlock fragment receives this fragment through showMessage before it is added.
            unlockFragment.showMessage(this);
            tag = "lock";
        }
        addFragment(R.id.mFrm, fragment, false, tag);
    }

    @Override
    protected void initViews() {
        clearBackStack();
        boolean requestShowState = false;
        // A requested password reset that has come due opens the stories; otherwise the saved access state decides.
        if ((AppPreferences.getInstance().isClearPasswordRequested())&&(AppPreferences.getInstance().isClearPasswordElapsed())) {
            AppPreferences.getInstance().clearPassword();
            requestShowState = true;
        } else {
            requestShowState = AppPreferences.getInstance().isAccessAllowed();
        }
        showLockState(requestShowState);
    }

    @Override
    public void onUnlocked() {
        showLockState(true);
    }


}
