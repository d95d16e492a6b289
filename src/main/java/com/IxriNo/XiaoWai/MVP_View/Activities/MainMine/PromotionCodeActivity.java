/*
 * Shows the user's invite link and the list of accounts they invited. initView sets up the title
 * bar and attaches an EasyAdapter over lstDatas, then asks ApiProvider for the invite code. The
 * response fills the link field and appends one row per inviteList entry to that same list. The
 * copy button puts whatever inviteLink holds at click time on the clipboard. saveImage fetches a
 * bitmap on a background executor and writes it as a PNG under external storage. The @BindView
 * fields are filled by PromotionCodeActivity_ViewBinding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.support.ToastUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import org.json.JSONObject;
import org.json.JSONArray;

import executor.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;

import json.EmptyValue;
import json.JsonObject;

public class PromotionCodeActivity extends BaseActivity {
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.recy_log)
    RecyclerView recyLog;
    @BindView(R.id.edt_inviteLink)
    EditText edtInviteLink;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    EasyAdapter adapter;

    private String inviteLink;
    private String invitePic;
    /**
     * Shared with the adapter by reference: rows appended here become visible once the adapter is
     * notified.
     */
    List<JsonObject> lstDatas = new ArrayList<>();

    /**
     * 将图片保存到本地
     */
    private void saveImage(String url) {
        // Runs off the main thread because f.get() below blocks until the image has been
        // downloaded and decoded.
        AppExecutors.getInstance().execute(() -> {

            Future f = com.bumptech.glide.Glide.with(context).asBitmap().load(url).submit(); //此处的context表示上下文
//                                    下面的100,表示原始图片
            try {
                // Blocks until the load finishes. A failed load, like any later write error, goes
                // to the catch below, which only prints the stack trace.
                Bitmap b = (Bitmap) f.get(); //此处的b就是我们想要保存的bitmap了。
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/小微商城";
                File fooder = new File(path);
                if (!fooder.exists()) {//如果指定文件夹不存在，则创建该文件夹
                    fooder.mkdir();
                }
                // Naming by the current millisecond gives each save a new file instead of
                // overwriting an earlier one.
                File file = new File(path, Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream outputStream = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                ToastUtils.show("已保存图片");

                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public void initView() {
        setTitle("我的推广链接");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        recyLog.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is assigned inline so the network callback below can notify it of inserted
        // rows.
        recyLog.setAdapter(adapter = new EasyAdapter<JsonObject>(context, R.layout.recy_promotion_code_log, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            // Indexed by isOpen: 0 picks the first label and 1 the second.
            String[] strStatus = {"未开通", "已开通"};

            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper helper) {
                int isOpen = 0;
                // A missing or non-numeric "isOpen" leaves isOpen at 0. For example, "abc" renders
                // the first label in grey.
                try {
                    isOpen = Integer.valueOf(item.get("isOpen", "0"));
                } catch (Exception ignored) {
                }
                holder.setText(R.id.tv_phone, item.get("phone", ""));
                holder.setText(R.id.tv3, strStatus[isOpen]);
                // Only the 0 case changes the text colour, to grey.
                if (isOpen == 0) {
                    holder.setTextColor(R.id.tv3, Color.parseColor("#b3b3b3"));
                }
            }
        }));

        ApiProvider.getInstance().getInviteCode(new EasyListener() {
            @Override
            public void onSuccess(int resultCode, Object s) {
                // A response without "data" falls back to an empty object, so every lookup below
                // returns its default.
                JsonObject result = new JsonObject(new JsonObject(s).get("data", new JSONObject()));
                // 调整推广码
                inviteLink = result.get("inviteLink", "");
                edtInviteLink.setText(inviteLink);
                // 调整分销记录
                EmptyValue logList = new EmptyValue(result.get("inviteList", new JSONArray()));
                for (int i = 0; i < logList.size(); i++) {
                    lstDatas.add(new JsonObject(logList.getItem(i, new JSONObject())));
                    // Each row is announced as soon as it is added, at index i.
                    adapter.notifyItemInserted(i);
                }
            }
        });

        tvCopy.setOnClickListener(view -> {
            // Copies inviteLink as it is now. Before getInviteCode answers, that is still the
            // field's initial value.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", inviteLink);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.show("已复制到剪切板");
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_promotion_code;
    }
}
