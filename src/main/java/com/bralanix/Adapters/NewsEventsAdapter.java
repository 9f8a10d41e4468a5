/*
 * Shows one tile per NewsEvents item in the raw_image_gallery row layout, with the item's type
 * name as the caption and its image loaded by Glide. Tapping the image opens a
 * NewsEventsListingFragment whose arguments carry the tile's type name and type id, handed to the
 * hosting BaseActivity to display.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.NewsEvents;
import com.bralanix.Fragments.NewsEventsListingFragment;
import com.bralanix.R;

import java.util.List;

public class NewsEventsAdapter extends RecyclerView.Adapter<NewsEventsAdapter.MyViewHolder> {
    Context context;
    List<NewsEvents> ditList;

    public NewsEventsAdapter(Context context, List<NewsEvents> dataList) {
        this.context = context;
        this.ditList = dataList;
    }

    @Override
    public int getItemCount() {
        return ditList.size();
    }

    @Override
    public NewsEventsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // RecyclerView to attach it.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_image_gallery, parent, false);
        return new NewsEventsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsEventsAdapter.MyViewHolder holder, int position) {
        final NewsEvents category = ditList.get(position);
        holder.home_title.setText(category.getNtype());
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so rows rebound while scrolling reuse the cached image.
        Glide.with(context).load(category.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.home_image);
        // Only the image is clickable; the caption has no listener. Setting the listener on every
        // bind replaces the one from the holder's previous item, so a recycled row opens the item
        // it now shows.
        holder.home_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsEventsListingFragment newsEventsListingFragment = new NewsEventsListingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", category.getNtype());
                bundle.putString("id", category.getNtypeid());
                newsEventsListingFragment.setArguments(bundle);
                ((BaseActivity) context).changeFragment(newsEventsListingFragment);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView home_title;
        ImageView home_image;
        LinearLayout home_click;
        public MyViewHolder(View view) {
            super(view);
            home_title = view.findViewById(R.id.flag_tile);
            home_image = view.findViewById(R.id.flag);
        }
    }
}
