/*
 * Shows the image saved by ReplaceHeadHomeActivity, whose path arrives in the path_img extra, and
 * reports back which button the user pressed.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class ReplaceHeadSuccessActivity extends BaseActivity {
    private ImageView ivAddSuccess;

    @Override
    public void initView() {
        setTitle("保存成功");
        String imgPath = getIntent().getStringExtra("path_img");
        // Without a path there is nothing to show, so the screen closes at once.
        if (TextUtils.isEmpty(imgPath)) {
            finish();
            return;
        }
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> finish());
        ivAddSuccess = findViewById(R.id.iv_add_success);
        Glide.with(this).load(imgPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new FitCenter()).into(ivAddSuccess);
        // Returns RESULT_OK with edit_next true, which makes the caller reuse the saved image as
        // its next source photo.
        findViewById(R.id.tv_continue_replace).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("edit_next", true);
            setResult(RESULT_OK, intent);
            finish();
        });
        // This button and the back arrow both finish with no result data, which the caller treats
        // as a full reset.
        findViewById(R.id.tv_edit_next).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head_success;
    }

}
