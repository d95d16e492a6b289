/*
 * Shows a vertical list of material tags, each row holding up to four thumbnail tiles, and lets
 * the user open a video for dubbing or see every item of a tag. initView sets up the title bar and
 * the adapter over lstData before it calls loadData, because the success callback calls
 * adapter.notifyDataSetChanged and needs the adapter to exist. loadData fetches tags through
 * ApiProvider, replaces lstData with the objects in the response's data array, and refreshes the
 * list. Tiles 0 to 2 open MaterialDetailActivity with that entry's videoUrl, and tile 3 opens
 * MoreMaterialActivity with the tag's tagId. The right title icon instead picks one local media
 * file and opens it in MaterialDetailActivity.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.prefs.BundleBuilder;
import app.support.ToastUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import json.EmptyValue;
import json.JsonObject;

import picker.PhotoPicker;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MaterialActivity extends BaseActivity {

    /**
     * Filled from R.id.rl_material by MaterialActivity_ViewBinding.
     */
    @BindView(R.id.rl_material)
    RecyclerView recyclerView;
    /**
     * Created in initView; loadData's callback refreshes it, so loadData must not run before it
     * exists.
     */
    EasyAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; being final, it is
     * never swapped for another list.
     */
    private final List<JsonObject> lstData = new ArrayList<>();

    /**
     * Requests the tag list. A success replaces the whole list, so repeated calls never append
     * duplicate rows; a failure leaves the rows already on screen.
     */
    private void loadData() {
        ApiProvider.getInstance().getTagAndStuffList(new EasyListener() {

            @Override
            public void onSuccess(int requestCode, Object result) {
                JsonObject ret = new JsonObject(result);
                // When the response has no data field, the default empty array given here makes
                // the loop run zero times, and the list ends up empty.
                JSONArray buyArray = EmptyValue.normalize(ret.opt("data", new JSONArray()));
                // Clearing first makes each successful load a replacement rather than an append.
                lstData.clear();
                for (int i = 0; i < buyArray.length(); i++) {
                    try {
                        lstData.add(new JsonObject(buyArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        // entries that are not objects are skipped
                    }
                }
                // One full refresh after the loop, since rows may have been both removed and
                // added.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int requestCode, Object error) {
                // Only a toast reports the failure; lstData and the adapter are not touched.
                ToastUtils.show("数据请求失败~");
            }

        });
    }

    @Override
    public void initView() {
        setTitle("发圈素材");

        // Hides the title divider and shows both title icons; the right one gets the more-actions
        // drawable.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_inputbar_more));

        imgTitleRight.setOnClickListener(v -> {
            // The picker is limited to exactly one item (single mode, with minimum and maximum
            // both 1), so the result list is read only at index 0.
            PhotoPicker.with(YGApplication.currentActivity).setSingleMode(true)
                    .setMaxSelect(1)
                    .setMinSelect(1).setMediaType(2)
                    .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                        @Override
                        public void onMediaResult(List<String> datas) {
                            String path = datas.get(0);
                            // An empty path is ignored, and nothing opens.
                            if (!"".equals(path)) {
                                // Passing videoUrl as "" makes MaterialDetailActivity take the
                                // local path from the video extra instead of downloading. For
                                // example, a picked file path arrives there as video while
                                // videoUrl is empty.
                                startActivityForResult(MaterialDetailActivity.class, BundleBuilder
                                        .withString("videoUrl", "")
                                        .putString("video", path)
                                        .build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {

                                    }
                                });
                            }
                        }
                    }).launch();
        });

        imgTitleLeft.setOnClickListener(v -> {
            finish();
        });

        // One tag per row, stacked vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Binds one tag row. Rows whose list array is empty are hidden. Otherwise the title and
        // four thumbnails are loaded, and the four tiles get their click targets. A JSONException
        // from the reads ends binding for the row early and is only printed.
        adapter = new EasyAdapter<>(context, R.layout.recy_material_item, lstData, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject data, int position, ViewAnimationHelper animationHelper) {

                // Every thumbnail in the row is clipped with a 10-pixel corner radius.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

                try {
                    if (data.getArray("list").length() > 0) {
                        // Set back to visible explicitly because RecyclerView reuses holders, and
                        // a reused one may have been hidden by the else branch.
                        holder.getView(R.id.ll_item).setVisibility(View.VISIBLE);

                        // A row reads entries 0 to 3 of "list"; an entry that the tag lacks reads
                        // as null, so its tile shows no picture.
                        String material1 = (String) data.getArray("list").optObject(0, new JSONObject()).opt("thumbnail");
                        String material2 = (String) data.getArray("list").optObject(1, new JSONObject()).opt("thumbnail");
                        String material3 = (String) data.getArray("list").optObject(2, new JSONObject()).opt("thumbnail");
                        String material4 = (String) data.getArray("list").optObject(3, new JSONObject()).opt("thumbnail");

                        // Only three video URLs are read, because the fourth tile leads to the
                        // tag's full list rather than to a video.
                        String videoUrl1 = (String) data.getArray("list").optObject(0, new JSONObject()).opt("videoUrl");
                        String videoUrl2 = (String) data.getArray("list").optObject(1, new JSONObject()).opt("videoUrl");
                        String videoUrl3 = (String) data.getArray("list").optObject(2, new JSONObject()).opt("videoUrl");

                        // A tag without tagName shows an empty title.
                        holder.setText(R.id.tv_title, data.opt("tagName", ""));

                        Glide.with(context).load(material1).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_1));
                        Glide.with(context).load(material2).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_2));
                        Glide.with(context).load(material3).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_3));
                        Glide.with(context).load(material4).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_4));

                        // Each of the first three tiles captures its own videoUrl at bind time, so
                        // a tap opens the entry the row showed when it was bound.
                        holder.getView(R.id.rl_img_0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(MaterialDetailActivity.class, BundleBuilder
                                        .withString("videoUrl", videoUrl1)
                                        .build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {

                                    }
                                });
                            }
                        });

                        holder.getView(R.id.rl_img_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(MaterialDetailActivity.class, BundleBuilder
                                        .withString("videoUrl", videoUrl2)
                                        .build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {

                                    }
                                });
                            }
                        });

                        holder.getView(R.id.rl_img_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(MaterialDetailActivity.class, BundleBuilder
                                        .withString("videoUrl", videoUrl3)
                                        .build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {

                                    }
                                });
                            }
                        });

                        // The fourth tile opens the tag's paged list. MoreMaterialActivity reads
                        // tagId from the intent, and "" is sent when the tag lacks one.
                        holder.getView(R.id.rl_img_3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(MoreMaterialActivity.class, BundleBuilder
                                        .withString("tagId", data.opt("tagId", ""))
                                        .build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {

                                    }
                                });
                            }
                        });
                    } else {
                        // Tags with no entries take no visible space in the list.
                        holder.getView(R.id.ll_item).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter is attached before loadData, so the empty list is in place and the response
        // only needs to refresh it.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_material;
    }
}
