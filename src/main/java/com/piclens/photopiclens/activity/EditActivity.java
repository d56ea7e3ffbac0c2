package com.piclens.photopiclens.activity;

import android.app.Activity;

// PLACEHOLDER
public class EditActivity extends Activity {
}
