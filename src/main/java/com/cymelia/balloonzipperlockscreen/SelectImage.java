/*
 * Lets the user pick a built-in picture or a gallery photo, stores the choice in the app's
 * preferences file and closes. A grid tap saves at once. A gallery pick goes out as ACTION_PICK
 * and returns through onActivityResult, which turns the URI into a file path before saving it.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shared screen of SelectForeground and SelectBackground. Built-in image n (1..15) saves key = n;
 * a gallery photo saves key = 0 and its file path in key + "Gallery", as Media reads them.
 */
public abstract class SelectImage extends Activity {
    /**
     * Request code that ties the ACTION_PICK launch to its result; results with any other code are
     * ignored.
     */
    private static final int PICK_IMAGE = 1;
    private static final Integer[] IMAGES = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8,
            R.drawable.bg_9, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
            R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15};

    /** The preference key: "Foreground" or "Background". */
    protected abstract String getKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new AdapterGridSelectFrame(this, IMAGES));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is stored as 1, so a stored n matches bg_n in IMAGES; commit writes
                // before finish closes the screen.
                getSharedPreferences(Config.DataFileName, MODE_PRIVATE).edit()
                        .putInt(getKey(), position + 1).commit();
                finish();
            }
        });
        findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an empty result leaves the saved choice as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        if (path == null) {
            return;
        }
        // Both values go in one commit, so the path and the 0 marker are saved together.
        getSharedPreferences(Config.DataFileName, MODE_PRIVATE).edit()
                .putString(getKey() + "Gallery", path).putInt(getKey(), 0).commit();
        finish();
    }

    // The picked image's file path, or null when it can't be resolved.
    private String getPath(Uri uri) {
        // A file URI already carries the path; content URIs are looked up through the media
        // store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A missing column or an empty cursor leaves path null, which onActivityResult treats
            // as no choice.
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }
}
