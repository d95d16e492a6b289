/*
 * Shows two lists of friend entries, one of Contact records and one of Friend records. Each list
 * is rebuilt by walking a chain from a stored head id through next-ids, and is drawn in a
 * non-scrolling RecyclerView with its own adapter and backing list. The title-bar action opens an
 * operations dialog with four choices per list: create one entry, reset the stored data,
 * bulk-create entries from random users fetched through ApiProvider, or reload the list. Each
 * change edits the in-memory list in place and then notifies the matching adapter, and
 * configView0/configView1 hide a section's header and list while it is empty. Creations also call
 * Friend2.create and refresh the AddressBookFragment friend list, and initView runs again on every
 * onResume.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.support.StringUtils;
import app.support.ToastUtils;

import app.animation.ViewAnimationHelper;

import app.chat2.Contact;
import app.chat2.Friend;
import app.chat2.Friend2;

import app.media.SpUtils;

import app.prefs.PermissionCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import transform.CornerTransform;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import priv.songxusheng.EasyView.EasyTextView;

import picker.PhotoPicker;

import executor.AppExecutors;

/**
 * Title-bar views, context, dp2px, requestPermission, showDialog and the callback form of
 * startActivityForResult used here are inherited members, not declared in this class.
 */
public class AddFriendActivity extends BaseActivity {

    /**
     * Set to the live activity in initView and cleared in onDestroy, so it is null whenever no
     * instance is between those two points.
     */
    public static AddFriendActivity instance = null;

