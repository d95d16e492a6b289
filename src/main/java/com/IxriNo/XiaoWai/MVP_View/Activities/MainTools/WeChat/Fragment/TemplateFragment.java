/*
 * Shows a paged, pull-to-refresh list of templates fetched from the server, and turns a tapped
 * template into a new chat. loadData requests the current page for the tab given by id. showData
 * appends the parsed AlbumItem entries to templateBeanBeanList, which the adapter renders, then
 * advances the page. Scrolling to the bottom loads the next page if no request is pending and the
 * server reported more pages; a refresh resets to page 1 and empties the list. Tapping a
 * template's edit button opens WeChatFragmentsActivity, fetches the template's messages and a
 * random user, builds a friend chat from them and opens ChatDetailActivity on it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.BundleBuilder;
import app.support.DisplayUtils2;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.AlbumItem;
import app.chat2.MessageData;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Util.RecyclerViewScrollListener;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;
import json.JsonObject;

/**
 * 模板相关
 */
public class TemplateFragment extends BaseFragment {


    /**
     * Stores the tab id in the arguments. A value of 0 is later sent as an empty tab parameter.
     */
    public static TemplateFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

   /**
    * 刷新控件
    * */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 列表控件
     * */
    private RecyclerView recyclerView;

    /**
     * Renders templateBeanBeanList itself, so changing that list and calling notifyDataSetChanged
     * is what updates the screen.
     */
    private EasyAdapter<AlbumItem> adapter;

    /**
     * Page to request next, starting at 1. showData increments it after each answer, and a refresh
     * sets it back to 1.
     */
    private int page = 1;

    /**
     * True when the page just loaded was below the server's page count. Scrolling to the bottom
     * only loads more while this holds.
     */
    private boolean isMore;

    /**
     * Set while a page request is pending, so that reaching the bottom again does not start a
     * second request.
     */
    private boolean loading;

    /**
     * Counts the requests, so only the answer to the latest one is shown.
     */
    private int requestSeq;

    /**
     * Shared with the adapter: showData appends to it and a refresh clears it.
     */
    private final List<AlbumItem> templateBeanBeanList = new ArrayList<>();
    /**
     * 标记
     */
    private int id;

