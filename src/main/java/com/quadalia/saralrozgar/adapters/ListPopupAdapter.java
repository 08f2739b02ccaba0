/*
 * Supplies the rows of a ListPopupWindow menu. Each row shows a title and icon taken from a list
 * of PopupDataHolder items, and on touch swaps its icon and background for drawables chosen by the
 * row's position and by a screen tag string given to the constructor. The constructor stores the
 * list and the tag and gets an inflater. getCount sizes the menu from the list. getView builds
 * each row and attaches the touch listener. The tag is set once and read by every row's listener,
 * so one adapter instance serves one screen's menu.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter whose row look depends on two inputs: the item's index in the list and the tag
 * string. Tags are compared case-insensitively against fixed screen names.
 */
public class ListPopupAdapter extends BaseAdapter {
	Context context;
	/**
	 * The empty list built here is replaced in the constructor. The adapter then holds the same
	 * list object the caller passed, so later changes to that list show up in getCount and
	 * getView.
	 */
	List<PopupDataHolder> data=new ArrayList<PopupDataHolder>();
	/**
	 * Each instance holds its own inflater, created from its own context in the constructor.
	 */
	private LayoutInflater inflater=null;
	ListPopupWindow popupWindow;
	int layoutResourceId;
	/**
	 * Overwritten by every getView call, so it holds the position of the row built most recently,
	 * not the one touched.
	 */
	int pos;
	/**
	 * Read inside every touch listener through equalsIgnoreCase, so it must be non-null before any
	 * row is touched.
	 */
	String tag;	
	
	/**
	 * Must be called with a non-null data list, because getCount calls data.size() without a
	 * check.
	 */
	public ListPopupAdapter(Context context,ListPopupWindow popupWindow,List<PopupDataHolder> data,String tag) {
		this.context=context;
		this.data=data;
		this.popupWindow=popupWindow;
		this.tag=tag;
		AppLog.log("tag con  ccc "+tag);
		// The inflater comes from the given context's LAYOUT_INFLATER_SERVICE and is used for
		// every row this adapter inflates.
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// The list size alone fixes how many rows the popup asks for, so getView is only called
		// with positions from 0 to size minus 1.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the PopupDataHolder at that position.
		// Callers that need the item must read it from the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		// The row id is the position itself. Ids therefore follow list order and do not stay with
		// an item if the list is reordered.
		return position;
	}
	
	/**
	 * Groups the four views of one row so the touch listener can reach them without searching the
	 * row again.
	 */
	public class Holder
	{
		TextView tv;
		ImageView img;
        LinearLayout linearLayout;
		View vDivider;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new Holder is made on every call and captured by that row's listener. A touch
		// therefore changes only the views of the row it belongs to.
		Holder holder=new Holder();
	
		this.pos = position;
		View rowView;
		// convertView is not used, so every call inflates a fresh popup_menu_layout row. Each row
		// starts from the item's own icon until it is first touched.
		rowView = inflater.inflate(R.layout.popup_menu_layout, null);
		
		holder.tv=(TextView)rowView.findViewById(R.id.tv_popup);
		holder.img=(ImageView)rowView.findViewById(R.id.iv_popup);
		holder.vDivider=rowView.findViewById(R.id.popup_divider_provider);
        holder.linearLayout=(LinearLayout)rowView.findViewById(R.id.linearLayout);
		
		PopupDataHolder dHolder=data.get(position);
		holder.tv.setText(dHolder.getTitle());
		// getImage supplies a drawable resource id. It is the row's icon until the touch listener
		// replaces it with one of the drawables chosen below.
		holder.img.setImageResource(dHolder.getImage());
		
		// Only the last row hides its divider. With three items, positions 0 and 1 keep it and
		// position 2 meets 2 >= 2 and loses it.
		if(position>=data.size()-1)
		{
			holder.vDivider.setVisibility(View.GONE);
		}
		
