/*
 * A full-screen dialog that lists thumbnail images from the assets' textsticker folder in a
 * three-column grid. onCreateView inflates the layout and calls loadTextSticker. That method lists
 * the folder, keeps the names containing "thumb_", prefixes them with the folder path and hands
 * them to TextStickerAdapter with this fragment as the click callback. A tap arrives in
 * onTextStickerClick, which forwards the path to the host activity and dismisses the dialog.
 */
package com.selvarix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.adapter.TextStickerAdapter;
import com.selvarix.interfaces.OnTextStickerClick;
import com.selvarix.utils.StickerImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FullScreenDialogFragment extends DialogFragment implements OnTextStickerClick {


    public static final String TAG = "FullScreenDialogFragment";
    RecyclerView rvTextSticker;
    View view;
    private String[] textStickerImages;
    private ArrayList<String> textStickerArrayList = new ArrayList<>();
    ArrayList<StickerImageView> arrayStickerImage = new ArrayList<>();

    /**
     * The host activity must implement this; onTextStickerClick casts getActivity() to it, so any
     * other host throws ClassCastException on the first tap.
     */
    public interface OnAssetClickListener {
        void onAssetClickListener(String assetPath);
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
            // Forces the window to fill the screen in both directions. getDialog() is non-null
            // here only when the fragment is shown as a dialog.
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sticker_dialog, container, false);

        rvTextSticker = view.findViewById(R.id.rv_textsticker);
        rvTextSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        loadTextSticker();

        return view;
    }

    private void loadTextSticker() {
        /*loading textstcker*/
        try {
            textStickerImages = getActivity().getAssets().list("textsticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < textStickerImages.length; i++) {
            textStickerArrayList.add("" + textStickerImages);
        }

        List<String> textList = new ArrayList<String>();
        // For example, a listing of "thumb_a.png" and "a.png" yields the single entry
        // "textsticker/thumb_a.png".
        for (String text : textStickerImages) {
            String separate = "thumb_";
            if (text.contains(separate)) {
                textList.add("textsticker/" + text);
            }
        }
        // The filtered, prefixed paths replace the raw listing, so the adapter receives full asset
        // paths that AssetManager.open accepts.
        textStickerImages = textList.toArray(new String[textList.size()]);

        TextStickerAdapter textStickerAdapter = new TextStickerAdapter(getActivity(), textStickerImages, this);
        rvTextSticker.setAdapter(textStickerAdapter);

    }

    @Override
    public void onTextStickerClick(String assetPath) {
        OnAssetClickListener listener = (OnAssetClickListener) getActivity();
        listener.onAssetClickListener(assetPath);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
