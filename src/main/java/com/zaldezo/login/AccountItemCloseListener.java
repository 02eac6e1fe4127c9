/*
 * Deletes one saved account when its row's close icon is tapped. It clears the remembered
 * credentials if they belong to that account, deletes the account's row from the user table, and
 * removes it from the adapter's list. It then refreshes the list, showing the empty-list text when
 * no accounts are left.
 */
package com.zaldezo.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zaldezo.util.AccountDb;

/**
 * 点击帐号条目右侧关闭按钮
 * 
 *
 */
final class AccountItemCloseListener implements View.OnClickListener {

	private int position;
	private AccountAdapter adapter;
	AccountItemCloseListener(AccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position was fixed at bind time; notifyDataSetChanged makes the list rebind, so rows
		// after the removed one get new listeners with shifted positions.
		String txt=adapter.accounts.get(position).userName;					
		SharedPreferences sp = adapter.context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();           		
 		String savedName = sp.getString("username", "");
 		// Remembered credentials are only removed when they match the deleted name, so another
 		// account's saved login survives.
 		if(txt.equals(savedName)) {
 			editor.remove("username");
 			editor.remove("password");
 			editor.commit();
 		}	
 		adapter.dbHelper  =new AccountDb( adapter.context );
		SQLiteDatabase db = adapter.dbHelper.getReadableDatabase();
		// The name is read again by the same index before the list entry is removed below, because
		// removal shifts later positions.
		db.execSQL("delete from user where name = ?", new Object[] { adapter.accounts.get(position).userName });
		db.close();
		
		adapter.accounts.remove(position);
        // When the last account is gone, the login panel's list text is made visible.
        if(adapter.accounts.size() == 0){
        	adapter.loginPanel.listText.setVisibility(View.VISIBLE);
        }	
		adapter.notifyDataSetChanged();
	}
}
