/*
 * Shows a grid of frame thumbnails and, when one is tapped, makes sure two image files for that
 * frame are in app storage before passing its id to the OnFrameClickListener. Binding loads each
 * thumbnail with Picasso twice: once into the item view, and once into an in-memory LRU cache that
 * showDownloaderDialog later reads to preview the chosen frame. If either file is missing, a tap
 * opens that dialog and starts a DownloadFile task, which writes both files through getMediaFile
 * and drives the dialog's NumberProgressBar. The click handler, the dialog and the task share
 * isClickable, selectedPosition, selectedPos, dialog and nbProgressbar, so showDownloaderDialog
 * must run before the task is executed.
 */
package com.selvarix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.selvarix.R;
import com.selvarix.interfaces.OnFrameClickListener;
import com.selvarix.model.FrameFileModel;
import com.selvarix.ui.MoreActivity;
import com.selvarix.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedInputStream;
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
import java.util.Timer;

import static com.selvarix.utils.Constant.BASE_URL;
import static com.selvarix.utils.Constant.EXT;
import static com.selvarix.utils.Constant.PIP;
import static com.selvarix.utils.Constant.PIP_IMAGES;
import static com.selvarix.utils.Constant.PIP_WHITE;

public class MoreFrameAdapter extends RecyclerView.Adapter<MoreFrameAdapter.MyViewHolder> {
    public Context context;
    public ArrayList<FrameFileModel> list;
    private OnFrameClickListener onFrameClickListener;
    /**
     * Keys are frame URLs, and sizes are counted in kilobytes to match the capacity set in the
     * constructor.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private Timer timer;
    private MyViewHolder viewHolder;
    private Dialog dialog;
    /**
     * selectedPosition is read by showDownloaderDialog to pick the cached thumbnail, and
     * selectedPos by onPostExecute to pick the id sent to the listener; a tap sets both to the
     * same position.
     */
    private int selectedPosition;
    /**
     * Created in showDownloaderDialog and used by DownloadFile from onPreExecute on, so it is null
     * until a dialog has been shown.
     */
    private NumberProgressBar nbProgressbar;
    int viewWidth, imageHeight;
    private Target target;
    /**
     * Index of the URL the running download last reached; onPostExecute reads it to decide whether
     * the download succeeded.
     */
    private int cnt = 0;
    private int selectedPos = -1;
    private Boolean isClickable = true;
    /**
     * Frame URLs already handed to the memory cache, so a row that is bound again does not store
     * the same bitmap twice.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();

    public MoreFrameAdapter(Context context, ArrayList<FrameFileModel> list, OnFrameClickListener onFrameClickListener) {
        this.context = context;
        this.list = list;
        this.onFrameClickListener = onFrameClickListener;

        // The capacity is an eighth of the heap limit, in kilobytes. For example, a 256 MB limit
        // gives 262,144 KB and a cache of 32,768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measured in kilobytes to match cacheSize. For example, a 500×500 bitmap at 4
                // bytes per pixel is 1,000,000 bytes and counts as 976.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_more_frame, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // This load draws nothing; it only fills the memory cache that the download dialog uses
        // for its preview image.
        Picasso.get().load(list.get(position).getFrame()).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                // The URL list guards the cache, so each frame is stored once no matter how often
                // its row is rebound.
                if (!stringArrayList.contains(list.get(position).getFrame())) {
                    stringArrayList.add(list.get(position).getFrame());
                    addBitmapToMemoryCache(list.get(position).getFrame(), bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.e("", "" + e.getMessage());
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("", "");
            }
        });

        // The download badge is hidden only when both the PIP and PIP_WHITE files for this id
        // exist, which is the same test the tap handler uses.
        String fileName = PIP + list.get(position).getId() + EXT;
        String fileNameWhite = PIP_WHITE + list.get(position).getId() + EXT;
        if (Utils.isFileExist(context, fileName) && Utils.isFileExist(context, fileNameWhite)) {
            holder.ivDownload.setVisibility(View.GONE);
        } else {
            holder.ivDownload.setVisibility(View.VISIBLE);
        }

        viewHolder = holder;
        // Posted so that it runs after layout, when widths are known; the image's height is set to
        // its laid-out width, making it square.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = holder.itemView.getWidth();

                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                layoutParams.width = holder.imageView.getWidth();
                layoutParams.height = holder.imageView.getWidth();
                holder.imageView.setLayoutParams(layoutParams);
            }
        });

        // The spinner stays visible until Picasso reports either success or failure for the
        // visible thumbnail.
        holder.progressBar.setVisibility(View.VISIBLE);
        // fit() resizes the image to the ImageView's measured size, waiting for layout if the view
        // has not been measured yet.
        Picasso.get().load(list.get(position).getFrame()).fit()
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isClickable is set false on a tap and set back only when the tap opened nothing
                // (offline, or a failed download), so one selection runs at a time.
                if (isClickable) {

                    // Both positions come from the bound position that this listener captured when
                    // the row was bound.
                    selectedPosition = position;
                    isClickable = false;

                    selectedPos = position;

                    ArrayList<String> urlArrayList = new ArrayList<>();
                    ArrayList<String> fileNameArray = new ArrayList<>();

                    // Two remote files per frame are built from the same id and extension. The
                    // order (PIP first, then PIP_WHITE) is the index order that onPostExecute
                    // checks.
                    String urlPIP = BASE_URL + PIP + list.get(position).getId() + EXT;
                    String urlPIPWhite = BASE_URL + PIP_WHITE + list.get(position).getId() + EXT;

                    urlArrayList.add(urlPIP);
                    urlArrayList.add(urlPIPWhite);

                    String fileName = PIP + list.get(position).getId() + EXT;
                    String fileNameWhite = PIP_WHITE + list.get(position).getId() + EXT;

                    fileNameArray.add(fileName);
                    fileNameArray.add(fileNameWhite);

                    // When both files are already on disk, no download runs and the listener gets
                    // the id straight away.
                    if (Utils.isFileExist(context, fileName) && Utils.isFileExist(context, fileNameWhite)) {
                        onFrameClickListener.onFrameClickListener(list.get(position).getId());
                    } else {
                        if (Utils.isOnline(context)) {
                            // The dialog must be shown before execute, because it creates the
                            // nbProgressbar that onPreExecute makes visible.
                            showDownloaderDialog(context);
                            holder.relativeLayout.setClickable(false);
                            // "share" is not "download", so getMediaFile places the files in the
                            // app's internal folder.
                            new DownloadFile("share", urlArrayList, fileNameArray, holder).execute();
                        } else {
                            showAlertDialog(context, "", context.getResources().getString(R.string.plz_chk_internet));
                            isClickable = true;
                        }
                    }
                }
            }
        });

        // On API 24 and above, the bound holder is kept from being recycled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onViewAttachedToWindow(MoreFrameAdapter.MyViewHolder holder) {
        // Holders are pinned while on screen and released when they leave, so RecyclerView does
        // not reuse a visible holder.
        if (holder instanceof MoreFrameAdapter.MyViewHolder) {
            holder.setIsRecyclable(false);
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MoreFrameAdapter.MyViewHolder holder) {
        if (holder instanceof MoreFrameAdapter.MyViewHolder) {
            holder.setIsRecyclable(true);
        }
        super.onViewDetachedFromWindow(holder);
    }

    // Downloading Async Task
    private class DownloadFile extends AsyncTask<String, String, String> {
        /**
         * urls and fileNames are parallel lists: entry i of urls is saved under the name at entry
         * i of fileNames.
         */
        ArrayList<String> urls, fileNames;
        MyViewHolder holder;
        /**
         * The byte count adds up across every file in the task and is not reset between files, so
         * the second file's progress starts where the first stopped. For example, with two
         * 60,000-byte files the bar runs 0–50, then 50–100.
         */
        long total = 0;
        /**
         * Passed to getMediaFile to choose the target directory.
         */
        String process;

