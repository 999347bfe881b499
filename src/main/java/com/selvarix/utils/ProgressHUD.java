/*
 * Builds and shows a progress dialog in one call: a progress bar next to a message in a padded
 * row, without a title. The caller gets the shown dialog back and dismisses it when done. The
 * callback is called only on a cancel, and a dialog made with cancelable false cannot be cancelled
 * by the user.
 */
package com.selvarix.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog with a message. Cancelling it (back, when cancelable) calls
 * clickOnCancel.
 */
public class ProgressHUD extends Dialog {

    public interface ProgressCancelCallback {
        void clickOnCancel();
    }

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, final ProgressCancelCallback callback) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        // Padding values are raw pixels, not density-scaled.
        layout.setPadding(32, 32, 32, 32);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        TextView textView = new TextView(context);
        textView.setText(message);
        // The left padding keeps the message away from the progress bar.
        textView.setPadding(32, 0, 0, 0);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // A plain dismiss() by the caller does not reach this listener; only a cancel does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.clickOnCancel();
            }
        });
        dialog.show();
        return dialog;
    }
}
