/*
 * Shows frame images in cards, loading each one with Picasso while a progress bar is visible.
 * Tapping a card reports that frame's id to an OnFrameClickListener. The list is a public field,
 * and taps read it through the position captured when the row was bound.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.interfaces.OnFrameClickListener;
import com.selvarix.model.FrameFileModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyViewHolder> {

    public ArrayList<FrameFileModel> list;
    public Context context;
    private OnFrameClickListener onFrameClickListener;


    public FrameAdapter(Context context, ArrayList<FrameFileModel> imageArrayList, OnFrameClickListener onFrameClickListener) {

        this.context = context;
        this.list = imageArrayList;
        this.onFrameClickListener = onFrameClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView relativeLayout;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            relativeLayout = view.findViewById(R.id.rl_image);
            progressBar = view.findViewById(R.id.progressbar);
        }
    }


    @NonNull
    @Override
    public FrameAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_single_image, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        // The spinner is shown again on every bind because a recycled holder may have had it
        // hidden by an earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);
        // fit() scales the image to the ImageView's measured size, so loading waits until the view
        // has been laid out.
        Picasso.get().load(list.get(position).getFrame()).fit().into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                // Both callbacks hide the spinner, so it is removed whether the load succeeds or
                // fails.
                holder.progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onError(Exception e) {
                holder.progressBar.setVisibility(View.GONE);
            }
        });
        // The listener is set on the CardView, so taps anywhere on the card count.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The frame's id, not its position, is passed on, so the receiver identifies the
                // frame by id rather than by list index.
                onFrameClickListener.onFrameClickListener(list.get(position).getId());

            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


}
