/*
 * Base fragment that forwards message display to its host activity, which must implement
 * BaseActivityListener or onCreate throws. It also swaps child fragments into a container and
 * clears the child back stack. Below API 23 it keeps the activity as its context.
 */
package com.rendanex.lovedays.ui.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.rendanex.lovedays.ui.dialog.MessageDialog;

public abstract class BaseFragment extends Fragment implements BaseActivityListener {

    public final String tag = getClass().getSimpleName();

    private BaseActivityListener listener;
    private Context activity;


    protected abstract void initViews();

    /**
     * replace removes whatever child sits in the container; with backButtonEnabled, the tag names
     * the back stack entry, so back restores the previous child.
     */
    public void addFragment(int containerViewId, BaseFragment fragment,
                            boolean backButtonEnabled, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(containerViewId, fragment, tag);
        if (backButtonEnabled) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void showMessage(MessageDialog.DialogBuilder dialogBuilder) {
        // listener is set in onCreate, so a call before then throws a NullPointerException.
        listener.showMessage(dialogBuilder);
    }

    @Override
    public void showMessage(String message) {
        listener.showMessage(message);
    }

    protected void init() {
        initViews();
    }

    public void clearBackStack() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            Log.d(tag, "clearStack: ");
            // A null name with the inclusive flag pops every entry, back to the state before the
            // first addFragment that used the back stack.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public Context getContext() {
        return Build.VERSION.SDK_INT < 23 ? activity : super.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (!(activity instanceof BaseActivityListener)) {
            throw new RuntimeException("Please implement BaseActivityListener");
        }

        listener = (BaseActivityListener) activity;
    }
}