    /**
     * Requests the current page for this tab. The answer is used only if no newer request was made
     * in the meantime, so after a refresh during a load only the newest answer is appended. A
     * dropped answer leaves loading set for the newest request to clear.
     */
    private void loadData() {
        loading = true;
        // Tab 0 is sent as an empty string and any other id as its decimal text, e.g. 3 becomes
        // "3".
        String tab = (id == 0)?"":String.valueOf(id);
        final int seq = ++requestSeq;
        ApiProvider.getInstance().getTemplateList((code, response) -> {
            if (seq != requestSeq) return;
            loading = false;
            try {
                showData(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, tab, String.valueOf(page));
    }

    /**
     * 模板 点击事件 消息解析
     *
     * @param templateId 模板id
     * */
    private void loadTemplateInfo(int templateId) {
        // Parses data.messages of the template detail into MessageData entries, keeping their
        // order, and hands the list to sendMessage. A parse error is rethrown as a
        // RuntimeException carrying the error message.
        ApiProvider.getInstance().getTemplateInfo((code, response) -> {
            try {
                List<MessageData> messageBeansNew = new ArrayList<>();
                JsonObject messageObject = new JsonObject(response);
                JSONObject indexResolver = messageObject.getObject("data");
                JSONArray arrayjson = indexResolver.getJSONArray("messages");
                JSONArray array = new EmptyValue(arrayjson);
                for (int i = 0; i < array.length(); i++) {
                    MessageData messageData = MessageData.parse2(array.getJSONObject(i));
                    messageBeansNew.add(messageData);
                }
                sendMessage(messageBeansNew);
            }catch (JSONException e){
                throw new RuntimeException("模板详情接口数据解析失败 \n" + e.getMessage());
            }
        }, String.valueOf(templateId));
    }

    /**
     * Fetches random users and uses the first one as the chat partner. It creates a friend chat
     * for that user, stamps it with a timestamp message, appends each template message in order,
     * and then opens the chat.
     */
    private void sendMessage(List<MessageData> messageBeans) {
        ApiProvider.getInstance().getRandomUsers(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                JsonObject response1 = JsonObject.parse(response);
                // A missing data array or missing first entry falls back to empty JSON, so the
                // friend gets an empty head and name instead of the parse failing.
                EmptyValue nemptyObjects = EmptyValue.from(response1.opt("data", new JSONArray()));
                JsonObject jsonObject0 = JsonObject.parse(nemptyObjects.opt(0, new JSONObject()));
                Friend2 friend = Friend2.create(jsonObject0.opt("head", ""), jsonObject0.opt("name", ""));

                ChatItem chatItem = ChatItem.FriendChat.newFriendChat(friend.isFront(), friend.getHeadImageUrl(), (short) 0, friend.recordId);
                // The timestamp message takes the current time and is created before any template
                // message is appended to the chat.
                chatItem.setTimeStampId(Message2.TimestampMessage.create(chatItem, Message2.MessageProvider.Common, System.currentTimeMillis(), false).messageId);
                for (MessageData messageData : messageBeans) {
                    try {
                        messageData.appendTo((ChatItem) chatItem, friend);
                    } catch (ParseException e){
                        e.printStackTrace();
                        // A message that fails to parse stops the whole send, so the chat screen
                        // is not opened.
                        throw new RuntimeException("模板消息发送失败 \n" + e.getMessage());
                    }
                }
                // Only the new chat's id is passed on, under "chat_id".
                startActivity(ChatDetailActivity.class, new BundleBuilder().put("chat_id", chatItem.chatId).build());
            }
        });
    }
    /**
     * Stops the refresh indicator, sets isMore from the server's page count, appends each entry of
     * data.list and then advances page. For example, page 2 of 3 sets isMore to true and moves
     * page to 3. An entry that fails to parse is skipped, and the rest still load.
     */
    private void showData(Object response) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);
        JSONObject dataObject = new JsonObject(response).getObject("data");
        isMore = page < dataObject.getInt("pages");
        JsonObject jsonObject = null;
        JSONArray dataArray = new EmptyValue(dataObject.getJSONArray("list"));
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                jsonObject = new JsonObject(dataArray.get(i));
                templateBeanBeanList.add(AlbumItem.parse(jsonObject));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        page++;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.layout_template;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Finds the views, reads the tab id, wires refresh and bottom-of-list paging, sets up the
     * adapter and item spacing, and then loads the first page.
     */
    @Override
    public void initView() {
        swipeRefreshLayout = vContentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = vContentView.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            this.id = getArguments().getInt("id");
        }


        //刷新控件
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // page is reset before the list is cleared and reloaded, so the answer is requested as
            // page 1 and lands in an empty list.
            page = 1;
            templateBeanBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        //列表控件
        //添加监听是用于当滚动到底部的时候加载下一页
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // loading prevents overlapping requests, and isMore stops paging after the last
                // page the server reported.
                if (!loading && isMore) loadData();
            }
        });
        //设置RecyclerView 的适配器
        adapter = new EasyAdapter<>(getContext(), R.layout.item_writing, templateBeanBeanList, (holder, item, position, vah) -> {
            holder.setText(R.id.tv_content, item.getTitle());
            holder.setVisible(R.id.tv_writing_image, false);
            holder.setVisible(R.id.tv_writing_text, false);
            // The cover view is shown only when the item has a cover URL.
            holder.setVisible(R.id.tv_cover,!TextUtils.isEmpty(item.getCoverUrl()));
            Glide.with(holder.getView(R.id.tv_cover)).load(item.getCoverUrl()).into((ImageView) holder.getView(R.id.tv_cover));
            //模板编辑
            holder.setOnClickListener(R.id.tv_template_edit, view -> {
                // WeChatFragmentsActivity is started first. ChatDetailActivity is started later,
                // from sendMessage's callback once both requests have answered.
                startActivity(WeChatFragmentsActivity.class);
                loadTemplateInfo(item.getAlbumId());
            });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds an 8dp bottom gap to the item at position size-2; with 10 items that is
                // position 8. Every item also gets an 8dp top gap.
                if (parent.getChildAdapterPosition(view) == templateBeanBeanList.size() - 2) {
                    outRect.bottom = DisplayUtils2.dp2px(getContext(), 8f);
                }
                //上方空隙
                outRect.top = DisplayUtils2.dp2px(getContext(), 8f);
            }
        });
        // First page load, made only after the adapter and listeners are in place.
        loadData();

    }

}
