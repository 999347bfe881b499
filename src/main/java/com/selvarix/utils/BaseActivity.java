/*
 * Base class for the app's screens. It creates an Interstitial in onCreate, shows OK-only alerts,
 * and passes file and network checks through to Utils.
 */
package com.selvarix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run, so subclasses must call super.onCreate before they use it.
     */
    public Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new Interstitial(this);
    }

    public void showAlertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Skips the dialog while the activity is finishing.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    public boolean isFileExist(String name) {
        return Utils.isFileExist(this, name);
    }

    public boolean isOnline(Context context) {
        return Utils.isOnline(context);
    }
}
