// Stand-in for ImagePicker (com.lcw.library.imagepicker), which is not served on Maven Central.
// Written from the app's calls: a picker screen listing the device's images from MediaStore.
package com.lcw.library.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images (and videos, if asked) MediaStore knows, newest first. A tap selects or
 * deselects; with a limit of one the tap returns at once, otherwise the confirm button returns
 * the selected paths.
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "imagepicker.title";
    public static final String EXTRA_SHOW_IMAGE = "imagepicker.showImage";
    public static final String EXTRA_SHOW_VIDEO = "imagepicker.showVideo";
    public static final String EXTRA_SINGLE_TYPE = "imagepicker.singleType";
    public static final String EXTRA_MAX_COUNT = "imagepicker.maxCount";

    private static final class Item {
        final String path;
        final boolean video;

        Item(String path, boolean video) {
            this.path = path;
            this.video = video;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final ArrayList<Item> selected = new ArrayList<>();
    private int maxCount;
    private boolean singleType;
    private Button confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = Math.max(1, in.getIntExtra(EXTRA_MAX_COUNT, 1));
        singleType = in.getBooleanExtra(EXTRA_SINGLE_TYPE, false);
        if (in.getBooleanExtra(EXTRA_SHOW_IMAGE, true)) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (in.getBooleanExtra(EXTRA_SHOW_VIDEO, false)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(in.getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> finishWithSelection());
        bar.addView(confirm);
        root.addView(bar);

        ListView list = new ListView(this);
        adapter = new Rows();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private void query(Uri uri, boolean video) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor c = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (c == null) {
                return;
            }
            int col = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (c.moveToNext()) {
                String path = c.getString(col);
                if (path != null && new File(path).exists()) {
                    items.add(new Item(path, video));
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission there is nothing to list.
        }
    }

    private void toggle(Item item) {
        if (selected.remove(item)) {
            updateConfirm();
            return;
        }
        if (maxCount == 1) {
            selected.add(item);
            finishWithSelection();
            return;
        }
        if (selected.size() >= maxCount) {
            return;
        }
        if (singleType && !selected.isEmpty() && selected.get(0).video != item.video) {
            return;
        }
        selected.add(item);
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + maxCount + ")");
        confirm.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item i : selected) {
            paths.add(i.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    private final class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(ImagePickerActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            Item item = items.get(position);
            ImageView thumb = new ImageView(ImagePickerActivity.this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.loadImage(thumb, item.path);
            }
            TextView name = new TextView(ImagePickerActivity.this);
            name.setText(new File(item.path).getName());
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setBackgroundColor(selected.contains(item) ? 0x3300AAFF : Color.TRANSPARENT);
            return row;
        }
    }
}
