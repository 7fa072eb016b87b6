/*
 * Dialog offering three fonts, each shown in its own typeface. Tapping one stores its index, 0 to
 * 2, under the caller's key and closes the dialog; Cancel closes without writing. Like
 * ColorPickerDialog, it builds, wires and shows itself in the constructor, so callers only need to
 * create it. Each write uses commit, which is synchronous, so the value is stored before the
 * dialog is dismissed.
 */
package com.cymelia.balloonzipperlockscreen;

import Media.Media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class FontDialog extends Dialog {
    SharedPreferences Tpdata;
    TextView textFont1, textFont2, textFont3;
    String prefString;

    public FontDialog(final Context context, SharedPreferences data, String prefString) {
        super(context);
        Tpdata = data;
        this.prefString = prefString;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_chooser);
        textFont1 = (TextView) findViewById(R.id.textFont1);
        // The fonts from Media must be loaded before this dialog is created. The stored index
        // matches the position here: font1 is 0, font2 is 1, font3 is 2.
        textFont1.setTypeface(Media.font1);
        textFont1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor dataEditor;
                dataEditor = Tpdata.edit();
                // Uses the field, which holds the key given to the constructor; a repeated tap
                // before dismissal would only rewrite the same index.
                dataEditor.putInt(FontDialog.this.prefString, 0);
                dataEditor.commit();
                dismiss();
            }
        });
        textFont2 = (TextView) findViewById(R.id.textFont2);
        // Media.font2 must already be loaded, like font1 above.
        textFont2.setTypeface(Media.font2);
        textFont2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor dataEditor;
                dataEditor = Tpdata.edit();
                // Index 1 stands for the second font.
                dataEditor.putInt(FontDialog.this.prefString, 1);
                dataEditor.commit();
                dismiss();
            }
        });
        textFont3 = (TextView) findViewById(R.id.textFont3);
        // Media.font3 must already be loaded as well.
        textFont3.setTypeface(Media.font3);
        textFont3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor dataEditor;
                dataEditor = Tpdata.edit();
                // Index 2 stands for the third font, the highest value this dialog stores.
                dataEditor.putInt(FontDialog.this.prefString, 2);
                dataEditor.commit();
                dismiss();
            }
        });
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shown only after every listener is attached, so a tap cannot arrive before its handler
        // exists.
        show();
    }

}
