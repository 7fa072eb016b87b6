package com.cymelia.balloonzipperlockscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * The info screen: a short text on how to use the app.
 */
public class Info extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
    }
}
