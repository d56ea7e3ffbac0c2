package com.piclens.photopiclens.activity;

import android.app.Activity;

// PLACEHOLDER
public class AddTextActivity extends Activity {
}
