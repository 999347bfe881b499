/*
 * Shows a row of category icons from an array of drawable ids. Tapping an icon opens a
 * StickerDialogFragment, and its "StickerType" argument names the category that getStickerType
 * assigns to that icon's position. The context must be an ImageEffectActivity, because the dialog
 * is shown through that activity's fragment manager.
 */
package com.selvarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.fragment.StickerDialogFragment;
import com.selvarix.ui.ImageEffectActivity;

public class StickerIconAdapter extends RecyclerView.Adapter<StickerIconAdapter.ViewHolder> {
    private String string;
    private Context context;
    private Integer[] list;

    public StickerIconAdapter(Context context, Integer[] list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public StickerIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so RecyclerView gives the row default layout params.
        View row = inflater.inflate(R.layout.list_item_sticker_icon, null);
        return new StickerIconAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerIconAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // MULTIPLY with black sets every pixel's colour to black while keeping its alpha, so the
        // icons appear as dark shapes.
        holder.ivIcon.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        holder.ivIcon.setImageResource(list[position]);
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerDialogFragment dialogFragment = new StickerDialogFragment();
                Bundle bundle = new Bundle();
                // The category name comes from the icon's position, so the order of the icons
                // array must match the index table in getStickerType.
                bundle.putString("StickerType", getStickerType(position));
                dialogFragment.setArguments(bundle);
                // show(FragmentTransaction, tag) adds the fragment and commits the transaction
                // itself.
                dialogFragment.show(((ImageEffectActivity)context).getSupportFragmentManager().beginTransaction(), "StickerDialogFragment");
            }
        });
    }

    @Override
    public int getItemCount() { return list.length; }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Maps positions 0 to 8 to category names; for example, position 3 gives "birthday". For any
     * other position the field keeps its earlier value, so the method returns the last name it
     * produced, or null if none yet.
     */
    public String getStickerType(int position) {
        if (position==0) {
            string = "text";
        } else if (position==1) {
            string = "Love";
        } else if (position==2) {
            string = "Animal";
        } else if (position==3) {
            string = "birthday";
        } else if (position==4) {
            string = "xmas";
        } else if (position==5) {
            string = "flower";
        }else if (position==6){
            string = "food";
        }else if (position==7){
            string = "number";
        }else if (position==8){
            string = "sports";
        }
        return string;
    }
}
