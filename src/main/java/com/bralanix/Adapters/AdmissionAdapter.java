/*
 * Fills the shared raw_dit row layout from Admission items, using the page name as the label and
 * the item's colour string as the background. A tap on a row builds an AdmissionDetailsFragment
 * with arguments "title" (the page name) and "id" (the page id) and hands it to the hosting
 * BaseActivity. The context passed in must therefore be a BaseActivity.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.Admission;
import com.bralanix.Fragments.AdmissionDetailsFragment;
import com.bralanix.R;

import java.util.List;

public class AdmissionAdapter extends RecyclerView.Adapter<AdmissionAdapter.MyViewHolder> {
    Context context;
    List<Admission> ditList;

    public AdmissionAdapter(Context mContext, List<Admission> mDitList) {
        this.context = mContext;
        this.ditList = mDitList;
    }

    @Override
    public int getItemCount() {
        return ditList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_dit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Admission category = ditList.get(position);
        holder.cat_name.setText(category.getPage_name());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // such as an empty string or a malformed hex value.
        holder.category.setBackgroundColor(Color.parseColor(category.getColor()));
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = category.getPage_id();
                // A new fragment and argument Bundle are built on every tap. The receiving
                // fragment reads "title" and "id" from these arguments.
                Fragment fragment = new AdmissionDetailsFragment();
                Bundle args = new Bundle();
                args.putString("title", category.getPage_name());
                args.putString("id", category.getPage_id());
                fragment.setArguments(args);
                ((BaseActivity) context).changeFragment(fragment);

            }
        });

    }

    /**
     * Same view lookups as the AboutDIT rows, because both adapters inflate raw_dit.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cat_name;
        LinearLayout category;

        public MyViewHolder(View itemView) {
            super(itemView);
            cat_name = itemView.findViewById(R.id.dit_txt);
            category = itemView.findViewById(R.id.category_linear);
        }
    }
}
