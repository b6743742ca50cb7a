/*
 * Feeds an ExpandableListView from parallel data: header titles by position, child strings keyed
 * by header title, and optional per-group icon and greyed-out lists indexed by the same position.
 * Group rows show a title, an icon when the layout has one, and an expand indicator whose drawable
 * state follows the group's expanded flag; child rows show one string. Layouts are supplied by the
 * caller or fall back to the defaults.
 */
package com.elnevia.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevia.android.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    public static final String TAG = ExpandableListAdapter.class.getName();

    // Fields
    private Context context;
    private List<String> listDataHeader; // header titles
    /**
     * Looked up by header title, so two groups with the same title share one child list.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * Both optional; when present they must have an entry for every group position.
     */
    private List<Integer> listDataIcons;
    private List<Boolean> listGreyedOut;

    // Layouts
    private int groupLayout = R.layout.list_group;
    private int itemLayout = R.layout.list_item;

    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET = { android.R.attr.state_expanded};
    /**
     * Indexed by the expanded flag: 0 gives the empty state set, 1 gives state_expanded.
     */
    private static final int[][] GROUP_STATE_SETS = { EMPTY_STATE_SET, GROUP_EXPANDED_STATE_SET };

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData, List<Integer> listDataIcons, List<Boolean> listGreyedOut, int groupLayout, int itemLayout) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.listDataIcons = listDataIcons;
        this.listGreyedOut = listGreyedOut;
        // 0 or -1 means no layout was given and the default stays, e.g. passing 0, 0 uses
        // list_group and list_item.
        if (groupLayout != -1 && groupLayout != 0)
            this.groupLayout = groupLayout;
        if (itemLayout != -1 && itemLayout != 0)
            this.itemLayout = itemLayout;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group's title first, then takes the child at that index from the title's
        // list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            final LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; recycled views skip this and only get their text
            // rewritten.
            convertView = infalInflater.inflate(itemLayout, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.sub_menu_item);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> childOptions = this.listDataChild.get(this.listDataHeader.get(groupPosition));
        // A title with no map entry counts as zero children, which also hides its indicator.
        return childOptions == null ? 0 : childOptions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(groupLayout, null);
        }

        /* Indicator */
        ImageView indicator = (ImageView) convertView.findViewById(R.id.menu_indicator);
        if (indicator != null) {
            if (getChildrenCount(groupPosition) == 0) {
                // INVISIBLE keeps the indicator's space in the row.
                indicator.setVisibility(View.INVISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                int stateSetIndex = (isExpanded ? 1 : 0);
                Drawable drawable = indicator.getDrawable();
                // Sets the state on the indicator's drawable itself, so a state-list drawable
                // shows its expanded or collapsed image.
                drawable.setState(GROUP_STATE_SETS[stateSetIndex]);
            }
        }

        /* Optional Icon */
        ImageView icon = (ImageView) convertView.findViewById(R.id.optional_icon);
        if (icon != null) {
            int drawableReference = this.getIcon(groupPosition);
            // With no icon list getIcon yields 0, which sets no image.
            icon.setImageResource(drawableReference);
        }

        /* Menu Item Label */
        final TextView lblListHeader = (TextView) convertView.findViewById(R.id.top_level_menu_item);
        lblListHeader.setText(headerTitle);

        // Greyed groups use a very light grey and are disabled; other groups are re-enabled
        // because the row may be a recycled greyed one.
        if (this.isGreyedOut(groupPosition)) {
            lblListHeader.setTextColor(convertView.getResources().getColor(R.color.very_light_grey));
            lblListHeader.setEnabled(false);
        } else {
            lblListHeader.setEnabled(true);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int getIcon(int groupPosition) {
        return listDataIcons != null ? this.listDataIcons.get(groupPosition) : 0;
    }

    private boolean isGreyedOut(int groupPosition) {
        // A missing list means no group is greyed out.
        return listGreyedOut != null ? this.listGreyedOut.get(groupPosition) : false;
    }
}
