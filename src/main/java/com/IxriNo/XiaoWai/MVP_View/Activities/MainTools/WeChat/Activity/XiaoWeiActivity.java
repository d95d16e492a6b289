/*
 * A menu screen of tool entries plus a dark-mode switch backed by the "darkMode" preference, where
 * "1" means on and "0" means off. initView turns night mode on when the stored value is "1". The
 * sb_dark_mode case of onViewClicked writes the new value, sets the default night mode and
 * recreates the activity. Every other handled id launches another screen, several of them
 * WeChatFragmentsActivity with a "flag" or "function" extra that selects what it opens on.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.support.ToastUtils;

import app.media.SpUtils;

public class XiaoWeiActivity extends BaseActivity
{
    /**
     * Checked from the stored preference in initView and read back when sb_dark_mode is clicked.
     */
    @BindView(R.id.sb_dark_mode)
    SwitchButton sbDarkMode;
    @BindView(R.id.cl_xiaowei)
    ConstraintLayout llXiaowei;
    @BindView(R.id.ll_tools_title)
    LinearLayout llToolTitle;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @Override
    protected boolean getForegroundStatusBarColor() {
        // True only when the preference holds "0"; "1" and an unset preference, which yields the
        // "" default, both give false.
        return "0".equals(SpUtils.getValue(context, "darkMode", ""));
    }

    @Override
    public void initView() {
        setTitle("小微");
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        // Only "1" changes anything here; with "0" or nothing stored, the current night mode is
        // left alone.
        String darkMode = (String) SpUtils.getValue(context, "darkMode", "");
        if("1".equals(darkMode))
        {
            // setChecked(true) runs first, so the isChecked test that follows passes and night
            // mode is forced on.
            sbDarkMode.setChecked(true);
            if (sbDarkMode.isChecked())
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_xiao_wei;
    }

    /**
     * Turns night mode off when the system configuration is in night mode but the preference is
     * not "1", and does nothing in any other case; UI_MODE_NIGHT_MASK isolates the night bits of
     * uiMode before the comparison.
     */
    protected void resetUiMode()
    {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int mNightMode = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String darkMode = (String) SpUtils.getValue(context, "darkMode", "");
        if (mNightMode == Configuration.UI_MODE_NIGHT_YES && !"1".equals(darkMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

    }

    // the last two ids are the dark mode switch and one more view that has no case below
    @OnClick({R.id.cl_xiaowei,
            R.id.ll_single_chat,
            R.id.ll_mass,
            R.id.ll_auto_response,
            R.id.ll_new_friends,
            R.id.ll_find,
            R.id.ll_address_book,
            R.id.ll_inform,
            R.id.ll_transfer_assistant,
            R.id.ll_group_chat,
            R.id.ll_wechat_replace,
            R.id.ll_wechat_change,
            R.id.ll_wechat_pay,
            R.id.ll_wallet,
            R.id.ll_change_detail,
            R.id.ll_red_package,
            R.id.ll_transfer,
            R.id.ll_year_bill,
            R.id.ll_withdrawal,
            R.id.ll_template,
            R.id.ll_pay_success_no_img,
            R.id.ll_pay_success,
            R.id.ll_tools_title,
            2131297607,
            2131298017})
    public void onViewClicked(View view)
    {
        // Declared once and reassigned only in the cases that build an explicit Intent.
        int flag;
        Intent intent;
        switch (view.getId())
        {
            // Opens CookieWebViewActivity at a fixed address with the title 教程.
            case R.id.ll_tools_title:
                CookieWebViewActivity.startAction(this, "https://docs.example/tutorial-new/", null, "教程");
                break;
            // By the time this runs the switch has already toggled, so isChecked is the new state.
            // The preference is written before recreate, so the recreated activity sees the new
            // value in initView and getForegroundStatusBarColor.
            case R.id.sb_dark_mode:
                if (sbDarkMode.isChecked())
                {
                    SpUtils.putValue(context, "darkMode", "1");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    recreate();
                }
                else
                {
                    SpUtils.putValue(context, "darkMode", "0");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    recreate();
                }
                break;
            // Opens WeChatFragmentsActivity without extras and finishes this screen, so Back does
            // not return here.
            case R.id.cl_xiaowei:
                startActivity(WeChatFragmentsActivity.class);
                finish();
                break;
            case R.id.ll_mass:
                startActivity(WeChatBulkMessageAssistantActivity.class);
                break;
            case R.id.ll_auto_response:
                startActivity(VoluntarilyReplyActivity.class);
                break;
            case R.id.ll_new_friends:
                startActivity(AddFriendActivity.class);
                break;
            case R.id.ll_find:
                // The "flag" extra is 2 here and 1 for ll_address_book; no other case sets it.
                flag = 2;
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            case R.id.ll_address_book:
                flag = 1;
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            case R.id.ll_inform:
                startActivity(InformActivity.class);
                break;
            // Opens nothing; only a toast is shown and the screen stays as it is.
            case R.id.ll_transfer_assistant:
                ToastUtils.show("开发中");
                break;
            case R.id.ll_single_chat:
                // The "function" extra takes 1 here, 3 for group chat, 4 for transfer, 5 for red
                // package, 6 for pay success and 7 for pay success without image.
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 1);
                startActivity(intent);
                break;
            case R.id.ll_group_chat:
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 3);
                startActivity(intent);
                break;
            case R.id.ll_wechat_replace:
                startActivity(WechatReplaceActivity.class);
                break;
            // ll_wechat_change and ll_change_detail both open ChangeDetailActivity.
            case R.id.ll_wechat_change:
                startActivity(ChangeDetailActivity.class);
                break;
            case R.id.ll_wechat_pay:
                startActivity(WeChatPayActivity.class);
                break;
            case R.id.ll_wallet:
                startActivity(ChangeActivity.class);
                break;
            case R.id.ll_change_detail:
                startActivity(ChangeDetailActivity.class);
                break;
            case R.id.ll_red_package:
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 5);
                startActivity(intent);
                break;
            case R.id.ll_transfer:
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 4);
                startActivity(intent);
                break;
            case R.id.ll_year_bill:
                startActivity(StatisticsBillActivity.class);
                break;
            case R.id.ll_withdrawal:
                startActivity(ChangeDrawActivity.class);
                break;
            // ll_template opens BillDetailActivity.
            case R.id.ll_template:
                startActivity(BillDetailActivity.class);
                break;
            case R.id.ll_pay_success:
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 6);
                startActivity(intent);
                break;
            case R.id.ll_pay_success_no_img:
                intent = new Intent(this, WeChatFragmentsActivity.class);
                intent.putExtra("function", 7);
                startActivity(intent);
                break;
        }
    }
}
