/*
 * A strip of image thumbnails, each loaded by Glide from a path string, with an optional add
 * button in front that asks a GalleryListener for more photos. The paths list and the item views
 * in container are kept in step: addPath appends to both and ignores a path already present, while
 * a tap on an item's delete icon removes both. A styled boolean decides at construction whether
 * the add button is created.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ViewStyleables;
import com.rendanex.lovedays.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollGallery extends RelativeLayout implements View.OnClickListener {
    private LinearLayout container;
    private LayoutInflater inflater;
    private List<String> paths;

    public ScrollGallery(Context context) {
        this(context, null);
    }

    public ScrollGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paths = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_scroll_gallery, this, true);
        container = (LinearLayout) findViewById(R.id.container);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                ViewStyleables.FeelingViewStyleable.ScrollGallery);

        // Index 0 of the ScrollGallery styleable array turns the add button on; it is off by
        // default.
        boolean addButtonVisible = typedArray.getBoolean(0, false);
        typedArray.recycle();
        if (addButtonVisible) {
            addAddButton();
        }
    }

    private void addAddButton() {
        // This view sizes itself square from its height, so the button matches the strip's height.
        SquareImageViewHorizon imageView = new SquareImageViewHorizon(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it may be set after construction.
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });

        imageView.setImageResource(R.drawable.ic_add_gallery);
        // Inserting at index 0 keeps the add button first while photos are appended after it.
        container.addView(imageView, 0, createLayoutParams());
    }

    private LinearLayout.LayoutParams createLayoutParams() {

        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
    }


    public void addPath(String path) {
        // A linear scan keeps paths free of duplicates, so adding a path twice leaves one
        // thumbnail.
        for (String p : paths) {
            if (p.equals(path)) {
                return;
            }
        }
        paths.add(path);
        // Inflating against this view without attaching only yields the item; it is added to
        // container below with its own parameters.
        View itemView = inflater.inflate(R.layout.view_gallery_item, this, false);
        LinearLayout.LayoutParams params = createLayoutParams();
        // The tag lets the delete handler find which path belongs to this item.
        itemView.setTag(path);
        params.leftMargin = ScreenUtils.dpToPx(getContext(), 16);
        container.addView(itemView, params);

        itemView.setOnClickListener(this);
        itemView.findViewById(R.id.imgDelete).setOnClickListener(this);
        Glide.with(getContext()).load(path).placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).crossFade().centerCrop()
                .into((ImageView) itemView.findViewById(R.id.img));

    }

    public List<String> getPaths() {
        // Returns the internal list itself, so changes made through it do not touch the
        // thumbnails.
        return paths;
    }

    public int getPhotoCount() {
        // Counts photos only; the add button is not in paths.
        return paths.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDelete:
                // The delete icon's direct parent is taken as the item view that carries the path
                // tag.
                View container = (View) v.getParent();
                String tag = (String) container.getTag();
                // 删除
                for (int i = 0; i < paths.size(); i++) {
                    // Removing inside the indexed loop would skip the next element, but paths hold
                    // no duplicates, so at most one entry matches.
                    if (paths.get(i).equals(tag)) {
                        paths.remove(i);
                    }
                }
                // The local container shadows the field, hence the explicit this.
                this.container.removeView(container);
                break;

            default:
                break;
        }
    }

    private GalleryListener listener;

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public interface GalleryListener {
        void onAddClick();
    }
}
