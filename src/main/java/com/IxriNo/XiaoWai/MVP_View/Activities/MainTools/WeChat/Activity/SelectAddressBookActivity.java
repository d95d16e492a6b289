/*
 * Shows friends as selectable rows and returns the ids of the chosen ones to the caller as the
 * "data" extra. initView reads the intent extras "mode", "group_id" and "type", then fills
 * lstDatas from a group's members or from AddressBookFragment.lstDatas. loadData then builds
 * selectedStatus, the side bar and the adapter, in that order. selectedStatus holds one character
 * per row of lstDatas, so loadData must run only once that list is final. When the shared list is
 * empty, initFriendList fills it on a background thread and calls loadData back on the UI thread.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.chat2.ChatItem.GroupChat;
import app.chat2.Friend2;
import app.prefs.AppConfig;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SideBar;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.support.PinyinUtils;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import json.EmptyValue;
import json.JsonObject;

import executor.AppExecutors;

/**
 * description：-----------------选择好友------------------------
 */
public class SelectAddressBookActivity extends BaseActivity {

    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Created in initRecy; the side bar listener set up before it only reads it on a tap, and by
     * then initRecy has run.
     */
    LinearLayoutManager llMgr;

    /**
     * The rows shown; initView replaces this list, and without a group it is the same object as
     * AddressBookFragment.lstDatas.
     */
    List<JsonObject> lstDatas = new ArrayList<>();
    EasyAdapter adapter;

    /**
     * From the "mode" extra; when true, at most one row stays selected.
     */
    boolean isSelectedSingle;
    /**
     * Holds one character per row at the same index: '1' means selected and a space means not. It
     * stays null until loadData runs.
     */
    StringBuilder selectedStatus;

    /**
     * From the "type" extra: 1 makes loadData put the "yourself" row first, 2 lists the friends
     * outside the group, and 2 or 3 leave out the self row for a group.
     */
    private int type;

    private void initRecy() {
        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(context));
        recyAddressBook.setAdapter(adapter = new EasyAdapter<JsonObject>(context, R.layout.recy_f_wechat_address_book, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            // The last tapped position, -1 before any tap. Only single mode uses it, to clear the
            // previous choice.
            int lastI = -1;

            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper animationHelper) {
                // Rows are recycled, so the check mark is set from selectedStatus on every bind
                // and not kept in the view.
                holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);
                holder.getConvertView().setOnClickListener(view -> {
                    // In single mode a second tap on the same row does nothing, so the only
                    // choice cannot be toggled off.
                    if ( isSelectedSingle )
                        if ( lastI == position ) return;

                    // Flips this row's flag, e.g. " 1 " becomes "11 " after a tap on row 0.
                    selectedStatus.replace(position, position + 1, selectedStatus.charAt(position) == ' ' ? "1" : " ");
                    holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);

                    if ( isSelectedSingle ) {
                        // Clears the earlier pick and rebinds that row so its check mark hides,
                        // which keeps at most one '1' in single mode.
                        if ( lastI != -1 && lastI != position ) {
                            selectedStatus.replace(lastI, lastI + 1, " ");
                            adapter.notifyItemChanged(lastI);
                        }
                        lastI = position;
                    }
                });

                // Only the first row of each letter group carries "ch"; a missing key reads as a
                // space and hides the header.
                if ( item.get("ch", ' ') != ' ' ) { // 显示ABCD标签
                    holder.setVisible(R.id.tv_label, true);
                    holder.setVisible(R.id.v_line_top, true);
                    holder.setText(R.id.tv_label, ("" + item.get("ch", ' ')).toUpperCase());
                } else {
                    holder.setVisible(R.id.tv_label, false);
                    holder.setVisible(R.id.v_line_top, false);
                }

                // Id -1 marks the row for the user themself, which is added in initView or
                // loadData and shows the stored own avatar.
                Friend2 friend = new Friend2(item.get("id", 0L));

