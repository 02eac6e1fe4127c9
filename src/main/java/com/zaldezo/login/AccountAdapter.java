/*
 * List adapter that shows saved account names, one row per AccountInfo entry, each with a close
 * icon. A row is inflated once and then reused through a FloatViewHolder stored as the view's tag.
 * Each bind attaches a new AccountItemCloseListener for that row's position. That listener changes
 * accounts, dbHelper and loginPanel through this adapter's package-visible fields, then calls
 * notifyDataSetChanged.
 */
package com.zaldezo.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.floatingView.FloatViewHolder;
import com.zaldezo.usercenter.LoginPanel;
import com.zaldezo.util.AccountDb;
import com.zaldezo.util.AccountInfo;
import com.zaldezo.util.ResIds;

import java.util.ArrayList;

public final class AccountAdapter extends BaseAdapter{

	private LayoutInflater 	inflater=null;
	Context context;
	LoginPanel loginPanel;
	/**
	 * The constructor keeps the caller's list reference, so removals made by
	 * AccountItemCloseListener also show up in the caller's list.
	 */
	public ArrayList<AccountInfo> accounts;
	/**
	 * Not set here; AccountItemCloseListener assigns it when a row is deleted.
	 */
	AccountDb dbHelper;
	
	public AccountAdapter(LoginPanel loginPanel, Context context, ArrayList<AccountInfo> accounts) {
		this.context = context;
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
		this.loginPanel=loginPanel;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AccountInfo; callers must index accounts to get the
		// entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		FloatViewHolder viewHolder;
		if(convertView==null){
				// attachToRoot is false because the AdapterView adds the returned row itself.
				convertView=inflater.inflate(ResIds.getLayoutId(context, "zaldezo_list_item"), parent,false);
				viewHolder=new FloatViewHolder(this);
				viewHolder.historyAccount =(TextView) convertView.findViewById(ResIds.getId(context, "history_account"));
				viewHolder.itemClose=(ImageView)convertView.findViewById(ResIds.getId(context, "item_close"));
				convertView.setTag(viewHolder);
		}else{
			viewHolder=(FloatViewHolder)convertView.getTag();
		}

		// A new listener is set on every bind, so a recycled row deletes its current position, not
		// the one it was first created for.
		viewHolder.itemClose.setOnClickListener(new AccountItemCloseListener(this, position));
		viewHolder.historyAccount.setText(accounts.get(position).userName);	
		
		return convertView;
	}	
}
