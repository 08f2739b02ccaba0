/*
 * Lists a subscriber's package history, one row per SubscriberHistoryHolder. getView inflates a
 * row only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * tag, and then calls bindDataWithView. A pack name of "null" hides the details block and shows
 * the no-package text instead. Tapping a row's package area opens BuyPackageActivity with userType
 * 1.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.dataObjects.SubscriberHistoryHolder;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

public class PackageDetailsAccountHistory extends ArrayAdapter<SubscriberHistoryHolder> {
    private Context mContext;
    private List<SubscriberHistoryHolder> mList;

    public PackageDetailsAccountHistory(Context context, List<SubscriberHistoryHolder> objects) {
        // Passes -1 as the layout id because getView inflates its own layout; the superclass gets
        // the same list, so its item count follows mList.
        super(context, -1, objects);
        this.mContext = context;
        this.mList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so child lookups happen only
        // once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.package_details_account_history, parent, false);
            holder.textview_label_one = (TextView) convertView.findViewById(R.id.textview_label_one);
            holder.textview_issued_date = (TextView) convertView.findViewById(R.id.textview_issued_date);
            holder.textview_validity_date = (TextView) convertView.findViewById(R.id.textview_validity_date);
            holder.textview_question_tag_description = (TextView) convertView.findViewById(R.id.textview_question_tag_description);
            holder.imgview_view_download_view_arrow = (ImageView) convertView.findViewById(R.id.imgview_view_download_view_arrow);
            holder.llOuter = (LinearLayout) convertView.findViewById(R.id.ll_package_outer);
            holder.tvNopackage = (TextView) convertView.findViewById(R.id.tv_no_package);
            holder.rel_package = (RelativeLayout) convertView.findViewById(R.id.rel_package);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindDataWithView(holder, position);


        return convertView;
    }

    /**
     * getPackName must not return null, because equalsIgnoreCase is called on it; any other text,
     * even "NULL", is matched case-insensitively.
     */
    private void bindDataWithView(ViewHolder holder, final int position) {
        // The server sends the literal string "null" when there is no package
        if (mList.get(position).getPackName().equalsIgnoreCase("null")) {
            holder.llOuter.setVisibility(View.GONE);
            holder.tvNopackage.setVisibility(View.VISIBLE);
        } else {
            holder.llOuter.setVisibility(View.VISIBLE);
            holder.tvNopackage.setVisibility(View.GONE);
        }
        // The text fields are filled even when llOuter is hidden; dates go through Utils.parseDate
        // first.
        holder.textview_issued_date.setText(Utils.parseDate(mList.get(position).getIssueDate()));
        holder.textview_label_one.setText(mList.get(position).getPackName());
        holder.textview_validity_date.setText(Utils.parseDate(mList.get(position).getValidityDate()));
        holder.textview_question_tag_description.setText(mList.get(position).getResponseString());
        // The listener is set again on each bind and does not depend on position, so every row
        // starts the same purchase screen with userType 1.
        holder.rel_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BuyPackageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userType", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Caches the row's child views so a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        TextView textview_label_one, textview_issued_date, textview_validity_date, textview_question_tag_description;
        ImageView imgview_view_download_view_arrow;
        LinearLayout llOuter;
        TextView tvNopackage;
        RelativeLayout rel_package;

    }

}
