/*
 * Lists font choices, each row showing the font's name drawn in that font's own typeface. A tap
 * passes the row's FontModel to an OnFontClick callback. No selected position is kept, so nothing
 * is rebound after a tap.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarix.R;
import com.selvarix.interfaces.OnFontClick;
import com.selvarix.model.FontModel;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private List<FontModel> fontModels = new ArrayList<>();
    private Context context;
    private OnFontClick onFontClick;
    private String string;

    public FontAdapter(Context context, List<FontModel> fontModels, OnFontClick onFontClick) {
        this.context = context;
        this.fontModels = fontModels;
        this.onFontClick = onFontClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.list_item_font, null);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FontModel fontModel = fontModels.get(position);
        // Setting the typeface before the text makes each name preview its own font.
        holder.textView.setTypeface(fontModel.typeface);
        holder.textView.setText(fontModel.name);
        // Only the TextView takes taps, so taps must land on the text view itself.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontClick.onFontClick(fontModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_FontTypeface);
        }
    }
}
