/*
 * Stand-in for the image-picker library's picker screen (the camera and gallery are the device's):
 * the picture's file path is typed in and returned as the library does, result code 1004 with the
 * picked items under "extra_result_items".
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText path = new EditText(this);
        path.setHint("Picture file");
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(v -> {
            ImageItem item = new ImageItem();
            item.path = path.getText().toString().trim();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            setResult(1004, new Intent().putExtra("extra_result_items", items));
            finish();
        });
        layout.addView(path);
        layout.addView(done);
        setContentView(layout);
    }
}
