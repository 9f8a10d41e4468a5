/*
 * Shows album tiles from ImageGallery items as a title plus a cover image loaded by Glide from the
 * item's upload URL. Tapping the image opens ImageGalleryFragment with the album's id and title as
 * "albumId" and "album_title", swapped in through the hosting BaseActivity. The context passed in
 * must be a BaseActivity.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.ImageGallery;
import com.bralanix.Fragments.ImageGalleryFragment;
import com.bralanix.R;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {
    Context context;
    List<ImageGallery> newsList;

    public ImageGalleryAdapter(Context mContext, List<ImageGallery> mDitList) {
        this.context = mContext;
        this.newsList = mDitList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.raw_image_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ImageGallery category = newsList.get(position);
        holder.news_title.setText(category.getAlbumtitle());
        // With DiskCacheStrategy.ALL, a cover is fetched over the network once and then served
        // from disk on later binds.
        Glide.with(context).load(category.getUploadAImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.flag_image);

        // Only the image takes the tap; the title text does not. The listener captures category,
        // so a recycled holder always opens its current album.
        holder.flag_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ImageGalleryFragment();
                Bundle args = new Bundle();
                args.putString("albumId",category.getAlbumid());
                args.putString("album_title",category.getAlbumtitle());
                fragment.setArguments(args);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }

    /**
     * Holds the album title view (flag_tile) and the cover image view (flag) from
     * raw_image_gallery.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView news_title;
        ImageView flag_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.flag_tile);
            flag_image = itemView.findViewById(R.id.flag);
        }
    }
}
