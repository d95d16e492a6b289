/*
 * Edits a friend's status: it loads any saved status for the friend id in the intent, shows a
 * five-column grid of labelled status icons, and on the right-hand button passes the chosen icon
 * index, text, location and background image path to the setters of a Friend2. The icon ids,
 * labels and clicked flags are parallel arrays indexed by grid position, and statePic holds the
 * chosen index. A background image comes from PhotoSelectorActivity through a result callback.
 * After saving, WeChatFragment.initChatList runs and the activity finishes.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.chat2.Friend2;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFriendStateActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_location)
    EditText edtLocation;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.img_photos_state)
    ImageView imgPhotoState;
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;

    /**
     * Built in initView from friendId, and both the prefill and the save go through it.
     */
    public Friend2 stateInfo;

    /**
     * Read from the "friendId" extra, which is 0 when the extra is absent.
     */
    public long friendId;


    /**
     * Index into iDrawableResIds and strNames, or null while nothing is loaded or picked; save is
     * refused while it is null.
     */
    public Integer statePic;
    public String stateContent;
    public String location;
    /**
     * Set from the loaded status or from the photo picker result, and passed to save as is,
     * possibly null.
     */
    public String stateBackgroundImagePath;

    /**
     * Filled from iDrawableResIds in order, so adapter position equals array index.
     */
    private final List<Integer> lstData = new ArrayList<>();
    EasyAdapter adapter;
    /**
     * Holds 31 ids, the same count and order as strNames and clicked, because one grid position
     * indexes all three arrays.
     */
    int[] iDrawableResIds = {
            R.drawable.filled_1045, R.drawable.filled_1022, R.drawable.filled_1023, R.drawable.filled_1024, R.drawable.filled_1046,
            R.drawable.filled_1025, R.drawable.filled_1026, R.drawable.filled_1027, R.drawable.filled_1047, R.drawable.filled_1028,
            R.drawable.filled_1048, R.drawable.filled_1029, R.drawable.filled_1030, R.drawable.filled_1031, R.drawable.filled_1049,
            R.drawable.filled_1032, R.drawable.filled_1033, R.drawable.filled_1034, R.drawable.filled_1035, R.drawable.filled_1036,
            R.drawable.filled_1037, R.drawable.filled_1038, R.drawable.filled_1039, R.drawable.filled_1040, R.drawable.filled_1041,
            R.drawable.filled_1042, R.drawable.filled_1043, R.drawable.filled_1044, R.drawable.filled_1050, R.drawable.filled_1051,
            R.drawable.filled_1052
    };
    String[] strNames = {"美滋滋", "裂开", "胡思乱想", "发呆", "数羊", "搬砖", "沉迷学习", "忙", "摸鱼", "开会",
            "出差", "打卡", "吃饭", "运动", "喝咖啡", "喝酒", "喝奶茶", "逛街", "带娃", "浪",
            "听歌", "追剧", "吃瓜", "玩游戏", "看直播", "宅", "睡觉", "(未知)", "哈哈哈", "干饭", "拯救世界"};
    /**
     * Holds one flag per grid position; the adapter paints each cell checked or unchecked from it.
     */
    final boolean[] clicked = {false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false};

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_friend_state;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        friendId = getIntent().getLongExtra("friendId", 0L);
        stateInfo = new Friend2(friendId);
        // The form is prefilled only when a status is on. clicked[statePic] needs the stored index
        // to be in 0..30.
        if (stateInfo.isState()) {
            statePic = stateInfo.getStatePic();
            clicked[statePic] = true;
            edtContent.setText(stateInfo.getStateContent());
            if (!StringUtils.isEmpty(stateInfo.getLocation()))
                edtLocation.setText(stateInfo.getLocation());
            stateBackgroundImagePath = stateInfo.getStateBackgroundImagePath();
            if (!StringUtils.isEmpty(stateInfo.getStateBackgroundImagePath()))
                Glide.with(context).load(stateInfo.getStateBackgroundImagePath()).into(imgStateBg);
        }
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks the icon first and then the text; the location is optional.
                if (statePic == null) {
                    ToastUtils.show("请选择一个状态");
                    return;
                }
                if (StringUtils.isEmpty(edtContent.getText().toString())) {
                    ToastUtils.show("至少输入一个字");
                    return;
                }
                stateContent = edtContent.getText().toString();
                // The location field is not loaded from stateInfo, so an empty box leaves it null
                // and setLocation receives null.
                if (!StringUtils.isEmpty(edtLocation.getText().toString()))
                    location = edtLocation.getText().toString();
                stateInfo.setState(true)
                        .setStatePic(statePic)
                        .setStateContent(stateContent)
                        .setLocation(location)
                        .setStateBackgroundImagePath(stateBackgroundImagePath);
                // Runs after the setters, so the chat list it rebuilds can see the new status.
                WeChatFragment.initChatList();
                ToastUtils.show("已保存状态");
                finish();
            }
        });

        for (int i = 0; i < iDrawableResIds.length; i++)
            lstData.add(iDrawableResIds[i]);
        adapter = new EasyAdapter<>(context, R.layout.item_add_friend_state, lstData, new EasyAdapter.ItemConverter<Integer>() {
            @Override
            public void convert(final EasyViewHolder holder, Integer item, final int position, ViewAnimationHelper animationHelper) {
                // Rebinding repaints from clicked, which is how notifyItemChanged refreshes the
                // other cells after a tap.
                if (clicked[position])
                    holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_check);
                else
                    holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_uncheck);

                Glide.with(context).load(item).into((ImageView) holder.getView(R.id.img_state));
                holder.setText(R.id.tv_state, strNames[position]);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a state clears all others; tapping the selected one deselects it
                        if (!clicked[position]) {
                            // The tapped cell is repainted directly through its holder, and every
                            // other cell is cleared and notified. For example, tapping 3 while 7
                            // is selected sets statePic to 3, clears clicked[7] and notifies the
                            // 30 other positions.
                            for (int i = 0; i < iDrawableResIds.length; i++) {
                                if (i == position) {
                                    statePic = position;
                                    clicked[position] = true;
                                    holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_check);
                                } else {
                                    clicked[i] = false;
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        } else {
                            // Deselecting clears the flag and the paint only; statePic keeps its
                            // value.
                            clicked[position] = false;
                            holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_uncheck);
                        }
                    }
                });
            }
        });
        // Five columns give seven rows for 31 icons: six full rows and one icon on the last.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        imgPhotoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001; the callback receives the picker's result code and intent.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // Only on RESULT_OK is the first path in the "images" list shown and
                            // then kept as the background path.
                            Glide.with(context).load(data.getStringArrayListExtra("images").get(0)).into(imgStateBg);
                            stateBackgroundImagePath = data.getStringArrayListExtra("images").get(0);
                        }
                    }
                });
            }
        });


    }
}
