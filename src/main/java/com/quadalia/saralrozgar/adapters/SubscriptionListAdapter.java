/*
 * Binds a list of subscription history entries to RecyclerView cards, one card per entry, showing
 * the entry's image, issue date and validity date. Each card is inflated from the
 * subscription_history layout and sized by hand to the full display width, read through the
 * Activity's WindowManager. The applied-jobs and recommended-jobs counts are not taken from the
 * entry. They come from the static dashboard object in DashBoardFragment, so every card shows the
 * same two counts.
 */
package com.quadalia.saralrozgar.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.SubscriberHistoryHolder;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

/**
 * Adapter class for SubscriptionDetails
 * 
 * 
 * **/

public class SubscriptionListAdapter extends
		RecyclerView.Adapter<SubscriptionListAdapter.SubscriptionViewHolder> {

	/**
	 * Held by reference as passed in, not copied; getItemCount reads its size directly, so the
	 * list must not be null.
	 */
	List<SubscriberHistoryHolder> subHistory = null;

	/**
	 * Kept as an Activity because it serves both as the source of the window service for the card
	 * width and as the context for image loading.
	 */
	Activity context;

	public SubscriptionListAdapter(Activity con,

	List<SubscriberHistoryHolder> cvDetails) {
		this.subHistory = cvDetails;

		this.context = con;

	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemCount() {
		return this.subHistory.size();
	}

	@Override
	public SubscriptionViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.subscription_history, null, false);

		// The layout is inflated with no parent, so layout params are set here. Width is the
		// default display's width in pixels, and -1 is MATCH_PARENT for the height.
		final WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	    final int width = wm.getDefaultDisplay().getWidth();
		view.setLayoutParams(new RecyclerView.LayoutParams(width,-1));

		SubscriptionViewHolder mSubHolder = new SubscriptionViewHolder(view);

		return mSubHolder;
	}

	@Override
	public void onBindViewHolder(SubscriptionViewHolder viewHolder, int position) {
		// Loads the entry's image link into the profile view at 100 by 100, with ci_dummy as the
		// default drawable.
		Utils.imageLoaderSetImage(context, null, subHistory.get(position)
				.getImageLink(), viewHolder.imgProfile, R.drawable.ci_dummy,
				100, 100);

		viewHolder.mIssuDate.setText(subHistory.get(position).getIssueDate());

		viewHolder.mValidDate
				.setText(subHistory.get(position).getValidityDate());

		// mDashBoardObj is static and may still be null. In that case the two count fields are
		// left untouched, so a recycled holder keeps the values from its previous bind.
		if (DashBoardFragment.mDashBoardObj != null) {
			viewHolder.mjobApplied.setText(DashBoardFragment.mDashBoardObj
					.getAppliedJobs());
			viewHolder.mSmsAlert.setText(DashBoardFragment.mDashBoardObj
					.getRecommdJobs());
		}

			 
		
		
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {

		super.onAttachedToRecyclerView(recyclerView);
	}

	public static class SubscriptionViewHolder extends
			RecyclerView.ViewHolder {

		private CardView cv;

		private TextView mIssuDate;

		private TextView mValidDate;

		private TextView mjobApplied;

		private TextView mSmsAlert;

		private ImageView imgProfile;

		
		
		SubscriptionViewHolder(View rootView) {
			
			super(rootView);
			
			cv = (CardView) rootView.findViewById(R.id.card_view_SH);

			imgProfile = (ImageView) rootView.findViewById(R.id.shProfile);

			mIssuDate = (TextView) rootView.findViewById(R.id.txtIssuDate);

			mValidDate = (TextView) rootView.findViewById(R.id.txtValidDate);

			mjobApplied = (TextView) rootView.findViewById(R.id.txtjobApplied);

			mSmsAlert = (TextView) rootView.findViewById(R.id.txtSmsAlert);

		}

	}

}
