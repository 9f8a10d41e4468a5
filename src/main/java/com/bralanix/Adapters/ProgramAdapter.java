/*
 * Binds Programs items to raw_programs rows showing each level's name, a small icon and a banner
 * image, both loaded through Glide. Tapping the row's click area opens a ProgramCategoryFragment
 * given the level's id, name and banner URL, shown by the hosting BaseActivity, which the context
 * must be.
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
import com.bralanix.Beans.Programs;
import com.bralanix.Fragments.ProgramCategoryFragment;
import com.bralanix.R;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.MyViewHolder> {
    Context context;
    List<Programs> programList ;
    /**
     * Holds the row's views found once per inflation; program_click is the area that receives
     * taps, not the whole row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView program_title;
        ImageView program_image ,program_icon;
        LinearLayout program_click;
        public MyViewHolder(View view) {
            super(view);
            program_title = view.findViewById(R.id.program_title);
            program_image = view.findViewById(R.id.program_image);
            program_icon = view.findViewById(R.id.program_icon);
            program_click = view.findViewById(R.id.program_click);
        }
    }

    public ProgramAdapter(Context mainActivity, List<Programs> newsList) {
        this.context = mainActivity;
        this.programList = newsList;
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    @Override
    public ProgramAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_programs, parent, false);

        return new ProgramAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProgramAdapter.MyViewHolder holder, int position) {
        // The item is final so the click listener created below can capture the one bound to this
        // position.
        final Programs category = programList.get(position);

        holder.program_title.setText(category.getLevelname());
        // Two separate loads: the level image fills the icon view and the upload banner fills the
        // larger image view, each cached on disk for both source and resized result.
        Glide.with(context).load(category.getLevelimg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.program_icon);
        Glide.with(context).load(category.getUploadbanner()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.program_image);
        holder.program_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgramCategoryFragment programCategoryFragment = new ProgramCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("level_id",category.getLevelid());
                bundle.putString("level_name",category.getLevelname());
                // The banner URL is passed on as level_image, so the category screen receives the
                // same banner shown in this row rather than the icon.
                bundle.putString("level_image",category.getUploadbanner());
                programCategoryFragment.setArguments(bundle);
                ((BaseActivity) context).changeFragment(programCategoryFragment);
            }
        });
    }
}
