/*
 * Fills raw_events rows from Events items with a title, an HTML-rendered subtitle, a time string
 * and an image that Glide loads from the item's image URL. A tap on the row opens a
 * WebViewFragment titled "EVENTS" on the same news-details page the announcements use, keyed by
 * the event id. The swap goes through the hosting BaseActivity, so the context must be one.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.Events;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    Context context;
    List<Events> eventList;

    public EventAdapter(Context mContext, List<Events> mDitList) {
        this.context = mContext;
        this.eventList = mDitList;
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.raw_events, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Events category = eventList.get(position);
        holder.event_title.setText(category.getTitle());
        category.getSub_title();
        holder.event_description.setText(Html.fromHtml((category.getSub_title())));
        holder.event_date.setText(category.getTime());
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk.
        // Glide clears any earlier request on a recycled ImageView, so an image from a previous
        // row is not left in it.
        Glide.with(context).load(category.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.event_image);

        holder.event_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = category.getEvent_id();
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                // For example, event id "7" opens base + "mobile_newdetails.aspx?mid=7".
                args.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + id);
                args.putString("title", "EVENTS");
                fragment.setArguments(args);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }

    /**
     * Holds the four content views and the row container that receives the click listener.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView event_title, event_description, event_date;
        ImageView event_image;
        LinearLayout event_linear;

        public MyViewHolder(View itemView) {
            super(itemView);
            event_title = itemView.findViewById(R.id.event_title);
            event_description = itemView.findViewById(R.id.event_data);
            event_date = itemView.findViewById(R.id.event_date);
            event_image = itemView.findViewById(R.id.image_event);
            event_linear = itemView.findViewById(R.id.event_linear);
        }
    }
}
