/*
 * Shows a picture in a crop view and lets the user crop it or swap it for one from the gallery.
 * The first picture's path comes from the host activity's "data" extra. A gallery pick comes back
 * through onActivityResult, is turned into a file path by Picture.getPath, and replaces the
 * picture. A crop is written as a PNG into the app's files, and that path is passed to
 * ImageEffectActivity under the same "data" key. Both buttons go through the permissions
 * dispatcher, and the rationale dialog lets the user proceed or cancel the pending request.
 */
package com.selvarix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cropview.CropView;
import com.selvarix.R;
import com.selvarix.fragment.MainFragmentPermissionsDispatcher;
import com.selvarix.utils.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.PermissionRequest;

/**
 * Shows the picture in a square crop frame. Crop writes the framed part into the app's files and
 * opens the editor with it; pick replaces the picture with one from the gallery.
 */
public class CropImageFragment extends Fragment {

    /**
     * Marks the gallery request so that onActivityResult ignores results meant for anyone else.
     */
    private static final int REQUEST_PICK = 11;
    private CropView cropView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        cropView = view.findViewById(R.id.crop_view);
        // Same extra key that cropImage fills in for the editor.
        showPicture(getActivity().getIntent().getStringExtra("data"));
        view.findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is handed to the dispatcher rather than calling cropImage directly;
                // pickImage below follows the same pattern.
                MainFragmentPermissionsDispatcher.cropImageWithCheck(CropImageFragment.this);
            }
        });
        view.findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragmentPermissionsDispatcher.pickImageWithCheck(CropImageFragment.this);
            }
        });
        return view;
    }

    private void showPicture(String path) {
        // Decodes the whole file at full size; BitmapFactory.decodeFile returns null for a file it
        // cannot decode.
        cropView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick of this fragment's own request that carries a uri.
        if (requestCode == REQUEST_PICK && resultCode == android.app.Activity.RESULT_OK && data != null && data.getData() != null) {
            // getPath gives the file's own path, the media store's path, or a fresh copy in the
            // app's files.
            showPicture(Picture.getPath(getActivity(), data.getData()));
        }
    }

    public void cropImage() {
        Bitmap cropped = cropView.getCroppedImage();
        // The timestamp gives each crop its own file, so one crop never overwrites another.
        File file = new File(getActivity().getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream output = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect here.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the editor is not opened.
            return;
        }
        Intent intent = new Intent(getActivity(), ImageEffectActivity.class);
        intent.putExtra("data", file.getAbsolutePath());
        startActivity(intent);
    }

    public void showRationaleForPick(PermissionRequest request) {
        showRationale("Storage access is needed to pick a picture.", request);
    }

    public void showRationaleForCrop(PermissionRequest request) {
        showRationale("Storage access is needed to save the cropped picture.", request);
    }

    private void showRationale(String message, final PermissionRequest request) {
        // "Allow" resumes the pending request and "Deny" cancels it.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the dispatcher so it can finish the request it started.
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
