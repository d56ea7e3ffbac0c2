/*
 * Inflates the style panel and reports to the listener. The checkbox and the colour swatches share
 * mColor, and the seek bar reports the shadow radius on every change.
 */
package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalletix.photocollage.R;

/**
 * The Style panel: frame border on/off, its colour from a row of swatches, and the shadow radius
 * (0 to 10).
 */
public class ViewStyle {
    public interface StyleListener {
        void onFrameStyleChanged(boolean flag, int color);

        void onShadowRadiusChanged(int radius);
    }

    // 0 until a swatch is picked: the editor then keeps its own frame colour.
    private int mColor = 0;

    public ViewStyle(Context context, RelativeLayout parent, final StyleListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_style, parent, true);
        final CheckBox border = (CheckBox) view.findViewById(R.id.view_style_cb_border);
        // Each toggle reports the last swatch colour, which is 0 if none has been picked.
        border.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onFrameStyleChanged(isChecked, mColor);
            }
        });
        // A swatch sets the colour and turns the border on.
        ViewGroup colors = (ViewGroup) view.findViewById(R.id.view_style_layout_colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swatch's background must be a ColorDrawable for the colour to be read.
                    mColor = ((ColorDrawable) v.getBackground()).getColor();
                    // If the box is already checked, the new colour is reported here. Otherwise,
                    // checking the box fires the listener above with the new mColor, so each
                    // swatch tap reports exactly once.
                    if (border.isChecked()) {
                        listener.onFrameStyleChanged(true, mColor);
                    } else {
                        border.setChecked(true);
                    }
                }
            });
        }
        ((SeekBar) view.findViewById(R.id.view_style_sb_radius)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is reported, including changes made from code, because
                // fromUser is not checked. The range comes from the layout's seek bar.
                listener.onShadowRadiusChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
