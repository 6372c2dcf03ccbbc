/*
 * Lists each chapter's title as one row for the reader's chapter drawer, reusing a recycled row
 * view when the list offers one.
 */
package com.lanrilia.oneprove.apadter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrilia.oneprove.book.TxtChapter;
import com.lanrilia.oneprove.databinding.BookItemCategoryBinding;

import java.util.List;

/**
 * The reader's chapter list; the current chapter is the list's checked row.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<TxtChapter> chapters;

    public CategoryAdapter(Context context, List<TxtChapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, which the reader uses as the chapter index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is bound again rather than inflated, so only the title text changes.
        BookItemCategoryBinding binding = convertView == null
                ? BookItemCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
                : BookItemCategoryBinding.bind(convertView);
        binding.categoryTvChapter.setText(chapters.get(position).title);
        return binding.getRoot();
    }
}
