/*
 * Binds a list of alerts to RecyclerView rows, each showing an alert's message and creation time.
 * The list is kept by reference, so rows change only when the caller edits that list and notifies
 * the adapter.
 */
package com.ixtara.zzmonitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtara.zzmonitor.R;
import com.ixtara.zzmonitor.bean.Alert;

import java.util.List;

/**
 * Alert列表的Adapter。
 */

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.MyViewHolder>{

    private List<Alert> mAlertDatas;
    private Context context;

    /**
     * The context supplies the LayoutInflater for rows; the list must not be null because
     * getItemCount reads its size.
     */
    public AlertAdapter(Context context, List<Alert> mAlertDatas) {
        this.mAlertDatas = mAlertDatas;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.rcvi_alert, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Alert alert = mAlertDatas.get(position);

        holder.rcvi_alert_message.setText(alert.getMessage());
        // createdAt is already a formatted string, such as the yyyy-MM-dd HH:mm:ss text
        // MonitorService saves, so it is shown unchanged.
        holder.rcvi_alert_date.setText(alert.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return mAlertDatas.size();
    }

    /**
     * Finds the two text views once per row so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView rcvi_alert_message;
        TextView rcvi_alert_date;

        public MyViewHolder(View view) {
            super(view);

            rcvi_alert_message = view.findViewById(R.id.rcvi_alert_message);
            rcvi_alert_date = view.findViewById(R.id.rcvi_alert_date);
        }
    }
}
