/*
 * Shows a customer-contact image below a title bar whose left icon closes the screen. The image
 * address comes from the "url" extra, and a built-in address is used when that extra is absent or
 * empty. Glide then loads the image into the layout's image view.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestOptions;

public class ContactCustomerServiceActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_contact_customer;
    }

    @Override
    public void initView() {
        setTitle("联系客服");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> finish());

        ImageView ivPic = findViewById(R.id.iv_pic);
        Intent intent = getIntent();
        // A null intent is treated like an empty extra, so both cases reach the fallback below.
        String url = intent != null ? intent.getStringExtra("url") : "";
        if (TextUtils.isEmpty(url)) {
            url = "http://media.app.example/appkf.jpeg";
        }

        // The image is loaded centre-cropped (RequestOptions.centerCropTransform()) before it is
        // shown in ivPic.
        RequestBuilder builder = (RequestBuilder) Glide.with(this).load(url).apply(RequestOptions.centerCropTransform());
        builder.into(ivPic);
    }

}
