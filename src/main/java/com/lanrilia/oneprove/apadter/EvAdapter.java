/*
 * Feeds an expandable list with one group per Book and one child per entry of its children list. A
 * book whose children list is null counts as having no children, and its header shows no expand
 * mark. Ids are plain positions, and both group and child rows reuse a recycled view when one is
 * given.
 */
package com.lanrilia.oneprove.apadter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.tools.net.Book;

import java.util.List;

/**
 * The book's chapter tree: groups are the books of the tree, children their chapters.
 */
public class EvAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Book> books;

    public EvAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getGroupCount() {
        return books.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Book.Children> children = books.get(groupPosition).getChildren();
        // Null counts as zero, so such a group header cannot expand.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return books.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the list without a null check; it relies on ExpandableListView asking only within
        // getChildrenCount.
        return books.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are positions, which hold only while the list of books does not change.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.book_item_group, parent, false);
        ((TextView) view.findViewById(R.id.group_name)).setText(books.get(groupPosition).getName());
        TextView state = view.findViewById(R.id.group_state);
        // Blank for a group with no children, "−" when open, "+" when closed.
        state.setText(getChildrenCount(groupPosition) == 0 ? "" : isExpanded ? "−" : "+");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.book_item_child, parent, false);
        Book.Children child = books.get(groupPosition).getChildren().get(childPosition);
        ((TextView) view.findViewById(R.id.child_name)).setText(child.getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
