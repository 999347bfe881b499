package com.selvarix.ui;

import android.os.Bundle;

import com.selvarix.utils.BaseActivity;

/**
 * Hosts CropImageFragment, which reads the picture's path from this screen's "data" extra.
 */
public class CropImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CropImageFragment()).commit();
        }
    }
}
