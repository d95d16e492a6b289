package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.prefs.AppConfig;

import app.wechat.WeChatAppbarPresenter;

import app.media.SpUtils;

import app.support.PinyinUtils;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.tv_find_red_point)
    TextView tvFindRedPoint;
    @BindView(R.id.v_redpoint)
    View vRedpoint;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_find_red_point_tow)
    TextView tvFindRedPointTwo;
    @BindView(R.id.img_red_point_num)
    ImageView imgRedPointNum;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.img_r1)
    ImageView imgR1;
    @BindView(R.id.cl_1)
    ConstraintLayout cl1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.img_r2)
    ImageView imgR2;
    @BindView(R.id.cl_2)
    ConstraintLayout cl2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.img_r3)
    ImageView imgR3;
    @BindView(R.id.cl_3)
    ConstraintLayout cl3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.img_r4)
    ImageView imgR4;
    @BindView(R.id.cl_4)
    ConstraintLayout cl4;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.img_r5)
    ImageView imgR5;
    @BindView(R.id.cl_5)
    ConstraintLayout cl5;
    @BindView(R.id.img_6)
    ImageView img6;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.img_r6)
    ImageView imgR6;
    @BindView(R.id.cl_6)
    ConstraintLayout cl6;
    @BindView(R.id.img_7)
    ImageView img7;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.img_r7)
    ImageView imgR7;
    @BindView(R.id.cl_7)
    ConstraintLayout cl7;
    @BindView(R.id.img_8)
    ImageView img8;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.img_r8)
    ImageView imgR8;
    @BindView(R.id.cl_8)
    ConstraintLayout cl8;
    private boolean isVisible; //fragment是否真实可见
    private boolean viewIsOk=false; // 控件是否已经实例化

    @Override
    public void initView() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/SourceHanSansCN-Medium.otf");
        tvLeft.setTypeface(typeface);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,17f);

        cl1.setOnClickListener(v -> startActivity(MomentsActivity.class));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewIsOk=true;

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        boolean toBeShow = AppConfig.WeChatStore.getMomentMessageUnreadCount()>0;
        imgIcon.setVisibility(toBeShow?View.VISIBLE:View.GONE);
        vRedpoint.setVisibility(toBeShow?View.VISIBLE:View.GONE);

        if (toBeShow){
            int discoverNum= (int) SpUtils.getValue(context,"discoverNum",0);
            if (discoverNum!=0 && toBeShow){
                tvFindRedPoint.setVisibility(View.VISIBLE);
                tvFindRedPoint.setText(String.valueOf(discoverNum));
                if (discoverNum>9&&discoverNum<=99){
                    tvFindRedPointTwo.setVisibility(View.VISIBLE);
                    tvFindRedPointTwo.setText(String.valueOf(discoverNum));
                    tvFindRedPoint.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.GONE);
                }else if (discoverNum>99){
                    tvFindRedPoint.setVisibility(View.GONE);
                    tvFindRedPointTwo.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.VISIBLE);
                }else {
                    tvFindRedPointTwo.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.GONE);
                }
            }else {
                tvFindRedPoint.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
                tvFindRedPointTwo.setVisibility(View.GONE);
            }
            Glide.with(context).load(AppConfig.WeChatStore.getMomentMessageImagePath())
                    .transform(new CornerTransform(context, dp2px(4)))
                    .into(imgIcon);
        }else {
            tvFindRedPoint.setVisibility(View.GONE);
            imgRedPointNum.setVisibility(View.GONE);
            tvFindRedPointTwo.setVisibility(View.GONE);
        }

        AppConfig.WeChatStore.setHasRedPoint(PinyinUtils.toPinyin("发现"),toBeShow);
        YGApplication.mainHandler.post(()->
                WeChatAppbarPresenter.instance.getAppbarAdapter().notifyDataSetChanged()
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if(isVisibleToUser && viewIsOk){
            onResume();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_find;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
