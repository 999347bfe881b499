/*
 * Shows a list of drawable resource ids as images and reports the tapped id to
 * OnDrawableClickListener; each row sets its resource directly, with no loading step.
 */
package com.selvarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.interfaces.OnDrawableClickListener;

import java.util.ArrayList;

public class StickerDrawableAdapter extends RecyclerView.Adapter<StickerDrawableAdapter.MyViewHolder>{
    private String string;
    private Context context;
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private ArrayList<Integer> list =new ArrayList<>();
    private OnDrawableClickListener onDrawableClickListener;

    public StickerDrawableAdapter(Context context, ArrayList<Integer> list, OnDrawableClickListener onDrawableClickListener) {
        this.context = context;
        this.list = list;
        this.onDrawableClickListener = onDrawableClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the text-sticker row layout, whose profile_image view shows the drawable.
        View row = inflater.inflate(R.layout.list_item_text_sticker, null);
        return new MyViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each entry must be a valid drawable resource id, because setImageResource decodes it on
        // the UI thread.
        holder.ivSticker.setImageResource(list.get(position));
        holder.ivSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time using the position captured at bind, so the
                // tapped id depends on the list being unchanged since the row was bound.
                onDrawableClickListener.onDrawableClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() { return list.size(); }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSticker;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivSticker = itemView.findViewById(R.id.profile_image);
        }
    }
}
