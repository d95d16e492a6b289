/*
 * Shows one image full-screen, loaded by Glide from the path in the "picture" extra. Tapping the
 * image closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

public class MagnifyPictureActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_magnify_picture;
    }


    @BindView(R.id.img_big_picture)
    ImageView imgBigPicture;


    String imgPath;


    /*
     * 初始化控件或UI
     * */
    @Override
    public void initView() {
        // A missing extra gives null, which is passed to Glide unchanged.
        imgPath = getIntent().getStringExtra("picture");

        Glide.with(this).load(imgPath).into(imgBigPicture);


        imgBigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * No title bar, so the image has the whole screen.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
