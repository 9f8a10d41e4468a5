/*
 * Shows a grid or list of photos from ImagesList items. Each row is a single image that Glide
 * loads from the item's upload URL, with no click handling, so the adapter only displays images.
 * Row count follows the size of the list it is given.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Beans.ImagesList;
import com.bralanix.R;

import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.MyViewHolder> {
    Context context;
    List<ImagesList> newsList;

    public ImagesListAdapter(Context mContext, List<ImagesList> mDitList) {
        this.context = mContext;
        this.newsList = mDitList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.raw_images_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ImagesList category = newsList.get(position);
        // Glide loads the image asynchronously and, with DiskCacheStrategy.ALL, stores the
        // original and the resized copy on disk. It replaces any pending load on a recycled view,
        // so rows do not show another row's photo.
        Glide.with(context).load(category.getUploadphoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.flag_image);

    }

    /**
     * Wraps the single image view with id flag in raw_images_list.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView flag_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            flag_image = itemView.findViewById(R.id.flag);
        }
    }
}
