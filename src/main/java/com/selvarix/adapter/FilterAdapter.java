/*
 * Lists filter preview thumbnails with their names and sends the tapped item's filter to a
 * FilterClickListener. selectedIndex is shared between binding and clicking: a tap stores the
 * position, reports the filter, then rebinds every row so only the chosen name is drawn in black
 * and the rest in gray.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.interfaces.FilterClickListener;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    private ArrayList<ThumbnailItem> thumbnailItemList;
    private Context mContext;
    private FilterClickListener listener;
    /**
     * Starts at 0, so the first filter's name is black before any tap.
     */
    private int selectedIndex = 0;
    int imageHeight,viewWidth;

    public FilterAdapter(Context mContext, ArrayList<ThumbnailItem> thumbnailItemList, FilterClickListener listener) {
        this.mContext = mContext;
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
  }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;
        ImageView thumbnail;
        RelativeLayout rlFilter;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            filterName = view.findViewById(R.id.filter_name);
            rlFilter = view.findViewById(R.id.rl_filter);
            // The view with id rl_image is held here as a CardView.
            cardView = view.findViewById(R.id.rl_image);


        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_filter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The same list item supplies the bitmap, the click's filter and the label.
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        holder.thumbnail.setImageBitmap(thumbnailItemList.get(position).image);

        // The whole row, not only the thumbnail, reacts to taps.
        holder.rlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the rebind colours the new selection;
                // tapping row 2 turns row 0 gray and row 2 black.
                selectedIndex=position;
                // Only the filter object is passed on; the listener gets neither the position nor
                // the thumbnail.
                listener.onFilterSelected(thumbnailItem.filter);
                notifyDataSetChanged();
            }
        });
        holder.filterName.setText(thumbnailItem.filterName);
        // Both branches set a colour, so a recycled row never keeps the black from an earlier
        // binding.
        if (selectedIndex==position)
        holder.filterName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        else
            holder.filterName.setTextColor(ContextCompat.getColor(mContext,R.color.gray));

    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }
}
