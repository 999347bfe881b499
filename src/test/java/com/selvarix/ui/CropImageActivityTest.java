/*
 * Tests the crop screen on a red-and-blue picture written to app storage. Cropping should write
 * the centred square and start the editor with its path. Without write permission nothing is
 * cropped, and after a denial a rationale dialog leads to a new request. Picking another picture
 * should replace the one that gets cropped. Each check takes intents off the shadow activity's
 * queue of started activities, so the order of clicks, answers and reads matters.
 */
package com.selvarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.selvarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /**
     * This is the one permission the crop button is expected to request. Element 0 is compared
     * with the recorded request and flagged for the rationale.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The crop screen on a picture of that size, red on its left half and blue on its right.
     */
    private CropImageActivity open(int width, int height) throws IOException {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // For open(300, 200), columns 0 to 149 stay red and columns 150 to 299 turn blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // The saved file's path reaches the crop screen through the "data" extra.
        String path = TestSupport.savePng(picture, new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png"));
        return Robolectric.buildActivity(CropImageActivity.class, new Intent().putExtra("data", path)).setup().get();
    }

    private Bitmap croppedPictureOpenedBy(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees the next
        // one, or null.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEffectActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is expected to get the cropped file's path in the same "data" extra the crop
        // screen was given.
        return BitmapFactory.decodeFile(editor.getStringExtra("data"));
    }

    @Test
    public void cropWritesTheCentredSquareAndOpensTheEditorWithIt() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // For 300 x 200 the centred square is 200 x 200, taken from source columns 50 to 249. The
        // blue edge at source column 150 lands at cropped x = 100, which is why 0 and 99 are red
        // and 100 is blue.
        CropImageActivity activity = open(300, 200);
        TestSupport.click(activity.findViewById(R.id.btn_crop));
        Bitmap cropped = croppedPictureOpenedBy(activity);
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 100));
        assertEquals(Color.RED, cropped.getPixel(99, 100));
        assertEquals(Color.BLUE, cropped.getPixel(100, 100));
    }

    @Test
    public void withoutPermissionNothingIsCroppedAndAfterADenialTheRationaleAsksAgain() throws IOException {
        // No permission is granted here, so the click should request write access instead of
        // cropping.
        CropImageActivity activity = open(300, 200);
        TestSupport.click(activity.findViewById(R.id.btn_crop));
        assertEquals(WRITE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        TestSupport.answerPermissionRequest(activity, false);
        // After a denial no editor may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the rationale flagged, the next click must show a dialog rather than crop.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        TestSupport.click(activity.findViewById(R.id.btn_crop));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The dialog's positive button asks for the permission again. Granting it lets the pending
        // crop go through.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.answerPermissionRequest(activity, true);
        assertEquals(200, croppedPictureOpenedBy(activity).getWidth());
    }

    @Test
    public void pickShowsAnotherPictureToCrop() throws IOException {
        // Read access is granted as well as write, so neither picking nor cropping stops for a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, WRITE[0]);
        CropImageActivity activity = open(300, 200);
        TestSupport.click(activity.findViewById(R.id.btn_pick));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Bitmap other = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        other.eraseColor(Color.GREEN);
        File file = new File(activity.getFilesDir(), "other.png");
        TestSupport.savePng(other, file);
        // A file URI is delivered as the pick result for the intent just started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.click(activity.findViewById(R.id.btn_crop));
        Bitmap cropped = croppedPictureOpenedBy(activity);
        // For the 80 x 120 picture the square is the shorter side, 80 x 80, so its centre (40, 40)
        // is green.
        assertEquals(80, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(40, 40));
    }
}
