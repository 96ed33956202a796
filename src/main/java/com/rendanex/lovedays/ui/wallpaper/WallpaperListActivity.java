/*
 * Lists downloadable wallpapers from Firebase Realtime Database, lets the user pick one or their
 * own photo, and hands it to the crop screen; a cropped path is saved as the wallpaper and the
 * screen finishes with RESULT_OK. setupContent creates the database and storage handles, builds
 * the grid and starts one load guarded by a 10-second timeout. onDataChange and onCancelled remove
 * the pending timeout, while the timeout detaches the listener. A tapped wallpaper is downloaded
 * into app storage and reused from there on later taps.
 */
package com.rendanex.lovedays.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.rendanex.lovedays.AppPreferences;
import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.model.Wallpaper;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.ui.photo.RectCropActivity_;
import com.rendanex.lovedays.util.FileUtils;
import com.rendanex.lovedays.util.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperListActivity
        extends BackgroundActivity
        implements ValueEventListener, ItemClickSupport.OnItemClickListener {

    /**
     * Package-private so the WallpaperActivity_ subclass can fill them in onViewChanged.
     */
    AppCompatImageView bgImage;
    View colorView;
    RecyclerView recyclerView;
    AdView adView;
    private WallpaperAdapter adapter;
    private FirebaseDatabase database;
    /**
     * Shared by reference with the adapter, which shows item i at grid position i + 1.
     */
    private List<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
    private FirebaseStorage storage;
    private SplashAdManager adsHelper;
    private Handler handler = new Handler();
    // Gives up on the wallpaper list if no data has arrived in time
    private Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            // Detaching the listener keeps a late response from filling the list after the user
            // was told it is empty.
            database.getReference().removeEventListener(WallpaperListActivity.this);
            goOffline();
            showMessage(getString(R.string.wallpaper_is_empty_mesg));
        }
    };

    /**
     * The first argument receives the result code from onActivityResult; a cancelled crop or a
     * null intent leaves this screen open.
     */
    void onCropResult(int requestCode, Intent intent) {
        if (requestCode == Activity.RESULT_OK) {
            if (intent != null) {
                String path = intent.getStringExtra("arg_path");
                AppPreferences.getInstance().setWallpaperPath(path);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    private void loadWallpaper(final Wallpaper wallpaper) {
        // The target file is named from the wallpaper's file name with a jpg extension; if it
        // exists it counts as an earlier finished download.
        final File f = FileUtils.createFile(getFilesDir(), "wallpaper_download", wallpaper.getFileName(), "jpg");
        if (!f.exists()) {
            showLoading();
            storage.getReference("wallpaper").child(wallpaper.getFileName())
                    .getFile(f)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            hideLoading();
                            RectCropActivity_.intent(WallpaperListActivity.this)
                                    .setPathDownload(f.getPath())
                                    .startForResult(100);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            hideLoading();
                            // Removing the partial file keeps the exists check from treating a
                            // failed download as cached next time.
                            f.delete();
                            showMessage(getString(R.string.wallpaper_download_error));
                        }
                    });
        } else {
            RectCropActivity_.intent(WallpaperListActivity.this)
                    .setPathDownload(f.getPath())
                    .startForResult(100);
        }
    }

    private void setupRecycler() {
        // The same 3 goes to the adapter and the layout manager so cell width matches the grid's
        // column width.
        adapter = new WallpaperAdapter(this, wallpapers, 3);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(this);
    }

    private void goOffline() {
        database.goOffline();
    }

    private void loadWallpapers() {
        showLoading();
        // 10 * 1000 ms gives the load ten seconds before reloadTask reports an empty list.
        handler.postDelayed(reloadTask, 10*1000);
        // Listens on the database root; each child of the root snapshot is read as a Wallpaper.
        database.getReference().addValueEventListener(this);
    }

    @Override
    public AppCompatImageView getBackgroundView() {
        return bgImage;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Positions shift by one past the add cell; position 0 starts the crop screen without a
        // download path.
        if (position > 0) {
            Wallpaper wallpaper = wallpapers.get(position - 1);
            loadWallpaper(wallpaper);
        } else {
            RectCropActivity_.intent(WallpaperListActivity.this)
                    .startForResult(100);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d(tag, "onDataChange: wallpaper list");
        // Cancelling the timeout first stops it from later reporting an empty list over data that
        // did arrive.
        handler.removeCallbacks(reloadTask);
        hideLoading();
        for (DataSnapshot wallpaperSnapshot:dataSnapshot.getChildren()) {
            Wallpaper wallpaper = wallpaperSnapshot.getValue(Wallpaper.class);
            // Items are appended to the existing list, which is not cleared here.
            wallpapers.add(wallpaper);
        }
        // Going offline after the first snapshot stops further syncing for this screen.
        goOffline();
        if (wallpapers.isEmpty()) {
            showMessage(getString(R.string.wallpaper_is_empty_mesg));
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.d(tag, "onCancelled: canceled");
        handler.removeCallbacks(reloadTask);
        goOffline();
        hideLoading();
        showMessage(getString(R.string.wallpaper_is_empty_mesg));
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        adsHelper = new SplashAdManager(this, getString(R.string.ads_love_wall), false);
        adsHelper.requestShow(100, false);
        // database and storage must be set before loadWallpapers and before any item click uses
        // them.
        database = FirebaseDatabase.getInstance();
        // goOnline undoes the goOffline calls this class makes, since getInstance returns the
        // shared default database.
        database.goOnline();
        storage = FirebaseStorage.getInstance();
        setupRecycler();
        loadWallpapers();
        setupAds(new AdView[]{adView});
    }

    @Override
    protected void onDestroy() {
        if (adsHelper != null) {
            adsHelper.destroy();
        }
        handler.removeCallbacks(reloadTask);
        // Relies on setupContent having set database before the activity is destroyed.
        database.getReference().removeEventListener(this);
        super.onDestroy();
        goOffline();
    }
}
