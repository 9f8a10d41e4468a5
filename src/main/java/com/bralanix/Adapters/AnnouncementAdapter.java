/*
 * Fills raw_news rows from News items with a title, an HTML-rendered subtitle and a time string.
 * The row container and its "submit" view both open the same WebViewFragment, titled
 * "Announcement". That fragment shows the news-details page for the item's event id, and the
 * hosting BaseActivity swaps it in, so the context must be a BaseActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.News;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {
    Context context;
    List<News> newsList;

    public AnnouncementAdapter(Context mContext, List<News> mDitList) {
        this.context = mContext;
        this.newsList = mDitList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.raw_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final News category = newsList.get(position);
        holder.news_title.setText(category.getTitle());
        // Html.fromHtml turns markup in the subtitle into styled text. For example, "<b>Exam</b>
        // today" shows "Exam" in bold, and the tags themselves are not displayed.
        holder.news_description.setText(Html.fromHtml(category.getSub_title()));
        holder.news_date.setText(category.getTime());

        // Listeners are set again on every bind, replacing those of the item the recycled holder
        // showed before, so a tap always opens the item now bound.
        holder.news_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = category.getEvent_id();
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                // An event id of "42" gives base + "mobile_newdetails.aspx?mid=42". The id is
                // appended as is, without URL encoding.
                args.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + id);
                args.putString("title", "Announcement");
                fragment.setArguments(args);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
        // The detail button repeats the row's action, so both targets lead to the same page.
        holder.view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = category.getEvent_id();
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + id);
                args.putString("title", "Announcement");
                fragment.setArguments(args);
                ((BaseActivity) context).changeFragment(fragment);
            }
        });
    }

    /**
     * view_detail is the view with id submit in raw_news. news_linear is the whole-row tap target.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView news_title, news_description, news_date, view_detail;
        LinearLayout news_linear;

        public MyViewHolder(View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            news_description = itemView.findViewById(R.id.news_data);
            news_date = itemView.findViewById(R.id.news_date);
            news_linear = itemView.findViewById(R.id.news_linear);
            view_detail = itemView.findViewById(R.id.submit);
        }
    }
}
