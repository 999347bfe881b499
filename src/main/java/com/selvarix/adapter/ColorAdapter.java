/*
 * Shows a row of round colour swatches and reports the tapped colour to an OnColorClick callback.
 * selectedPosition is shared between binding and clicking: a tap stores the row's position, fires
 * the callback, then rebinds every row, so only that row gets the highlighted circle background.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.selvarix.R;
import com.selvarix.interfaces.OnColorClick;
import com.selvarix.model.ColorModel;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    private List<ColorModel> colorModels = new ArrayList<>();
    private Context context;
    private OnColorClick onColorClick;
    private String string;
    private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * -1 means no swatch has been tapped yet, so every row starts with the plain circle
     * background.
     */
    private int selectedPosition = -1;

    public ColorAdapter(Context context, List<ColorModel> colorModels, OnColorClick onColorClick) {
        this.context = context;
        this.colorModels = colorModels;
        this.onColorClick = onColorClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.list_item_color, null);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The selection mark is the view's background, while the colour swatch is set as its image
        // drawable on top of it.
        if (selectedPosition == position)
            holder.ivColor.setBackground(context.getResources().getDrawable(R.drawable.alert_bg_circle));
        else
            holder.ivColor.setBackground(context.getResources().getDrawable(R.drawable.alert_bg_circle_none));

        final ColorModel colorModel = colorModels.get(position);
        // The builder is rebuilt on every bind; round() makes the drawable a circle.
        mDrawableBuilder = TextDrawable.builder().round();
        // Empty text with the model's colour gives a plain filled circle that shows only the
        // colour.
        TextDrawable ic = mDrawableBuilder.build("", colorModel.color);
        holder.ivColor.setImageDrawable(ic);
        holder.ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged so the rebind sees the new
                // selection; for example, tapping row 3 after row 1 gives row 1 the plain
                // background and row 3 the highlighted one.
                selectedPosition = position;
                onColorClick.onColorClick(colorModel);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivColor;

        public ViewHolder(View view) {
            super(view);
            ivColor = view.findViewById(R.id.profile_image);
        }
    }
}
