/*
 * Lets the user edit the active chat profile (avatar, nickname, pat text and number) held in
 * AppConfig.WeChatStore, and manage a list of other ChatAccount records. initView wires every
 * click handler, fills the text fields and avatar from the store, then builds the adapter over
 * lstData and loads it through initRecyData. An avatar picked from the camera screen or the
 * gallery is written to the store at once, while text edits reach the store only when save is
 * tapped. Tapping a list entry swaps it with the active profile. The active profile becomes a
 * stored account, and the tapped account's values move into the store.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.prefs.AppConfig;
import app.prefs.PermissionCallback;

import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import app.animation.ViewAnimationHelper;

import transform.CornerTransform;

import json.EmptyValue;
import json.JsonObject;

import org.json.JSONObject;
import org.json.JSONArray;

import app.media.ImageLoader;

import account.ChatAccount;

import com.luck.picture.lib.config.PictureMimeType;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompilePersonalInformationActivity extends BaseActivity {
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_compile_personal_information;
    }

    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.img_left_personal_information)
    ImageView imgLeftPersonalInformation;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.rl_add_wechat_number)
    RelativeLayout rlAddWechatNumber;
    @BindView(R.id.recy_account)
    RecyclerView recyclerView;
    /**
     * These three fields show the stored nickname, pat text and number, and are written back to
     * the store only by the save button.
     */
    @BindView(R.id.edt_wechat_name)
    TextView edtName;
    @BindView(R.id.edt_wechat_pat)
    TextView edtPat;
    @BindView(R.id.edt_wechat_number)
    TextView edtNumber;
    /**
     * Created once in initView; initRecyData re-attaches it after each reload, so it must be
     * assigned before that call.
     */
    EasyAdapter adapter;

    /**
     * Holds the first image path returned by the photo selector in the avatar crop flow below.
     */
    public String imgUrlPath = "";
    /**
     * Shared with the adapter and refilled in place, so the adapter keeps seeing the same list
     * instance.
     */
    final List<ChatAccount> lstData = new ArrayList<>();
    private static Uri getImageContentUri(Context context, java.io.File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // No MediaStore row matches, so an existing file is registered as a new row and that
            // row's URI is returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Rebuilds lstData from the account store by walking ChatAccount.queryFirst and then
     * queryNext. Sorts it by ChatAccount's natural ordering, then re-attaches and refreshes the
     * adapter.
     */
    private void initRecyData() {
        lstData.clear();
        ChatAccount account = new ChatAccount(ChatAccount.queryFirst());
        lstData.clear();
        // A record with id 0 ends the walk; if the store is empty, the first record already has id
        // 0 and the list stays empty.
        while (account.id != 0) {
            lstData.add(account);
            account =  new ChatAccount(account.queryNext());
        }
        Collections.sort(lstData);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the photo selector with request code 1001, then hands the first image to UCrop for a
     * square crop capped at 400x400. UCrop returns through onActivityResult under
     * UCrop.REQUEST_CROP, not through this callback.
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001,
                (resultCode, data1) -> {
                    if (resultCode != RESULT_OK || data1 == null) return;
                    // Assumes the "images" extra holds at least one path.
                    imgUrlPath = data1.getStringArrayListExtra("images").get(0);
                    Uri uri = getImageContentUri(this,new File(imgUrlPath));
                    // The crop output is named by the current time to the second, in external
                    // storage's root. Two crops within the same second would target the same file
                    // name.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
                    UCrop.of(uri,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),timeStamp+".jpg"))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(400,400).start(this);
                });
    }



    @Override
    public void initView() {
        imgLeftPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without writing the text fields, so unsaved edits are dropped; an
                // avatar already picked stays stored.
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three text values are saved here; the avatar was stored when it was
                // chosen.
                AppConfig.WeChatStore.setNickname(edtName.getText().toString());
                AppConfig.WeChatStore.setWechatpat(edtPat.getText().toString());
                AppConfig.WeChatStore.setWechatno(edtNumber.getText().toString());
                finish();
            }
        });
        llIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                // Menu entries are matched by their label text below, so these strings and the
                // equals checks must stay identical.
                bottomMenuDialog.setMenus(Arrays.asList("拍照","从手机相册选择"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String text, int position) {
                        if ("拍照".equals(text)){
                            // The camera screen is opened only after CAMERA permission is granted;
                            // a denial shows a toast and changes nothing.
                            requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    startActivityForResult(TakePhotoActivity.class,1003,new OnActivityResultItemCallBack(){

                                        @Override
                                        public void OnActivityRequestResult(int code, Intent data) {
                                            // On success the camera screen supplies a "path" extra.
                                            // Any other result leaves the avatar as it is.
                                            if(code==RESULT_OK){
                                                String imgPath =data.getStringExtra("path");
                                                AppConfig.WeChatStore.setImage(imgPath);
                                                // Every avatar shown on this screen uses the same
                                                // 6dp rounded-corner transform.
                                                Glide.with(context).load(imgPath).transform(new CornerTransform(context, dp2px(6.0F))).into(imgIcon);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onPermissionDenied() {
                                    ToastUtils.showLong("相机权限被拒绝~");
                                }
                            });
                        }else if ("从手机相册选择".equals(text)){
                            // Gallery picker limited to one image, with a camera tile, forced 1:1
                            // aspect but free-style crop, and compression enabled; the result
                            // arrives in onResult.
                            PictureSelector.create(CompilePersonalInformationActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).isCamera(true).isEnableCrop(true).isCompress(true).isPreviewImage(true).isGif(true).withAspectRatio(1,1).isEnableCrop(true).isCompress(true).freeStyleCropEnabled(true).imageEngine(ImageLoader.getInstance()).forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> data) {
                                    if(!data.isEmpty()) {
                                        // Picks the most processed file: the compressed path if
                                        // compressed, else the cropped path if cut, else the
                                        // original. With both flags true the compressed path wins.
                                        String imgPath = data.get(0).isCompressed() ? data.get(0).getCompressPath() : data.get(0).isCut() ? data.get(0).getCutPath() : data.get(0).getPath() ;
                                        AppConfig.WeChatStore.setImage(imgPath);
                                        Glide.with(context).load(imgPath).transform(new CornerTransform(context, dp2px(6.0F))).into(imgIcon);
                                    }
                                }

                                // Cancelling the gallery leaves the stored avatar unchanged.
                                @Override
                                public void onCancel() {

                                }

                            });
                        }
                    }
                });
                // Shown as a fragment under the tag "weChatWindow".
                bottomMenuDialog.show(getSupportFragmentManager(),"weChatWindow");
            }
        });
        // Opens a non-cancelable dialog for adding a new account. The callback's fields keep the
        // dialog's views and the chosen avatar path across its handlers.
        rlAddWechatNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(context).setCallback(new DialogCallback() {
                    // Avatar path for the new account; it stays empty until a network or local
                    // image is chosen, and confirm refuses while it is empty.
                    String imgCompileUrlPath = "";
                    AlertDialog dialog;
                    ImageView imgNet;
                    ImageView imgDialogIcon;
                    ImageView imgLocal;
                    ClearEditTextView edtCompileName;
                    ClearEditTextView edtCompilePat;
                    ClearEditTextView edtCompileWeChatNumber;
                    TextView tvCancel;
                    TextView tvConfirm;
                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    @Override
                    public void onBindDialog(View contentView, AlertDialog dialog) {
                        contentView.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        this.dialog = dialog;
                        this.imgNet = contentView.findViewById(R.id.img_net);
                        this.imgDialogIcon = (ImageView) contentView.findViewById(R.id.img_icon);
                        this.imgLocal = (ImageView) contentView.findViewById(R.id.img_local);
                        this.edtCompileName = (ClearEditTextView) contentView.findViewById(R.id.edt_compile_name);
                        this.edtCompilePat = (ClearEditTextView) contentView.findViewById(R.id.edt_compile_pat);
                        this.edtCompileWeChatNumber = (ClearEditTextView) contentView.findViewById(R.id.edt_wechat_compile_personal_number);
                        this.tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
                        this.tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
                        imgNet.setOnClickListener((v) -> {
                            // Takes element 0 of the response's "data" array, defaulting to an
                            // empty array and object. A missing entry therefore gives an empty
                            // head URL and name, which keeps confirm blocked.
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int code, Object response) {
                                    JsonObject json = JsonObject.from(EmptyValue.from(JsonObject.from(response).getValue("data", new JSONArray())).getAt(0,new JSONObject()));
                                    Glide.with(context).load(imgCompileUrlPath=json.getValue("head","")).into(imgDialogIcon);
                                    edtCompileName.setText(json.getValue("name",""));
                                    // Places the cursor after the filled-in name.
                                    edtCompileName.setSelection(json.getValue("name","").length());
                                }
                            });
                        });
                        imgLocal.setOnClickListener((v) -> {
                            // Needs WRITE_EXTERNAL_STORAGE before picking, because the clip step
                            // writes its output under external storage.
                            requestPermissionWrite();

                        });
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        tvConfirm.setOnClickListener(v -> {
                            // The name is checked before the image, so with both missing only the
                            // nickname toast appears.
                            if (edtCompileName.getText() == null || edtCompileName.getText().toString().length() == 0) {
                                ToastUtils.showShort("请输入昵称~");
                            } else if ("".equals(imgCompileUrlPath)) {
                                ToastUtils.showShort("还没有选择图片~");
                            } else {
                                // The record uses the keys headUrl, name, weChatPat and
                                // weChatNumber. The new ChatAccount is not kept; initRecyData
                                // rereads the list through ChatAccount's queries.
                                JsonObject json = new JsonObject();
                                json.put("headUrl", imgCompileUrlPath);
                                json.put("name", edtCompileName.getText().toString());
                                json.put("weChatPat", edtCompilePat.getText().toString());
                                json.put("weChatNumber", edtCompileWeChatNumber.getText().toString());
                                new ChatAccount(json);
                                initRecyData();
                                dialog.dismiss();
                            }
                        });
                    }

                    private void requestPermissionWrite() {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // This resolves to the dialog's own jumpToSelectPhoto, which
                                // shadows the activity's method of the same name, so the picked
                                // image goes to the clip screen rather than UCrop.
                                jumpToSelectPhoto();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showShort("读写存储权限被拒绝~");
                            }
                        });
                    }

                    private void jumpToClipPhoto() {
                        // The output is a fixed DCIM subfolder plus "cliped" plus the input's file
                        // name with its leading separator. For /a/b/c.jpg, the index 4 gives
                        // "/c.jpg", so the output ends in cliped/c.jpg. The input must contain a /
                        // or \ separator, since with neither the index is -1 and substring throws.
                        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + imgCompileUrlPath.substring(Math.max(imgCompileUrlPath.lastIndexOf("/"), imgCompileUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(imgCompileUrlPath).outputPath(outputPath).toBundle(), 1002, new OnActivityResultItemCallBack(){

                            @Override
                            public void OnActivityRequestResult(int code, Intent data) {
                                if (code == RESULT_OK) {
                                    // Only a successful clip switches the path to the clipped file
                                    // and shows it. A cancelled clip leaves the uncropped path
                                    // from the selector as the chosen avatar, without updating the
                                    // preview.
                                    Glide.with(context).load(imgCompileUrlPath=outputPath).into(imgDialogIcon);
                                }
                            }
                        });
                    }

                    private void jumpToSelectPhoto() {
                        // Uses request code 1001, the same code as the activity-level selector.
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode != RESULT_OK || data == null) return;

                            // Recorded before clipping, so this path is the clip screen's input.
                            imgCompileUrlPath = data.getStringArrayListExtra("images").get(0);
                            jumpToClipPhoto();

                        });
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // Integer division happens first: a 1080-pixel screen gives 1080/5*4 =
                        // 864, while 1079 gives 215*4 = 860.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = CompilePersonalInformationActivity.this.dp2px(300.0F);
                        params.horizontalMargin = 0.0F;
                        params.verticalMargin = 0.0F;
                        params.gravity = Gravity.CENTER;
                        // dialog is the field assigned in onBindDialog, so this needs onBindDialog
                        // to have run first.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }
                }).setLayout(R.layout.dialog_wechat_compile_personal).setCancelable(false).show();
            }
        });

        // Fills the editable fields and avatar from the stored active profile.
        edtName.setText(AppConfig.WeChatStore.getNickname());
        edtPat.setText(AppConfig.WeChatStore.getWechatpat());
        edtNumber.setText(AppConfig.WeChatStore.getWechatno());
        Glide.with(context).load(AppConfig.WeChatStore.getImage()).transform(new CornerTransform(context, dp2px(6.0F))).into(imgIcon);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows an account's nickname, number and avatar; a long press offers deletion
        // and a tap offers switching to that account.
        recyclerView.setAdapter(adapter=new EasyAdapter<ChatAccount>(context, R.layout.item_account_message, lstData, new EasyAdapter.ItemConverter<ChatAccount>() {
            @Override
            public void convert(final EasyViewHolder helper, final ChatAccount data, final int position, ViewAnimationHelper animatorHelper) {
                helper.setText(R.id.tv_wechat_name, data.getNickname());
                helper.setText(R.id.tv_wechat_number, data.getWechatno());
                Glide.with(context).load(data.getImage()).transform(new CornerTransform(context, dp2px(6.0F))).into((ImageView) helper.getView(R.id.img_icon));
                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context).setBinder(dialogHolder -> {
                                dialogHolder.setText(R.id.tv_title_delete, "确认删除该账号吗？");
                                dialogHolder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHolder.dismiss();
                                    }
                                });
                                dialogHolder.setOnClick(R.id.tv_delete, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deletes by id, then reloads so the removed row
                                        // disappears.
                                        ChatAccount.delete(data.id);
                                        dialogHolder.dismiss();
                                        initRecyData();
                                    }
                                });
                        })
                                .setConfig((dialog, params) -> {
                                        // Confirmation dialog at four fifths of screen width and
                                        // 108dp tall, centered.
                                        params.width = SCREEN_WIDTH / 5 * 4;
                                        params.height = dp2px(108.0F);
                                        params.horizontalMargin = 0;
                                        params.verticalMargin = 0;
                                        params.gravity = Gravity.CENTER;
                                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                                })
                                .show();
                        return true;
                    }
                });
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogBuilder(R.layout.dialog_switch_wechat_account, context)
                                .setBinder(dialogHolder -> {
                                        dialogHolder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogHolder.dismiss();
                                            }
                                        });
                                        dialogHolder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tapped record is removed before the current
                                                // profile is saved as a new account, so the swap
                                                // does not leave two copies of the tapped account.
                                                ChatAccount.delete(data.id);
                                                //本来账户转为占位
                                                JsonObject json = new JsonObject();
                                                // The active profile is read from the store, not
                                                // from the text fields, so unsaved edits are lost
                                                // when the fields are refreshed below.
                                                json.put("headUrl", AppConfig.WeChatStore.getImage());
                                                json.put("name", AppConfig.WeChatStore.getNickname());
                                                json.put("weChatPat", AppConfig.WeChatStore.getWechatpat());
                                                json.put("weChatNumber", AppConfig.WeChatStore.getWechatno());
                                                new ChatAccount(json);

                                                // Copied only after the old profile was captured
                                                // into json above; reversing the order would store
                                                // the tapped account twice and lose the old profile.
                                                AppConfig.WeChatStore.setImage(data.getImage());
                                                AppConfig.WeChatStore.setNickname(data.getNickname());
                                                AppConfig.WeChatStore.setWechatpat(data.getWechatpat());
                                                AppConfig.WeChatStore.setWechatno(data.getWechatno());
                                                edtName.setText(AppConfig.WeChatStore.getNickname());
                                                edtPat.setText(AppConfig.WeChatStore.getWechatpat());
                                                edtNumber.setText(AppConfig.WeChatStore.getWechatno());
                                                Glide.with(context).load(AppConfig.WeChatStore.getImage()).transform(new CornerTransform(context, dp2px(6.0F))).into(imgIcon);
                                                dialogHolder.dismiss();
                                                // Reload shows the former active profile as a list
                                                // entry in sorted position.
                                                initRecyData();
                                            }
                                        });
                                })
                                .setConfig((dialog, params) -> {
                                        params.width = SCREEN_WIDTH / 5 * 4;
                                        params.height = dp2px(108.0F);
                                        params.horizontalMargin = 0;
                                        params.verticalMargin = 0;
                                        params.gravity = Gravity.CENTER;
                                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                                })
                                .show();
                    }
                });
            }
        }));
        // First load, run after the adapter exists.
        initRecyData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode==RESULT_OK&&requestCode==UCrop.REQUEST_CROP){
            Uri uri = UCrop.getOutput(data);
            // The output URI is a file URI, so getPath gives the file path that is stored as the
            // avatar and loaded by Glide.
            AppConfig.WeChatStore.setImage(uri.getPath());
            Glide.with(context).load(uri.getPath()).transform(new CornerTransform(context, dp2px(6.0F))).into(imgIcon);
        }else if (resultCode == UCrop.RESULT_ERROR){
            UCrop.getError(data);
        }
    }
}
