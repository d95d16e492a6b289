/*
 * Shows one tag's materials in a two-column grid, ten per page, with tabs for type "1" (videos)
 * and type "2" (pictures), pull-to-refresh and load-more on scroll. Each reload path resets page
 * to 1, clears lstData and calls loadData. Reaching the bottom calls loadData without clearing,
 * but only while no request is pending and the last response reported more pages. requestSeq
 * numbers each request so only the latest response is applied, and page advances only after a
 * success. Tapping a tile opens MaterialDetailActivity with that item's videoUrl.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Util.RecyclerViewScrollListener;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.prefs.BundleBuilder;
import app.support.ToastUtils;

import org.json.JSONObject;
import org.json.JSONArray;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;
import json.JsonObject;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MoreMaterialActivity extends BaseActivity {

    @BindView(R.id.rl_material_more)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    @BindView(R.id.tv_picture_title)
    TextView tvPictureTitle;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    EasyAdapter adapter;

    public String tagId = "";
    public String type = "1";   //  1:视频   2:图片
    public String keyword = "";
    /**
     * loading blocks scroll-triggered requests while one is in flight; isMore is true while the
     * current page is below the server's page count.
     */
    private boolean loading, isMore;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;
    private int requestSeq;

    private final List<JsonObject> lstData = new ArrayList<>();

    private void loadData() {
        loading = true;
        // For example, tapping the picture tab while a video request with seq 3 is pending issues
        // seq 4. When the seq 3 reply arrives it no longer matches and is dropped, so old items
        // never mix into the cleared list.
        final int seq = ++requestSeq;
        ApiProvider.getInstance().getStuffList(new EasyListener() {

            @Override
            public void onSuccess(int requestCode, Object result) {

                if (seq != requestSeq) {
                    return;
                }
                loading = false;

                JsonObject ret = new JsonObject(result);
                JsonObject t1 = new JsonObject(ret.opt("data", new JSONObject()));

                EmptyValue buyArray = new EmptyValue(t1.opt("list", new JSONArray()));

                // A missing page count reads as 0, which makes isMore false.
                int pageCount = t1.opt("page", 0);

                // For example, page 2 of a 3-page result gives isMore true. page is incremented
                // below, so the next scroll asks for page 3.
                isMore = page < pageCount;

                for (int i = 0; i < buyArray.length(); i++) {
                    lstData.add(new JsonObject(buyArray.optObject(i, new JSONObject())));
                    adapter.notifyItemInserted(i);
                }

                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Advanced only on success, so a failed page is requested again on the next
                // attempt.
                page++;

            }

            @Override
            public void onFailure(int requestCode, Object error) {
                // A stale failure is dropped too, leaving loading as the newer request set it.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                ToastUtils.show("数据请求失败~");
                swipeRefreshLayout.setRefreshing(false);
            }
        }, tagId, type, "", String.valueOf(page), "10");
    }

    @Override
    public void initView() {

        setTitle("发圈素材");

        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> {
            finish();
        });

        // Sent by MaterialActivity's fourth tile.
        tagId = getIntent().getStringExtra("tagId");

        // A pull restarts from page 1 with the current type.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            lstData.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });


        tvVideoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab takes the highlight colour and the other tab the normal one, then
                // the list reloads from page 1 with type "1".
                tvVideoTitle.setTextColor(Color.parseColor("#FF8BABFF"));
                tvPictureTitle.setTextColor(Color.parseColor("#FF283149"));
                type = "1";
                page = 1;
                lstData.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        tvPictureTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvVideoTitle.setTextColor(Color.parseColor("#FF283149"));
                tvPictureTitle.setTextColor(Color.parseColor("#FF8BABFF"));
                type = "2";
                page = 1;
                lstData.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // The loading check stops a second page request while one is pending; isMore stops
                // requests after the last page.
                if (!loading && isMore) {
                    loadData();
                }
            }
        });


        adapter = new EasyAdapter<>(context, R.layout.recycle_material_more_item, lstData, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject data, int position, ViewAnimationHelper animationHelper) {


                // In picture mode the img_material_video_center view is hidden.
                if ("2".equals(type)) {
                    holder.getView(R.id.img_material_video_center).setVisibility(View.GONE);
                }
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

                Glide.with(context).load(data.opt("thumbnail", "")).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_more));

                holder.getView(R.id.img_material_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(MaterialDetailActivity.class, BundleBuilder
                                .withString("videoUrl", data.opt("videoUrl", ""))
                                .build(), 1001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int requestCode, Intent data) {

                            }
                        });
                    }
                });
            }
        });

        // Two items per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The first load uses type "1" and page 1.
        loadData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_more_material;
    }
}
