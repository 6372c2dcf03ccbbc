/*
 * Shows one icon and title per row from two parallel lists and reports the tapped row's title to
 * the listener.
 */
package com.lanrilia.oneprove.apadter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.R;

import java.util.ArrayList;

/**
 * The me tab's menu: an icon and a title a row; a tap gives the title.
 */
public class MeAdapter extends RecyclerView.Adapter<MeAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> titles;
    /**
     * Drawable resource ids in title order; the count comes from titles, so icons must be at least
     * as long.
     */
    private final ArrayList<Integer> icons;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String title);
    }

    public MeAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recy_me, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.icon.setImageResource(icons.get(position));
        holder.title.setText(titles.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The title, not the position, is reported, so the listener can branch on the
                // row's text.
                onItemClickListener.onItemClick(titles.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
