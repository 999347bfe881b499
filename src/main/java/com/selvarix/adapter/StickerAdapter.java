/*
 * Binds StickerModel.Data items to image rows. Each row loads the item's url with Glide, shows a
 * spinner until the load ends, tints the result white, and passes the whole item to OnStickerClick
 * when tapped.
 */
package com.selvarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvarix.R;
import com.selvarix.interfaces.OnStickerClick;
import com.selvarix.model.StickerModel;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private String string;
    private Context context;
    private List<StickerModel.Data> list;
    private OnStickerClick onStickerClick;
    private TextDrawable.IBuilder mDrawableBuilder;

    public StickerAdapter(Context context, List<StickerModel.Data> list, OnStickerClick onStickerClick) {
        this.context = context;
        this.list = list;
        this.onStickerClick = onStickerClick;
    }

    @NonNull
    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the XML root's layout_* attributes are ignored and
        // RecyclerView supplies default layout params.
        View row = inflater.inflate(R.layout.list_item_text_sticker, null);
        return new StickerAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final StickerModel.Data stickerModel = list.get(position);

        holder.progressBar.setVisibility(View.VISIBLE);
        // Both listener methods hide the spinner and return false, so Glide still places the
        // loaded image or the error drawable on the view itself.
        Glide.with(context).load(stickerModel.url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivImage);

        // SRC_ATOP paints white over the image's opaque pixels and leaves transparent areas clear,
        // which turns each sticker into a white silhouette.
        holder.ivImage.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stickerModel is captured at bind time, so the click reports the item this holder
                // was last bound to.
                onStickerClick.onStickerClick(stickerModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the same row layout and view id as StickerDrawableAdapter.
            ivImage = itemView.findViewById(R.id.profile_image);
            progressBar = itemView.findViewById(R.id.progressbar);
        }
    }
}
