package com.zenlelix.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.usercenter.LoginPanel;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

public final class BackButtonListener implements View.OnClickListener {

    /** 当前窗口对象 */
    private LoginDialog dialog;
    /** 当前上下文 */
    private Context context;

    /** 标题与内容 */
    private TextView titleView;
    private TextView contentView;
    /** 返回按钮 */
    private Button backButton;

    @Override
    public final void onClick(View view) {
        // 返回按钮：切回登录布局
        if (view.getId() == ResIds.getId(context, "bt_back")) {
            // Builds a new LoginPanel on the same dialog, which swaps its content back to the
            // login layout instead of closing the window.
            new LoginPanel(dialog, ResIds.getLayoutId(context, "xd_login_dialog"));
        }
    }

    /**
     *
     * @param dialog
     *            承载布局的窗口
     * @param layoutId
     *            布局资源 ID
     */
    public BackButtonListener(LoginDialog dialog, int layoutId) {
        this.dialog = dialog;
        // Context comes from the dialog, so ResIds lookups resolve IDs in the same package
        // as the layout. It must be set before setContentView and the findViewById calls below use
        // it.
        this.context = dialog.context;
        // The layout has to be set before the lookups below, because findViewById only finds views
        // in the current content view.
        dialog.setContentView(layoutId);

        titleView = (TextView) dialog.findViewById(ResIds.getId(context, "tv_lb_title"));
        titleView.setText(AppConstants.lbTitle);
        contentView = (TextView) dialog.findViewById(ResIds.getId(context, "tv_lb_content"));
        contentView.setText(AppConstants.lbContent);

        // 返回按钮
        backButton = (Button) dialog.findViewById(ResIds.getId(context, "bt_back"));
        backButton.setOnClickListener(this);
    }
}
