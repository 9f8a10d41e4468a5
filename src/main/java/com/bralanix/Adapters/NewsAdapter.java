/*
 * Binds a list of News items to rows inflated from raw_news, showing each item's title, its
 * sub-title rendered from HTML, and its time. Tapping either the row's layout or its submit view
 * opens the same WebViewFragment on a news-detail page keyed by the item's event id, handed to the
 * hosting BaseActivity to display. The adapter keeps the caller's list and context by reference,
 * so the context must be a BaseActivity for the click handlers to work.
 */
package com.bralanix.Adapters;

import android.content.Context;
import android.os.Bundle;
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

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    Context context;
    List<News> newsList ;
    /**
     * Caches the row's views once per inflated layout so binding doesn't repeat findViewById;
     * news_description is found by the news_data id and view_detail by the submit id.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView news_title,news_description,news_date;
        LinearLayout news_linear;
        TextView view_detail;
        public MyViewHolder(View view) {
            super(view);
            news_title = view.findViewById(R.id.news_title);
            news_description = view.findViewById(R.id.news_data);
            news_date = view.findViewById(R.id.news_date);
            news_linear = view.findViewById(R.id.news_linear);
            view_detail = view.findViewById(R.id.submit);
        }
    }

    public NewsAdapter(Context mainActivity, List<News> newsList) {
        this.context = mainActivity;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_news, parent, false);

        return new NewsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.MyViewHolder holder, int position) {
        final News category = newsList.get(position);

        holder.news_title.setText(category.getTitle());
        // The sub-title is parsed as HTML markup, so tags in it show as styling instead of literal
        // text.
        holder.news_description.setText(Html.fromHtml(category.getSub_title()));
        holder.news_date.setText(category.getTime());
        holder.news_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String event_id = category.getEvent_id();
                WebViewFragment thyroid = new WebViewFragment();
                Bundle bundle = new Bundle();
                // Builds the detail address by appending the event id to the base web-view URL,
                // e.g. id 42 gives base + mobile_newdetails.aspx?mid=42; a null id becomes the
                // text null in the URL.
                bundle.putString("url",ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + event_id);
                bundle.putString("title","NEWS");
                thyroid.setArguments(bundle);
                ((BaseActivity) context).changeFragment(thyroid);
            }
        });
        holder.view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String event_id = category.getEvent_id();
                WebViewFragment thyroid = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url",ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + event_id);
                bundle.putString("title","NEWS");
                thyroid.setArguments(bundle);
                ((BaseActivity) context).changeFragment(thyroid);
            }
        });
    }
}
