package com.selvarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the gallery or the camera for the activity and hands the picture back through
 * OnPictureUpdate.
 */
public class Picture {

    public static final int REQUEST_GALLERY = 201;
    public static final int REQUEST_CAMERA = 202;

    private Activity activity;
    private String cameraPath;

    public interface OnPictureUpdate {
        void onUpdateCamera(String picPath);

        void onUpdateGallery(Uri data);
    }

    public Picture(Activity activity) {
        this.activity = activity;
    }

    public void intentGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The camera writes the photo into the app's files, reached through the FileProvider.
     */
    public void intentCamera() {
        File file = new File(activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.frameinpicture.provider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Only a successful result of this class's own requests reaches the listener.
     */
    public void result(int requestCode, int resultCode, Intent intent, OnPictureUpdate onPictureUpdate) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            onPictureUpdate.onUpdateCamera(cameraPath);
        } else if (requestCode == REQUEST_GALLERY && intent != null && intent.getData() != null) {
            onPictureUpdate.onUpdateGallery(intent.getData());
        }
    }

    /**
     * A readable file path for the uri: a file uri's own path, the media store's path column, or
     * else a copy of the content in the app's files. Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            } finally {
                cursor.close();
            }
        }
        File file = new File(context.getFilesDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
