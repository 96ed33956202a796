package com.rendanex.lovedays.model;

import com.b.e;
import com.rendanex.lovedays.R;

public class Emoji extends e {

    /**
     * Every instance returns this same icon, whatever its state.
     */
    public int getIcon() {
        return R.drawable.ic_emoji_great;
    }
}
