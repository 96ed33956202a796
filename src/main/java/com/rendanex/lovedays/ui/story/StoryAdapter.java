/*
 * Shows the stories in a RecyclerView, with one row layout per kind of story. getItemViewType
 * turns a story's type into a view type, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder then calls the holder's bind, which fills the shared text and feeling
 * icon before image holders load their gallery pictures. The list passed to the constructor is
 * kept by reference, so a caller that changes that list must call notifyDataSetChanged itself.
 */
package com.rendanex.lovedays.ui.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.ui.LoveLevelCalculator;
import com.rendanex.lovedays.ui.base.adapter.BaseRecyclerAdapter;
import com.rendanex.lovedays.ui.base.adapter.ClickableViewHolder;
import com.rendanex.lovedays.views.FrameImageView;
import com.rendanex.lovedays.views.SquareImageView;

import java.util.List;

public class StoryAdapter
    extends BaseRecyclerAdapter<StoryAdapter.StoryViewHolder>
{
    private LoveLevelCalculator levelCalculator;
    private List<Story> stories;
    private long timeStart;

    protected StoryAdapter(Context context, List<Story> stories, LoveLevelCalculator levelCalculator) {
        super(context);
        this.stories = stories;
        this.levelCalculator = levelCalculator;
    }

    @Override
    public StoryAdapter.StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        StoryAdapter.StoryViewHolder holder;
        // Mapping: 2 is one image, 3 is two images, and 10 and 11 are text on the left or right.
        // Any other value, for example a raw type 4, falls to the three-image layout.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_one, parent, false);
                holder = new StoryAdapter.SingleImageHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_two, parent, false);
                holder = new StoryAdapter.DoubleImageHolder(view);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                holder = new StoryAdapter.TextHolder(view);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_right, parent, false);
                holder = new StoryAdapter.TextHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_three, parent, false);
                holder = new StoryAdapter.TripleImageHolder(view);
        }
        return holder;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Matches by id value, not by object identity, and replaces only the first match. An id that
     * is not in the list changes nothing and triggers no refresh.
     */
    public void updateStory(Story updated) {
        for (Story story : stories) {
            // Ids are compared as int values.
            if (story.getId().intValue() == updated.getId().intValue()) {
                int index = stories.indexOf(story);
                stories.set(index, updated);
                notifyDataSetChanged();
                return ;
            }
        }
    }

    @Override
    public void onBindViewHolder(StoryAdapter.StoryViewHolder storyViewHolder, int i) {
        storyViewHolder.bind(getContext(), stories.get(i));
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type-1 stories at positions 4 and 5 get 10 and 11, so they inflate item_text
        // and item_text_right. A type-2 story keeps 2 at any position.
        int type = ((Story) stories.get(position)).getType();
        // Text stories alternate between the left and the right layout.
        if (type == 1) {
            if ((position % 2) == 0) {
                return 10;
            } else {
                return 11;
            }
        }
        // Any type other than 1 is used unchanged as the view type.
        return type;
    }


    /**
     * Base holder: every row layout above must contain imgEmoij and tvContent, because bind sets
     * both without null checks.
     */
    static abstract class StoryViewHolder
        extends ClickableViewHolder
    {

        private TextView contentText;
        private ImageView feelingIcon;

        public StoryViewHolder(View view) {
            super(view);
            feelingIcon = (ImageView) view.findViewById(R.id.imgEmoij);
            contentText = (TextView) view.findViewById(R.id.tvContent);
        }

        public void bind(Context context, Story story) {
            contentText.setText(story.getContent());
            feelingIcon.setImageResource(story.getFeelingRes());
        }
    }


    /**
     * Needs a gallery with at least one entry; get(0) throws on an empty gallery.
     */
    private static class SingleImageHolder
        extends StoryAdapter.StoryViewHolder
    {

        private FrameImageView mainImage;

        public SingleImageHolder(View view) {
            super(view);
            mainImage = (FrameImageView) view.findViewById(R.id.imgMain);
        }

        @Override
        public void bind(Context context, Story story) {
            super.bind(context, story);
            mainImage.loadImage(story.getGallery().get(0).getPath());
        }

        /**
         * Left empty; StoryListFragment reacts to taps on rows through ItemClickSupport.
         */
        @Override
        public void onItemClick(View view) {
        }

    }


    /**
     * Needs at least two gallery entries, because bind reads indexes 0 and 1.
     */
    private static class DoubleImageHolder
        extends StoryAdapter.StoryViewHolder
    {

        private SquareImageView image1;
        private SquareImageView image2;

        public DoubleImageHolder(View view) {
            super(view);
            image1 = (SquareImageView) view.findViewById(R.id.imgSquare1);
            image2 = (SquareImageView) view.findViewById(R.id.imgSquare2);
        }

        @Override
        public void bind(Context context, Story story) {
            super.bind(context, story);
            // Each picture is cropped to fill its square view and fades in, and the load is tied
            // to the given context.
            Glide.with(context).load(story.getGallery().get(0).getPath()).centerCrop().crossFade().into(image1);
            Glide.with(context).load(story.getGallery().get(1).getPath()).centerCrop().crossFade().into(image2);
        }

        @Override
        public void onItemClick(View view) {
        }

    }


    /**
     * Text rows use only the base binding of content text and feeling icon.
     */
    private static class TextHolder
        extends StoryAdapter.StoryViewHolder
    {

        public TextHolder(View view) {
            super(view);
        }

        @Override
        public void onItemClick(View view) {
        }

    }


    /**
     * Needs at least three gallery entries. Because every unmapped type falls to this holder, a
     * story reaching it with fewer entries makes get(2) throw IndexOutOfBoundsException.
     */
    private static class TripleImageHolder
        extends StoryAdapter.StoryViewHolder
    {

        private SquareImageView image1;
        private SquareImageView image2;
        private SquareImageView image3;

        public TripleImageHolder(View view) {
            super(view);
            image1 = (SquareImageView) view.findViewById(R.id.img1);
            image2 = (SquareImageView) view.findViewById(R.id.img2);
            image3 = (SquareImageView) view.findViewById(R.id.img3);
        }

        @Override
        public void bind(Context context, Story story) {
            super.bind(context, story);
            Glide.with(context).load(story.getGallery().get(0).getPath()).centerCrop().crossFade().into(image1);
            Glide.with(context).load(story.getGallery().get(1).getPath()).centerCrop().crossFade().into(image2);
            Glide.with(context).load(story.getGallery().get(2).getPath()).centerCrop().crossFade().into(image3);
        }

        @Override
        public void onItemClick(View view) {
        }

    }

}
