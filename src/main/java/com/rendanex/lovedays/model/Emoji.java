/*
 * Sugar ORM record whose icon is always one fixed drawable.
 */
package com.rendanex.lovedays.model;

import com.orm.SugarRecord;
import com.rendanex.lovedays.R;

public class Emoji extends SugarRecord {

    public int getIcon() {
        return R.drawable.ic_emoji_great;
    }
}
