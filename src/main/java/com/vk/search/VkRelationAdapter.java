/*
 * Adapts an array of relation values for list views, replacing the default text of both the
 * selected view and the drop-down rows with text each relation builds for the current context.
 */
package com.vk.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vk.search.models.VkRelation;

import games.my.cloud.R;

public final class VkRelationAdapter extends ArrayAdapter<VkRelation> {
    /**
     * Passed to each relation's text method for both kinds of view; changing it affects only rows
     * bound afterwards, not ones already shown.
     */
    public boolean showFullName = true;

    public VkRelationAdapter(Context context, VkRelation[] relations) {
        super(context, R.layout.vk_discover_search_spinner_selected, relations);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        VkRelation relation = getItem(position);
        // The text is replaced only when the view is a TextView and the item is non-null;
        // otherwise the view from super keeps its default text.
        if (view instanceof TextView && relation != null) {
            TextView textView = (TextView) view;
            textView.setText(relation.a(getContext(), showFullName));
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        VkRelation relation = getItem(position);
        // A null item yields id 0, the same id a relation whose id is 0 returns.
        return relation == null ? 0 : relation.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        VkRelation relation = getItem(position);
        if (view instanceof TextView && relation != null) {
            TextView textView = (TextView) view;
            textView.setText(relation.a(getContext(), showFullName));
        }
        return view;
    }
}
