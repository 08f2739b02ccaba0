/*
 * Turns one package description string into a list of rows. It splits the string on the pipe
 * character and shows each trimmed part in buy_package_desc_row.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;

/**
 * One row per "|"-separated part of a package's description.
 */
public class BuyPackageRecyclerViewAdapter extends RecyclerView.Adapter<BuyPackageRecyclerViewAdapter.ListItemViewHolder> {

    private String[] mDescList;

    public BuyPackageRecyclerViewAdapter(String pPackAddDesc) {
        // The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "A|B|" gives two rows while "A||B" keeps an empty middle row; an empty input gives one
        // empty row, and null throws.
        mDescList = pPackAddDesc.split("\\|");
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.buy_package_desc_row, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder viewHolder, int position) {
        viewHolder.tvDesc.setText(mDescList[position].trim());
    }

    @Override
    public int getItemCount() {
        return mDescList.length;
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_package_desc);
        }
    }
}
