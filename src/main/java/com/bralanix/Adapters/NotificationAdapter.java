/*
 * Lists Notification items in raw_notification rows, each showing the item's time and text over a
 * background color taken from the item. Tapping a row opens a WebViewFragment titled NOTIFICATION
 * on the same news-detail page used for news, keyed by the notification's id, through the hosting
 * BaseActivity.
 */
package com.bralanix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Beans.Notification;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    Context context;
    List<Notification> notificationList;

    /**
     * Keeps the given list without copying, so the caller's later changes to it appear once the
     * adapter is told to refresh; the context must be a BaseActivity because the click handler
     * casts it.
     */
    public NotificationAdapter(Context context, List<Notification> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_notification, parent, false);
        return new NotificationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {
        final Notification category = notificationList.get(position);

        holder.notification_time.setText(category.getTime());
        holder.notification_data.setText(category.getData());
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, e.g. #FF0000 gives red; a
        // value in no recognized form throws IllegalArgumentException, so each item's color must
        // be well formed for its row to bind.
        holder.notification_linear.setBackgroundColor(Color.parseColor(category.getColor()));
        holder.notification_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String notification_id = category.getId();
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                // The id is appended unchanged to the detail page, so id 7 yields base +
                // mobile_newdetails.aspx?mid=7, the same page format NewsAdapter builds from an
                // event id.
                bundle.putString("url",ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + notification_id);
                bundle.putString("title","NOTIFICATION");
                webViewFragment.setArguments(bundle);
                ((BaseActivity)context).changeFragment(webViewFragment);
            }
        });
    }

    private void openView(){
        //custom dialog
        final Dialog dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dit_dialog);
        ImageView dialogButton = dialog.findViewById(R.id.imageView);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Looks up the three views once per inflated row; the ids must exist in raw_notification, or
     * findViewById returns null and binding fails on that view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notification_time,notification_data;
        LinearLayout notification_linear;
        public MyViewHolder(View view) {
            super(view);
            notification_time = view.findViewById(R.id.notification_time);
            notification_data = view.findViewById(R.id.notification_data);
            notification_linear = view.findViewById(R.id.notification_linear);
        }
    }
}
