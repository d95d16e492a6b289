/*
 * Shows the members of one group as a five-column grid of rounded avatars with display names.
 * initView reads the group id from the launching intent and loads that group's member ids. It then
 * keeps only the entries of the static address-book list in AddressBookFragment whose id matches a
 * member, and hands them to a fresh adapter. The add and delete buttons open
 * SelectAddressBookActivity with type 2 or 3. On an OK result, each returned id is applied to the
 * group and initView runs again to rebuild the grid. The back button closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.widget.ImageView;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import app.animation.ViewAnimationHelper;
import app.prefs.BundleBuilder;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.support.DisplayUtils2;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;
import json.JsonObject;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.rl_group_member)
    RecyclerView rlGroupMember;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * initView fills this list anew.
     */
    List<JsonObject> lstDatas=new ArrayList<>();
    /**
     * Set in initView; the add and delete handlers read its chatId, so they rely on initView
     * having run first.
     */
    private ChatItem.GroupChat groupChat;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        // The title bar is turned off, so this spacer is sized to the status bar height; passing
        // the params back through setLayoutParams makes the new height take effect.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        Intent intent=getIntent();
        // A missing extra yields group id 0.
        long groupId=intent.getLongExtra("group_id",0);

        groupChat= new ChatItem.GroupChat(groupId);
        EmptyValue lstMembers=groupChat.getGroupMembers();
        // Needed because initView runs again after each add or delete; without clearing, the
        // entries would be duplicated.
        lstDatas.clear();

        // collect the address book entries whose id is a member of this group
        for(int i=0;i<lstMembers.size();i++){
            long memberId=lstMembers.getLong(i,0L);
            // 0 is the fallback for an unreadable entry, so such entries are skipped.
            if(memberId!=0){
                // This is a linear scan per member. Members that are not in the address book are
                // left out, and break keeps the first match. Example: members [5, 9] and
                // address-book ids [9, 3, 5] give entries for 5 then 9, in member order.
                for(int j=0;j<AddressBookFragment.lstDatas.size();j++){
                    if(memberId==AddressBookFragment.lstDatas.get(j).getLong("id",0L)){
                        lstDatas.add(AddressBookFragment.lstDatas.get(j));
                        break;
                    }
                }
            }
        }

        GridLayoutManager layoutManager=new GridLayoutManager(context,5);
        rlGroupMember.setLayoutManager(layoutManager);

        EasyAdapter<JsonObject> adapter = new EasyAdapter<>(context, R.layout.activity_group_menber_pic_head_item, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper animationHelper) {
                Friend2 friend=new Friend2(item.getLong("id",0L));

                // Glide's RoundedCorners takes its radius in pixels, so the corner size does not
                // scale with screen density.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

                Glide.with(context).load(friend.getHeadImageUrl()).apply(requestOptions).into(holder.<ImageView>getView(R.id.img_moments_pic));

                holder.setText(R.id.tv_name,friend.getDisplayName());
            }
        });
        rlGroupMember.setAdapter(adapter);

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_member;
    }

    @OnClick({R.id.img_left, R.id.img_add, R.id.img_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_add:
                // The request code 1001 is shared with the delete branch; each call passes its own
                // callback, and type 2 tells the picker this is an add.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode",false).put("group_id",groupChat.chatId).put("type",2).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int rslt, Intent data) {
                        if (rslt != Activity.RESULT_OK) {
                            return;
                        }

                        // The picker returns the chosen ids as a serialized list in the "data"
                        // extra.
                        EmptyValue lstAddress = new EmptyValue(data.getStringExtra("data"));

                        for (int i=0;i<lstAddress.size();i++){
                            long memberId=lstAddress.getLong(i,0L);

                            groupChat.addMember(memberId);

                            // initView is called once, after the last id is applied. If the
                            // returned list is empty, it is not called and the grid stays
                            // unchanged.
                            if(i==lstAddress.size()-1){
                                // initView re-reads the intent, builds a new GroupChat and a new
                                // adapter, so the grid reflects the changed membership.
                                initView();
                            }
                        }
                    }
                });
                break;
            case R.id.img_del:
                // Same flow as adding, but type 3 marks a delete and each returned id is removed
                // from the group.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode",false).put("group_id",groupChat.chatId).put("type",3).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int rslt, Intent data) {
                        if (rslt != Activity.RESULT_OK) {
                            return;
                        }

                        EmptyValue lstAddress = new EmptyValue(data.getStringExtra("data"));

                        for (int i=0;i<lstAddress.size();i++){
                            long memberId=lstAddress.getLong(i,0L);

                            groupChat.removeMember(memberId);

                            if(i==lstAddress.size()-1){
                                initView();
                            }
                        }
                    }
                });
                break;
        }
    }
}
