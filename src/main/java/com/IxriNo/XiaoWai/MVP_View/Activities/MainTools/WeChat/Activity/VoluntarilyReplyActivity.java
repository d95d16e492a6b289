/*
 * Lists the saved auto-reply entries and lets the user delete or edit them. initRecyData rebuilds
 * lstData by walking a chain of VoluntarilyReply records from getHeadReply through loadNextId
 * until replyId is 0, then sorts the list and refreshes the adapter. Each row shows the title and
 * a summary chosen by type. A long press confirms and deletes the entry; a tap opens
 * SettingVoluntarilyActivity with its fields, and the header button opens it empty. Either editor
 * path reloads the list when it returns RESULT_OK.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import app.chat2.VoluntarilyReply;

import app.prefs.BundleBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class VoluntarilyReplyActivity extends BaseActivity {

    @BindView(R.id.img_left_wechat_voluntarily)
    ImageView imgLeft;
    @BindView(R.id.ll_right_wechat_voluntarily)
    LinearLayout llright;
    @BindView(R.id.rl_voluntarily_reply)
    RecyclerView recyReply;

    EasyAdapter adapter;

    /**
     * Final and shared with the adapter, so it is refilled in place rather than replaced.
     */
    final List<VoluntarilyReply> lstData = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_voluntarily_reply;
    }

    private void initRecyData() {
        lstData.clear();

        // The loop adds records while replyId is nonzero, building each next record from the
        // current one's loadNextId. Example: head 5, next 8, then 0 gives a list of records 5 and
        // 8. If the head is 0, the list stays empty.
        VoluntarilyReply current = new VoluntarilyReply(VoluntarilyReply.getHeadReply());

        lstData.clear();
        while (current.replyId != 0) {
            lstData.add(current);

            current = new VoluntarilyReply(current.loadNextId());
        }
        // Sorts using VoluntarilyReply's natural ordering, so the display order need not follow
        // the chain.
        Collections.sort(lstData);

        recyReply.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // Hides the base title bar; the layout's own back and add buttons take its place.
        clTitleBar.setVisibility(View.GONE);

        recyReply.setLayoutManager(new LinearLayoutManager(context));

        // adapter is assigned inside this expression, and it must exist before initRecyData runs,
        // because that method calls setAdapter(adapter).
        recyReply.setAdapter(adapter = new EasyAdapter<VoluntarilyReply>(
                context, R.layout.item_voluntarily_reply, lstData, new EasyAdapter.ConvertCallback<VoluntarilyReply>() {
            @Override
            public void convert(EasyViewHolder holder, VoluntarilyReply data, int position, ViewAnimationHelper viewAnimationHelper) {
                holder.setText(R.id.tv_keyword, data.getTitle());

                String type = data.getType();

                // Types other than these four set no text on tv_voluntarily_reply.
                if ("text".equals(type)) {
                    holder.setText(R.id.tv_voluntarily_reply, data.getContent());
                } else if ("transMoney".equals(type)) {
                    holder.setText(R.id.tv_voluntarily_reply, "[转账]");
                } else if ("redPackage".equals(type)) {
                    holder.setText(R.id.tv_voluntarily_reply, "[红包]");
                } else if ("voice".equals(type)) {
                    holder.setText(R.id.tv_voluntarily_reply, "[语音]");
                }

                // Returns true to consume the long press, so the tap listener does not also fire.
                holder.getItemView().setOnLongClickListener(view -> {
                    new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                            .bindHolder((DialogHolder dialogHolder) -> {
                                dialogHolder.setText(R.id.tv_title_delete, "确认删除该自动回复吗？");
                                dialogHolder.setOnClickListener(R.id.tv_cancel, view1 -> dialogHolder.dismiss());
                                dialogHolder.setOnClickListener(R.id.tv_delete, view12 -> {
                                    // Deletes the entry by id, then rebuilds the list from
                                    // storage.
                                    VoluntarilyReply.delete(data.replyId);
                                    dialogHolder.dismiss();

                                    initRecyData();
                                });
                            })
                            .configWindow((dialogHelper, window) -> {
                                // Integer division runs first: on a 1080 px screen, 1080 / 5 * 4 =
                                // 864 px wide; the height is 108 dp.
                                window.width = SCREEN_WIDTH / 5 * 4;
                                window.height = dp2px(108f);
                                window.horizontalMargin = 0;
                                window.verticalMargin = 0;
                                window.gravity = Gravity.CENTER;
                                dialogHelper.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                            })
                            .show();


                    return true;
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes every field of the entry, with VoluntarilyTime narrowed to int.
                        // The list reloads only when the editor returns RESULT_OK.
                        startActivityForResult(SettingVoluntarilyActivity.class, new BundleBuilder()
                                        .put("id", data.replyId)
                                        .put("type", type)
                                        .put("title", data.getTitle())
                                        .put("content", data.getContent())
                                        .put("money", data.getMoney())
                                        .put("remark", data.getRemark())
                                        .put("voiceTime", data.getVoiceTime())
                                        .put("VoluntarilyTime", (int) data.getVoluntarilyTime())
                                        .build(),
                                1001,
                                new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent intent) {
                                        if (resultCode == RESULT_OK) {
                                            initRecyData();
                                        }
                                    }
                                });
                    }
                });
            }
        }));

        initRecyData();
    }

    /**
     * Wired by the binding class; the left button closes the screen and the right one opens the
     * editor for a new entry.
     */
    @OnClick({R.id.img_left_wechat_voluntarily, R.id.ll_right_wechat_voluntarily})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_wechat_voluntarily:
                finish();
                break;
            case R.id.ll_right_wechat_voluntarily:
                startActivityForResult(SettingVoluntarilyActivity.class,
                        1001,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent intent) {
                                if (resultCode == RESULT_OK) {
                                    initRecyData();
                                }
                            }
                        });
                break;
        }
    }
}
