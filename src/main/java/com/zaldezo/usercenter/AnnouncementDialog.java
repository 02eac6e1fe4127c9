/*
 * Replaces the login dialog's content with an announcement screen that shows the title and content
 * text held in AppConstants. The back button rebuilds a fresh login panel in the same dialog. All
 * the setup happens in the constructor; the dialog stays open and only its content view changes.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

public final class AnnouncementDialog implements OnClickListener{

    private TextView titleText;  //标题控件
    private TextView contentText; //内容控件
    private Button backButton; //退出按钮
    private Context context; //上下文对象
    private LoginDialog dialog; //登录对话框

    //单击事件处理
    @Override
    public final void onClick(View v) {
        // Ids are looked up by name at run time, so this matches only while the layout keeps a
        // view named bt_back.
        if (v.getId()==ResIds.getId(context,"bt_back")) {
            //返回
            new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
        }
    }

    //构造函数
    public AnnouncementDialog(LoginDialog loginDialog,int layoutId) {
        dialog=loginDialog;
        context=dialog.context;
        dialog.setContentView(layoutId);
        //获取标题信息
        titleText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_lb_title"));
        titleText.setText(AppConstants.lbTitle);
        //获取公告内容信息
        contentText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_lb_content"));
        contentText.setText(AppConstants.lbContent);
        //获取退出按钮
        backButton=(Button) dialog.findViewById(ResIds.getId(context, "bt_back"));
        backButton.setOnClickListener(this);
    }
}
