/*
 * A full-screen dialog showing a two-column grid of drawable stickers for one category, named by
 * the "StickerType" argument. onCreateView reads that argument and calls loadStickers.
 * loadStickers maps the category to a JSON asset, turns its entries into drawable resource ids
 * through loadJSONFromAsset and loadStickerArray, and hands the ids to StickerDrawableAdapter with
 * this fragment as the listener. Taps arrive as onDrawableClick with a drawable id, or as
 * onStickerClick with a StickerModel.Data. Each one forwards to the host activity's matching
 * interface and then dismisses the dialog.
 */
package com.selvarix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.adapter.StickerDrawableAdapter;
import com.selvarix.interfaces.OnDrawableClickListener;
import com.selvarix.interfaces.OnStickerClick;
import com.selvarix.model.StickerModel;
import com.selvarix.model.TextStickerModel;
import com.selvarix.utils.StickerImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerDialogFragment extends DialogFragment implements OnStickerClick, OnDrawableClickListener {


    public static final String TAG = "StickerDialogFragment";
    RecyclerView rvTextSticker;
    View view;
    private ArrayList<String> stickerImages = new ArrayList<String>();
    private ArrayList<TextStickerModel> textStickerArrayList = new ArrayList<>();
    ArrayList<StickerImageView> arrayStickerImage = new ArrayList<>();
    private String stickerType;
    private ProgressBar progressBar;
    private ArrayList<Integer> stickerDrawable = new ArrayList<Integer>();
    StickerModel stickerModel;

    /**
     * The host activity must implement both this and OnDialogStickerClick; the click handlers cast
     * getActivity() and throw ClassCastException otherwise.
     */
    public interface OnDialogClickListener {
        void onDialogClickListener(StickerModel.Data mData);
    }

    public interface OnDialogStickerClick {
        void onDialogStickerClick(int drawableId);
    }

    @Override
    public void onStickerClick(StickerModel.Data mData) {
        OnDialogClickListener listener = (OnDialogClickListener) getActivity();
        listener.onDialogClickListener(mData);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDrawableClick(int drawableId) {
        OnDialogStickerClick listener = (OnDialogStickerClick) getActivity();
        listener.onDialogStickerClick(drawableId);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sticker_dialog, container, false);

        Bundle args = getArguments();
        // With no arguments, stickerType stays null, no category matches in loadStickers, and the
        // grid is empty.
        if (args != null) {
            stickerType = args.getString("StickerType");
            Log.e(TAG, stickerType);
        }

        progressBar = view.findViewById(R.id.progressbar);
        rvTextSticker = view.findViewById(R.id.rv_textsticker);
        // The layout is set before loadStickers runs, because loadStickers attaches the adapter to
        // this same RecyclerView.
        rvTextSticker.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        loadStickers();

        return view;
    }

    private void loadStickers() throws NumberFormatException {

        progressBar.setVisibility(View.VISIBLE);
        // A fresh list per load, so ids from an earlier category are never shown alongside the
        // current one.
        stickerDrawable = new ArrayList<Integer>();
        // Category keys match case-sensitively: "Love" and "Animal" start with a capital, while
        // the rest are lower case; an unknown key loads nothing.
        if (TextUtils.equals(stickerType, "Love")) {
            loadStickerArray("sticker/loves.json");
        } else if (TextUtils.equals(stickerType, "Animal")) {
            loadStickerArray("sticker/animals.json");
        } else if (TextUtils.equals(stickerType, "birthday")) {
            loadStickerArray("sticker/birthdays.json");
        } else if (TextUtils.equals(stickerType, "xmas")) {
            loadStickerArray("sticker/xmas.json");
        } else if (TextUtils.equals(stickerType, "flower")) {
            loadStickerArray("sticker/flowers.json");
        } else if (TextUtils.equals(stickerType, "food")) {
            loadStickerArray("sticker/foods.json");
        } else if (TextUtils.equals(stickerType, "number")) {
            loadStickerArray("sticker/numbers.json");
        } else if (TextUtils.equals(stickerType, "sports")) {
            loadStickerArray("sticker/sports.json");
        } else if (TextUtils.equals(stickerType, "text")) {
            loadStickerArray("sticker/texts.json");
        }

        StickerDrawableAdapter stickerDrawableAdapter = new StickerDrawableAdapter(getActivity(), stickerDrawable, this);
        rvTextSticker.setAdapter(stickerDrawableAdapter);
        // Loading is synchronous, so the bar is shown and hidden within this one call.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Returns
     * null if opening or reading throws.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Expects a JSON array of objects, each with a "string" key naming a drawable. For example,
     * [{"string":"heart"}] appends "heart" to stickerImages and that drawable's id to
     * stickerDrawable.
     */
    public void loadStickerArray(String strJsonFile) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(loadJSONFromAsset(strJsonFile));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String drawableName = obj.getString("string");
                stickerImages.add(drawableName);
                // getIdentifier returns 0 when no drawable has that name, and that 0 is still
                // added to the list.
                int resID = getActivity().getResources().getIdentifier(drawableName, "drawable", getActivity().getPackageName());
                stickerDrawable.add(resID);
            }

        } catch (JSONException e) {
            // A malformed file or entry ends parsing at that point; ids added before it are kept
            // and still shown.
            e.printStackTrace();
        }
    }
}
