/*
 * Backs an ExpandableListView with LevelGroup streams, each holding LevelChild courses. Group rows
 * show the stream name and switch between a down arrow and a cancel icon as they expand or
 * collapse. Child rows show a course name, and tapping one asks the hosting BaseActivity to show a
 * WebViewFragment titled "PROGRAM DETAILS" on the course-details page for that course id. Counts
 * and lookups read the groups list directly each time, so it must not change without the adapter
 * being notified.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.LevelChild;
import com.bralanix.Beans.LevelGroup;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.ArrayList;

public class ExpandableProgramAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private ArrayList<LevelGroup> groups;

    public ExpandableProgramAdapter(Context context, ArrayList<LevelGroup> parents) {
        this._context = context;
        this.groups = parents;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes into the group's item list. An out-of-range position throws
        // IndexOutOfBoundsException from the list.
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the child's position as its id, so ids repeat across groups. hasStableIds returning
        // false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Declared final so that the click listener below captures the course this row shows at
        // bind time.
        final LevelChild child = (LevelChild) getChild(groupPosition, childPosition);
        // Reuses convertView when the list supplies one and inflates only for a new row. Inflating
        // with a null parent means the layout's root attributes are not applied against the list.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_filter_item, null);
        }
        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);
        txtListChild.setText(child.getCoursename());
        // The listener goes on the text view rather than the row. It is replaced on every bind, so
        // a recycled view opens the course now shown. For example, course id "15" opens base +
        // "mobile_coursedetails.aspx?courseid=15".
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = child.getCourseid();
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_coursedetails.aspx?courseid=" + id);
                args.putString("title", "PROGRAM DETAILS");
                fragment.setArguments(args);
                ((BaseActivity) _context).changeFragment(fragment);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group rows follow the same recycle-or-inflate pattern as child rows, using
        // list_filter_group.
        LevelGroup group = (LevelGroup) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_filter_group,
                    null);
        }
        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        ImageView downArrow = convertView.findViewById(R.id.down_arrow);
        ImageView cancel = convertView.findViewById(R.id.cancel);
        lblListHeader.setText(group.getStreamname());
        // Both icons are set on every call, so a recycled view never keeps the other state's icon.
        // Expanded shows cancel; collapsed shows the down arrow.
        if (isExpanded) {
            cancel.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take selection and clicks.
        return true;
    }

}
