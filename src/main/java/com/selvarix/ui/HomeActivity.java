/*
 * Lets the user pick a photo from the gallery or take one with the camera, then passes its path to
 * CropImageActivity, but first makes sure the frame images are stored locally. Every check for
 * frames tests one file, the fifth PIP_WHITE frame. When it is missing, getFrame asks the server
 * for a frame count and collects the URLs and file names of the PIP and PIP_WHITE frames not yet
 * on disk into urlArray and nameArray. It then hands both lists to DownloadFile. Permission checks
 * run before each step, and onRequestPermissionsResult resumes the flow according to the request
 * code. pickerToOpen, set by the card click, tells DownloadFile.onPostExecute which picker to
 * open.
 */
package com.selvarix.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvarix.R;
import com.selvarix.model.FrameModel;
import com.selvarix.utils.ApiClient;
import com.selvarix.utils.ApiService;
import com.selvarix.utils.BaseActivity;
import com.selvarix.utils.Constant;
import com.selvarix.utils.Picture;
import com.selvarix.utils.ProgressHUD;
import com.selvarix.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {

    private static final String TAG = HomeActivity.class.getName();
    /**
     * Request codes that onRequestPermissionsResult uses to tell the requests apart: gallery
     * storage (111), camera (101), and storage for the download that getFrame starts (102).
     */
    private int EXTERNAL_STORAGE = 111;
    private int CAMERA_PERMISSION_CONSTANT = 101;
    private int SAVE_PERMISSION_CONSTANT = 102;

    @BindView(R.id.cv_gallery)
    CardView cvGallery;
    @BindView(R.id.cv_camera)
    CardView cvCamera;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    public Picture picture;
    @BindView(R.id.cv_rate)
    CardView cvRate;
    private FrameModel frameModel;
    private String url, filename;
    /**
     * Frame count parsed from the server reply in getFrame and saved under KEY_FRAME_COUNT. The
     * download lists are built only when it is nonzero.
     */
    private int count;

    private ArrayList<String> frameArray = new ArrayList<>();
    /**
     * getFrame fills these with the full URLs of missing frames, at the same time as it fills
     * urlArray.
     */
    private ArrayList<String> framePIPWhiteArray = new ArrayList<>();
    private ArrayList<String> framePIPArray = new ArrayList<>();

    /**
     * Handle to the running DownloadFile, kept so the cancel button in the progress HUD can cancel
     * the task.
     */
    private AsyncTask downloadUtils;
    /**
     * Index of the list entry the background loop reached last. onPostExecute compares it with the
     * last index to decide whether to finish.
     */
    private int cnt = 0;
    private TextView tvTitle;
    /**
     * Parallel lists: the URL at index i is saved under the file name at index i of nameArray.
     * getFrame appends to both, and downloadFrameFile and the save-permission result reuse them.
     */
    ArrayList<String> urlArray = new ArrayList<>();
    ArrayList<String> nameArray = new ArrayList<>();

    /**
     * Stays 0 until a card is clicked. While it is 0, onPostExecute opens no picker after a
     * download.
     */
    private int pickerToOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // TaskDescription exists from API 21 on. It sets the label and colour this task shows in
        // the recent-apps screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), null, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            setTaskDescription(taskDesc);
        }
        // Must come after setContentView, because the binding looks up the annotated views in the
        // window's view tree.
        ButterKnife.bind(this);
        // Saves null under Constant.IMAGE each time the screen is created, so a value stored by an
        // earlier pass is not read as current.
        Utils.saveToUserDefaults(this, Constant.IMAGE, null);
        init();

        // A non-empty BACK value is reset to "" and the frame check is skipped for this start.
        // Otherwise a missing marker frame starts getFrame when online, or shows the alert that
        // closes the activity when offline.
        if (!TextUtils.isEmpty(Utils.getFromUserDefaults(HomeActivity.this, Constant.BACK))) {
            Utils.saveToUserDefaults(HomeActivity.this, Constant.BACK, "");
        } else {
            if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                if (isOnline(this)) {
                    getFrame();
                } else {
                    showAlertDialog("", getResources().getString(R.string.plz_chk_internet));
                }
            }
        }

    }

    /**
     * Pressing OK dismisses the dialog and also finishes the activity, so each alert shown through
     * this method closes the home screen. The show call is skipped when the activity is already
     * finishing, because there is no live window to attach the dialog to.
     */
    @Override
    public void showAlertDialog(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        final AlertDialog alert = alertDialogBuilder.create();
        if (!isFinishing()) {
            alert.show();
        }

    }


    /**
     * Creates the Picture helper bound to this activity. The card clicks and onActivityResult use
     * it, so it has to exist before either runs.
     */
    public void init() {
        picture = new Picture(HomeActivity.this);
    }


    /*
        Check permission Storage
         */
    public boolean openGalleryPermission(int requestCode) {
        // Returns true at once below API 23, where permissions are granted at install. Otherwise
        // it requests only the permissions still missing, under the given requestCode, and returns
        // false. The caller then stops, and the flow continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//0
            int storagePermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);//0
            List<String> permissionStrings = new ArrayList<>();
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissionStrings.isEmpty()) {
                Log.i("Permission size", "" + permissionStrings.size());
                requestPermissions(permissionStrings.toArray(new String[permissionStrings.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    /*
        Check permission Camera
         */
    public boolean openCameraPermission(int requestCode) {
        // The camera flow asks for CAMERA and READ_EXTERNAL_STORAGE only. WRITE_EXTERNAL_STORAGE
        // is not part of this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA);//0
            int storagePermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);//0

            List<String> permissionStrings = new ArrayList<>();
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrings.add(Manifest.permission.CAMERA);
            }
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permissionStrings.isEmpty()) {
                Log.i("Permission size", "" + permissionStrings.size());
                requestPermissions(permissionStrings.toArray(new String[permissionStrings.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * An empty grantResults means the request was interrupted, and nothing happens. Otherwise the
     * permissions are checked again with checkSelfPermission rather than read from grantResults,
     * so a partial grant does nothing. Once everything needed is held, a missing marker frame
     * leads to downloadFrameFile, and otherwise the requested picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CONSTANT) {

            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                            downloadFrameFile();
                        } else {
                            picture.intentCamera();
                        }
                    }
                } else {
                    if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                        downloadFrameFile();
                    } else {
                        picture.intentCamera();
                    }
                }
            }
        } else if (requestCode == EXTERNAL_STORAGE) {
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                            downloadFrameFile();
                        } else {
                            picture.intentGallery();
                        }
                    }
                } else {
                    if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                        downloadFrameFile();
                    } else {
                        picture.intentGallery();
                    }
                }
            }
        }
        // SAVE_PERMISSION_CONSTANT comes from the storage check inside getFrame. With both storage
        // permissions held, the download of the lists already collected starts here.
        if (requestCode == SAVE_PERMISSION_CONSTANT) {
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Disabling the cards before the task starts keeps a second click from
                        // starting another flow. onPostExecute turns them back on.
                        cvGallery.setEnabled(false);
                        cvCamera.setEnabled(false);
                        downloadUtils = new DownloadFile("share", urlArray, nameArray).execute();

                    }
                } else {
                    cvGallery.setEnabled(false);
                    cvCamera.setEnabled(false);
                    downloadUtils = new DownloadFile("share", urlArray, nameArray).execute();

                }
            }
        }
    }

    /**
     * Reuses the urlArray and nameArray collected by getFrame; when getFrame has not filled them,
     * it is called and starts the download itself. The cards stay disabled until
     * DownloadFile.onPostExecute turns them back on.
     */
    public void downloadFrameFile() {
        Toast.makeText(HomeActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
        if (urlArray.isEmpty()) {
            getFrame();
            return;
        }
        cvGallery.setEnabled(false);
        cvCamera.setEnabled(false);
        downloadUtils = new DownloadFile("share", urlArray, nameArray).execute();
    }

    /**
     * Picture.result decides which callback applies. The camera returns a file path, and the
     * gallery returns a Uri that Picture.getPath turns into a path. Both paths go to
     * CropImageActivity under the extra "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        picture.result(requestCode, resultCode, intent, new Picture.OnPictureUpdate() {
            @Override
            public void onUpdateCamera(String picPath) {
                Intent iCrop = new Intent(HomeActivity.this, CropImageActivity.class);
                iCrop.putExtra("data", picPath);
                startActivity(iCrop);
            }

            @Override
            public void onUpdateGallery(Uri data) {
                String path = Picture.getPath(HomeActivity.this, data);
                Intent iCrop = new Intent(HomeActivity.this, CropImageActivity.class);
                iCrop.putExtra("data", path);
                startActivity(iCrop);
            }
        });
    }

    /**
     * Each click shows the interstitial first, then records the picker. If permissions are
     * missing, the method returns and onRequestPermissionsResult carries on. If the marker frame
     * exists, the picker opens at once. Otherwise the frames are fetched, or, when offline, the
     * alert closes the activity.
     */
    @OnClick({R.id.cv_gallery, R.id.cv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_gallery:
                interstitial.showAdOnClick();
                // pickerToOpen records which picker to open after a frame download: 1 means gallery and
                // 2 means camera.
                pickerToOpen = 1;
                if (openGalleryPermission(EXTERNAL_STORAGE)) {
                    if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                        if (isOnline(this)) {
                            getFrame();
                        } else {
                            showAlertDialog("", getResources().getString(R.string.plz_chk_internet));
                        }
                    } else {
                        picture.intentGallery();
                    }
                }
                break;
            case R.id.cv_camera:
                interstitial.showAdOnClick();
                pickerToOpen = 2;
                if (openCameraPermission(CAMERA_PERMISSION_CONSTANT)) {
                    if (!isFileExist(Constant.PIP_WHITE + "5" + Constant.EXT)) {
                        if (isOnline(this)) {
                            getFrame();
                        } else {
                            showAlertDialog("", getResources().getString(R.string.plz_chk_internet));
                        }
                    } else {
                        picture.intentCamera();
                    }
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a PNG to getFilesDir() + PIP_IMAGES. For example, fileName "img" with
     * num 3 gives ".../img3.png". It returns null when that path is not a directory or writing
     * throws.
     */
    public String saveToInternalStorage(Context context, Bitmap imageToSave, String fileName, int num) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // The target directory is getFilesDir() followed by PIP_IMAGES, the same directory
        // getMediaFile uses for downloads other than "download".
        String savedImageDirectory = context.getFilesDir() + Constant.PIP_IMAGES;
        Log.e("", "savedImageDirectory-" + savedImageDirectory);
        File file = new File(context.getCacheDir(), savedImageDirectory + File.separator + fileName + num + ".png");
        String filename = savedImageDirectory + File.separator + fileName + num + ".png";
        Log.e("", "filename-" + filename);
        try {
            // The PNG is encoded into memory before any file is opened. PNG is lossless, so the
            // quality argument 100 has no effect.
            imageToSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
            File fil = new File(savedImageDirectory);
            // mkdirs also creates missing parent directories. Its result is not checked here,
            // because the isDirectory test below covers a failure.
            if (!fil.exists()) {
                fil.mkdirs();
            }
            if (fil.isDirectory()) {

                FileOutputStream fos = new FileOutputStream(filename);

                BufferedOutputStream bos = new BufferedOutputStream(fos);
                bos.write(stream.toByteArray());
                bos.flush();
                // sync forces the written bytes to storage before the path is returned to the
                // caller.
                fos.getFD().sync();
                bos.close();

            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return filename;

    }


    /**
     * Sends a request to Constant.FRAME_URL and parses the body with Gson into FrameModel. Only
     * status 1 with a nonzero count in data leads on to building the download lists. The progress
     * bar is shown while the request runs and hidden in both callbacks.
     */
    private void getFrame() {
        progressbar.setVisibility(View.VISIBLE);
        ApiClient.generateService(ApiService.class).getFrame(Constant.FRAME_URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Log.e(TAG, "FRAME SUCCESS");
                    try {
                        frameModel = new FrameModel();
                        Gson gson = new Gson();
                        // Reading the body can throw IOException. In that case frameModel keeps
                        // the empty model created just above, and its status is still tested
                        // below.
                        frameModel = gson.fromJson(response.body().string(), FrameModel.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (frameModel.status == 1) {
                        count = Integer.parseInt(frameModel.data);
                        if (count != 0) {
                            Utils.saveIntToUserDefaults(HomeActivity.this, Constant.KEY_FRAME_COUNT, count);
                            // For i from 1 to 5, for example i = 3 gives the name PIP + 3 + EXT
                            // and the URL BASE_URL + PIP + 3 + EXT. Files already on disk are
                            // skipped, so after a partial earlier download only the missing frames
                            // are queued.
                            for (int i = 1; i <= 5; i++) {
                                String name = Constant.PIP + i + Constant.EXT;
                                if (!isFileExist(name)) {
                                    framePIPArray.add(Constant.BASE_URL + Constant.PIP + i + Constant.EXT);
                                    url = Constant.BASE_URL + Constant.PIP + i + Constant.EXT;
                                    filename = Constant.PIP + i;
                                    urlArray.add(url);
                                    nameArray.add(name);
                                }
                            }
                            // PIP_WHITE entries are appended after the PIP ones. If the marker,
                            // PIP_WHITE 5, is missing, it is therefore the last entry of the list.
                            for (int i = 1; i <= 5; i++) {
                                String name = Constant.PIP_WHITE + i + Constant.EXT;
                                if (!isFileExist(name)) {
                                    framePIPWhiteArray.add(Constant.BASE_URL + Constant.PIP_WHITE + i + Constant.EXT);
                                    url = Constant.BASE_URL + Constant.PIP_WHITE + i + Constant.EXT;
                                    filename = Constant.PIP_WHITE + i;
                                    urlArray.add(url);
                                    nameArray.add(name);
                                }
                            }
                            // If storage permission is missing, it is requested under
                            // SAVE_PERMISSION_CONSTANT, and the download starts from
                            // onRequestPermissionsResult instead of here.
                            if (openGalleryPermission(SAVE_PERMISSION_CONSTANT)) {
                                cvGallery.setEnabled(false);
                                cvCamera.setEnabled(false);
                                downloadUtils = new DownloadFile("share", urlArray, nameArray).execute();
                            }

                        }
                    }
                }
            }

            // On a network failure the progress bar is hidden and the error is logged. No dialog
            // is shown and the cards keep their state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Downloads each URL in urls into the file named at the same index in names, on a background
     * thread, while a modal ProgressHUD is shown. process is passed to getMediaFile as its mode.
     * Every call here passes "share", so files go to internal storage.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Bytes read, summed over every file this task handles. It is not reset between files.
         */
        long total = 0;
        ProgressHUD progressHUD;
        String process;
        ArrayList<String> urls;
        ArrayList<String> names;

        public DownloadFile(String process, ArrayList<String> url, ArrayList<String> names) {
            this.urls = url;
            this.names = names;
            this.process = process;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The HUD is created on the UI thread before doInBackground starts. Its cancel button
            // cancels the task through downloadUtils. After cancel(true), AsyncTask calls
            // onCancelled instead of onPostExecute, so the picker step does not run.
            progressHUD = ProgressHUD.show(HomeActivity.this, "Please wait",
                    true, false, new ProgressHUD.ProgressCancelCallback() {
                @Override
                public void clickOnCancel() {
                    downloadUtils.cancel(true);
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                        progressHUD = null;
                    }
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            // Holds the path of the last file set up for download and is returned as the result.
            // It stays null when every file already exists.
            String filename = null;
            for (int i = 0; i < urls.size(); i++) {
                Log.e("URL Array--", "" + urls.get(i));
                cnt = i;
                if (!Utils.isFileExist(HomeActivity.this, names.get(i))) {
                    // getMediaFile deletes and recreates any existing file with this name, so it
                    // runs only for a missing file, and a download always writes into an empty file.
                    filename = getMediaFile(names.get(i), process, urls.get(i)).getAbsolutePath();
                    // Every exception is caught per file, so one failed download does not stop the
                    // rest of the list; its part-written file is deleted, so it counts as missing.
                    try {
                        URL url = new URL(urls.get(i));
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // The content length, in bytes, comes from the server's reported length.
                        // It is the divisor of the progress calculation below.
                        final int lengthOfFile = connection.getContentLength();


                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream());
                        OutputStream output = new FileOutputStream(filename);

                        byte data[] = new byte[1024];


                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // The progress bar is a view, so it is updated on the UI thread. The
                            // value is total * 50 / lengthOfFile. For the first file, 512 of 1024
                            // bytes gives 25, and a complete first file gives 50.
                            HomeActivity.this.runOnUiThread(new Runnable() {

                                public void run() {
                                    // update progress bar
                                    int progress = (int) ((total * 50L) / lengthOfFile);
                                    publishProgress("" + progress);
                                    progressbar.setProgress(progress);
                                }
                            });
                            output.write(data, 0, count);

                        }

                        output.flush();

                        output.close();
                        input.close();


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        new File(filename).delete();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        new File(filename).delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        new File(filename).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new File(filename).delete();
                    }
                }
                // The logged path is the one from the latest download. An entry skipped because
                // its file exists logs the previous one.
                Log.e("FilePath--", "" + filename);
            }
            return filename;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // finish once the last entry of the list has been handled
                if (cnt == urls.size() - 1) {
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                        progressHUD = null;
                    }
                    if (pickerToOpen == 1) {
                        picture.intentGallery();
                    } else if (pickerToOpen == 2) {
                        picture.intentCamera();
                    }
                    cvGallery.setEnabled(true);
                    cvCamera.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the directory by mode. "download", in any case, means public Downloads/FIP. Any
     * other mode means getFilesDir() + PIP_IMAGES, which also gets an empty .noMedia file once.
     * Returns null when the directory cannot be created or anything throws.
     */
    public File getMediaFile(String nameOfFile, String mode, String url) {
        try {
            File downloadDirectory = null;
            if (mode.equalsIgnoreCase("download"))
                downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/FIP");

            else
                downloadDirectory = new File(HomeActivity.this.getFilesDir() + Constant.PIP_IMAGES);

            // Have the object build the directory structure, if needed.
            if (!downloadDirectory.exists()) {
                if (!downloadDirectory.mkdirs()) {
                    return null;

                }
            }

            if (!mode.equalsIgnoreCase("download")) {
                File noMedia = new File(downloadDirectory.getPath() + File.separator + ".noMedia");
                if (!noMedia.exists()) {
                    try {
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            String type = url.substring(url.lastIndexOf(".")); //get type of image
            File mediaFile = new File(downloadDirectory.getPath() + File.separator + nameOfFile);
            // An existing file is deleted and recreated empty. A missing file is returned without
            // being created, and the FileOutputStream that writes to it creates it.
            if (mediaFile.exists()) {
                try {
                    mediaFile.delete(); //delete same file
                    mediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @OnClick(R.id.cv_rate)
    public void onViewClicked() {
        interstitial.showAdOnClick();
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find this app on playstore", Toast.LENGTH_LONG).show();
        }
    }
}