        public DownloadFile(String process, ArrayList<String> urls, ArrayList<String> fileNames, MyViewHolder holder) {
            this.urls = urls;
            this.fileNames = fileNames;
            this.holder = holder;
            this.process = process;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            nbProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {

            // Ends as the absolute path of the last file handled, or null if both files already
            // existed; onPostExecute receives this value.
            String path = null;
            for (int i = 0; i < urls.size(); i++) {
                Log.e("MORE ADAPTER", urls.get(i));

                // Set before the existence check, so after a full pass over two URLs it is 1
                // whether or not anything was downloaded.
                cnt = i;
                if (!Utils.isFileExist(context, fileNames.get(i))) {
                    // getMediaFile deletes and recreates an existing target file, so it runs only
                    // once the existence check has found the file missing.
                    File mediaStorageDir = getMediaFile(fileNames.get(i), process, urls.get(i));
                    path = mediaStorageDir.getAbsolutePath();
                    // A failed download's part-written file is deleted, so it counts as missing.
                    try {
                        // The URL is opened twice: connection supplies the content length, and
                        // url.openStream() supplies the bytes.
                        URL url = new URL(urls.get(i));
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        // used to scale the determinate progress bar
                        final int lengthOfFile = connection.getContentLength();

                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream());
                        OutputStream output = new FileOutputStream(path);

                        byte data[] = new byte[1024];

                        int count = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;

                            ((MoreActivity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // Progress is total*50/length, so each file covers half of a
                                    // 0–100 bar. For example, 30,000 of 60,000 bytes gives 25. If
                                    // the server sends no length, lengthOfFile is -1 and the value
                                    // goes negative.
                                    publishProgress("" + (int) ((total * 50) / lengthOfFile));

                                    nbProgressbar.setProgress((int) ((total * 50) / lengthOfFile));
                                }
                            });

                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        input.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        new File(path).delete();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        new File(path).delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        new File(path).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new File(path).delete();
                    }
                }
            }
            return path;
        }

        /**
         * Updating progress bar
         **/
        protected void onProgressUpdate(String... progress) {
            // Sets the bar from the string value that the runnable in doInBackground publishes.
            nbProgressbar.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);

            // The dialog closes and the frame opens only when cnt reached 1, which is the second
            // of the two URLs, and both files are on disk. Otherwise the frame can be tapped again.
            if (cnt == 1 && Utils.isFileExist(context, fileNames.get(0)) && Utils.isFileExist(context, fileNames.get(1))) {
                dialog.dismiss();

                Toast.makeText(context, "Downloaded completed", Toast.LENGTH_SHORT).show();
                // The id comes from selectedPos, so it belongs to the position of the most recent
                // tap.
                onFrameClickListener.onFrameClickListener(list.get(selectedPos).getId());
            } else {
                dialog.dismiss();
                isClickable = true;
                // Both the adapter flag and the card's own clickable state are restored, because
                // the click handler turned off both.
                holder.relativeLayout.setClickable(true);
                showAlertDialog(context, "", context.getResources().getString(R.string.plz_chk_internet));
            }
        }
    }

    /**
     * Holds the card that takes taps, the thumbnail, the download badge and the loading spinner.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView relativeLayout;
        ImageView imageView, ivDownload;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img);
            relativeLayout = view.findViewById(R.id.rl_image);
            ivDownload = view.findViewById(R.id.iv_download);
            progressBar = view.findViewById(R.id.progressbar);
        }
    }

    /**
     * The alert has one OK button, and it is shown only when the MoreActivity context is not
     * finishing, because a dialog cannot be added to a window that is closing.
     */
    public void showAlertDialog(Context context, String title, String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (!((MoreActivity) context).isFinishing())
            dialog.show();
    }

    /**
     * On API 24 and above, this returns a FileProvider content URI under the app's provider
     * authority; older versions get a plain file URI.
     */
    public Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.frameinpicture.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    // Returns the target file for a download, recreating it if it already exists
    public File getMediaFile(String fname, String process, String url) {
        // Stays null if the directory cannot be created or an exception is thrown, and the caller
        // then receives null.
        File mediaFile = null;
        try {
            File mediaStorageDir;
            // Only the process "download" writes to a FIP folder inside the public Downloads
            // directory; any other value uses PIP_IMAGES under the app's files directory.
            if (process.equalsIgnoreCase("download")) {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/FIP");
            } else {
                mediaStorageDir = new File(context.getFilesDir() + PIP_IMAGES);
            }

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // A .noMedia marker file is created in the internal folder only; an error while
            // creating it is logged and the method carries on.
            if (!process.equalsIgnoreCase("download")) {
                File file = new File(mediaStorageDir.getPath() + File.separator + ".noMedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            url.substring(url.lastIndexOf("."));

            mediaFile = new File(mediaStorageDir.getPath() + File.separator + fname);

            if (mediaFile.exists()) {
                try {
                    mediaFile.delete();
                    mediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    public void showDownloaderDialog(Context context) {
        // Each call replaces the dialog field, so onPostExecute dismisses only the most recently
        // shown dialog.
        dialog = new Dialog(context);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog sits at the bottom of the screen and does not dim the list behind it.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.layout_downloading_dialog);

        ImageView image = dialog.findViewById(R.id.iv_image);
        nbProgressbar = dialog.findViewById(R.id.nb_progressbar);

        //Set that the dialog is unremovable
        dialog.setCancelable(false);

        // The preview comes from the memory cache that onBindViewHolder fills; if that load has
        // not finished yet, the bitmap is null.
        Bitmap bitmap = getBitmapFromMemCache(list.get(selectedPosition).getFrame());
        Glide.with(context).load(bitmap).into(image);

        // Whenever progress equals the bar's maximum, the bar is set back to 0.
        nbProgressbar.setOnProgressBarListener(new OnProgressBarListener() {
            @Override
            public void onProgressChange(int current, int max) {
                if (current == max) {
                    nbProgressbar.setProgress(0);
                }
            }
        });

        dialog.show();
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An entry that already exists is kept; a bitmap is stored only when its key is absent.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }
}
