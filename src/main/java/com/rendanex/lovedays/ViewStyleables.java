/*
 * Two nested holders of attribute arrays. Index i of an array is the TypedArray index of its
 * attribute, so the numbering comments and the array order must change together.
 */
package com.rendanex.lovedays;

/**
 * Attribute sets the custom views pass to obtainStyledAttributes. The views read each value by
 * its index here, and every array must be in ascending attribute id order.
 */
public final class ViewStyleables {

    /**
     * Private, so the holder is never instantiated.
     */
    private ViewStyleables() {
    }

    public static final class Styleable {
        // 0: disableAnimation
        public static final int[] FeelingView = {R.attr.disableAnimation};
    }

    public static final class FeelingViewStyleable {
        // 0: hideMinutes, 1: hideSeconds, 2: hideTitle
        public static final int[] LoveClock = {R.attr.hideMinutes, R.attr.hideSeconds, R.attr.hideTitle};
        // 0: showAddButton
        public static final int[] ScrollGallery = {R.attr.showAddButton};
    }
}
