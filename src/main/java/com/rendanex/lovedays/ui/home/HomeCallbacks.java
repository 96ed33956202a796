/*
 * Events that home page fragments send up to the host activity, which passes them back down to
 * each page.
 */
package com.rendanex.lovedays.ui.home;

import com.rendanex.lovedays.model.User;

public interface HomeCallbacks{

    void onMainColorChanged(boolean blueMainColor);

    void onTimeStartChanged(User user);

    void onProfileChanged(User user);

    void onTargetChanged(User object);

    void refreshBackground();
}
