/*
 * Lists the user's license-code records. initView sets the title, shows the back icon and calls
 * initRecy. initRecy attaches an adapter over lstDatas, then requests the records with the
 * arguments "100" and "1". Each returned list entry is appended to lstDatas and announced to the
 * adapter, one row per record.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.support.StringUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import org.json.JSONObject;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;
import json.JsonObject;

public class VipAuthLogActivity extends BaseActivity {
    @BindView(R.id.recy_log)
    RecyclerView recyLog;

    EasyAdapter adapter;

    List<JsonObject> lstDatas = new ArrayList<>();


    private void initRecy() {
        recyLog.setLayoutManager(new LinearLayoutManager(context));
        recyLog.setAdapter(adapter = new EasyAdapter<JsonObject>(context, R.layout.recy_auth_log, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {

            // Indexed by status: 0, 1 and 2 pick the first, second and third label.
            String[] strStatus = {"未知", "已使用", "已退款"};

            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper helper) {

                int status = 0;
                try {
                    // A missing or non-numeric status stays 0 and shows the first label.
                    status = Integer.valueOf(item.get("status", "0"));
                } catch (Exception ignored) {
                }

                holder.setText(R.id.tv0, item.get("useTime", ""));
                holder.setText(R.id.tv1, item.get("code", ""));

                String expireTime = item.get("expireTime", "");
                // Both an empty value and the literal text "null" (as a JSON null can arrive when
                // read as a string) show the no-limit label instead.
                holder.setText(R.id.tv2, StringUtils.isEmpty(expireTime) ||
                        "null".equals(expireTime) ? "无期限" : expireTime);

                holder.setText(R.id.tv3, strStatus[status]);
            }
        }));


        ApiProvider.getInstance()
                .getLicenseRecords(new EasyListener() {
                    @Override
                    public void onSuccess(int resultCode, Object s) {

                        // Missing "data" or "list" fall back to empty JSON, so the loop then adds
                        // no rows.
                        JsonObject result = new JsonObject(new JsonObject(s).get("data", new JSONObject()));

                        EmptyValue logList = new EmptyValue(result.get("list", new JSONArray()));
                        for (int i = 0; i < logList.size(); i++) {
                            lstDatas.add(new JsonObject(logList.getItem(i, new JSONObject())));
                            // Each row is announced as soon as it is added, at index i.
                            adapter.notifyItemInserted(i);
                        }
                    }
                }, "100", "1");
    }

    @Override
    public void initView() {
        setTitle("授权码记录");
        imgTitleLeft.setVisibility(View.VISIBLE);
        initRecy();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip_auth_log;
    }
}
