/*
 * Shows a randomly chosen status background and a grid of menu items, each of which opens
 * SetMineStateActivity with a fixed integer under the "location" key. After starting that
 * activity, each handler finishes this one, so going back does not return here. The back image
 * only finishes the activity.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.prefs.BundleBuilder;

import java.util.Random;

public class AddMineStateActivity extends BaseActivity {

    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;

    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;

    /**
     * Holds nine background drawables, from which initView picks one at random.
     */
    int[] ImageArray = {
            R.drawable.icon_wechat_state_setting_bg_1,
            R.drawable.icon_wechat_state_setting_bg_2,
            R.drawable.icon_wechat_state_setting_bg_3,
            R.drawable.icon_wechat_state_setting_bg_4,
            R.drawable.icon_wechat_state_setting_bg_5,
            R.drawable.icon_wechat_state_setting_bg_6,
            R.drawable.icon_wechat_state_setting_bg_7,
            R.drawable.icon_wechat_state_setting_bg_8,
            R.drawable.icon_wechat_state_setting_bg_9
    };


    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_mine_state;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // nextInt(9) yields 0 to 8, which matches the nine entries of ImageArray; adding
        // backgrounds needs this bound raised too.
        int i = new Random().nextInt(9);
        // Loaded through Glide into the background image view.
        Glide.with(context).load(ImageArray[i]).into(imgStateBg);
        imgStateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds one click handler to every listed id; a view id that is listed here but has no case
     * below would do nothing.
     */
    @OnClick({R.id.ll_item_menu8,R.id.ll_item_menu9,
            R.id.ll_item_menu10, R.id.ll_item_menu11, R.id.ll_item_menu12, R.id.ll_item_menu13,
            R.id.ll_item_menu14, R.id.ll_item_menu15, R.id.ll_item_menu16, R.id.ll_item_menu17,
            R.id.ll_item_menu18, R.id.ll_item_menu19, R.id.ll_item_menu20, R.id.ll_item_menu21,
            R.id.ll_item_menu22, R.id.ll_item_menu23, R.id.ll_item_menu24, R.id.ll_item_menu25,
            R.id.ll_item_menu26, R.id.ll_item_menu27, R.id.ll_item_menu28, R.id.ll_item_menu29,
            R.id.ll_item_menu2, R.id.ll_item_menu3, R.id.ll_item_menu4, R.id.ll_item_menu5,
            R.id.ll_item_menu6, R.id.ll_item_menu7, R.id.ll_we_chat})
    public void onViewClicked(View view) {

        // The "location" value sent does not follow the menu number; for example menu2 sends 1,
        // menu3 sends 28 and menu4 sends 2, so a change needs the table below and not a pattern.
        switch (view.getId()) {
            // Each case builds a one-entry bundle, starts SetMineStateActivity with it and then
            // finishes this screen.
            case R.id.ll_item_menu2:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 1)
                        .build());
                finish();
                break;
            // The item with id ll_item_menu3 sends 28.
            case R.id.ll_item_menu3:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 28)
                        .build());
                finish();
                break;

            case R.id.ll_item_menu4:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 2)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu5:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 3)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu6:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 5)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu7:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 6)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu8:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 7)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu9:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 8)
                        .build());
                finish();
                break;
            // From menu10 on the values jump; for example menu10 sends 19 while menu11 sends 11.
            case R.id.ll_item_menu10:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 19)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu11:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 11)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu12:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 13)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu13:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 14)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu14:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 15)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu15:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 16)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu16:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 20)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu17:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 21)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu18:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 22)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu19:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 23)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu20:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 25)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu21:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 26)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu22:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 27)
                        .build());
                finish();
                break;
            // Menu23 and menu24 send 9 and 10, values that sit between those of earlier items.
            case R.id.ll_item_menu23:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 9)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu24:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 10)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu25:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 29)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu26:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 18)
                        .build());
                finish();
                break;
            // Menu27 sends 30.
            case R.id.ll_item_menu27:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 30)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu28:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 26)
                        .build());
                finish();
                break;
            case R.id.ll_item_menu29:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 4)
                        .build());
                finish();
                break;
            // The ll_we_chat item sends 0.
            case R.id.ll_we_chat:
                startActivity(SetMineStateActivity.class, BundleBuilder.of("location", 0)
                        .build());
                finish();
                break;


        }
    }
}
