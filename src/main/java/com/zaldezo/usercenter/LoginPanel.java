/*
 * Builds the account login screen inside a LoginDialog and routes every click on it. The
 * constructor sets the login layout and wires the listeners. It then prefills the user name and
 * password from shared preferences and loads recently used accounts from the local database into
 * an AccountAdapter behind a drop-down list. A click either starts a login through
 * AccountLoginHandler or replaces the dialog content with the register, modify-password,
 * find-password, customer service or announcement screen. AccountItemClickListener reads userEdit,
 * pwdEdit and accountAdapter directly, which is why they are package-private.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.sdk.SdkHolder;
import com.zaldezo.login.AccountAdapter;
import com.zaldezo.login.AccountLoginHandler;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.login.LoginService;
import com.zaldezo.util.AccountDb;
import com.zaldezo.util.AccountInfo;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.widget.MarqueTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginPanel implements OnClickListener {

    private Button enterButton; //登录按钮
    private Button regButton; //注册按钮
    private Button userCenterButton;  //用户中心按钮
    EditText userEdit;        //用户名输入框

    /**
     * Its transformation method switches between masked and plain text each time down_btn1 is
     * tapped.
     */
    EditText pwdEdit;
    /**
     * 账号列表是否展开
     */
    private boolean listExpanded = false;
    /**
     * 下拉图标
     */
    private ImageView downButton;

    private Button forgetButton; /**忘记密码文本*/
    private ListView accountList; /**最近使用账号列表*/
    public TextView listText;
    private Button serviceButton; /**客服按钮*/
    private ImageView showPwdButton; /**显示密码*/
    /**
     * Toggled on every down_btn1 click; false means the next click reveals the password and shows
     * the zaldezo_show_pwd icon.
     */
    private boolean passwordVisible = false;
    private Context context;
    /**
     * 登录对话框
     */
    private LoginDialog dialog;
    AccountAdapter accountAdapter;
    private LoginService loginHandler;

    private AccountDb dbHelper;
    //单击事件处理
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.getId(context,"enter_btn")) {
            String userName = userEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            // A new handler is made for every login click and stored on the SDK instance, so the
            // SDK holds the handler of the latest attempt.
            loginHandler=new AccountLoginHandler();
            SdkHolder.getSdkInstance().loginService=loginHandler;
            // The map carries the user name and password exactly as typed, loginType 1, and the
            // dialog itself; the handler gets it together with dialog.loginCallback.
            HashMap<String, Object> paraMap = new HashMap<>();
            paraMap.put("uname", userName);
            paraMap.put("pwd", pwd);
            paraMap.put("loginType", "1");
            paraMap.put("loginDialog", dialog);
            loginHandler.login(paraMap, context,dialog.loginCallback);

        } else if (id == ResIds.getId(context,"reg_btn")) {
            // The same phoneRegEnabled flag that picks the phone registration screen here also
            // sets the register button's text and background in the constructor.
            if (AppConstants.phoneRegEnabled) {
                //手机注册
                new RegisterPhoneDialog(dialog,
                        ResIds.getLayoutId(context,"zaldezo_regist_phone_dialog"));
            } else {
                new RegisterDialog(dialog,
                        ResIds.getLayoutId(context,"zaldezo_regist_dialog"));
            }

        }else if (id==ResIds.getId(context,"usercenter_btn")) {
            //打开修改密码的对话框
            ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog();
            modifyPwdDialog.onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_modify_pwd_dialog"));
        } else if (id == ResIds.getId(context,"down_btn")) {
            // Expanding shows the empty-list hint when no saved account exists, or else shows the
            // list and hides the hint. Collapsing resets both through hideAccountList.
            if (!listExpanded) {
                downButton.setImageResource(ResIds.getDrawableId(context,"zaldezo_account_up"));
                if (accountAdapter.accounts.size() == 0) {
                    listText.setVisibility(View.VISIBLE);
                } else {
                    accountList.setVisibility(View.VISIBLE);
                    listText.setVisibility(View.GONE);
                }
                listExpanded = true;
            } else {
                downButton.setImageResource(ResIds.getDrawableId(context,"zaldezo_down_account"));
                hideAccountList();
            }
        } else if (id == ResIds.getId(context,"forget_text")) {
            FindPwdDialog findPwdDialog = new FindPwdDialog();
            findPwdDialog.onShow(dialog,ResIds.getLayoutId(context,"zaldezo_user_center_find_pwd_dialog"));
        }else if (id==ResIds.getId(context,"bt_customer_service")) {
            new CustomerServiceDialog(dialog,ResIds.getLayoutId(context,"zaldezo_kf_dialog"));
        }else if (id==ResIds.getId(context,"down_btn1")) {
            if (passwordVisible == false) {
                //显示密码
                passwordVisible = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResIds.getDrawableId(context,"zaldezo_show_pwd"));
            } else {
                //隐藏密码
                passwordVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResIds.getDrawableId(context,"zaldezo_hide_pwd"));
            }
        } else if (id == ResIds.getId(context,"mtv_lb")) {
            new AnnouncementDialog(dialog, ResIds
                    .getLayoutId(context,"zaldezo_lb_content_dialog"));
        }
    }

    /**
     * Hides both the list and its empty hint, clears listExpanded and restores the down arrow. It
     * runs on collapse and after an account is picked, so the next down_btn tap expands again.
     */
    void hideAccountList() {
        accountList.setVisibility(View.GONE);
        listText.setVisibility(View.GONE);
        listExpanded = false;
        downButton.setImageResource(ResIds.getDrawableId(context,"zaldezo_down_account"));
    }

    /**
     * Reads every saved row's name and pwd, newest time first, into AccountInfo objects. An empty
     * table yields an empty list, which makes the drop-down show list_text instead.
     */
    private ArrayList<AccountInfo> loadSavedAccounts() {
        ArrayList<AccountInfo> accounts = new ArrayList<>();
        // The helper stays in dbHelper, while the database it opens is closed before returning.
        dbHelper = new AccountDb(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The column indexes 0 and 1 below follow the name, pwd order of this select.
        Cursor cursor = db.rawQuery("select name,pwd from user order by time desc", null);
        while (cursor.moveToNext()) {
            AccountInfo account = new AccountInfo();
            account.userName = cursor.getString(0);
            account.password = cursor.getString(1);
            accounts.add(account);
        }
        cursor.close();
        db.close();
        return accounts;
    }

    //构造函数
    public LoginPanel(LoginDialog dialog, int layoutId) {
        context=dialog.context;
        // The layout must be set before any findViewById call, since every view below comes from
        // it.
        dialog.setContentView(ResIds.getLayoutId(context, "zaldezo_login_dialog"));
        this.dialog=dialog;
        //获取登录按钮控件
        enterButton = (Button) dialog.findViewById(ResIds.getId(context,"enter_btn"));
        //获取注册按钮控件
        regButton = (Button) dialog.findViewById(ResIds.getId(context,"reg_btn"));
        if (AppConstants.phoneRegEnabled) {
            regButton.setText(context.getString(
                    ResIds.getStringId(context,"zaldezo_phone_register")));
            regButton.setBackgroundResource(ResIds.getDrawableId(context,"zaldezo_radius_rect_btn"));
        }
        //获取设置按钮
        userCenterButton = (Button) dialog.findViewById(ResIds.getId(context,"usercenter_btn"));
        //获取用户名输入控件
        userEdit = (EditText) dialog.findViewById(ResIds.getId(context,"user_edit"));
        //获取账号列表
        accountList = (ListView) dialog.findViewById(ResIds.getId(context,"account_listview"));
        //获取下拉图标（三角形）
        downButton = (ImageView) dialog.findViewById(ResIds.getId(context,"down_btn"));
        //获取密码输入框
        pwdEdit = (EditText) dialog.findViewById(ResIds.getId(context,"pwd_edit"));
        //获取忘记密码按钮
        forgetButton = (Button) dialog.findViewById(ResIds.getId(context,"forget_text"));
        //获取客服按钮
        serviceButton = (Button) dialog.findViewById(ResIds
                .getId(context,"bt_customer_service"));
        //获取账号列表为空文本提示
        listText = (TextView) dialog.findViewById(ResIds.getId(context,"list_text"));
        //获取滑动文本
        MarqueTextView marqueTextView = (MarqueTextView) dialog.findViewById(ResIds.getId(context,
                "mtv_lb"));
        // Visibility depends on lbTitle, while the scrolling text is lbContent. With an empty
        // title the marquee is hidden and gets no click listener, so AnnouncementDialog cannot be
        // opened from it.
        if (AppConstants.lbTitle.equals("")) {
            marqueTextView.setVisibility(View.GONE);
        } else {
            marqueTextView.setText(AppConstants.lbContent);
            marqueTextView.setOnClickListener(this);
        }
        //判断是否开启客服
        if (AppConstants.serviceEnabled == false) {
            // The hidden service button still gets its underline and click listener below.
            serviceButton.setVisibility(View.GONE);
        }
        //是否显示logo
        LayoutChecks.isShowLogo(dialog, context);
        /**
         * 忘记密码设置下划线
         */
        forgetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //抗锯齿
        forgetButton.getPaint().setAntiAlias(true);
        /**
         * 客服设置下划线
         */
        serviceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //抗锯齿
        serviceButton.getPaint().setAntiAlias(true);
        //密码显示
        showPwdButton = (ImageView) dialog.findViewById(ResIds.getId(context,"down_btn1"));
        // Listeners are registered only after every view is found; the marquee's listener was set
        // earlier and only when it is shown.
        showPwdButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        userCenterButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        //取出用户名和密码
        SharedPreferences sp=context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
        // Missing username or password keys in the zenlelix preferences give empty strings, which
        // leave the boxes empty.
        String userName=sp.getString("username", "");
        String password=sp.getString("password", "");
        userEdit.setText(userName);
        pwdEdit.setText(password);
        //读取数据库中的用户名和密码
        ArrayList<AccountInfo> accounts = loadSavedAccounts();
        //构造适配器
        accountAdapter = new AccountAdapter(this, context, accounts);
        // Rows follow the order returned by loadSavedAccounts, which AccountItemClickListener
        // relies on for its position lookup.
        accountList.setAdapter(accountAdapter);
        //注册监听
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

}
