/*
 * Supplies grid cells for the wallpaper list: position 0 is a square "add photo" cell and each
 * later position shows the wallpaper at index position - 1. The list is held by reference, so the
 * owning activity appends to it and then calls notifyDataSetChanged. Cell width is the screen
 * width divided by the column count, and wallpaper cells are 1.5 times as tall as they are wide.
 */
package com.rendanex.lovedays.ui.wallpaper;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Wallpaper;
import com.rendanex.lovedays.ui.base.adapter.BaseRecyclerAdapter;
import com.rendanex.lovedays.ui.base.adapter.ClickableViewHolder;
import com.rendanex.lovedays.util.ScreenUtils;

import java.util.List;

public class WallpaperAdapter extends BaseRecyclerAdapter {

    private final List<Wallpaper> wallpapers;
    /**
     * Computed once; with a 1080 px screen and 3 columns it is 360 px, and integer division drops
     * any remainder.
     */
    private final int itemWidth;

    public WallpaperAdapter(Context c, List<Wallpaper> wallpapers, int column) {
        super(c);
        this.wallpapers = wallpapers;
        // column must be non-zero, otherwise the division throws ArithmeticException.
        itemWidth = ScreenUtils.getScreenWidth(c) / column;
    }

    // The first cell is the "add photo" entry
    @Override
    public int getItemCount() {
        // With an empty list the count is still 1, so the add cell always shows.
        return wallpapers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add cell and type 2 a wallpaper; onCreateViewHolder and onBindViewHolder
        // key on these values.
        return position <= 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell has nothing to bind; for wallpapers the index shifts by one, so position 3
        // shows wallpapers.get(2).
        if (getItemViewType(position) == 2) {
            ((WallpaperViewHolder) holder).bind(getContext(), wallpapers.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_gallery, parent, false);
            return new AddPhotoViewHolder(view, itemWidth);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
            return new WallpaperViewHolder(view, itemWidth);
        }
    }

    private static class AddPhotoViewHolder extends ClickableViewHolder {

        public AddPhotoViewHolder(View itemView, int width) {
            super(itemView);
            // Width is set on the inflated layout params before the view is attached, and height
            // equals width for a square cell.
            itemView.getLayoutParams().width = width;
            itemView.getLayoutParams().height = width;
        }

        @Override
        public void onItemClick(View view) {
        }
    }

    private static class WallpaperViewHolder extends ClickableViewHolder {

        private AppCompatImageView photoView;

        public WallpaperViewHolder(View itemView, int width) {
            super(itemView);
            itemView.getLayoutParams().width = width;
            // For a 360 px width the height is 540 px; the cast truncates any fraction.
            itemView.getLayoutParams().height = (int) (width * 1.5);
            photoView = (AppCompatImageView) itemView.findViewById(R.id.mImgPhoto);
        }

        public void bind(Context c, final Wallpaper wallpaper) {
            // Glide loads the path asynchronously, center-crops and cross-fades it, showing the
            // same drawable while loading and on failure.
            Glide.with(c)
                    .load(wallpaper.getPath())
                    .crossFade()
                    .centerCrop()
                    .error(R.drawable.bg_loading_error_rect)
                    .placeholder(R.drawable.bg_loading_error_rect)
                    .into(photoView);
        }

        @Override
        public void onItemClick(View view) {

        }
    }
}
