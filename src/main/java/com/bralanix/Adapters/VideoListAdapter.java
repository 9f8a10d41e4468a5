/*
 * Displays one thumbnail per VideoList item in raw_video_list rows and opens the item's video link
 * in the YouTube app when either the thumbnail or the YouTube icon is tapped. Unlike the other
 * adapters it navigates by starting an Intent instead of swapping fragments, so it never casts its
 * context to BaseActivity.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Beans.VideoList;
import com.bralanix.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    Context context;
    List<VideoList> newsList;

    public VideoListAdapter(Context context, List<VideoList> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public VideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_video_list, parent, false);
        return new VideoListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.MyViewHolder holder, int position) {
        final VideoList category = newsList.get(position);

        Glide.with(context).load(category.getThumbnailimage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.flag_image);
        holder.flag_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video URL is read straight from the uploadvedio field; setPackage restricts
                // the intent to the YouTube app, so if that app is missing startActivity throws
                // ActivityNotFoundException.
                Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(category.uploadvedio));
                i.setPackage("com.google.android.youtube");
                context.startActivity(i);
            }
        });
        // The YouTube icon repeats the thumbnail's handler, so both views launch the same video.
        holder.youtube_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(category.uploadvedio));
                i.setPackage("com.google.android.youtube");
                context.startActivity(i);
            }
        });
    }

    /**
     * No text view is bound; each row shows only the thumbnail and the YouTube icon.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView flag_image,youtube_image;

        public MyViewHolder(View view) {
            super(view);
            flag_image = view.findViewById(R.id.flag);
            youtube_image = view.findViewById(R.id.youtube_image);
        }
    }
}