    /**
     * Section header for the Contact list; configView0 shows or hides it together with recy0.
     */
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.recy_0)
    RecyclerView recy0;

    /**
     * Section header for the Friend list; configView1 shows or hides it together with recy1.
     */
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.recy_1)
    RecyclerView recy1;

    /**
     * Kept as fields because row click handlers, the delete dialog, the create dialog and the
     * bulk-create callbacks all notify these adapters after changing a list.
     */
    EasyAdapter adapter0;
    EasyAdapter adapter1;
    /**
     * Passed to the adapters at construction and only ever changed in place (clear, add, remove),
     * each time followed by a notify call on the matching adapter.
     */
    List<Contact> lstData0 = new ArrayList<>();
    List<Friend> lstData1 = new ArrayList<>();


    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_add_friend;
    }

    /**
     * Runs again from onResume, so each resume installs fresh adapters and reloads both lists from
     * storage.
     */
    @Override
    public void initView() {
        instance = this;

        // 夜间模式
        String darkMode = (String) SpUtils.getValue(context, "darkMode", "");
        if ("1".equals(darkMode)) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
            tvTitleLeft.setTextColor(Color.parseColor("#D0D1D2"));
            tvTitleRight.setTextColor(Color.parseColor("#D0D1D2"));

        } else {
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            tvTitleLeft.setTextColor(Color.parseColor("#000000"));
            tvTitleRight.setTextColor(Color.parseColor("#000000"));

        }

        vTitleLine.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("新的朋友");
        tvTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitleRight.setText("添加朋友");
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The right title text is the entry point for every create, reset, bulk-create and reload
        // action.
        tvTitleRight.setOnClickListener(view -> showOperateDialog());

        initRecy0();
        initRecy1();
    }

    /**
     * Binds Contact rows; differs from initRecy1 only in the padding applied to added rows and in
     * passing "before" as "true".
     */
    private void initRecy0() {
        // Vertical scrolling is switched off on the layout manager, so this RecyclerView never
        // scrolls by itself.
        recy0.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter0 = new EasyAdapter<Contact>(context, R.layout.recy_a_wechat_add_friend, lstData0, new EasyAdapter.Converter<Contact>() {
            @Override
            public void convert(EasyViewHolder holder, final Contact obj, final int position, ViewAnimationHelper animationHelper) {
                holder.setText(R.id.tv_name, obj.getName());
                holder.setText(R.id.tv_content, obj.getHint());
                Glide.with(context).load(obj.getHeadImageUrl()).transform(new CornerTransform(context, dp2px(4))).into(holder.getImageView(R.id.img_icon));
                holder.setText(R.id.tv_status, obj.getStatus());

                // Only a row whose status is "接受" gets a click handler on its status label;
                // tapping it sets the status to "已添加" and rebinds just that row, which then takes
                // the styling of the else branch below.
                if ("接受".equals(obj.getStatus())) {
                    holder.setOnClickListener(R.id.tv_status, view -> {
                        obj.setStatus("已添加");
                        adapter0.notifyItemChanged(position);
                    });
                }

                // Rows not yet added get an enabled green 14sp status label; added rows instead
                // get 13dp left and 7dp vertical padding.
                if (!"已添加".equals(obj.getStatus())) {
                    EasyTextView easyTextView = (EasyTextView) holder.getView(R.id.tv_status);
                    easyTextView.setEnabled(true);
                    easyTextView.setTextColor(Color.parseColor("#2CC877"));
                    easyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    EasyTextView easyTextView = (EasyTextView) holder.getView(R.id.tv_status);
                    easyTextView.setPadding(dp2px(13), dp2px(7), dp2px(0), dp2px(7));
                }

                // A row tap opens AddressBookDetailActivity with the entry's name, id, head URL
                // and status, and "before" set to "true" for this section and "false" for the
                // Friend section.
                holder.getItemView().setOnClickListener(view -> {
                    Intent intent = new Intent(context, AddressBookDetailActivity.class);
                    intent.putExtra("friendName", obj.getName());
                    intent.putExtra("friendId", obj.friendId);
                    intent.putExtra("friendHeadUrl", obj.getHeadImageUrl());
                    intent.putExtra("status", obj.getStatus());
                    intent.putExtra("before", "true");
                    startActivity(intent);
                });

                // Long-press starts deletion with type 0, which tells showDeleteTipDialog to treat
                // the object as a Contact.
                holder.getItemView().setOnLongClickListener(view -> {
                    showDeleteTipDialog(0, obj, position);
                    return true;
                });

                // The divider is hidden on the last row only; with 3 rows, position 2 hides it and
                // positions 0 and 1 show it.
                holder.setVisibility(R.id.v_line, position == (lstData0.size() - 1) ? View.GONE : View.VISIBLE);
            }
        }, false);
        recy0.setAdapter(adapter0);
        loadRecy0Data();
    }

    /**
     * Binds Friend rows with the same converter logic as initRecy0, except that added rows keep
     * their default padding and "before" is passed as "false".
     */
    private void initRecy1() {
        recy1.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter1 = new EasyAdapter<Friend>(context, R.layout.recy_a_wechat_add_friend, lstData1, new EasyAdapter.Converter<Friend>() {
            @Override
            public void convert(EasyViewHolder holder, final Friend obj, final int position, ViewAnimationHelper animationHelper) {
                holder.setText(R.id.tv_name, obj.getName());
                holder.setText(R.id.tv_content, obj.getHint());
                Glide.with(context).load(obj.getHeadImageUrl()).transform(new CornerTransform(context, dp2px(4))).into(holder.getImageView(R.id.img_icon));
                holder.setText(R.id.tv_status, obj.getStatus());

                if ("接受".equals(obj.getStatus())) {
                    holder.setOnClickListener(R.id.tv_status, view -> {
                        obj.setStatus("已添加");
                        adapter1.notifyItemChanged(position);
                    });
                }

                if (!"已添加".equals(obj.getStatus())) {
                    EasyTextView easyTextView = (EasyTextView) holder.getView(R.id.tv_status);
                    easyTextView.setEnabled(true);
                    easyTextView.setTextColor(Color.parseColor("#2CC877"));
                    easyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                holder.getItemView().setOnClickListener(view -> {
                    Intent intent = new Intent(context, AddressBookDetailActivity.class);
                    intent.putExtra("friendName", obj.getName());
                    intent.putExtra("friendId", obj.friendId);
                    intent.putExtra("friendHeadUrl", obj.getHeadImageUrl());
                    intent.putExtra("status", obj.getStatus());
                    intent.putExtra("before", "false");
                    startActivity(intent);
                });

                holder.getItemView().setOnLongClickListener(view -> {
                    // Type 1 makes the delete dialog cast the object to Friend and work on
                    // lstData1 and adapter1.
                    showDeleteTipDialog(1, obj, position);

                    return true;
                });

                holder.setVisibility(R.id.v_line, position == (lstData1.size() - 1) ? View.GONE : View.VISIBLE);
            }
        }, false);
        recy1.setAdapter(adapter1);
        loadRecy1Data();
    }

    /**
     * Type 0 means the object is a Contact at that position in lstData0, and any other type means
     * a Friend in lstData1; a null object returns before any dialog is built, and the dialog
     * cannot be dismissed by cancelling.
     */
    private void showDeleteTipDialog(int type, Object object, int position) {
        if (object == null) return;
        new DialogBuilder(R.layout.dialog_wechat_add_friend_clear_friend_tips, context)
                .setBindListener(holder -> {
                    holder.getContentView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                    holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismiss());
                    holder.setOnClickListener(R.id.tv_delete, view -> {

                        // The entry is removed from storage by id and then from the list. The
                        // branch test runs after the remove: position equal to the new size with
                        // position non-zero means the last row went and rows remain. Example: 4
                        // rows, delete position 3, size becomes 3, so row 2 is rebound and now
                        // hides its divider.
                        if (type == 0) {
                            Contact.removeFriend(((Contact) object).friendId);
                            lstData0.remove(position);
                            if (position == lstData0.size() && position != 0) {
                                adapter0.notifyItemRemoved(position);
                                adapter0.notifyItemChanged(position - 1);
                            } else {
                                configView0();
                                adapter0.notifyItemRemoved(position);
                                adapter0.notifyItemRangeChanged(position, lstData0.size() - position);
                            }
                        } else {
                            Friend.removeFriend(((Friend) object).friendId);
                            lstData1.remove(position);
                            if (position == lstData1.size() && position != 0) {
                                adapter1.notifyItemRemoved(position);
                                adapter1.notifyItemChanged(position - 1);
                            } else {
                                configView1();
                                adapter1.notifyItemRemoved(position);
                                adapter1.notifyItemRangeChanged(position, lstData1.size() - position);
                            }
                        }

                        holder.dismiss();
                    });
                })
                .setCancelable(false)
                .setMargin(dp2px(108))
                .show();
    }

    /**
     * Items cl_00 to cl_03 act on the Contact list and cl_10 to cl_13 on the Friend list, in the
     * order create, reset, bulk create, reload; each dismisses the dialog after its action.
     */
    private void showOperateDialog() {
        new DialogBuilder(R.layout.dialog_wechat_add_friend_operations, context)
                .setBindListener(holder -> {
                    holder.getContentView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                    holder.setOnClickListener(R.id.cl_00, view -> {
                        createOrEditItem(0, null, 0);
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_01, view -> {
                        // Reset works through the static store and does not touch lstData0; the
                        // list changes only after the reload item here or the next onResume.
                        Contact.resetFriendData();
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_02, view -> {
                        showMulCreateChatDialog(0);
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_03, view -> {
                        loadRecy0Data();
                        holder.dismiss();
                    });

                    holder.setOnClickListener(R.id.cl_10, view -> {
                        createOrEditItem(1, null, 0);
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_11, view -> {
                        Friend.resetFriendData();
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_12, view -> {
                        showMulCreateChatDialog(1);
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.cl_13, view -> {
                        loadRecy1Data();
                        holder.dismiss();
                    });
                })
                .show();
    }

    /**
     * A null object means create a new entry of the given type; otherwise the object, as a Contact
     * for type 0 or a Friend for other types, is edited in place and only the row at position is
     * rebound.
     */
    private void createOrEditItem(int type, Object object, int position) {
        new DialogBuilder(R.layout.dialog_wechat_add_friend_add, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    // Holds the chosen head image as a URL or a local file path; while it is
                    // empty, confirm refuses to save.
                    String imgUrlPath = "";
                    ImageView imgIcon;

                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        holder.getContentView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        imgIcon = (ImageView) holder.findView(R.id.img_icon);
                        ClearEditTextView edtName = (ClearEditTextView) holder.findView(R.id.edt_group_name);
                        ClearEditTextView edtHint = (ClearEditTextView) holder.findView(R.id.edt_hint);
                        SlideButton slideButton = (SlideButton) holder.findView(R.id.slideButton);


                        // The network button asks ApiProvider for a random user and reads the
                        // first element of its "data" array, passing defaults for a missing array,
                        // element, head and name. It then fills the head image and name and puts
                        // the cursor after the name.
                        holder.setOnClickListener(R.id.img_net, view -> ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object result) {
                                JsonObject jsonObject = JsonObject.from(EmptyValue.from(JsonObject.from(result).get("data", new JSONArray())).get(0, new JSONObject()));
                                imgUrlPath = jsonObject.get("head", "");
                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                                edtName.setText(jsonObject.get("name", ""));
                                edtName.setSelection(((String) jsonObject.get("name", "")).length());
                            }
                        }));
                        holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismiss());
                        holder.setOnClickListener(R.id.img_local, view -> requestPermissionWrite());

                        // In edit mode the fields start from the existing entry, and the switch is
                        // on exactly when its status is "已添加".
                        if (object != null) {
                            if (type == 0) {
                                edtName.setText(((Contact) object).getName());
                                edtHint.setText(((Contact) object).getHint());
                                slideButton.setChecked("已添加".equals(((Contact) object).getStatus()));
                                imgUrlPath = ((Contact) object).getHeadImageUrl();
                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                            } else {
                                edtName.setText(((Friend) object).getName());
                                edtHint.setText(((Friend) object).getHint());
                                slideButton.setChecked("已添加".equals(((Friend) object).getStatus()));
                                imgUrlPath = ((Friend) object).getHeadImageUrl();
                                Glide.with(context).load(imgUrlPath).into(imgIcon);

                            }
                        }

                        // Validation runs in order: a missing image is reported first, then a
                        // missing name, and nothing is saved until both are present.
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            if (StringUtils.isEmpty(imgUrlPath)) {
                                ToastUtils.showShort("请选择图片~");
                                return;
                            }
                            if (StringUtils.isEmpty(edtName.getText())) {
                                ToastUtils.showShort("请输入昵称~");
                                return;
                            }

                            String name = edtName.getText().toString();
                            String hint = "";
                            // An empty hint is replaced by a greeting built from the name; for
                            // example, the name "Tom" gives "我是Tom".
                            if (StringUtils.isEmpty(edtHint.getText())) {
                                hint = String.format("我是%s", name);
                            } else {
                                hint = edtHint.getText().toString();
                            }

                            String status = "";
                            // The switch is the only source of the status: on means "已添加", off
                            // means "接受", which makes the status label clickable.
                            if (slideButton.isChecked()) {
                                status = "已添加";
                            } else {
                                status = "接受";
                            }

                            if (object == null) {
                                // A new entry goes to index 0, which shifts every existing row, so
                                // the whole range is rebound to update each row's captured
                                // position and divider. Friend2 gets a matching entry, and the
                                // address book fragment reloads its friend list.
                                if (type == 0) {
                                    lstData0.add(0, Contact.create(imgUrlPath, name)
                                            .setHint(hint)
                                            .setStatus(status));
                                    adapter0.notifyItemRangeChanged(0, lstData0.size());
                                    Friend2.create(imgUrlPath, name);

                                    AddressBookFragment fragment = (AddressBookFragment) BaseFragment.getInstance(AddressBookFragment.class);
                                    fragment.initFriendList();
                                    configView0();
                                } else {
                                    lstData1.add(0, Friend.create(imgUrlPath, name)
                                            .setHint(hint)
                                            .setStatus(status));
                                    adapter1.notifyItemRangeChanged(0, lstData1.size());
                                    Friend2.create(imgUrlPath, name);

                                    AddressBookFragment fragment = (AddressBookFragment) BaseFragment.getInstance(AddressBookFragment.class);
                                    fragment.initFriendList();
                                    configView1();
                                }
                            } else {
                                // Editing changes the existing object through its chained setters
                                // and rebinds only its row, because no positions move.
                                if (type == 0) {
                                    ((Contact) object)
                                            .setHeadImageUrl(imgUrlPath)
                                            .setName(name)
                                            .setHint(hint)
                                            .setStatus(status);
                                    adapter0.notifyItemChanged(position);
                                } else {
                                    ((Friend) object)
                                            .setHeadImageUrl(imgUrlPath)
                                            .setName(name)
                                            .setHint(hint)
                                            .setStatus(status);
                                    adapter1.notifyItemChanged(position);
                                }
                            }

                            holder.dismiss();
                        });
                    }

                    // Only after write-storage permission is granted does a picker open on the
                    // current activity, limited to one item with the camera allowed; the first
                    // returned path becomes the head image, and a denial only shows a toast.
                    private void requestPermissionWrite() {
                        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .setShowCamera(true)
                                        .setMediaType(0)
                                        .setMaxCount(1)
                                        .setListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> paths) {
                                                imgUrlPath = paths.get(0);
                                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                                            }
                                        })
                                        .start();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showLong("读写存储权限被拒绝~");
                            }
                        });
                    }

                    // Opens the photo selector with request code 1001; on RESULT_OK with data, the
                    // first "images" path becomes the head image and is then passed to clipping.
                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                List<String> mImagePaths = data.getStringArrayListExtra("images");
                                imgUrlPath = mImagePaths.get(0);

                                jumpToClipPhoto();
                            }
                        });
                    }

                    // The clipped output goes to DCIM/ExampleApp under the external storage root,
                    // named "cliped" plus the input's last path segment with its separator. For
                    // example, "/sdcard/a/b.jpg" gives ".../DCIM/ExampleApp/cliped/b.jpg". Only a
                    // RESULT_OK from the clipper replaces imgUrlPath with that output path.
                    private void jumpToClipPhoto() {
                        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // The later of the last '/' and the last '\' is taken, so paths using
                        // either separator keep just their final segment.
                        final String outputPath = localPath + "/DCIM/ExampleApp/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultOk, Intent data) {
                                if (resultOk == Activity.RESULT_OK) {
                                    imgUrlPath = outputPath;
                                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Called after any change to lstData0 that can empty or refill it, so the header and the list
     * appear or disappear together.
     */
    void configView0() {
        if (lstData0.size() == 0) {
            tv0.setVisibility(View.GONE);
            recy0.setVisibility(View.GONE);
        } else {
            tv0.setVisibility(View.VISIBLE);
            recy0.setVisibility(View.VISIBLE);
        }
    }

    void configView1() {
        if (lstData1.size() == 0) {
            tv1.setVisibility(View.GONE);
            recy1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            recy1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the Contact list by following the stored chain: start at the head id, add each
     * record, then build the next one from getPNext. An id of 0 ends the walk, so a head id of 0
     * leaves the list empty and configView0 hides the section.
     */
    public void loadRecy0Data() {
        lstData0.clear();
        long headFriendId = Contact.getHeadFriend();
        Contact friend = new Contact(headFriendId, true);
        while (friend.friendId != 0) {
            lstData0.add(friend);
            friend = new Contact(friend.getPNext(), true);
        }
        adapter0.notifyDataSetChanged();
        configView0();
    }

    /**
     * Same chain walk as loadRecy0Data, applied to Friend records and the Friend section.
     */
    public void loadRecy1Data() {
        lstData1.clear();
        long headFriendId = Friend.getHeadFriend();
        Friend friend = new Friend(headFriendId, true);
        while (friend.friendId != 0) {
            lstData1.add(friend);
            friend = new Friend(friend.getPNext(), true);
        }
        adapter1.notifyDataSetChanged();
        configView1();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Calling initView here reloads both lists from storage each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initView();
    }

    /**
     * Counts the successful random-user responses of the current bulk run; it is reset to 0 when a
     * run starts and compared with the requested total after each success.
     */
    private volatile Integer createCount = 0;

    /**
     * Type 0 bulk-creates Contact entries and any other type bulk-creates Friend entries.
     */
    public final void showMulCreateChatDialog(final int type) {
        new DialogBuilder(R.layout.dialog_wechat_chat_list_mul_create_chat, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        ClearEditTextView edtText = (ClearEditTextView) holder.findView(R.id.edt_text);

                        holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismiss());
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            // The count must be present, must parse as an integer and must be at
                            // most 100; each failure shows its own toast and keeps the dialog
                            // open. A value of 0 or below passes these checks, and the loop below
                            // then sends no requests.
                            if (StringUtils.isEmpty(edtText.getText())) {
                                ToastUtils.showShort("请输入人数个数~");
                                return;
                            }

                            int mulCount = 0;
                            try {
                                mulCount = Integer.valueOf(edtText.getText().toString());
                            } catch (Exception e) {
                                ToastUtils.showShort("请输入合法的人数个数~");
                                return;
                            }

                            if (mulCount > 100) {
                                ToastUtils.showShort("请不要超过100人数~");
                                return;
                            }

                            showDialog();

                            // The lambda needs an effectively final copy, because mulCount is
                            // assigned inside the try block.
                            int finalMulCount = mulCount;
                            // The requests are started from the io executor rather than on the
                            // click thread.
                            AppExecutors.io().execute(() -> {
                                synchronized (createCount) {
                                    createCount = 0;
                                    for (int i = 0; i < finalMulCount; i++) {
                                        // Each success appends one entry, with a fixed request
                                        // hint and status "接受", to the end of the chosen list,
                                        // unlike single creation, which inserts at index 0. It
                                        // also creates the matching Friend2 entry, notifies the
                                        // adapter and updates the section's visibility.
                                        ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                            @Override
                                            public void onSuccess(int code, Object result) {
                                                JsonObject jsonObject = JsonObject.from(EmptyValue.from(JsonObject.from(result).get("data", new JSONArray())).get(0, new JSONObject()));

                                                String head = jsonObject.get("head", "");
                                                String name = jsonObject.get("name", "");

                                                if (type == 0) {
                                                    lstData0.add(Contact.create(head, name).setHint("请求添加你为朋友").setStatus("接受"));
                                                    Friend2.create(head, name);

                                                    adapter0.notifyDataSetChanged();
                                                    configView0();
                                                } else {
                                                    lstData1.add(Friend.create(head, name).setHint("请求添加你为朋友").setStatus("接受"));
                                                    Friend2.create(head, name);

                                                    adapter1.notifyDataSetChanged();
                                                    configView1();
                                                }

                                                // The address book refresh fires once, when the
                                                // count reaches the requested total. For example, a
                                                // request for 3 refreshes after the third success.
                                                // Only onSuccess is overridden, so a run in which a
                                                // request does not succeed never reaches the total.
                                                createCount++;
                                                if (createCount == finalMulCount) {
                                                    AddressBookFragment fragment = (AddressBookFragment) BaseFragment.getInstance(AddressBookFragment.class);
                                                    fragment.initFriendList();
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                            // The input dialog closes right away while the requests continue in
                            // the background.
                            holder.dismiss();
                        });
                    }
                })
                .show();
    }
}
