/*
 * Shows rows built from a map of parallel lists keyed "text1", "picture" and any others the caller
 * adds. The item count comes from the "text1" list. Each bind sets the label, starts a background
 * image fetch when the row has an image view and the map has a "picture" list, and sets the tap
 * handler.
 */
package com.lanrilia.oneprove.apadter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows from parallel lists: row i shows text1[i] and, where the row layout has a picture, the image
 * at the URL picture[i]. A tap gives the row as a map of each key to its i-th value.
 */
public class CommonlyAdapter extends RecyclerView.Adapter<CommonlyAdapter.ViewHolder> {
    private final Context context;
    /**
     * The "text1" list sets the count; every other list must be at least as long, because a tap
     * reads the same index from each of them.
     */
    private final Map<String, ? extends ArrayList> data;
    private final int layout;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Map<String, Object> item);
    }

    public CommonlyAdapter(Context context, Map<String, ? extends ArrayList> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text1.setText(String.valueOf(data.get("text1").get(position)));
        // Skips the image when the row layout has no picture view or the map has no "picture" key.
        if (holder.picture != null && data.get("picture") != null) {
            loadImage(holder.picture, String.valueOf(data.get("picture").get(position)));
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                Map<String, Object> item = new HashMap<>();
                // Every key is copied, including ones the row never shows, such as "id".
                for (Map.Entry<String, ? extends ArrayList> entry : data.entrySet()) {
                    item.put(entry.getKey(), entry.getValue().get(position));
                }
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A map without "text1" cannot be shown, since both count and binding read it.
        return data.get("text1").size();
    }

    /**
     * Fetches the image off the main thread; a recycled row keeps only the image of its last URL.
     */
    private static void loadImage(ImageView imageView, String url) {
        // The tag records which URL the view wants now; a later bind of the same view replaces it.
        imageView.setTag(url);
        // Each bind starts its own thread, and nothing caches the image, so scrolling back fetches
        // it again.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> {
                    // A result is applied only if the view still wants this URL, so a slow fetch
                    // cannot overwrite a newer row's image.
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                imageView.post(() -> {
                    if (url.equals(imageView.getTag())) {
                        // A failed fetch clears the image, but only while the view still wants
                        // this URL.
                        imageView.setImageDrawable(null);
                    }
                });
            }
        }).start();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text1;
        final ImageView picture;

        ViewHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            // Null when the row layout has no picture view, which onBindViewHolder checks for.
            picture = itemView.findViewById(R.id.picture);
        }
    }
}
