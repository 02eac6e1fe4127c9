/*
 * Fills the login panel's user name and password boxes from the saved account the user tapped in
 * the drop-down list, then collapses that list.
 */
package com.zaldezo.usercenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class AccountItemClickListener implements OnItemClickListener {
    private LoginPanel loginPanel;
    //构造函数
    AccountItemClickListener(LoginPanel panel){
        loginPanel=panel;
    }

    //列表点击事件处理
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // position indexes accountAdapter.accounts directly, so the rows must appear in that
        // list's order.
        loginPanel.userEdit.setText(loginPanel.accountAdapter.accounts.get(position).userName);
        loginPanel.pwdEdit.setText(loginPanel.accountAdapter.accounts.get(position).password);
        loginPanel.hideAccountList();
    }
}
