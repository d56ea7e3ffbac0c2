/*
 * Builds its content in code, with a ProgressBar followed by the message text in a horizontal
 * LinearLayout, with no layout file.
 */
package com.zalletix.zalletix365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinner and its message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // The paddings are raw pixels, not dp, so they look smaller on dense screens.
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
