/*
 * Binds one label per material id and name pair, highlighting the row whose id equals mid. Ids are
 * compared as text, and a tap reports the row's id and position to the listener. mid is public, so
 * a caller can change the playing item; the highlight moves only when the rows are bound again.
 */
package com.lanrilia.oneprove.apadter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.R;

import java.util.ArrayList;

/**
 * The episode row of the video page: one label per material of the scene, the playing one (mid)
 * marked. A tap gives the material id and its position.
 */
public class AnthologyAdapder extends RecyclerView.Adapter<AnthologyAdapder.ViewHolder> {
    private final Context context;
    /**
     * ids and names are parallel; the count comes from ids, so names must be at least as long.
     */
    private final ArrayList ids;
    private final ArrayList names;
    /**
     * Read on every bind; changing it has no visible effect until the rows are rebound.
     */
    public String mid;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String id, int position);
    }

    public AnthologyAdapder(Context context, ArrayList ids, ArrayList names, String currentId) {
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.mid = currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recy_anthology, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Turned into text so ids of any type match mid: an Integer 12 matches "12".
        String id = String.valueOf(ids.get(position));
        boolean playing = id.equals(mid);
        holder.name.setText(String.valueOf(names.get(position)));
        // The selected state follows the playing row as well as the colours below.
        holder.name.setSelected(playing);
        // The playing row gets white text on blue; every other row dark grey text on light grey.
        holder.name.setTextColor(playing ? Color.WHITE : Color.parseColor("#333333"));
        holder.name.setBackgroundColor(playing ? Color.parseColor("#1384FF") : Color.parseColor("#EEEEEE"));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Taps are ignored until a listener is set; the position is the one captured at
                // bind time.
                onItemClickListener.onItemClick(id, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
