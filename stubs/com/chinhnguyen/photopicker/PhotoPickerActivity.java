// Stand-in for the outside photo-picker library.
package com.chinhnguyen.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chinhnguyen.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Grid of photos from Pictures and DCIM; answers with "select_result". */
public class PhotoPickerActivity extends Activity {
    private final ArrayList<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean multi;
    private boolean exact;
    private int max;
    private int cell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        multi = SelectMode.MULTI.name().equals(in.getStringExtra(PhotoPickerIntent.EXTRA_SELECT_MODE));
        max = in.getIntExtra(PhotoPickerIntent.EXTRA_MAX_TOTAL, 10);
        exact = in.getBooleanExtra(PhotoPickerIntent.EXTRA_LIMIT_EXACT, false);
        ArrayList<String> pre = in.getStringArrayListExtra(PhotoPickerIntent.EXTRA_SELECTED_PATHS);
        if (pre != null) {
            selected.addAll(pre);
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Newest first, then by path.
        Collections.sort(photos, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified())
                : a.getPath().compareTo(b.getPath()));
        cell = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (multi) {
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(v -> done());
            root.addView(done);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Adapter());
        grid.setOnItemClickListener((p, v, pos, id) -> tap(photos.get(pos).getAbsolutePath(), grid));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    // Collects image files below dir, recursively.
    private void scan(File dir) {
        try {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if (f.isDirectory()) {
                    scan(f);
                } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                    photos.add(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tap(String path, GridView grid) {
        if (!multi) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            answer(one);
        } else if (!selected.remove(path) && selected.size() < max) {
            selected.add(path);
        }
        grid.invalidateViews();
    }

    private void done() {
        if (exact && selected.size() < max) {
            Toast.makeText(this, "Please pick " + max + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        answer(new ArrayList<>(selected));
    }

    private void answer(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class Adapter extends BaseAdapter {
        public int getCount() { return photos.size(); }
        public Object getItem(int i) { return photos.get(i); }
        public long getItemId(int i) { return i; }

        public View getView(int i, View old, ViewGroup parent) {
            ImageView v = old instanceof ImageView ? (ImageView) old : new ImageView(PhotoPickerActivity.this);
            v.setLayoutParams(new GridView.LayoutParams(cell, cell));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = photos.get(i).getAbsolutePath();
            try {
                // Decode a thumbnail of about 200px.
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                o.inSampleSize = 1;
                while (Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= 200) {
                    o.inSampleSize *= 2;
                }
                o.inJustDecodeBounds = false;
                v.setImageBitmap(BitmapFactory.decodeFile(path, o));
            } catch (Exception e) {
                e.printStackTrace();
                v.setImageDrawable(null);
            }
            // Selected cells get a coloured border.
            boolean on = selected.contains(path);
            v.setPadding(on ? 8 : 0, on ? 8 : 0, on ? 8 : 0, on ? 8 : 0);
            v.setBackgroundColor(on ? Color.CYAN : Color.TRANSPARENT);
            return v;
        }
    }
}
