/*
 * Fills raw_home tiles from Home items, each with a title and a drawable resource image. Tapping a
 * tile picks a destination fragment by the tile's adapter position, not by its data, and passes it
 * to the hosting BaseActivity, so the context must be a BaseActivity. Only positions 0, 1, 5 and
 * 10 lead anywhere.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.Home;
import com.bralanix.Fragments.AboutDITFragment;
import com.bralanix.Fragments.AcademicsFragment;
import com.bralanix.Fragments.AdmissionFragment;
import com.bralanix.Fragments.EnquiryFragment;
import com.bralanix.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    Context context;
    List<Home> ditList;

    public HomeAdapter(Context mContext, List<Home> mDitList) {
        this.context = mContext;
        this.ditList = mDitList;
    }

    @Override
    public int getItemCount() {
        return ditList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.raw_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Home home = ditList.get(position);
        holder.home_title.setText(home.getTitle());
        // getImage returns a drawable resource id, so the image comes from app resources and no
        // network load is needed.
        holder.home_image.setImageResource(home.getImage());
        holder.home_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value fixed when the listener was made. Position 0 matches only
                // this first if, because the else-if chain below begins a separate check that 0
                // fails. Positions 2–4, 6–9 and 11 onward do nothing when tapped.
                if (position == 0) {
                    Fragment fragment = new AboutDITFragment();
                    ((BaseActivity) context).changeFragment(fragment);
                }
                // 1 opens AdmissionFragment, 5 opens AcademicsFragment and 10 opens
                // EnquiryFragment. Reordering the list would change which tile opens which screen.
                if (position == 1) {
                    Fragment fragment = new AdmissionFragment();
                    ((BaseActivity) context).changeFragment(fragment);
                } else if (position == 5) {
                    Fragment fragment = new AcademicsFragment();
                    ((BaseActivity) context).changeFragment(fragment);
                } else if (position == 10) {
                    Fragment fragment = new EnquiryFragment();
                    ((BaseActivity) context).changeFragment(fragment);
                }
            }
        });

    }

    /**
     * home_click is the container that receives taps. bg_view is the image view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView home_title;
        ImageView home_image;
        LinearLayout home_click;

        public MyViewHolder(View itemView) {
            super(itemView);
            home_title = itemView.findViewById(R.id.title_text);
            home_image = itemView.findViewById(R.id.bg_view);
            home_click = itemView.findViewById(R.id.home_click);
        }
    }

}
