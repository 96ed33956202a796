/*
 * Sugar ORM record for one feeling-tagged entry tied to a target user, which also travels as a
 * Parcelable. Attached images live in memory as a Gallery list that Sugar ignores, while the
 * stored copy is the JSON string in attached_paths. Callers therefore append galleries, call
 * createJsonGallery, then save. Reading back goes through getGallery, loadGallery or getType,
 * which parse that JSON into the list. Static helpers query and delete rows by target_id.
 */
package com.rendanex.lovedays.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.rendanex.lovedays.R;

import java.util.ArrayList;
import java.util.List;

public class Story extends SugarRecord implements Parcelable {
    public static final int FEEL_HAPPY = 1;
    public static final int FEEL_ANGRY = 2;
    public static final int FEEL_CRY = 3;
    public static final int FEEL_LOVE = 4;
    public static final int FEEL_FUN = 5;
    public static final int FEEL_WOW = 6;
    public static final int FEEL_SAD = 7;
    /**
     * Holds one of the FEEL_ constants; other values still map to the love icon in getFeelingRes.
     */
    @Column(name = "feeling_type")
    private int feelingType;
    @Column(name = "time_create")
    private long timeCreate;
    /*
    attached galleries serialized as JSON (GalleryWrapper)
     */
    @Column(name = "attached_paths")
    private String attachedPaths;
    @Column(name = "content")
    private String content;
    @Column(name = "count_offset")
    private long countOffset;

    /**
     * Not stored by Sugar; it is rebuilt from attachedPaths on demand and written back only
     * through createJsonGallery.
     */
    @Ignore
    private List<Gallery> galleries = new ArrayList<>();
    @Column(name = "target_id")
    private long targetId;

    public Story() {

    }

    public Story(int feelingType, long timeCreate, String attachedPaths, String content, long countOffset) {
        this.feelingType = feelingType;
        this.timeCreate = timeCreate;
        this.attachedPaths = attachedPaths;
        this.content = content;
        this.countOffset = countOffset;
    }

    protected Story(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; an unsaved story was
        // written with id 0, so it comes back with id 0 rather than null.
        setId(in.readLong());
        feelingType = in.readInt();
        timeCreate = in.readLong();
        attachedPaths = in.readString();
        content = in.readString();
        countOffset = in.readLong();
        targetId = in.readLong();
        galleries = in.createTypedArrayList(Gallery.CREATOR);
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    public String getContent() {
        return content;
    }

    public long getCountOffset() {
        return countOffset;
    }

    public int getFeelingRes() {
        switch (feelingType) {
            case FEEL_ANGRY:
                return R.drawable.ic_emoji_agry;
            case FEEL_CRY:
                return R.drawable.ic_emoji_cry;
            case FEEL_FUN:
                return R.drawable.ic_emoji_fun;
            case FEEL_SAD:
                return R.drawable.ic_emoji_sad;
            case FEEL_HAPPY:
                return R.drawable.ic_emoji_happy;
            case FEEL_WOW:
                return R.drawable.ic_emoji_wow;
            case FEEL_LOVE:
            // FEEL_LOVE and any unknown type, such as 0 from a default-constructed story, fall
            // back to the lovely icon.
            default:
                return R.drawable.ic_emoji_lovely;
        }
    }

    public int getFeelingType() {
        return feelingType;
    }

    public List<Gallery> getGallery() {
        // Parses only while the list is still empty, so galleries already held in memory are
        // returned as they are and the JSON is not re-read on each call.
        if (galleries.isEmpty() && !TextUtils.isEmpty(attachedPaths)) {
            GalleryWrapper wrapper = new com.google.gson.Gson().fromJson(attachedPaths, GalleryWrapper.class);
            if (wrapper.getGalleries() != null) {
                galleries.addAll(wrapper.getGalleries());
            }
        }
        return galleries;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOffset(long countOffset) {
        this.countOffset = countOffset;
    }

    public void setFeelingType(int feelingType) {
        this.feelingType = feelingType;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id from an unsaved record is written as 0, because a primitive long cannot hold
        // null.
        dest.writeLong(this.getId() == null ? 0 : this.getId());
        dest.writeInt(this.feelingType);
        dest.writeLong(this.timeCreate);
        dest.writeString(this.attachedPaths);
        dest.writeString(this.content);
        dest.writeLong(this.countOffset);
        dest.writeLong(this.targetId);
        // Sends the in-memory list as well as the JSON string, so a parcelled story keeps
        // galleries that were appended but not yet serialized.
        dest.writeTypedList(this.galleries);
    }

    public static void deleteStory(long userId) {
        deleteAll(Story.class, "target_id =?", String.valueOf(userId));
    }

    /**
     * Returns the feeling types of the target's stories newest first, following the order of
     * getStoryList.
     */
    public static List<Integer> getEmoji(long targetId) {
        List<Story> stories = getStoryList(targetId);
        List<Integer> emojiStories = new ArrayList<>();
        for (Story story : stories) {
            emojiStories.add(story.feelingType);
        }
        return emojiStories;
    }

    public static List<Story> getStoryList(long targetId) {
        return find(Story.class, "target_id =?", new String[]{String.valueOf(targetId)}, null, "time_create DESC",
                null);
    }

    /**
     * Skips a gallery whose path equals one already in the list, so appending the same image twice
     * keeps one entry.
     */
    public void appendGallery(Gallery gallery) {
        for (Gallery gallery1 : this.galleries) {
            if (gallery1.getPath().equals(gallery.getPath())) {
                return;
            }
        }
        this.galleries.add(gallery);
    }

    /**
     * Must run before save for appended galleries to persist, because only attachedPaths is
     * stored.
     */
    public void createJsonGallery() {
        GalleryWrapper wrapper = new GalleryWrapper(galleries);
        attachedPaths = new com.google.gson.Gson().toJson(wrapper);
    }

    public List<Gallery> loadGallery() {
        // Unlike getGallery, this clears and re-parses whenever JSON exists, which discards
        // galleries not yet written by createJsonGallery; with empty JSON the list is left
        // untouched.
        if (!TextUtils.isEmpty(attachedPaths)) {
            galleries.clear();
            GalleryWrapper wrapper = new com.google.gson.Gson().fromJson(attachedPaths, GalleryWrapper.class);
            if (wrapper.getGalleries() != null) {
                galleries.addAll(wrapper.getGalleries());
            }
        }
        return galleries;
    }

    public int getType() {
        if (!TextUtils.isEmpty(attachedPaths) && galleries.isEmpty()) {
            loadGallery();
        }
        // Maps the gallery count to a type: 0 gives 1, 1 gives 2, 2 gives 3, and 3 or more, for
        // example 5, gives 4.
        switch (galleries.size()) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 4;

        }
    }
}
