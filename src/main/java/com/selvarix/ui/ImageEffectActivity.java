/*
 * Runs the photo editor. It decodes the cropped picture, shows a 64-pixel-wide blurred copy behind
 * it, and rebuilds the framed picture whenever the frame, the filter or the drag offset changes.
 * compose reads picture, filteredPicture, frameArt, frameMask and the offsets, so all of them must
 * be set before it first runs. Typed texts, asset images, drawables and downloaded images are all
 * added through addSticker as draggable views on flEditor. Saving renders flEditor to a PNG and
 * opens ShareActivity with its path and the bitmap.
 */
package com.selvarix.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvarix.R;
import com.selvarix.adapter.ColorAdapter;
import com.selvarix.adapter.FilterAdapter;
import com.selvarix.adapter.FontAdapter;
import com.selvarix.adapter.FrameAdapter;
import com.selvarix.adapter.StickerIconAdapter;
import com.selvarix.adapter.TextStickerAdapter;
import com.selvarix.fragment.FullScreenDialogFragment;
import com.selvarix.fragment.StickerDialogFragment;
import com.selvarix.interfaces.FilterClickListener;
import com.selvarix.interfaces.OnColorClick;
import com.selvarix.interfaces.OnFontClick;
import com.selvarix.interfaces.OnFrameClickListener;
import com.selvarix.model.ColorModel;
import com.selvarix.model.FontModel;
import com.selvarix.model.FrameFileModel;
import com.selvarix.model.GlobalModel;
import com.selvarix.model.StickerModel;
import com.selvarix.utils.BaseActivity;
import com.selvarix.utils.Constant;
import com.selvarix.utils.StickerImageView;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor: the picture from the crop screen ("data" extra) inside a frame, over a blurred copy
 * of itself, with filters, texts and stickers on top; save hands the result to ShareActivity.
 */
