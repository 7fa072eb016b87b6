/*
 * Dialog with two linked GradientViews for picking a colour; the bottom view reports changes,
 * which are kept in selectedColor and shown as the background of the swatch text. OK saves the
 * colour under the caller's key and under LastColor, so the next colour dialog opens on it; Cancel
 * closes without writing. The dialog shows itself from its constructor, so callers only create it.
 */
package com.cymelia.balloonzipperlockscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog {
    /**
     * Starts at 0 and changes only through the bottom view's listener; if no change is reported
     * before OK, 0 is saved.
     */
    public int selectedColor;
    String prefString;

    SharedPreferences Tpdata;

    public ColorPickerDialog(Context context, int initialColor, SharedPreferences data, String prefString) {
        super(context);
        Tpdata = data;
        this.prefString = prefString;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_picker);
        show();
        final TextView mTextView = (TextView) findViewById(R.id.color);
        Button Ok = (Button) findViewById(R.id.Ok);
        Button Cancel = (Button) findViewById(R.id.Cancel);
        GradientView mTop = (GradientView) findViewById(R.id.top);
        GradientView mBottom = (GradientView) findViewById(R.id.bottom);

        mBottom.setColor(initialColor);
        // The top view is linked to the bottom one; the bottom view's listener is what updates
        // selectedColor and the swatch.
        mTop.setBrightnessGradientView(mBottom);
        mBottom.setOnColorChangedListener(new GradientView.OnColorChangedListener() {

            @SuppressLint("NewApi")
            public void onColorChanged(GradientView view, int color) {
                selectedColor = color;
                mTextView.setBackgroundColor(color);
            }

        });
        mTop.setColor(initialColor);
        Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        Ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor dataEditor;
                dataEditor = Tpdata.edit();
                dataEditor.putInt(prefString, selectedColor);
                dataEditor.putInt("LastColor", selectedColor);
                // commit writes synchronously before the dialog closes.
                dataEditor.commit();
                dismiss();
            }
        });

    }

    public int GetSelectedColor() {
        return selectedColor;
    }
}