		 // Switch the row's icon and background to the pressed-state selectors matching the screen tag
		 rowView.setOnTouchListener(new View.OnTouchListener(){	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				AppLog.log("tag ccc "+tag);
				AppLog.log("position ccc "+position);
				// The listener runs for every touch event, not only the first. Each branch sets a
				// fixed pair of drawables, so repeated events set the same pair again. Positions
				// above 4 match no case and leave the row unchanged.
				switch (position) {
				// In this case and case 1, a tag that matches no branch leaves the row's original
				// icon and background in place.
				case 0:
					// Matches compare the whole string, ignoring case.
					// "RecentJobPostTabsFragmentDraft" therefore does not reach the
					// "RecentJobPostTabsFragment" branch, and the first branch that matches wins.
					if(tag.equalsIgnoreCase("ManageNotificationFragment") || tag.equalsIgnoreCase("JobMessengerFragment") || tag.equalsIgnoreCase("SavedSearchFragment") || tag.equalsIgnoreCase("UserManagement"))
					{	
						holder.img.setImageResource(R.drawable.edit_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("JobDetailsFragment") || tag.equalsIgnoreCase("AppliedJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_save_job_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("SavedJobs"))
					{
						holder.img.setImageResource(R.drawable.delete_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.delete_selector_round);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_share_selector_image);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("CandidateResponseFragment") || tag.equalsIgnoreCase("SearchResult"))
					{
						holder.img.setImageResource(R.drawable.popup_email_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingDraft"))
					{
						holder.img.setImageResource(R.drawable.edit_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("RecommendedSeekerJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_share_selector_image);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostTabsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_refresh_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("RecommendedSeekerDetailsFragments"))
					{
						holder.img.setImageResource(R.drawable.popup_email_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostTabsFragmentDraft"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_top_selector);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostDraftFragment"))
					{
						holder.img.setImageResource(R.drawable.edit_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingViewPagerFragmentDraft"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_single_item_selector);
					}
					else if(tag.equalsIgnoreCase("ManageNotificationJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_share_selector_image);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingViewPagerFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_refresh_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					break;
				case 1:
					if(tag.equalsIgnoreCase("ManageNotificationFragment") || tag.equalsIgnoreCase("JobMessengerFragment") || tag.equalsIgnoreCase("SavedSearchFragment") || tag.equalsIgnoreCase("UserManagement"))
					{	
						holder.img.setImageResource(R.drawable.delete_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("JobDetailsFragment") || tag.equalsIgnoreCase("AppliedJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_share_selector_image);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_refresh_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("CandidateResponseFragment") || tag.equalsIgnoreCase("SearchResult"))
					{
						holder.img.setImageResource(R.drawable.popup_sms_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingDraft") || tag.equalsIgnoreCase("RecentJobPostDraftFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("RecommendedSeekerJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_refresh_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("RecommendedSeekerDetailsFragments"))
					{
						holder.img.setImageResource(R.drawable.popup_sms_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostTabsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("ManageNotificationJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_rate_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingViewPagerFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}			
				
					break;
				// Unlike cases 0 and 1, this case and case 3 end in an else. Any tag not named
				// here still gets an icon and background.
				case 2:
					if(tag.equalsIgnoreCase("RecentJobPostTabsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingFragment"))
					{
						holder.img.setImageResource(R.drawable.edit_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageJobPostingDraft"))
					{
						holder.img.setImageResource(R.drawable.popup_rate_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("CandidateResponseFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_addtofolder_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostFragment") || tag.equalsIgnoreCase("RecommendedSeekerJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.edit_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("RecommendedSeekerDetailsFragments"))
					{
						holder.img.setImageResource(R.drawable.popup_addtofolder_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("SearchResult"))
					{
						// Worked example: with tag "SearchResult" the earlier tests in this case
						// all fail, so row 2 gets popup_save_as_selector on popup_bg. In case 3
						// the same tag gives row 3 popup_addtofolder_selector with
						// popup_bottom_selector.
						holder.img.setImageResource(R.drawable.popup_save_as_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					else if(tag.equalsIgnoreCase("ManageNotificationJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_notify_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
				
					else
					{
						holder.img.setImageResource(R.drawable.popup_rate_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					break;
				// A tag that reaches the final else here gets popup_notify_selector_img with
				// popup_bg.
				case 3:
					if(tag.equalsIgnoreCase("ManageJobPostingFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("CandidateResponseFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_save_as_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("RecentJobPostFragment") || tag.equalsIgnoreCase("RecommendedSeekerJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_close_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("SearchResult"))
					{
						holder.img.setImageResource(R.drawable.popup_addtofolder_selector);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else if(tag.equalsIgnoreCase("ManageNotificationJobDetailsFragment"))
					{
						holder.img.setImageResource(R.drawable.popup_report_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					}
					else
					{
						holder.img.setImageResource(R.drawable.popup_notify_selector_img);
						holder.linearLayout.setBackgroundResource(R.drawable.popup_bg);
					}
					break;
				// Position 4 ignores the tag: every screen gets the same icon and bottom
				// background for its fifth row.
				case 4:
					holder.img.setImageResource(R.drawable.popup_report_selector_img);
					holder.linearLayout.setBackgroundResource(R.drawable.popup_bottom_selector);
					break;
				}
			// Returning false leaves the event unconsumed. The row's own touch handling and the
			// list's item click still run after the drawables are switched.
			return false;
			}
		});
		// The row goes back without being cached. The list inflates a new row whenever it asks for
		// this position again.
		return rowView;
	}

}
