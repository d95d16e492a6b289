package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import emoji.EmojiSpanHelper;

import app.prefs.BundleBuilder;

import java.util.ArrayList;

/**
 * Full-screen view of one moment's pictures, text and counts, all read from Intent extras. Tapping
 * the bottom bar opens MomentsItemDetailActivity with the same data.
 */
public class MomentsDetailActivity extends BaseActivity {

    @BindView(R.id.cl_title_bar)
    ConstraintLayout clMomentTitleBar;
        @BindView(R.id.img_moments_left)
    ImageView imgMomentsLeft;
    @BindView(R.id.tv_left)
    TextView tvMomentsLeft;
        @BindView(R.id.tv_moments_comment)
    TextView tvMomentsComment;
        @BindView(R.id.tv_moment_praise_num)
    TextView tvMomentPraiseNum;
    @BindView(R.id.tv_moments_comment_num)
    TextView tvMomentsCommentNum;
    @BindView(R.id.ll_moments_bottom)
    LinearLayout llbottom;
        @BindView(R.id.vp_moments_picture)
    ViewPager2 vpMomentsPic;

    /**
     * These fields mirror the Intent extras one to one and are passed on unchanged by
     * onViewClicked. The keys read in initView and the keys put there must stay identical.
     */
    public String comment;
    public ArrayList imgPic = new ArrayList();
    public String time;
    public String address;
    public String platForm;
    public ArrayList lstHead = new ArrayList();
    public ArrayList lstFrom = new ArrayList();
    public ArrayList lstTo = new ArrayList();
    public ArrayList lstMsg = new ArrayList();
    public ArrayList lstHeadUrl = new ArrayList();
    public ArrayList lstTime = new ArrayList();
    public int headNum;
    public int commentsNum;
    public long ownerId;
    public long momentId;


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_moments_detail;
    }

    @Override
    public void initView() {
                // A missing extra leaves a string or list null and a number 0. The lists read
                // below replace the empty lists assigned at declaration.
                comment = getIntent().getStringExtra("comment");
        imgPic = getIntent().getParcelableArrayListExtra("picture");
        time = getIntent().getStringExtra("time");
        momentId = getIntent().getLongExtra("momentId", 0);
        address = getIntent().getStringExtra("address");
        ownerId = getIntent().getLongExtra("ownerId", 0);
        platForm = getIntent().getStringExtra("platForm");
        lstHead = getIntent().getParcelableArrayListExtra("head");
        headNum = getIntent().getIntExtra("headNum", 0);
        lstFrom = getIntent().getParcelableArrayListExtra("from");
        lstTo = getIntent().getParcelableArrayListExtra("to");
        lstMsg = getIntent().getParcelableArrayListExtra("msg");
        lstTime = getIntent().getParcelableArrayListExtra("commentTime");
        lstHeadUrl = getIntent().getParcelableArrayListExtra("headUrl");
        // The key is "commentNum" even though the field is commentsNum.
        commentsNum = getIntent().getIntExtra("commentNum", 0);

                // Only text holding both '[' and ']' goes through emoji spans. Anything else,
                // including null or empty text, is set as plain text.
                if (!TextUtils.isEmpty(comment) && comment.contains("[") && comment.contains("]")) {
            EmojiSpanHelper.of(tvMomentsComment, comment).apply();
        } else
            tvMomentsComment.setText(comment);
                tvMomentsLeft.setText(time);
                // One page per entry of imgPic, each loaded by Glide from the item exactly as
                // given.
                vpMomentsPic.setAdapter(new EasyAdapter<>(context, R.layout.activity_moments_pic_big, imgPic, new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, final Object item, int position, ViewAnimationHelper payload) {
                Glide.with(context)
                        .load(item)
                        .into(holder.<ImageView>getView(R.id.img_moments_pic));
                // tapping the picture toggles the title bar and the bottom bar
                holder.setOnClickListener(R.id.img_moments_pic, v -> {
                    // The bottom bar follows the title bar's state rather than its own, so the two
                    // always switch together.
                    if (clMomentTitleBar.getVisibility() == View.VISIBLE) {
                        clMomentTitleBar.setVisibility(View.GONE);
                        llbottom.setVisibility(View.GONE);
                    } else {
                        clMomentTitleBar.setVisibility(View.VISIBLE);
                        llbottom.setVisibility(View.VISIBLE);
                    }
                });
            }
        }));
        // A count of zero or below hides the label instead of showing "0". For example, headNum 3
        // shows "3".
        if (headNum > 0) {
            tvMomentPraiseNum.setVisibility(View.VISIBLE);
            tvMomentPraiseNum.setText(String.valueOf(headNum));
        } else tvMomentPraiseNum.setVisibility(View.GONE);
        if (commentsNum > 0) {
            tvMomentsCommentNum.setVisibility(View.VISIBLE);
            tvMomentsCommentNum.setText(String.valueOf(commentsNum));
        } else tvMomentsCommentNum.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_moments_left, R.id.ll_moments_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_moments_left:
                finish();
                break;
            case R.id.ll_moments_bottom:
                // Every extra is passed on under the same key it was read from. The request code
                // is 1001, and the result is ignored.
                startActivityForResult(MomentsItemDetailActivity.class, BundleBuilder
                                .create("comment", comment)
                                .put("picture", imgPic)
                                .put("time", time)
                                .put("momentId", momentId)
                                .put("address", address)
                                .put("ownerId", ownerId)
                                .put("platForm", platForm)
                                .put("head", lstHead)
                                .put("headNum", headNum)
                                .put("from", lstFrom)
                                .put("to", lstTo)
                                .put("msg", lstMsg)
                                .put("headUrl", lstHeadUrl)
                                .put("commentTime", lstTime)
                                .put("commentNum", commentsNum)
                                .build(),
                        1001,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {

                            }
                        });
                break;
        }
    }

}
