/*
 * Shows video albums as tiles in the shared raw_image_gallery layout, with the album title as
 * caption and its cover image loaded by Glide. Tapping the cover opens a VideoGalleryFragment
 * given the album id and title, displayed by the hosting BaseActivity.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.VideoGallery;
import com.bralanix.Fragments.VideoGalleryFragment;
import com.bralanix.R;

import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.MyViewHolder> {

    Context context;
    List<VideoGallery> newsList;

    public VideoGalleryAdapter(Context context, List<VideoGallery> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public VideoGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_image_gallery, parent, false);
        return new VideoGalleryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoGalleryAdapter.MyViewHolder holder, int position) {
        final VideoGallery category = newsList.get(position);

        holder.news_title.setText(category.getAlbumtitle());
        Glide.with(context).load(category.getUploadAImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.flag_image);
        // Each bind sets a fresh listener, replacing any left from the item this recycled holder
        // showed before, so the tap carries the current album's id.
        holder.flag_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoGalleryFragment videoGalleryFragment = new VideoGalleryFragment();
                Bundle bundle = new Bundle();
                // The keys mix styles, albumId and album_title, and the values are found only when
                // read back under exactly these names.
                bundle.putString("albumId",category.getAlbumid());
                bundle.putString("album_title",category.getAlbumtitle());
                videoGalleryFragment.setArguments(bundle);
                ((BaseActivity)context).changeFragment(videoGalleryFragment);
            }
        });
    }

    /**
     * The ids flag_tile and flag come from the shared gallery row layout, so news_title holds the
     * album title and flag_image the cover.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView news_title;
        ImageView flag_image;

        public MyViewHolder(View view) {
            super(view);
            news_title = view.findViewById(R.id.flag_tile);
            flag_image = view.findViewById(R.id.flag);
        }
    }
}