public class ImageEffectActivity extends BaseActivity implements OnFrameClickListener, FilterClickListener,
        FullScreenDialogFragment.OnAssetClickListener, StickerDialogFragment.OnDialogStickerClick,
        StickerDialogFragment.OnDialogClickListener {

    /**
     * Request code for MoreActivity; the "position" extra in its result chooses the frame.
     */
    private static final int REQUEST_MORE = 301;

    ImageView ivPipEffect;
    ImageView ivTextEffect;
    ImageView ivTextSticker;
    ImageView ivBlurImage;
    ProgressBar progressbar;
    LinearLayout llMore;

    private FrameLayout flEditor;
    private ImageView ivFrame;
    /**
     * picture is assigned only in onCreate. filteredPicture is what compose draws, and it stays
     * the original until a filter is chosen. frameArt and frameMask come from the current frame's
     * files.
     */
    private Bitmap picture, filteredPicture, frameArt, frameMask;
    // Where the picture sits inside the frame, in the frame's pixels
    private float offsetX, offsetY;
    private Typeface textTypeface = Typeface.DEFAULT;
    private int textColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_effect);
        ButterKnife.bind(this);
        flEditor = findViewById(R.id.fl_editor);
        ivFrame = findViewById(R.id.iv_frame);

        // Must come before blur, onFrameClickListener and thumbnails, which all read picture.
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("data"));
        // The same bitmap at first, so the first compose draws the picture unfiltered.
        filteredPicture = picture;
        ivBlurImage.setImageBitmap(blur(picture));
        // Starts the editor on frame 1, read from the downloaded frame files.
        onFrameClickListener(1);

        ArrayList<FrameFileModel> frames = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Thumbnail addresses for frames 1 to 5; for example, i = 3 gives BASE_URL +
            // "FRAME3.png" with id 3.
            frames.add(new FrameFileModel(Constant.BASE_URL + Constant.FRAME + i + Constant.EXT, i));
        }
        setList(findViewById(R.id.rv_frames), new FrameAdapter(this, frames, this));
        setList(findViewById(R.id.rv_filters), new FilterAdapter(this, thumbnails(), this));
        setList(findViewById(R.id.rv_sticker_icons), new StickerIconAdapter(this, new Integer[]{R.drawable.ic_cat_text,
                R.drawable.ic_cat_love, R.drawable.ic_cat_animal, R.drawable.ic_cat_birthday, R.drawable.ic_cat_xmas,
                R.drawable.ic_cat_flower, R.drawable.ic_cat_food, R.drawable.ic_cat_number, R.drawable.ic_cat_sports}));

        ivPipEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View frameList = findViewById(R.id.ll_frames);
                // Each tap shows or hides the frame list.
                frameList.setVisibility(frameList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ivTextEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });
        ivTextSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FullScreenDialogFragment().show(getSupportFragmentManager(), FullScreenDialogFragment.TAG);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ivFrame.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only moves shift the picture. Every event, including the down, records the
                // finger's position, so the first move is measured from where the finger went
                // down.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // fitCenter shows the frame at 1 / scale of its size
                    float scale = Math.max(frameArt.getWidth() / (float) v.getWidth(), frameArt.getHeight() / (float) v.getHeight());
                    // Turns view pixels into frame pixels. A 1000x1000 frame in a 500x800 view
                    // gives scale max(2, 1.25) = 2, so a 10-pixel drag moves the picture 20 frame
                    // pixels.
                    offsetX += (event.getX() - lastX) * scale;
                    offsetY += (event.getY() - lastY) * scale;
                    // Every move rebuilds the whole composed bitmap.
                    compose();
                }
                lastX = event.getX();
                lastY = event.getY();
                // Consuming the down is what keeps the following move events coming to this
                // listener.
                return true;
            }
        });
    }

    private void setList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void onViewClicked() {
        startActivityForResult(new Intent(this, MoreActivity.class), REQUEST_MORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MORE && resultCode == RESULT_OK && data != null) {
            // A result without a "position" extra falls back to frame 1.
            onFrameClickListener(data.getIntExtra("position", 1));
        }
    }

    /**
     * Applies frame id: its art PIP<id> and mask PIP_WHITE<id> from the downloaded frame files.
     */
    @Override
    public void onFrameClickListener(int frameId) {
        // Resolves to the app's files dir + "/PIP_IMAGES/"; frame 2, for example, reads PIP2.png
        // and PIP_WHITE2.png from there.
        String folder = getFilesDir() + Constant.PIP_IMAGES + File.separator;
        frameArt = BitmapFactory.decodeFile(folder + Constant.PIP + frameId + Constant.EXT);
        frameMask = BitmapFactory.decodeFile(folder + Constant.PIP_WHITE + frameId + Constant.EXT);
        // A newly chosen frame puts the picture back at the frame's top-left corner.
        offsetX = 0;
        offsetY = 0;
        compose();
    }

    /**
     * The picture, stretched to the frame's size and moved by the offset, kept where the mask is
     * opaque; the frame art drawn over it.
     */
    private void compose() {
        int width = frameArt.getWidth();
        int height = frameArt.getHeight();
        // The output takes the frame art's size, and both the mask and the picture are stretched
        // to fit it.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The mask is drawn first because it is the destination that SRC_IN tests against.
        canvas.drawBitmap(frameMask, null, new Rect(0, 0, width, height), null);
        Paint paint = new Paint();
        // SRC_IN keeps the picture's colour at the mask's alpha: the picture stays where the mask
        // is opaque, fades where it is partly transparent, and vanishes where it is clear, within
        // the area the picture is drawn over.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The picture is stretched to exactly the frame's size whatever its own proportions, then
        // shifted by the offset; anything pushed past the edges is cut off.
        canvas.drawBitmap(filteredPicture, null, new RectF(offsetX, offsetY, offsetX + width, offsetY + height), paint);
        // The frame art goes on last, at its own size, so it covers the picture.
        canvas.drawBitmap(frameArt, 0, 0, null);
        ivFrame.setImageBitmap(result);
    }

    /**
     * A box blur of a small copy; the image view stretches it over the editing area.
     */
    private Bitmap blur(Bitmap source) {
        int width = 64;
        // Keeps the aspect ratio at 64 pixels wide: a 1000x750 picture gives 64 * 750 / 1000 = 48
        // rows. Very wide pictures still get one row.
        int height = Math.max(1, 64 * source.getHeight() / source.getWidth());
        // Each output pixel averages a window of up to 9x9 = 81 pixels.
        int radius = 4;
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        int[] blurred = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges and count records how many pixels were
                // summed, so a corner pixel averages just the 5x5 = 25 pixels in range.
                for (int j = Math.max(0, y - radius); j <= Math.min(height - 1, y + radius); j++) {
                    for (int i = Math.max(0, x - radius); i <= Math.min(width - 1, x + radius); i++) {
                        int pixel = pixels[j * width + i];
                        r += Color.red(pixel);
                        g += Color.green(pixel);
                        b += Color.blue(pixel);
                        count++;
                    }
                }
                // Color.rgb makes every result opaque, dropping any transparency in the source.
                blurred[y * width + x] = Color.rgb(r / count, g / count, b / count);
            }
        }
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
    }

    private ArrayList<ThumbnailItem> thumbnails() {
        // A single 100x100 copy, square whatever the picture's shape, serves all the previews.
        Bitmap thumbnail = Bitmap.createScaledBitmap(picture, 100, 100, true);
        ArrayList<ThumbnailItem> items = new ArrayList<>();
        // One preview per filter in the pack, each made from that same copy.
        for (Filter filter : FilterPack.getFilterPack()) {
            ThumbnailItem item = new ThumbnailItem();
            item.filter = filter;
            item.filterName = filter.getName();
            item.image = filter.processFilter(thumbnail);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onFilterSelected(Filter photoFilter) {
        // Filters are applied to the original picture, not to the current filteredPicture, and the
        // drag offset is kept.
        filteredPicture = photoFilter.processFilter(picture);
        compose();
    }

    private void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text);
        final EditText etText = dialog.findViewById(R.id.et_text);

        ArrayList<FontModel> fonts = new ArrayList<>();
        try {
            for (String name : getAssets().list("fonts")) {
                // Each font is stored with its asset path and its file name minus the extension,
                // so "Lobster.ttf" shows as "Lobster".
                fonts.add(new FontModel(Typeface.createFromAsset(getAssets(), "fonts/" + name), "fonts/" + name, name.substring(0, name.lastIndexOf('.'))));
            }
        } catch (IOException e) {
            // If listing fails, the fonts already added stay in the list.
            e.printStackTrace();
        }
        setList(dialog.findViewById(R.id.rv_fonts), new FontAdapter(this, fonts, new OnFontClick() {
            @Override
            public void onFontClick(FontModel fontModel) {
                // Stored on the activity, so the choice carries over to later dialogs and is used
                // by textBitmap.
                textTypeface = fontModel.getTypeface();
                etText.setTypeface(textTypeface);
            }
        }));

        ArrayList<ColorModel> colors = new ArrayList<>();
        TypedArray colorArray = getResources().obtainTypedArray(R.array.text_colors);
        for (int i = 0; i < colorArray.length(); i++) {
            // An entry that is not a colour falls back to white.
            colors.add(new ColorModel(colorArray.getColor(i, Color.WHITE)));
        }
        // A TypedArray must be recycled once it has been read.
        colorArray.recycle();
        setList(dialog.findViewById(R.id.rv_colors), new ColorAdapter(this, colors, new OnColorClick() {
            @Override
            public void onColorClick(ColorModel color) {
                // As with the font, the colour is kept for later texts too.
                textColor = color.color;
                etText.setTextColor(textColor);
            }
        }));

        dialog.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etText.getText().toString().trim();
                // Text that is blank after trimming adds no sticker; the dialog closes either way.
                if (!text.isEmpty()) {
                    addSticker().setImageBitmap(textBitmap(text));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Stretches the dialog to the full screen width, with its height fitting the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(textTypeface);
        paint.setColor(textColor);
        // Text size is in pixels.
        paint.setTextSize(48);
        Rect bounds = new Rect();
        // The bounds are measured from the baseline origin, so top is negative.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A 4-pixel margin on every side. For example, bounds left 2, top -35, width 100, height
        // 45 give a 108x53 bitmap, drawn at x = 2 with the baseline at y = 39, which puts the
        // glyphs' top at 4.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 8, bounds.height() + 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4 - bounds.left, 4 - bounds.top, paint);
        return bitmap;
    }

    /**
     * A new movable sticker in the middle of the editing area.
     */
    private StickerImageView addSticker() {
        StickerImageView sticker = new StickerImageView(this);
        // Added last, so it is drawn above the frame and any earlier stickers; it is centred at
        // its own content size.
        flEditor.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return sticker;
    }

    @Override
    public void onAssetClickListener(String assetPath) {
        // Adds an asset image as a new draggable sticker.
        addSticker().setImageBitmap(TextStickerAdapter.getBitmapFromAsset(this, assetPath));
    }

    @Override
    public void onDialogStickerClick(int drawableId) {
        addSticker().setImageResource(drawableId);
    }

    @Override
    public void onDialogClickListener(StickerModel.Data mData) {
        // Glide loads the address asynchronously and fills the sticker once the image arrives, so
        // the empty sticker is already on screen before then.
        Glide.with(this).load(mData.url).into(addSticker());
    }

    /**
     * Draws the editing area with all on it into a PNG in the app's files and shares that.
     */
    private void save() {
        // flEditor must already be laid out, since createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws flEditor's children, with each sticker at its dragged position.
        flEditor.draw(new Canvas(bitmap));
        File folder = new File(getFilesDir(), "saved");
        // Creates the "saved" folder on the first save; when the folder already exists, mkdirs
        // just returns false.
        folder.mkdirs();
        File file = new File(folder, "frame_" + System.currentTimeMillis() + Constant.EXT);
        try {
            FileOutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, nothing is shared and GlobalModel keeps its earlier bitmap.
            return;
        }
        // The bitmap goes to the share screen in memory through GlobalModel's static field, and
        // the file path goes in the "savedImage" extra.
        new GlobalModel().setBitmap(bitmap);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("savedImage", file.getAbsolutePath());
        startActivity(intent);
    }
}
