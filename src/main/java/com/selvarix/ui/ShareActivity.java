/*
 * Shows a saved image whose file path arrives in the "savedImage" intent extra and lets the user
 * send it through a general chooser or straight to one of three apps chosen by fixed package name.
 * onCreate looks up the views, reads the extra into imagePath and loads the file with Glide. Every
 * share action then turns that same path into a URI through fromFile, so all of them depend on the
 * extra having been present. Each share icon shows an interstitial ad before its intent starts,
 * and a direct share checks that the target package is installed and shows a toast if it is not.
 */
package com.selvarix.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.selvarix.R;
import com.selvarix.model.GlobalModel;
import com.selvarix.utils.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private Uri uri;

    private ImageView ivImage;

    private LinearLayout llBack;
    private GlobalModel globalModel;
    /**
     * Starts from GlobalModel and is replaced by the decoded file when the extra names an existing
     * file.
     */
    private Bitmap bitmap;
    ImageView ivFaceBook,ivWhatsApp,ivInstagram,ivShareAll;
    String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // TaskDescription exists only from Lollipop on, so older devices keep the default recents
        // entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the recents card the app name and the dark primary color; the null icon leaves
            // the default.
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), null, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            setTaskDescription(taskDesc);

        }
        globalModel = new GlobalModel();
        bitmap = globalModel.getBitmap();
      // Must run before the extra is handled, because Glide loads into ivImage and init is what
      // looks it up.
      init();
        if (getIntent().hasExtra("savedImage")) {
            imagePath = getIntent().getStringExtra("savedImage");
            File imgFile = new File(imagePath);
            // If the path doesn't exist, the image view stays blank and bitmap keeps its
            // GlobalModel value, but imagePath is still set and the share buttons still use it.
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                Glide.with(this).load(imgFile).into(ivImage);
            }
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Registers this activity as the listener for the four share icons; the back control gets its
     * own listener in onCreate.
     */
    private void init() {
        ivImage = findViewById(R.id.iv_image);
        llBack = findViewById(R.id.ll_back);
        ivFaceBook = findViewById(R.id.imageShareFaceBook);
        ivInstagram = findViewById(R.id.imageShareInstagram);
        ivWhatsApp = findViewById(R.id.imageShareWhatsApp);
        ivShareAll = findViewById(R.id.imageShareAll);
        ivFaceBook.setOnClickListener(this);
        ivWhatsApp.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);
        ivShareAll.setOnClickListener(this);
    }
    /**
     * Decodes Base64 text with default flags into bytes, then into a Bitmap. Bad Base64 throws and
     * yields null, and bytes that are not an image also give null from decodeByteArray.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Writes the bitmap as a PNG into a PIP folder under the external storage root, named by a
     * timestamp with one-second resolution, and returns the full path or null. Two saves in the
     * same second get the same name, and the second overwrites the first.
     */
    public String saveToInternalStorage(Context context, Bitmap finalBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final String savedImageDirectory = Environment.getExternalStorageDirectory() + File.separator + "PIP";
        Log.e("", "savedImageDirectory-" + savedImageDirectory);
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        final String fname = savedImageDirectory  + File.separator + imageName;
        Log.e("", "filename-" + fname);
        File file = new File(context.getCacheDir(), fname);
        try {
            // PNG is lossless, so the quality value of 100 has no effect. The whole image is
            // encoded into memory before any file is opened.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            File dir = new File(savedImageDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Returns null when the folder can't be made or a write below fails.
            if (!dir.isDirectory())
                return null;

            FileOutputStream fOut = new FileOutputStream(fname);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            bos.write(bytes.toByteArray());
            bos.flush();
            // Forces the written bytes to the storage device before close, so the returned path
            // points at complete data.
            fOut.getFD().sync();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fname;
    }

    @Override
    public void onClick(View view) {
        // Every case shows the ad first and then starts the share; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.imageShareAll:
                interstitial.showAdOnClick();
                shareImage();
                break;
            case R.id.imageShareFaceBook:
                interstitial.showAdOnClick();
                shareToApp("com.facebook.katana");
                break;
            case R.id.imageShareInstagram:
                interstitial.showAdOnClick();
                shareToApp("com.instagram.android");
                break;
            case R.id.imageShareWhatsApp:
                interstitial.showAdOnClick();
                shareImageWhatsApp();
                break;
        }
    }
    /**
     * Lets the user pick any app that accepts images. The read grant lets the chosen app open the
     * content URI that fromFile returns on newer releases.
     */
    public void shareImage() {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share_intent.setType("image/*");
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share_intent.putExtra(Intent.EXTRA_STREAM, fromFile(this, new File(imagePath)));
        startActivity(Intent.createChooser(share_intent, "Share Via"));
    }

    public void shareImageWhatsApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, fromFile(this, new File(imagePath)));
        share.setType("image/*");
        if (checkAppInstall("com.whatsapp")) {
            share.setPackage("com.whatsapp");
            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), "app not installed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false here.
     */
    private boolean checkAppInstall(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Used for both Facebook and Instagram; packageName picks the target app.
     */
    public void shareToApp(String packageName) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, fromFile(this, new File(imagePath)));
        // Checking first matters because setPackage with an absent app would make startActivity
        // throw ActivityNotFoundException.
        if (checkAppInstall(packageName)) {
            share.setPackage(packageName);
            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), "app not installed", Toast.LENGTH_LONG).show();
        }
    }
    public Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return FileProvider.getUriForFile(this, "com.frameinpicture.provider", file);
        else
            return Uri.fromFile(file);
    }
}
