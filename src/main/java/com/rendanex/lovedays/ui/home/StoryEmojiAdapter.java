/*
 * Shows each Story as a square emoji image in a RecyclerView. The adapter reads the list it was
 * given by reference, so the item count and the bound items follow the list's current contents
 * after the owner changes it and calls notifyDataSetChanged. onCreateViewHolder inflates
 * item_emoji into an EmojiViewHolder, and onBindViewHolder sets that holder's image from the
 * story's feeling resource.
 */
package com.rendanex.lovedays.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.ui.base.adapter.BaseRecyclerAdapter;
import com.rendanex.lovedays.ui.base.adapter.ClickableViewHolder;
import com.rendanex.lovedays.views.SquareImageView;

import java.util.List;

public class StoryEmojiAdapter extends BaseRecyclerAdapter {
    /**
     * Shared with the caller, and getItemCount reads its size on each call.
     */
    private List<Story> stories;

    protected StoryEmojiAdapter(Context context, List<Story> stories) {
        super(context);
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only EmojiViewHolder, whatever the
        // view type.
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEmojiViewHolder(viewGroup, i);
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view itself. The parent is
        // passed only so the item gets matching layout params.
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.item_emoji, viewGroup, false);
        EmojiViewHolder emojiViewHolder = new EmojiViewHolder(root);
        return emojiViewHolder;
    }

    public void bindEmojiViewHolder(EmojiViewHolder holder, int i) {
        Story story = stories.get(i);
        holder.bindStory(story);
    }

    static class EmojiViewHolder extends ClickableViewHolder {

        private SquareImageView emojiImage;

        public EmojiViewHolder(final View itemView) {
            super(itemView);
            emojiImage = (SquareImageView) itemView.findViewById(R.id.imgEmoij);
        }

        /**
         * Clicking an emoji does nothing.
         */
        @Override
        public void onItemClick(View v) {
        }

        public void bindStory(Story story) {
            emojiImage.setImageResource(story.getFeelingRes());
        }
    }
}
