/*
 * Shows sticker images from the app assets in a RecyclerView. Each row decodes the asset path at
 * its position into a bitmap. When a row is tapped, the adapter passes that same path to the
 * OnTextStickerClick callback given at construction. The adapter keeps the caller's array itself,
 * and getItemCount reads its length.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.selvarix.R;
import com.selvarix.interfaces.OnTextStickerClick;

import java.io.IOException;
import java.io.InputStream;

public class TextStickerAdapter extends RecyclerView.Adapter<TextStickerAdapter.ViewHolder> {

    private Context context;
    private String textStickerModels[];
    private String text;
    private OnTextStickerClick onTextStickerClick;
    private TextDrawable.IBuilder mDrawableBuilder;

    public TextStickerAdapter(Context context, String textStickerModels[], OnTextStickerClick onTextStickerClick) {
        this.context = context;
        this.textStickerModels = textStickerModels;
        this.onTextStickerClick = onTextStickerClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the item root's XML layout params are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.list_item_text_sticker, null);
        return new ViewHolder(view);
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The asset is decoded again on every bind, on the main thread; a null result from
        // getBitmapFromAsset leaves the row without an image.
        holder.ivText.setImageBitmap(getBitmapFromAsset(context, textStickerModels[position]));


        holder.ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the path at the position captured when this row was last bound.
                onTextStickerClick.onTextStickerClick(textStickerModels[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return textStickerModels.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivText;

        public ViewHolder(View itemView) {
            super(itemView);
            ivText = itemView.findViewById(R.id.profile_image);
        }
    }

    /**
     * Opens the named asset and decodes it with BitmapFactory. Returns null if opening or reading
     * throws IOException, or if the stream cannot be decoded as an image.
     */
    public static Bitmap getBitmapFromAsset(Context context,String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
             bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }
}
