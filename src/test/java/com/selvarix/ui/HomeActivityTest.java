package com.selvarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.selvarix.R;
import com.selvarix.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static void putFrameFiles() throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir() + Constant.PIP_IMAGES);
        folder.mkdirs();
        for (int i = 1; i <= 5; i++) {
            for (String name : new String[]{Constant.PIP, Constant.PIP_WHITE}) {
                FileOutputStream output = new FileOutputStream(new File(folder, name + i + Constant.EXT));
                output.write(1);
                output.close();
            }
        }
    }

    @Test
    public void startsWithCardsAndNoDownloadWhenFramesAreOnDisk() throws IOException {
        putFrameFiles();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        assertNotNull(activity.cvGallery);
        assertNotNull(activity.cvCamera);
        assertNotNull(activity.cvRate);
        assertEquals(View.GONE, activity.progressbar.getVisibility());
        assertTrue(activity.cvGallery.isEnabled());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreOrSaysItCannot() throws IOException {
        putFrameFiles();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.cv_rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onViewClicked();
        assertEquals(" unable to find this app on playstore", ShadowToast.getTextOfLatestToast());
    }
}
