/*
 * Shows a customer service screen inside the login dialog, filling the phone, QQ, WeChat and
 * service-hours lines from AppConstants. Clicks come back to onClick. The back button rebuilds the
 * login panel in the same dialog. Tapping the QQ line opens a chat with the service QQ number if
 * the QQ app is installed, or shows a toast otherwise. Only the QQ line and the back button get a
 * click listener.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

public final class CustomerServiceDialog implements OnClickListener {

    private Button backButton;  //返回按钮
    private TextView phoneText; //客服电话
    private TextView qqText;   //客服QQ
    private TextView wxText; //客服微信
    private TextView timeText; //服务时间
    private Context context;//上下文对象
    private LoginDialog dialog;//登录对话框
    //单击事件处理
    @Override
    public final void onClick(View v) {
        int id=v.getId();
        if (id==ResIds.getId(context,"bt_back")) {
            new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
        }else if (id==ResIds.getId(context, "tv_kf_QQ")) {
            //判断是否安装QQ
            boolean isInstalled = CommonUtil.checkApkExist(context, "com.tencent.mobileqq");
            // startActivity throws ActivityNotFoundException when nothing handles the mqqwpa
            // scheme, which this install check avoids.
            if (isInstalled) {
                //QQ存在
                Uri uri = Uri
                        .parse("mqqwpa://im/chat?chat_type=wpa&uin="+ AppConstants.serviceQq+"&version=1");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                //QQ不存在
                ToastUtil.show(context,
                        context.getString(ResIds.getStringId(context, "zaldezo_uninstall_qq")));
            }
        }
    }

    //构造函数
    public CustomerServiceDialog(LoginDialog dialog,int layoutId) {
        this.dialog=dialog;
        context=dialog.context;
        // setContentView must come before the findViewById calls, since every id below is looked
        // up in this newly set layout.
        dialog.setContentView(layoutId);
        //获取服务电话控件
        phoneText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_kf_phone"));
        phoneText.setText("客服电话："+ AppConstants.servicePhone);
        //获取客服QQ控件
        qqText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_kf_QQ"));
        qqText.setText("客服Q Q："+ AppConstants.serviceQq);
        qqText.setOnClickListener(this);
        //获取客服微信控件
        wxText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_kf_WX"));
        wxText.setText("客服微信："+ AppConstants.serviceWx);
        //获取服务时间控件
        timeText=(TextView) dialog.findViewById(ResIds.getId(context,"tv_kf_time"));
        timeText.setText("服务时间："+ AppConstants.serviceTime);
        //获取返回按钮
        backButton=(Button) dialog.findViewById(ResIds.getId(context,"bt_back"));
        backButton.setOnClickListener(this);

        //是否显示logo
        LayoutChecks.isShowLogo(dialog, context);
    }
}
