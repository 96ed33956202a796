/*
 * A BaseActivity whose setupContent step does nothing.
 */
package com.rendanex.lovedays.ui.home;

import com.rendanex.lovedays.ui.base.BaseActivity;

public class PlainActivity extends BaseActivity {

    @Override
    protected void setupContent() {
    }

}
