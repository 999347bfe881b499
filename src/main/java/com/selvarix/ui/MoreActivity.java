/*
 * Sets up a full-screen, two-column grid of frame images and finishes in one of two ways. A frame
 * tap first shows an interstitial ad and then returns RESULT_OK with the frame id. The back
 * control finishes with no result set, which a caller receives as RESULT_CANCELED. The grid's
 * contents are built only from a stored count.
 */
package com.selvarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvarix.R;
import com.selvarix.adapter.MoreFrameAdapter;
import com.selvarix.interfaces.OnFrameClickListener;
import com.selvarix.model.FrameFileModel;
import com.selvarix.utils.BaseActivity;
import com.selvarix.utils.Constant;
import com.selvarix.utils.SpacesItemDecorationGrid;
import com.selvarix.utils.Utils;

import java.util.ArrayList;

/**
 * Lists frames numbered 6 and up, and returns the tapped frame's id to the caller as the "position"
 * result extra.
 */
public class MoreActivity extends BaseActivity implements OnFrameClickListener {
    private ArrayList<FrameFileModel> frameArray = new ArrayList<FrameFileModel>();
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private int count;
    private MoreFrameAdapter frameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more);
        // Binding has to follow setContentView because the lookups search the inflated layout.
        ButterKnife.bind(this);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // Must stay equal to the span count given to the GridLayoutManager, or the spacing
        // decoration will work from the wrong column count.
        int mNoOfColumns = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_offset);
        recyclerview.addItemDecoration(new SpacesItemDecorationGrid(mNoOfColumns, spacing, false));
        recyclerview.setLayoutManager(mLayoutManager);
        setFrameArray();

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private void setFrameArray() {
        // Read from stored preferences, so the grid reflects whatever count was last saved there.
        count = Utils.getIntFromUserDefaults(this, Constant.KEY_FRAME_COUNT);
        // Example: a stored count of 8 yields frames 6, 7 and 8, each with a URL joined as
        // BASE_URL + FRAME + number + EXT. A count of 5 or less leaves the list empty, and the
        // adapter is still attached, so the grid just shows nothing.
        if (count != 0 && count > 5) {
            for (int i = 6; i <= count; i++) {
                frameArray.add(new FrameFileModel(Constant.BASE_URL + Constant.FRAME + i + Constant.EXT, i));
            }
        }
        frameAdapter = new MoreFrameAdapter(this, frameArray, this);
        recyclerview.setAdapter(frameAdapter);
    }

    @Override
    public void onFrameClickListener(int frameId) {
        // The ad is shown before the result is set and the activity finishes.
        interstitial.showAdOnClick();
        Intent intent = new Intent();
        // MoreFrameAdapter hands the frame id here (6 for the first item); it goes back as "position".
        intent.putExtra("position", frameId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
