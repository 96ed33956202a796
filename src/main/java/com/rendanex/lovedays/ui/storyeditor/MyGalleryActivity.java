/*
 * Reuses the library photo picker unchanged under an app-owned activity class.
 */
package com.rendanex.lovedays.ui.storyeditor;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

public class MyGalleryActivity extends PickImageActivity {
}
