/*
 * Tests the editor screen by reading pixels out of the views' bitmaps: the framed picture in
 * iv_frame, its blur, and the stickers added to fl_editor. setUp writes the frame art, masks and
 * picture before building the activity. It idles the main looper so posted composition runs, then
 * keeps the editor layout for later child and size checks. The cases cover choosing a frame from
 * the list and from MoreActivity, dragging the picture inside the frame, saving and sharing, a
 * filter, text and stickers.
 */
package com.selvarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.utils.Constant;
import com.selvarix.utils.StickerImageView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * The editor on a picture green on its left half and blue on its right, with frames 1 to 7 of
 * 100 x 100 pixels: a border of 20 in the frame's own colour around a window the mask opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectActivityTest {

    private ImageEffectActivity activity;
    private ViewGroup editor;

    /**
     * Red stays 200, blue 0 and green is 30 times the id. For example, id 3 gives (200, 90, 0), so
     * frames 1 to 7 all differ and green stays at or below 210.
     */
    private static int frameColor(int id) {
        return Color.rgb(200, 30 * id, 0);
    }

    @Before
    public void setUp() throws IOException {
        // PicassoProvider supplies the context that Picasso.get() uses, and here it is created
        // explicitly for the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir() + Constant.PIP_IMAGES);
        for (int id = 1; id <= 7; id++) {
            Bitmap art = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            art.eraseColor(frameColor(id));
            // The window is columns and rows 20 to 79: transparent in the art and white in the
            // mask. A new bitmap starts transparent, so the mask stays transparent everywhere
            // else.
            for (int x = 20; x < 80; x++) {
                for (int y = 20; y < 80; y++) {
                    art.setPixel(x, y, Color.TRANSPARENT);
                    mask.setPixel(x, y, Color.WHITE);
                }
            }
            TestSupport.savePng(art, new File(folder, "PIP" + id + ".png"));
            TestSupport.savePng(mask, new File(folder, "PIP_WHITE" + id + ".png"));
        }
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // The picture is green in columns 0 to 49 and blue in columns 50 to 99.
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // The picture goes into the folder above the frame images, under the name crop.png.
        String path = TestSupport.savePng(picture, new File(folder.getParent(), "crop.png"));
        activity = Robolectric.buildActivity(ImageEffectActivity.class, new Intent().putExtra("data", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor = activity.findViewById(R.id.fl_editor);
    }

    private Bitmap composed() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_frame)).getDrawable()).getBitmap();
    }

    private static void tapItem(View list, int position, int viewId) {
        // Idling lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, and the click would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /**
     * All three events share one timestamp and move only on x, so the view sees a single
     * horizontal drag of dx pixels.
     */
    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    private Bitmap lastSticker() {
        // New stickers are appended, so the last child is the one just added.
        View sticker = editor.getChildAt(editor.getChildCount() - 1);
        assertTrue(sticker instanceof StickerImageView);
        return ((BitmapDrawable) ((ImageView) sticker).getDrawable()).getBitmap();
    }

    @Test
    public void framesThePictureOverItsBlurAndTheListAndADragChangeIt() {
        // (5, 5) lies in the frame border. (30, 50) and (60, 50) lie in the window over the
        // picture's green and blue halves.
        assertEquals(frameColor(1), composed().getPixel(5, 5));
        assertEquals(Color.GREEN, composed().getPixel(30, 50));
        assertEquals(Color.BLUE, composed().getPixel(60, 50));
        Bitmap blur = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_blur_image)).getDrawable()).getBitmap();
        int middle = blur.getPixel(blur.getWidth() / 2, blur.getHeight() / 2);
        // The middle of the blur should mix both halves, so it keeps some green and some blue.
        assertTrue(Color.green(middle) > 0 && Color.blue(middle) > 0);

        TestSupport.click(activity.ivPipEffect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_frames).getVisibility());
        // Adapter position 2 holds frame 3.
        tapItem(activity.findViewById(R.id.rv_frames), 2, R.id.rl_image);
        assertEquals(frameColor(3), composed().getPixel(5, 5));

        View frame = activity.findViewById(R.id.iv_frame);
        // scale converts view pixels to composition pixels. For a 400 x 300 view it is max(0.25,
        // 0.333) = 0.333, so a drag of 60 view pixels moves the picture 20 composition pixels.
        // After that move, (60, 50) shows picture column 40, which is green, while the border
        // stays put.
        float scale = Math.max(100f / frame.getWidth(), 100f / frame.getHeight());
        drag(frame, 20 / scale);
        assertEquals(Color.GREEN, composed().getPixel(60, 50));
        assertEquals(frameColor(3), composed().getPixel(5, 5));
    }

    @Test
    public void aFrameChosenInMoreIsApplied() {
        TestSupport.click(activity.llMore);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The returned "position" 7 should switch the editor to frame 7.
        shadowOf(activity).receiveResult(more, Activity.RESULT_OK, new Intent().putExtra("position", 7));
        assertEquals(frameColor(7), composed().getPixel(5, 5));
    }

    @Test
    public void saveWritesTheEditingAreaAndTheShareScreenSharesIt() {
        TestSupport.click(activity.findViewById(R.id.tv_save));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("savedImage"));
        assertEquals(editor.getWidth(), saved.getWidth());
        assertEquals(editor.getHeight(), saved.getHeight());
        // The save is expected to draw the 100-pixel composition fitted to the editor's shorter
        // side and centred. For a 400 x 300 editor, scale is 3, left is 50 and top is 0, so
        // composition pixel (5, 5) is read at (65, 15).
        float scale = Math.min(editor.getWidth(), editor.getHeight()) / 100f;
        float left = (editor.getWidth() - 100 * scale) / 2;
        float top = (editor.getHeight() - 100 * scale) / 2;
        assertEquals(frameColor(1), saved.getPixel((int) (left + 5 * scale), (int) (top + 5 * scale)));
        assertEquals(Color.GREEN, saved.getPixel((int) (left + 30 * scale), (int) (top + 50 * scale)));

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        TestSupport.click(shareActivity.ivShareAll);
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.frameinpicture.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        TestSupport.click(shareActivity.ivWhatsApp);
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is installed, the same click must start an intent aimed at that package
        // instead of showing the toast.
        shadowOf(shareActivity.getPackageManager()).installPackage(whatsApp);
        TestSupport.click(shareActivity.ivWhatsApp);
        assertEquals("com.whatsapp", shadowOf(shareActivity).getNextStartedActivity().getPackage());
    }

    @Test
    public void aFilterTapFiltersThePictureInTheFrame() {
        tapItem(activity.findViewById(R.id.rv_filters), 1, R.id.rl_filter);
        int grey = composed().getPixel(30, 50);
        // On pure green, a greyscale filter gives equal channels of 0.587 × 255 = 149.685, which
        // rounds to 150. 0.587 is the common luminance weight for green.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertEquals(Math.round(0.587f * 255), Color.green(grey));
        assertEquals(frameColor(1), composed().getPixel(5, 5));
    }

    @Test
    public void textInTheChosenColourLandsAsAMovableStickerAndEmptyTextAddsNothing() {
        int children = editor.getChildCount();
        TestSupport.click(activity.ivTextEffect);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText("Hello");
        // This picks font 1 and colour 2. The test expects colour 2 to be #E53935 and looks for at
        // least one pixel of exactly that value in the sticker.
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_fonts), 1, R.id.tv_FontTypeface);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_colors), 2, R.id.profile_image);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        assertEquals(children + 1, editor.getChildCount());
        Bitmap text = lastSticker();
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        boolean coloured = false;
        for (int pixel : pixels) {
            coloured |= pixel == Color.parseColor("#E53935");
        }
        assertTrue(coloured);
        View sticker = editor.getChildAt(children);
        drag(sticker, 30);
        // A 30-pixel drag must move the sticker's translationX by 30, within 0.01.
        assertEquals(30f, sticker.getTranslationX(), 0.01);

        TestSupport.click(activity.ivTextEffect);
        // Pressing Done with no text must add no child.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        assertEquals(children + 1, editor.getChildCount());
    }

    @Test
    public void aTappedTextStickerLandsOnThePicture() {
        TestSupport.click(activity.ivTextSticker);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_textsticker), 0, R.id.profile_image);
        assertEquals(Color.parseColor("#F44336"), lastSticker().getPixel(64, 64));
    }

    @Test
    public void aStickerCategoryShowsItsStickersAndATapPutsOneThere() {
        // Category 1 is expected to open a dialog whose list holds two stickers. Tapping the first
        // adds it to the editor.
        tapItem(activity.findViewById(R.id.rv_sticker_icons), 1, R.id.iv_icon);
        RecyclerView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_textsticker);
        assertEquals(2, stickers.getAdapter().getItemCount());
        tapItem(stickers, 0, R.id.profile_image);
        Bitmap sticker = lastSticker();
        assertEquals(Color.parseColor("#D81B60"), sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }
}
