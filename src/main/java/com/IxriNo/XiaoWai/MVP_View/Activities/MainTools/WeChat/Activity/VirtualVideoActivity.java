/*
 * Lets the user pick one square-cropped image and enter a video time, then returns both to the
 * caller. A picker result is stored in headUrl and shown in imgHead. The add button checks that
 * both an image and a time exist. Only then does it finish with RESULT_OK and a two-item dataList
 * holding the image path and then the time text.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import picker.PhotoPicker;

public class VirtualVideoActivity extends BaseActivity {
    @BindView(R.id.ll_choose_virtual_video)
    LinearLayout llChooseVideo;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.edt_time)
    ClearEditTextView edtTime;
    @BindView(R.id.tv_add)
    RTextView tvAdd;

    /**
     * Empty until the picker returns; the add button treats empty as no image chosen.
     */
    private String headUrl = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_virtual_video;
    }

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("添加视频");
        llChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cropping is on, with an aspect of 1 by 1 and at most one file, so results.get(0)
                // is the single picked path.
                PhotoPicker
                        .with(YGApplication.currentActivity)
                        .setCrop(true)
                        .setMaxCount(1)
                        .setAspectX(1)
                        .setAspectY(1)
                        .setListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> results) {
                                headUrl = results.get(0);
                                Glide.with(context).load(headUrl).into(imgHead);
                            }
                        })
                        .start();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each failed check shows a toast and returns without finishing, so the screen
                // stays open.
                if (StringUtils.isEmpty(headUrl)) {
                    ToastUtils.show("请选择一张图片");
                    return;
                }
                if (StringUtils.isEmpty(edtTime.getText())) {
                    ToastUtils.show("请输入视频时间");
                    return;
                }
                ArrayList<String> datas = new ArrayList<>();
                datas.add(headUrl);
                datas.add(edtTime.getText().toString());
                // The initializer block of the anonymous Intent subclass attaches the list before
                // setResult receives the intent.
                setResult(RESULT_OK, new Intent() {
                    {
                        putStringArrayListExtra("dataList", datas);
                    }
                });
                finish();
            }
        });
    }
}
