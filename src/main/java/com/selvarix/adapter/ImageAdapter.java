/*
 * Shows icon images in cards loaded by Picasso and reports the tapped item's model and position to
 * an OnImageItemClickListener. Besides the list, the adapter exposes public fields for the view
 * and holder it created most recently, and these are replaced on each onCreateViewHolder call.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.OnImageItemClickListener;
import com.selvarix.R;
import com.selvarix.model.ImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Public, so code outside the adapter can read this list; every bind and click looks items up
     * in it by position.
     */
    public ArrayList<ImageModel> imageArrayList;
    public Context context;
    public View lastItemView;
    public ViewHolder lastViewHolder;

    private OnImageItemClickListener onImageItemClickListener;
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView relativeLayout;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            relativeLayout = view.findViewById(R.id.rl_image);
        }
    }
    public ImageAdapter(Context context, ArrayList<ImageModel> imageArrayList, OnImageItemClickListener onImageItemClickListener) {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.onImageItemClickListener = onImageItemClickListener;
    }
    @NonNull
    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // lastItemView and lastViewHolder hold only the most recently created item, not every row.
        lastItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_single_image, parent, false);
        lastViewHolder = new ImageAdapter.ViewHolder(lastItemView);

        return lastViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ViewHolder holder, final int position) {
        
        // Unlike frame loading, there is no fit() here, so the icon is not scaled to the view's
        // measured size.
        Picasso.get().load(imageArrayList.get(position).iconImage).into(holder.imageView);
        // The listener sits on the card, so taps anywhere on the card count, not only on the
        // image.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the model and its index come from the position captured at bind time, read
                // from the list when the tap happens.
                onImageItemClickListener.onImageItemClickListener(imageArrayList.get(position),position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }
}
