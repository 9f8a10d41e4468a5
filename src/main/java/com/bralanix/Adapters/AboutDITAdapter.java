/*
 * Fills raw_dit rows from a list of AboutDIT items, giving each row the item's title and
 * background colour. A tap asks the hosting BaseActivity to swap in a fragment. Id "77" opens
 * ContactUsFragment with "move" set to "feedback". Any other id opens WebViewFragment on a page
 * URL built from ApiConstt's base URL and that id. The context must be a BaseActivity, because the
 * click handler casts it.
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
import com.bralanix.Beans.AboutDIT;
import com.bralanix.Fragments.ContactUsFragment;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.List;

public class AboutDITAdapter extends RecyclerView.Adapter<AboutDITAdapter.MyViewHolder> {
    Context context;
    List<AboutDIT> ditList;

    /**
     * Keeps the list reference it is given, so the row count always follows that same list object.
     */
    public AboutDITAdapter(Context mContext, List<AboutDIT> mDitList) {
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AboutDIT category = ditList.get(position);
        holder.cat_name.setText(category.getTitle());
        // Color.parseColor accepts strings such as "#RRGGBB", "#AARRGGBB" or a named colour like
        // "red". It throws IllegalArgumentException for anything else, which aborts the bind.
        holder.category.setBackgroundColor(Color.parseColor(category.getColor()));
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = category.getId();
                // Plain string comparison on the id. For example, id "12" builds base +
                // "mobile_viewpages.aspx?pgidtrail=12" with the item title as "title".
                if (id.equals("77")) {
                    Fragment fragment = new ContactUsFragment();
                    Bundle args = new Bundle();
                    args.putString("move","feedback");
                    fragment.setArguments(args);
                    ((BaseActivity) context).changeFragment(fragment);
                } else {
                    Fragment fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=" + id);
                    args.putString("title", category.getTitle());
                    fragment.setArguments(args);
                    ((BaseActivity) context).changeFragment(fragment);
                }

            }
        });

    }

    /**
     * Caches the title text and the clickable, coloured container found in raw_dit, so binding
     * does not repeat the findViewById lookups.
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