                if ( friend.recordId == -1 ) {
                    holder.setText(R.id.tv_name, "你自己");
                    Glide.with(context).load(AppConfig.WeChatStore.getImage())
                            .transform(new CornerTransform(context, dp2px(4)))
                            .into((ImageView) holder.getView(R.id.img_icon));
                } else {
                    // A non-empty hint is shown in place of the friend's name.
                    holder.setText(R.id.tv_name, StringUtils.isEmpty(friend.getHint()) ? friend.getName() : friend.getHint());
                    ImageView imgPerson = holder.getView(R.id.img_icon);
                    Glide.with(context).load(friend.getHeadImageUrl())
                            .transform(new CornerTransform(context, dp2px(4)))
                            .into(imgPerson);
                }
            }
        }, false));
    }

    /**
     * Fills 29 entries: "↑", "#", the 26 letters A–Z from codes 65 to 90 at indices 2 to 27, then
     * "☆".
     */
    private void initSideBar() {
        String[] array = new String[29];
        array[0] = "↑";
        array[1] = "#";
        for (int i = 2, a = 65; a < 91; i++, a++) {
            array[i] = "" + (char) a;
        }
        array[28] = "☆";
        sideBar.setIndexItems(array);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String s) {
                // A letter with no entry in mapIndexs does nothing, except "↑", which scrolls to
                // the top.
                if ( AddressBookFragment.mapIndexs.get(s.charAt(0)) != null ) {
                    llMgr.scrollToPosition(Math.min(AddressBookFragment.mapIndexs.get(s.charAt(0)), lstDatas.size() - 1)); // 防止越界
                } else if ( s.contains("↑") ) {
                    llMgr.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_select_addressbook;
    }

    /**
     * The address book's friends are shown, built on a background thread if it has none yet; a
     * group's members, or the friends not in it, are taken from it at once. RESULT_CANCELED is
     * set first so leaving without a choice reports a cancel.
     */
    @Override
    public void initView() {
        setTitle("选择好友");
        setResult(RESULT_CANCELED);
        tvTitleRight.setText("选择");
        tvTitleRight.setTextColor(Color.parseColor("#066fff"));
        // Collects the ids of rows flagged '1' in row order and returns them with RESULT_OK; with
        // nothing selected the tap does nothing.
        tvTitleRight.setOnClickListener(view -> {
            if ( selectedStatus != null && selectedStatus.toString().contains("1") ) {
                final EmptyValue data = new EmptyValue();
                int c = selectedStatus.length();
                for (int i = 0; i < c; i++)
                    if ( selectedStatus.charAt(i) == '1' )
                        data.add(lstDatas.get(i).get("id", 0L));
                // The anonymous Intent subclass sets its extra in an instance initializer.
                setResult(RESULT_OK, new Intent() {
                    {
                        putExtra("data", data.toString());
                    }
                });
                finish();
            }
        });
        tvTitleRight.setVisibility(View.VISIBLE);
        isSelectedSingle = getIntent().getBooleanExtra("mode", false);

        long groupId = getIntent().getLongExtra("group_id", 0);

        this.type = getIntent().getIntExtra("type", 0);

        // A group id of 0 means no group was given.
        if ( groupId != 0 ) {
            lstDatas = new ArrayList<>();
            // The self row goes first with a "☆" header, except for types 2 and 3.
            if ( type != 2 && type != 3 )
                lstDatas.add(0, new JsonObject().put("id", (-1L)).put("ch", "☆"));

            EmptyValue members = new GroupChat(groupId).getGroupMembers();
            // Type 2 keeps the address-book entries whose id is not found in the comma-joined
            // member string (",1,2,-1,": each id between commas).
            if ( type == 2 ) {
                StringBuffer stringBuffer = new StringBuffer(",");
                for (int a = 0; a < members.size(); a++) {
                    stringBuffer.append(members.get(a, 0L)).append(",");
                }
                String inGroup = stringBuffer.toString();

                for (int j = 0; j < AddressBookFragment.lstDatas.size(); j++) {
                    if ( !inGroup.contains("," + AddressBookFragment.lstDatas.get(j).get("id", 0L) + ",") ) {
                        lstDatas.add(AddressBookFragment.lstDatas.get(j));
                    }
                }
            } else {
                // Rows follow the group's member order. Ids of 0 and members not in the address
                // book are skipped.
                for (int a = 0; a < members.size(); a++) {
                    long id = members.get(a, 0L);
                    if ( id != 0 ) {
                        for (int j = 0; j < AddressBookFragment.lstDatas.size(); j++) {
                            if ( id == AddressBookFragment.lstDatas.get(j).get("id", 0L) ) {
                                lstDatas.add(AddressBookFragment.lstDatas.get(j));
                                break;
                            }
                        }
                    }
                }
            }
            // With no rows, loadData is not called, so no adapter or side bar is set up.
            if ( !lstDatas.isEmpty() ) {
                loadData();
            }
        } else {
            // This shares the fragment's own list object, so rows added later also appear there.
            // Only when it is empty is it built here.
            lstDatas = AddressBookFragment.lstDatas;
            if ( !lstDatas.isEmpty() ) {
                loadData();
            } else {
                initFriendList();
            }
        }
    }

    private void loadData() {

        // The list is copied before the self row is added, so the shared fragment list is not
        // changed. The check on the first id keeps a second call from adding the row twice.
        if ( type == 1 && (lstDatas.isEmpty() || lstDatas.get(0).get("id", 0L) != -1L) ) {
            lstDatas = new ArrayList<>(lstDatas);
            lstDatas.add(0, new JsonObject().put("id", (-1L)).put("ch", "☆"));
        }
        initSideBar();
        // Starts with every row unselected: for 5 rows the format is "%5s", which gives five
        // spaces.
        selectedStatus = new StringBuilder(String.format("%" + lstDatas.size() + "s", ""));
        // Must come after selectedStatus is built, because convert reads it.
        initRecy();
    }

    /**
     * friendLstDatas keeps only friends shown in the address book. mapDatas groups record ids by
     * letter, and as a TreeMap it iterates in char order: '#' first, then A–Z, then '~'.
     */
    public final static List<JsonObject> friendLstDatas = new ArrayList<>();
    public final static Map<Character, List<Long>> mapDatas = new TreeMap<>();
    /**
     * The valid group letters, A–Z plus '#'; it is filled once per activity.
     */
    private final Set<Character> sValids = new HashSet<>();
    /**
     * Set while a build runs, so a second call returns at once; the finally block resets it.
     */
    volatile Boolean bInitFlag = false;

    public void initFriendList() {
        if ( sValids.size() == 0 ) {
            for (char c = 'A'; c < 'Z' + 1; c++)
                sValids.add(c);
            sValids.add('#'); // 非A-Z #号
        }

        // Builds off the UI thread and touches views only through runOnUiThread and the main
        // handler.
        AppExecutors.getInstance().execute(() -> {
            synchronized (bInitFlag) {

                if ( bInitFlag )
                    return;

                try {
                    bInitFlag = true;
                    friendLstDatas.clear();
                    lstDatas.clear();
                    mapDatas.clear();
                    AddressBookFragment.mapIndexs.clear();

                    // Walks the friend chain from the head id through getNextId and stops at
                    // record id 0.
                    for (Friend2 friend = new Friend2(Friend2.getHeadFriendId(), true);
                         friend.recordId != 0L;
                         friend = new Friend2(friend.getNextId(), true)) {
                        String name = PinyinUtils.toPinyin((StringUtils.isEmpty(friend.getHint()) ? friend.getName() : friend.getHint()).replace(" ", ""));
                        // The group letter is the first character of the upper-cased pinyin of the
                        // hint or name; a null pinyin goes under 'V'.
                        Character ch = name != null ? name.toUpperCase().trim().charAt(0) : 'V';
                        ch = ch >= '0' && ch <= '9' ? '#' : ch; // 0..9 归档到 #
                        if ( !sValids.contains(ch) )
                            ch = '~'; // 不合规格名字归档到 ~
                        List<Long> lst = mapDatas.get(ch);
                        if ( lst == null )
                            mapDatas.put(ch, (lst = new ArrayList<>()));
                        lst.add(friend.recordId);
                    }

                    // Starting from 0 means the first key always differs, and since TreeMap keys
                    // are distinct, each letter records its start.
                    char chLast = 0;
                    for (Map.Entry<Character, List<Long>> entry : mapDatas.entrySet()) {
                        if ( entry.getKey() != chLast ) {
                            chLast = entry.getKey();
                            // Stores how many friends are already shown when this letter begins:
                            // if 'A' has 3 shown rows, 'B' maps to 3.
                            AddressBookFragment.mapIndexs.put(chLast, friendLstDatas.size());
                        }
                        int position = -1;
                        List<Long> lst = entry.getValue();
                        for (int i = 0; i < lst.size(); i++) {
                            JsonObject item = new JsonObject();
                            item.put("id", lst.get(i));

                            Friend2 friend = new Friend2(item.get("id", 0L));

                            // Only the first shown friend of a letter gets the "ch" header. Each
                            // id still goes into lstDatas, shown or not.
                            if ( friend.isShowAddressBooks() ) {
                                if ( position == -1 ) { // 新ABCD
                                    item.put("ch", chLast);
                                    position = i;
                                }
                                friendLstDatas.add(item);
                            }
                            lstDatas.add(item);
                        }
                    }

                    // With no friends, a toast is shown and the screen closes on the UI thread.
                    if ( lstDatas == null || lstDatas.size() == 0 ) {
                        runOnUiThread(() -> {
                            ToastUtils.show("还没有好友哦~");
                            finish();
                        });
                    } else {
                        runOnUiThread(() -> {
                            loadData();
                        });

                        try {
                            // The refresh is also posted; the null check covers an adapter that
                            // does not exist yet.
                            YGApplication.mainHandler.post(() -> {
                                if ( adapter != null ) adapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    bInitFlag = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
