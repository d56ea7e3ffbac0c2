/*
 * Opens a text field and, when OK is tapped with some text in it, draws that text in black onto a
 * transparent bitmap cut exactly to the text's width and line height. It then hands the bitmap
 * back to the caller as PNG bytes in the result intent and closes.
 */
package com.piclens.photopiclens.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.activity.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * Takes a text, renders it into a bitmap the size of the text and answers RESULT_OK with its PNG
 * bytes in "textImage". An empty text is not returned.
 */
public class AddTextActivity extends BaseActivity {
    private EditText mEtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        mEtText = (EditText) findViewById(R.id.acti_add_text_et);
        findViewById(R.id.acti_add_text_bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtText.getText().toString();
                // Text that is empty or only whitespace leaves the screen open and sets no result.
                if (text.trim().isEmpty()) {
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // The size is 40 dp converted to pixels, so the text looks the same on every
                // screen density.
                paint.setTextSize(40 * getResources().getDisplayMetrics().density);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // The width is the measured advance of the text. The height runs from ascent to
                // descent, and because ascent is negative, descent - ascent is the full line
                // height.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // The baseline sits at -ascent, so the tallest glyphs touch the top edge and the
                // descenders touch the bottom.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG keeps the transparent area around the glyphs, so the image can be laid over
                // a photo.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("textImage", out.toByteArray()));
                finish();
            }
        });
    }
}
