/*
 * Sizes the images on the invite-friends screen. The top and bottom images get heights scaled from
 * SCREEN_WIDTH with integer ceiling division, so they match the width of the artwork. The centre
 * image takes the measured height of llMain. The other bound views are not touched here.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.tv_count_one)
    TextView tvCountOne;
    @BindView(R.id.tv_invite_one)
    RTextView tvInviteOne;
    @BindView(R.id.tv_count_two)
    TextView tvCountTwo;
    @BindView(R.id.tv_count_three)
    TextView tvCountThree;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    @BindView(R.id.rl_1)
    RRelativeLayout rl1;
    @BindView(R.id.rl_2)
    RRelativeLayout rl2;
    @BindView(R.id.rl_3)
    RRelativeLayout rl3;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initView() {
        setTitle("邀请朋友");

        // Heights keep the 1125-wide artwork's aspect ratio, rounded up
        imgTop.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams imgTopLayoutParams = imgTop.getLayoutParams();
        // Example: with SCREEN_WIDTH 1080, 1080*1336 = 1442880, and 1442880/1125 = 1282 with
        // remainder 630, so the height is 1283. The product stays within int range for any
        // realistic screen width.
        imgTopLayoutParams.height = SCREEN_WIDTH*1336/1125 + ((SCREEN_WIDTH*1336%1125)==0 ? 0 : 1);
        // The params object was changed in place, and passing it back through setLayoutParams is
        // what makes the view apply the new height.
        imgTop.setLayoutParams(imgTop.getLayoutParams());

        ViewGroup.LayoutParams imgCenterLayoutParams = imgCenter.getLayoutParams();
        // getMeasuredHeight returns llMain's last measured height, which is 0 if no measure pass
        // has run on it yet.
        imgCenterLayoutParams.height = llMain.getMeasuredHeight();
        imgCenter.setLayoutParams(imgCenter.getLayoutParams());

        ViewGroup.LayoutParams imgBottomLayoutParams = imgBottom.getLayoutParams();
        // Example: with SCREEN_WIDTH 1080, 1080*248 = 267840, and 267840/1125 = 238 with remainder
        // 90, so the height rounds up to 239.
        imgBottomLayoutParams.height = SCREEN_WIDTH*248/1125 + ((SCREEN_WIDTH*248%1125)==0 ? 0 : 1);
        imgBottom.setLayoutParams(imgBottom.getLayoutParams());
    }
}
