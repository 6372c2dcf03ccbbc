/*
 * Shows a list of suggestions in a PopupWindow anchored below an EditText. build creates the
 * RecyclerView, its adapter and the popup; it must run before setSearchList or showPopup, which
 * use them. setSearchList replaces the shown strings. Tapping a row closes the popup and passes
 * that row's position and text to the listener, if one is set.
 */
package com.lanrilia.oneprove.book.pop;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.databinding.BookListPopuppBinding;

import java.util.ArrayList;

/**
 * A popup under a search field that lists strings; a tap gives the position and the text.
 */
public class BSearchEdit {
    private final Activity activity;
    private final EditText editText;
    private final int width;
    private final int height;
    /**
     * The popup keeps its own list; setSearchList refills it by copying, so the caller's list is
     * not held.
     */
    private final ArrayList<String> searchList = new ArrayList<>();
    private PopupWindow popupWindow;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextClickListener textClickListener;

    public interface TextClickListener {
        void onTextClick(int position, String text);
    }

    /** width and height of the popup in dp */
    public BSearchEdit(Activity activity, EditText editText, int width, int height) {
        this.activity = activity;
        this.editText = editText;
        this.width = width;
        this.height = height;
    }

    public BSearchEdit build() {
        BookListPopuppBinding binding = BookListPopuppBinding.inflate(LayoutInflater.from(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(activity).inflate(R.layout.book_item_search, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String text = searchList.get(position);
                ((TextView) holder.itemView).setText(text);
                holder.itemView.setOnClickListener(v -> {
                    // The popup closes before the listener runs.
                    popupWindow.dismiss();
                    if (textClickListener != null) {
                        textClickListener.onTextClick(position, text);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return searchList.size();
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        // The popup's width and height are converted from dp to pixels at the screen density.
        popupWindow = new PopupWindow(binding.getRoot(), dp(width), dp(height));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    public void setSearchList(ArrayList<String> list) {
        searchList.clear();
        searchList.addAll(list);
        // The whole list is redrawn after the copy.
        adapter.notifyDataSetChanged();
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void showPopup() {
        // Repeated calls while the popup is showing are ignored.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(editText);
        }
    }

    private int dp(int value) {
        // Truncates to whole pixels; for example, 45dp at density 2.75 is 123.75, which becomes
        // 123px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
