/*
 * Sugar ORM record for a person, with one row marked as owner and the rest as connectors; it is
 * also passed between components as a Parcelable. Saving guarantees a start time, and reading it
 * before that yields the current time. Static helpers look users up by id or by the is_owner flag.
 */
package com.rendanex.lovedays.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.rendanex.lovedays.R;

import java.util.Date;
import java.util.List;

public class User extends SugarRecord implements Parcelable {
    @Column(name = "fb_id")
    private String fbId;
    @Column(name = "name")
    private String name;
    @Column(name = "avatar_url")
    private String avatarUrl;
    @Column(name = "is_owner")
    private boolean isOwner;
    @Column(name = "relation_type")
    private int relationType;
    @Column(name = "time_start")
    private long timeStart;

    public User() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; isOwner travels as a byte, and any
     * nonzero value means true.
     */
    protected User(Parcel in) {
        setId(in.readLong());
        fbId = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        isOwner = in.readByte() != 0;
        relationType = in.readInt();
        timeStart = in.readLong();
    }

    public User(String fbId, String name, String avatarUrl, boolean isOwner, int relationType, long timeStart) {
        this.fbId = fbId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.isOwner = isOwner;
        this.relationType = relationType;
        this.timeStart = timeStart;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public int getBadgeRes(int level) {
        switch (level) {
            case 1:
                return R.drawable.ic_1;
            case 2:
                return R.drawable.ic_2;
            case 3:
                return R.drawable.ic_3;
            case 4:
                return R.drawable.ic_4;
            case 5:
                return R.drawable.ic_5;
            case 6:
                return R.drawable.ic_6;
            case 7:
                return R.drawable.ic_7;
            case 8:
                return R.drawable.ic_8;
            case 9:
                return R.drawable.ic_9;
            case 10:
            // Levels 1 to 9 get their own badge; 10 and anything else, such as 0 or 12, get the
            // level-10 badge.
            default:
                return R.drawable.ic_10;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFbId() {
        return fbId;
    }

    public String getName() {
        // Never returns null; a missing name becomes an empty string.
        return name == null ? "" : name;
    }

    public int getRelationType() {
        return relationType;
    }

    public long getTimeStart() {
        // A zero start time yields the current time on each call without storing it, so the value
        // keeps changing between calls until a start is set or saved.
        return timeStart == 0 ? new Date().getTime() : timeStart;
    }

    public boolean isOwner() {
        return isOwner;
    }

    @Override
    public long save() {
        // Fills in the current time for a missing or negative start before the row is written, so
        // each user saved here gets a positive start.
        if (timeStart <= 0) {
            timeStart = new Date().getTime();
        }
        return super.save();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unsaved user with a null id is written as 0 and so reads back with id 0.
        dest.writeLong(this.getId() == null ? 0 : this.getId());
        dest.writeString(this.fbId);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
        dest.writeInt(this.relationType);
        dest.writeLong(this.timeStart);
    }

    public static List<User> getConnectors() {
        String[] arg = {"0"};
        // Connectors are the rows whose is_owner flag matches 0.
        return find(User.class, "is_owner=?", arg);
    }

    public static User getTarget(long id) {
        return findById(User.class, id);
    }

    public static User getOwner() {
        String[] arg = {"1"};
        List<User> owners = find(User.class, "is_owner=?", arg);
        // Returns null when no owner row exists; if several exist, the first one the query returns
        // is used.
        if (owners.isEmpty()) {
            return null;
        }
        return owners.get(0);
    }
}
