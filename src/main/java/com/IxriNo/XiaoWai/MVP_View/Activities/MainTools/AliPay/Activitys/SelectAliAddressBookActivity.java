/*
 * Lets the user pick one or more friends from a list and returns the picked ids to the caller.
 * initView builds lstDatas from _3_FriendFragment.lstDatas, filtered by group membership when a
 * group_id extra is given. It then sizes selectedStatus to the list before initRecy and
 * initSideBar run, because the row binder indexes selectedStatus by position and the side bar
 * scrolls through llMgr, which initRecy sets up. Row clicks flip flags in selectedStatus, and the
 * title-bar button turns the flags into ids in the result. The result defaults to RESULT_CANCELED,
 * so leaving by back returns no data.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SideBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.prefs.AppConfig;

import transform.CornerTransform;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.chat.Friend;

import json.EmptyValue;
import json.JsonObject;

import app.chat2.ChatItem;

public class SelectAliAddressBookActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_ali_address_book;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    /**
     * Rows shown in the list, each a JsonObject with an "id" and an optional "ch" section letter.
     * initView replaces the list before the adapter is created.
     */
    List<JsonObject> lstDatas = new ArrayList<>();

    LinearLayoutManager llMgr;

    EasyAdapter adapter;

    /**
     * True when the "mode" extra asks for single selection, where each new pick clears the
     * previous one.
     */
    boolean isSelectedSingle;

    /**
     * Holds one character per row of lstDatas: ' ' for unselected and '1' for selected, so its
     * length must match the list size.
     */
    StringBuilder selectedStatus;

    private int type;

    private void initRecy() {

        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(context));
        recyAddressBook.setAdapter(adapter = new EasyAdapter<>(context,
                R.layout.recy_f_wechat_address_book, lstDatas,
                new EasyAdapter.ItemConverter<JsonObject>() {

                    // Anchor of the last click in single mode, shared by all rows this converter
                    // binds. A null lastH means nothing has been picked yet.
                    EasyViewHolder lastH;
                    int lastI;

                    @Override
                    public void convert(EasyViewHolder holder, JsonObject data, int position, ViewAnimationHelper payloads) {

                        // init status

                        holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);

                        // set click listener

                        holder.getItemView().setOnClickListener(v -> {

                            // In single mode a second click on the current pick is ignored, so the
                            // picked row cannot be cleared.
                            if (isSelectedSingle && lastH != null && lastI == position) return;

                            selectedStatus.replace(position, position + 1, selectedStatus.charAt(position) == ' ' ? "1" : " ");
                            holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);

                            if (isSelectedSingle) {

                                // deselect last one

                                if (lastH != null && lastI != position) {
                                    // Clears the previous row's flag by its stored position and
                                    // rebinds that row to hide its tick.
                                    selectedStatus.replace(lastI, lastI + 1, " ");
                                    adapter.notifyItemChanged(lastI);
                                }

                                // refresh the last anchor

                                lastH = holder;
                                lastI = position;
                            }
                        });


                        // set label visible if this is a new start

                        if (data.get("ch", ' ') != ' ') {
                            // A row whose "ch" is set starts a section, so the uppercased letter
                            // and the top divider appear above it. Other rows hide both.
                            holder.setVisible(R.id.tv_label, true);
                            holder.setVisible(R.id.v_line_top, true);
                            holder.setText(R.id.tv_label, ("" + data.get("ch", ' ')).toUpperCase());
                        } else {
                            holder.setVisible(R.id.tv_label, false);
                            holder.setVisible(R.id.v_line_top, false);
                        }

                        // set avatar and name.

                        long friendId = data.get("id", 0L);

                        Friend friend = new Friend(friendId);

                        // Id -1 marks the added "yourself" row, which shows the image from
                        // AppConfig.WeChatStore instead of a friend's avatar.
                        if (friend.friendId == -1) {

                            holder.setText(R.id.tv_name, "你自己");

                            ((RequestBuilder) Glide.with(context).load(AppConfig.WeChatStore.getImage())
                                    .transform(new CornerTransform(context, dp2px(4f))))
                                    .into((ImageView) holder.getView(R.id.img_icon));

                        } else {
                            // The friend's hint is used as the display name, and the real name
                            // only when the hint is empty.
                            holder.setText(R.id.tv_name, StringUtils.isEmpty(friend.getHint())
                                    ? friend.getName() : friend.getHint());

                            ((RequestBuilder) Glide.with(context).load(friend.getHeadImageUrl()).transform(new CornerTransform(context, dp2px(4f))))
                                    .into((ImageView) holder.getView(R.id.img_icon));
                        }
                    }
                }, false));
    }

    private void initSideBar() {

        // setup side bar

        String[] indexItems = new String[29];
        // 29 entries: "↑", "#", A to Z at indexes 2 to 27, and "☆" last.
        indexItems[0] = "↑";
        indexItems[1] = "#";
        for (char i = 'A', j = 2; i <= 'Z'; i++, j++)
            indexItems[j] = i + "";
        indexItems[28] = "☆";

        sideBar.setIndexItems(indexItems);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {

                // Scrolls to the first row of this list whose section label matches the letter.
                // "↑" with no such row scrolls to the top. Other unmatched letters do nothing.
                for (int i = 0; i < lstDatas.size(); i++) {
                    if (Character.toUpperCase(lstDatas.get(i).get("ch", ' ')) == index.charAt(0)) {
                        llMgr.scrollToPosition(i);
                        return;
                    }
                }
                if (index.contains("↑")) {
                    llMgr.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void initView() {

        setTitle("选择好友");
        // Set first so that any exit other than the select button reports a cancel.
        setResult(Activity.RESULT_CANCELED);

        tvTitleRight.setText("选择");
        tvTitleRight.setTextColor(Color.parseColor("#066fff"));
        tvTitleRight.setOnClickListener(v -> {

            // The button does nothing until at least one row is flagged.
            if (selectedStatus.toString().contains("1")) {

                EmptyValue data = new EmptyValue();

                // Collects ids in row order: flags " 1 1" pick the ids of the rows at index 1 and
                // 3.
                for (int i = 0, l = selectedStatus.length(); i < l; i++) {

                    if (selectedStatus.charAt(i) == '1')
                        data.add(lstDatas.get(i).get("id", 0L));
                }

                // The ids are returned as the text form of the EmptyValue, under the "data" extra.
                setResult(Activity.RESULT_OK, new Intent() {
                    {
                        putExtra("data", data.toString());
                    }
                });
                finish();
            }
        });
        tvTitleRight.setVisibility(View.VISIBLE);

        isSelectedSingle = getIntent().getBooleanExtra("mode", false);

        long group_id = getIntent().getLongExtra("group_id", 0L);
        type = getIntent().getIntExtra("type",0);

        // fill data for recy.

        if (group_id != 0L) {

            lstDatas = new ArrayList<>();

            // The "yourself" row, with id -1 and section "☆", leads the list for every type except
            // 2 and 3.
            if(type != 2 && type != 3) {
                lstDatas.add(new JsonObject().put("id", -1L).put("ch", "☆"));
            }

            EmptyValue data = new ChatItem.GroupChat(group_id).getGroupMembers();

            // type 2: friends who are not members of the group

            if(type == 2){

                // Member ids are joined as ",id1,id2,". Type 2 keeps each friend whose ",id," text
                // does not occur in that string.
                StringBuffer strInfo = new StringBuffer(",");

                // For example, members 5 and 12 give ",5,12,". Friend 2 is kept because ",2," is
                // absent, and friend 12 is dropped. The outer commas stop 2 from matching inside
                // 12.
                for (int i = 0; i < data.size(); i++)
                    strInfo.append(data.get(i, 0L)).append(",");

                String ids = strInfo.toString();

                for (int i = 0; i < _3_FriendFragment.lstDatas.size(); i++){

                    if (!ids.contains("," + _3_FriendFragment.lstDatas.get(i).get("id", 0L) + ",")){
                        lstDatas.add(_3_FriendFragment.lstDatas.get(i));
                    }
                }
            } else {

                // Other types list the group's members in member order, keeping only those found
                // among the friends. Ids of 0 are skipped, and the first matching friend wins.
                for (int i = 0; i < data.size(); i++) {

                    long id = data.get(i, 0L);

                    if (id == 0L) continue;

                    for (int j = 0; j < _3_FriendFragment.lstDatas.size(); j++) {

                        if (id == _3_FriendFragment.lstDatas.get(j).get("id", 0L)) {
                            lstDatas.add(_3_FriendFragment.lstDatas.get(j));
                            break;
                        }
                    }
                }
            }

        } else {

            // This copies _3_FriendFragment's list, so the insert below leaves that list as is.
            lstDatas = new ArrayList<>(_3_FriendFragment.lstDatas);

            // Without a group, only type 1 gets the "yourself" row, inserted at index 0.
            if(type == 1) {
                lstDatas.add(0,new JsonObject().put("id", -1L).put("ch", "☆"));
            }
        }

        // validate data and init recycler.

        if (lstDatas == null || lstDatas.size() == 0) {

            // With no rows the screen closes at once, before the adapter and side bar are set up.
            ToastUtils.show("还没有好友哦~");

            finish();

            return;
        }

        // Pads an empty string to the list size, so 3 rows give three spaces and every row starts
        // unselected.
        selectedStatus = new StringBuilder(String.format("%" + lstDatas.size() + "s", ""));

        initRecy();

        // The side bar's listener scrolls through llMgr, which initRecy assigns.
        initSideBar();
    }
}
