/*
 * Binds the site list to RecyclerView rows showing name, URL and monitor state, and opens the site
 * detail screen when a row is clicked. A monitor value of 0 marks a paused site; any other value
 * shows the running state with its own text, colour and icon. Row clicks are wired only if a
 * listener was set before the row was bound: on click the listener gets the row view and its
 * position first, then the adapter itself starts SiteDetailActivity with the site id as the SiteID
 * extra.
 */
package com.ixtara.zzmonitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.activity.SiteDetailActivity;
import com.ixtara.zzmonitor.bean.Site;

import java.util.List;

/**
 * 网站列表的Adapter。
 */

public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.MyViewHolder> {

    /**
     * Held by reference; adapter positions index straight into it.
     */
    private List<Site> mSiteDatas;

    private Context context;

    public SiteAdapter(Context context, List<Site> mSiteDatas) {
        this.mSiteDatas = mSiteDatas;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.rcvi_home, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Site site = mSiteDatas.get(position);
        holder.rcvi_site_name.setText(site.getName());
        holder.rcvi_site_url.setText(site.getUrl());

        // Both branches set text, colour and icon, since a recycled holder keeps the values of the
        // row it showed before.
        if (site.getMonitor() == 0) {            // 0：暂停监控。
            holder.rcvi_site_monitor_text.setText("暂停监控");
            holder.rcvi_site_monitor_text.setTextColor(Color.parseColor("#eb4f38"));
            holder.rcvi_site_monitor_icon.setImageResource(R.drawable.rcvi_home_monitor_disable);
        } else {
            holder.rcvi_site_monitor_text.setText("监控中...");
            holder.rcvi_site_monitor_text.setTextColor(Color.parseColor("#ea8010"));
            holder.rcvi_site_monitor_icon.setImageResource(R.drawable.rcvi_home_monitor);
        }

        //如果设置了监听器，则进行监听处理
         if(mOnItemClickListener != null){

            // A new handler is set on every bind; at click time it looks the site up by the
            // holder's current adapter position, not the position passed to this bind, so a row
            // that moved since binding still opens its own site.
            holder.itemView.setOnClickListener(new  View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     //获取点击项的位置
                     int pos = holder.getLayoutPosition();
                     final Site site = mSiteDatas.get(holder.getAdapterPosition());

                     mOnItemClickListener.onItemClick(holder.itemView, pos);

                    //使用intent传递网站ID到详情界面。
                     Intent intent = new Intent();
                     // The id travels under the key SiteID, which the receiving screen must read
                     // with the same key.
                     intent.putExtra("SiteID", site.getId());
                     intent.setClass(context, SiteDetailActivity.class);
                     context.startActivity(intent);
                 }
             });
         }

    }

    @Override
    public int getItemCount() {
        return mSiteDatas.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView rcvi_site_name;
        TextView rcvi_site_url;
        TextView rcvi_site_monitor_text;
        ImageView rcvi_site_monitor_icon;

        public MyViewHolder(View view) {
            super(view);

            rcvi_site_name = view.findViewById(R.id.rcvi_home_site_name);
            rcvi_site_url = view.findViewById(R.id.rcvi_home_site_url);
            rcvi_site_monitor_text = view.findViewById(R.id.rcvi_home_site_monitor);
            rcvi_site_monitor_icon = view.findViewById(R.id.rcvi_home_site_icon);
        }
    }

    //声明自定义的接口
    public interface OnItemClickListener {
        /**
         * position is the holder's layout position at the moment of the click.
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    //为Adapter设置item的点击监听事件方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Must be called before rows are bound: onBindViewHolder attaches the click handler only
        // when this is non-null, so rows bound earlier stay unclickable until they are bound
        // again.
        this.mOnItemClickListener = listener;
    }
}
