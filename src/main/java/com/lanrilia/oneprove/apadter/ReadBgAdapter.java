/*
 * Shows one swatch per colour and ticks the selected index. A tap makes that row the selected one,
 * rebinds all rows so the old tick clears, and then reports the position.
 */
package com.lanrilia.oneprove.apadter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.databinding.BookItemReadBgBinding;

/**
 * The reader's background colours in a row; the chosen one is ticked, a tap gives its position.
 */
public class ReadBgAdapter extends RecyclerView.Adapter<ReadBgAdapter.ViewHolder> {
    private final int[] colors;
    /**
     * Index into colors of the ticked swatch; a value outside the array ticks nothing.
     */
    private int selected;
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ReadBgAdapter(int[] colors, int selected, OnItemClickListener onItemClickListener) {
        this.colors = colors;
        this.selected = selected;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(BookItemReadBgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.readBgView.setBackgroundColor(colors[position]);
        holder.binding.readBgIvChecked.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Updated before the rebind so the new row binds ticked and the old one unticked.
            selected = position;
            notifyDataSetChanged();
            // Called with no null check, so the constructor must be given a listener.
            onItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final BookItemReadBgBinding binding;

        ViewHolder(BookItemReadBgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
