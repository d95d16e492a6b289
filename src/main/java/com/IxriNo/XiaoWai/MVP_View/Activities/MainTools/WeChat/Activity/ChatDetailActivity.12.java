package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.ShowBottomDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;
import app.support.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;

import media.PhotoPicker;
import media.VideoThumbnailUtil;

import json.JsonArrayReader;

/**
 * Chat screen for one ChatItem. The more-board handlers build Message2 objects, stamp them with
 * the current sender id and add them through addRecyMsgData. State for a minimized call is kept in
 * the fields below so a floating window can reopen the call where it left off.
 */
public class ChatDetailActivity extends BaseActivity {
    ChatItem chat;
    Friend2 contact;
    /**
     * Holds only the Timer of the voice floating window's clock, so that flow can cancel it.
     */
    private Timer timer;
    /**
     * Elapsed seconds for the video floating window. It is written from a Timer thread once per
     * second.
     */
    public int videoFloatTime;
    /**
     * Total elapsed seconds of a minimized voice call. It is seeded from the call screen's result
     * and counts up with the clock.
     */
    int num = 0;
    /**
     * hour, minute and second form the displayed voice clock. Hours wrap at 12, and minutes and
     * seconds roll over at 60.
     */
    int hour = 0;
    int minute = 0;
    int second = 0;

    // Routes the selected "more" board item to the matching message or call flow.
    private void onRecyMore0Clicked(String item) {
        // The board is closed first for every item, including labels that match no case and fall
        // to default.
        hideMoreBoard();
        switch (item) {
            case "\u4f4d\u7f6e":
                createLocation(null, 0);
                break;
            case "\u62cd\u6444":
                requestPermission("android.permission.CAMERA", new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd~");
                    }

                    @Override
                    public void onPermissionGranted() {
                        ChatDetailActivity.this.startActivityForResult(TakePhotoActivity.class, 1003,
                                new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent intent) {
                                // -1 is Activity.RESULT_OK. Any other result, including a
                                // cancelled capture, adds no message.
                                if (resultCode == -1) {
                                    String stringExtra = intent.getStringExtra("path");
                                    Message2 message = Message2.ImageMessage.create(ChatDetailActivity.this.getChat(),
                                            ChatDetailActivity.this.getCurrentProvider(), stringExtra);
                                    // Every message built here is stamped with the current sender
                                    // id before it is added to the list.
                                    message.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                    ChatDetailActivity.this.addRecyMsgData(message, false);
                                }
                            }
                        });
                    }
                });
                break;
            case "\u7167\u7247":
                {
                    BottomMenuDialog dialog = new BottomMenuDialog();
                    // The chosen label is matched with equals in the listener, so these strings
                    // and the checks there must stay identical.
                    dialog.setMenus(Arrays.asList(new String[]{"\u56fe\u7247", "\u89c6\u9891"}));
                    dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String menu, int position) {
                            if ("\u56fe\u7247".equals(menu)) {
                                // Only the image branch asks for storage permission first. The
                                // video branch opens the picker directly.
                                ChatDetailActivity.this.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                                        new PermissionCallback() {
                                    @Override
                                    public void onPermissionDenied() {
                                        ToastUtils.showInfo("\u8bfb\u5199\u5b58\u50a8\u6743\u9650\u88ab\u62d2\u7edd~");
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        PhotoPicker.with(YGApplication.instance).setShowCamera(true).setMediaType(0)
                                                .setMaxCount(1).setMode(1)
                                                .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> list) {
                                                // The picker was limited to one item by
                                                // setMaxCount(1), so only the first path is used.
                                                String path = list.get(0);
                                                new BitmapFactory.Options().inJustDecodeBounds = true;
                                                // The file is fully decoded only to read its width
                                                // and height. If it cannot be decoded the message is
                                                // still added, but without a size and without
                                                // computeWidthHeight.
                                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                                Message2.ImageMessage imageMessage = Message2.ImageMessage.create(
                                                        ChatDetailActivity.this.getChat(),
                                                        ChatDetailActivity.this.getCurrentProvider(), path);
                                                imageMessage.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                                if (bitmap != null) {
                                                    imageMessage.setHeight(bitmap.getHeight());
                                                    imageMessage.setWidth(bitmap.getWidth());
                                                    ChatDetailActivity.this.computeWidthHeight(imageMessage);
                                                }
                                                ChatDetailActivity.this.addRecyMsgData(imageMessage, false);
                                            }
                                        }).start();
                                    }
                                });
                            } else if ("\u89c6\u9891".equals(menu)) {
                                PhotoPicker.with(YGApplication.instance).setShowCamera(true).setMediaType(1)
                                        .setMaxCount(1).setMode(2)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        // The picker was limited to one item by setMaxCount(1), so
                                        // only the first path is used.
                                        String path = list.get(0);
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(path);
                                        // The thumbnail's size stands in for the video's size.
                                        // With no thumbnail the message is still added, just
                                        // without a size and without videoWidthHeight.
                                        Bitmap bitmap = VideoThumbnailUtil.getThumbnail(path);
                                        new BitmapFactory.Options().inJustDecodeBounds = true;
                                        // duration in seconds, shown as mm:ss
                                        int seconds = Integer.valueOf(retriever.extractMetadata(
                                                MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue() / 1000;
                                        // METADATA_KEY_DURATION is in milliseconds. For example,
                                        // 125400 ms gives 125 s and "02:05". Minutes are not
                                        // capped at 59, so 3725 s gives "62:05".
                                        String duration = String.format("%02d:%02d", Integer.valueOf(seconds / 60),
                                                Integer.valueOf(seconds % 60));
                                        Message2.VideoMessage videoMessage = Message2.VideoMessage.create(
                                                ChatDetailActivity.this.getChat(),
                                                ChatDetailActivity.this.getCurrentProvider(), path, duration);
                                        videoMessage.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                        if (bitmap != null) {
                                            videoMessage.setVideoHeight(bitmap.getHeight());
                                            videoMessage.setVideoWidth(bitmap.getWidth());
                                            ChatDetailActivity.this.videoWidthHeight(videoMessage);
                                        }
                                        ChatDetailActivity.this.addRecyMsgData(videoMessage, false);
                                    }
                                }).start();
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "weChatWindow");
                    break;
                }
            case "\u7ea2\u5305":
                createOrEditRecyRedPackage(null, 0);
                break;
            case "\u8f6c\u8d26":
                // Transfers exist only for chat type 0. Type 1 gets a toast, and any other type
                // reaches the final break and does nothing.
                if (chat.getChatType() == 0) {
                    createOrEditRecyTransMoney(null, 0);
                    break;
                }
                if (chat.getChatType() == 1) {
                    ToastUtils.show("\u7fa4\u804a\u65e0\u8f6c\u8d26");
                }
                break;
            case "\u6211\u7684\u6536\u85cf":
                showSelectTimeDialog();
                break;
            case "\u89c6\u9891\u901a\u8bdd":
                {
                    // Chat type 0 offers the video or voice choice and breaks out. Every other
                    // chat type falls through to the group member selection below.
                    if (chat.getChatType() == 0) {
                        ShowBottomDialog dialog = new ShowBottomDialog();
                        dialog.BottomDialog(this);
                        dialog.setOnClickBottomListener(new ShowBottomDialog.OnClickBottomListener() {
                            @Override
                            public void onVideoCallClick() {
                                ChatDetailActivity.this.startActivityForResult(VideoCallActivity.class, 1001,
                                        new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent intent) {
                                        // Only RESULT_OK (-1) records a finished call, and result
                                        // 1 means minimized. Any other result adds nothing and
                                        // shows no window.
                                        if (resultCode == -1) {
                                            // "time" falls back to 0 when the extra is missing, so
                                            // the call message is still created.
                                            int intExtra = intent.getIntExtra("time", 0);
                                            Message2 message = Message2.VideoCallMessage.create(ChatDetailActivity.this.getChat(),
                                                    ChatDetailActivity.this.getCurrentProvider(), intExtra, true,
                                                    "\u5df2\u63a5\u542c");
                                            message.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                            ChatDetailActivity.this.addRecyMsgData(message, false);
                                        } else if (resultCode == 1) {
                                            // call minimized: show it as a floating window
                                            List stringArrayListExtra = intent.getStringArrayListExtra("dataList");
                                            String imagePathVideo = (String) stringArrayListExtra.get(0);
                                            ChatDetailActivity.this.videoFloatTime = Integer.parseInt((String) stringArrayListExtra.get(1));
                                            // Counts videoFloatTime up once per second, starting
                                            // immediately. This Timer is not kept in the timer
                                            // field, so the cancel in the voice flow does not stop
                                            // it.
                                            new Timer().schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    ChatDetailActivity.this.videoFloatTime++;
                                                }
                                            }, 0L, 1000L);
                                            EasyFloat.with(ChatDetailActivity.this.context)
                                                    .setLayout(R.layout.float_window_video, new OnInvokeView() {
                                                @Override
                                                public void invoke(View view) {
                                                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_float_window_video);
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_float_window_video);
                                                    Glide.with(YGApplication.instance).load(imagePathVideo)
                                                            .into(view1);
                                                    layout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view2) {
                                                            // The window is only hidden here, not dismissed. If
                                                            // the call comes back minimized again (result 1) the
                                                            // same window is shown again, and on RESULT_OK it is
                                                            // dismissed.
                                                            EasyFloat.hideAppFloat();
                                                            BaseActivity activity = ChatDetailActivity.this;
                                                            // The live seconds count goes back as "num" so the
                                                            // call screen can resume from it. hour, minute and
                                                            // second are the fields shared with the voice flow.
                                                            BundleBuilder builder = BundleBuilder.create("headurl", imagePathVideo)
                                                                    .put("num", ChatDetailActivity.this.videoFloatTime)
                                                                    .put("hour", ChatDetailActivity.this.hour)
                                                                    .put("minute", ChatDetailActivity.this.minute);
                                                            activity.startActivityForResult(VideoCallActivity.class,
                                                                    builder.put("second",
                                                                    Integer.valueOf(ChatDetailActivity.this.second)).build(),
                                                                    1001,
                                                                    new BaseActivity.OnActivityResultItemCallBack() {
                                                                @Override
                                                                public void OnActivityRequestResult(int resultCode,
                                                                        Intent intent) {
                                                                    if (resultCode == -1) {
                                                                        EasyFloat.dismissAppFloat();
                                                                        int intExtra = intent.getIntExtra("time", 0);
                                                                        Message2 message = Message2.VideoCallMessage.create(
                                                                                ChatDetailActivity.this.getChat(),
                                                                                ChatDetailActivity.this.getCurrentProvider(),
                                                                                intExtra, true, "\u5df2\u63a5\u542c");
                                                                        message.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                                                        ChatDetailActivity.this.addRecyMsgData(message,
                                                                                false);
                                                                    } else if (resultCode == 1) {
                                                                        // Minimized again: the window hidden on click is
                                                                        // shown again. videoFloatTime kept counting while it
                                                                        // was hidden, so the next reopen passes the updated
                                                                        // value.
                                                                        EasyFloat.showAppFloat();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }).setShowPattern(ShowPattern.ALL_TIME)
                                                    .registerCallbacks(new OnFloatCallbacks() {
                                                @Override
                                                public void drag(View view, MotionEvent event) {
                                                    // While the window is being dragged it shows the
                                                    // touch background, and dragEnd swaps it for a side
                                                    // background.
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_video_float);
                                                    Glide.with(YGApplication.instance)
                                                            .load(R.drawable.bg_float_window_touch).into(view1);
                                                }

                                                @Override
                                                public void dragEnd(View view) {
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_video_float);
                                                    int[] location = new int[2];
                                                    view.getLocationOnScreen(location);
                                                    // After a drag, an on-screen x above 20 px picks the
                                                    // right-side background, otherwise the left one. A
                                                    // window at x 0 to 20 is treated as sitting on the
                                                    // left.
                                                    if (location[0] > 20) {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_right).into(view1);
                                                    } else {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_left).into(view1);
                                                    }
                                                }

                                                @Override
                                                public void createdResult(boolean z, String s1, View view) {}

                                                @Override
                                                public void dismiss() {}

                                                @Override
                                                public void hide(View view) {}

                                                @Override
                                                public void show(View view) {}

                                                @Override
                                                public void touchEvent(View view, MotionEvent event) {}
                                            }).setSidePattern(SidePattern.RESULT_HORIZONTAL).show();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onVoiceCall() {
                                Class<VoiceCallActivity> activityClass = VoiceCallActivity.class;
                                ChatDetailActivity activity = ChatDetailActivity.this;
                                // Reads the avatar and name from contact, so contact must be set
                                // whenever a type-0 chat reaches this point.
                                activity.startActivityForResult(activityClass,
                                        BundleBuilder.create("headurl", activity.contact.getAvatar())
                                                .put("name", ChatDetailActivity.this.contact.getName()).build(),
                                        1001, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent intent) {
                                        // Only RESULT_OK (-1) records a finished call, and result
                                        // 1 means minimized. Any other result adds nothing and
                                        // shows no window.
                                        if (resultCode == -1) {
                                            int intExtra = intent.getIntExtra("time", 0);
                                            Message2 message = Message2.VoiceCallMessage.create(ChatDetailActivity.this.getChat(),
                                                    ChatDetailActivity.this.getCurrentProvider(), intExtra, true,
                                                    "\u5df2\u63a5\u542c");
                                            message.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                            ChatDetailActivity.this.addRecyMsgData(message, false);
                                        } else if (resultCode == 1) {
                                            // call minimized: show it as a floating window with a running clock
                                            List stringArrayListExtra = intent.getStringArrayListExtra("dataList");
                                            String strhead = (String) stringArrayListExtra.get(0);
                                            String strName = (String) stringArrayListExtra.get(1);
                                            ChatDetailActivity.this.num = Integer.parseInt((String) stringArrayListExtra.get(2));
                                            ChatDetailActivity.this.hour = Integer.parseInt((String) stringArrayListExtra.get(3));
                                            ChatDetailActivity.this.minute = Integer.parseInt((String) stringArrayListExtra.get(4));
                                            ChatDetailActivity.this.second = Integer.parseInt((String) stringArrayListExtra.get(5));
                                            EasyFloat.with(ChatDetailActivity.this.context)
                                                    .setLayout(R.layout.float_window_voice, new OnInvokeView() {
                                                @Override
                                                public void invoke(View view) {
                                                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_float_window_voice);
                                                    TextView tvFloatTime = (TextView) view.findViewById(R.id.tv_float_time);
                                                    String floatHeadUrl = strhead;
                                                    String floatStrName = strName;
                                                    // The starting text is mm:ss built from num; num 125
                                                    // gives "02:05". The first timer tick replaces it
                                                    // with the h:mm:ss form built from hour, minute and
                                                    // second, for example "0:02:06".
                                                    tvFloatTime.setText(String.format("%02d:%02d",
                                                            Integer.valueOf(ChatDetailActivity.this.num / 60),
                                                            Integer.valueOf(ChatDetailActivity.this.num % 60)));
                                                    // The TimerTask runs on the Timer's own thread, so
                                                    // it does not set the text itself. It passes the
                                                    // formatted string as message.obj to this Handler,
                                                    // which handles it on the Looper of the thread that
                                                    // created it.
                                                    Handler handler = new Handler() {
                                                        @Override
                                                        public void handleMessage(Message message) {
                                                            super.handleMessage(message);
                                                            String obj = (String) message.obj;
                                                            tvFloatTime.setText(obj);
                                                        }
                                                    };
                                                    // The Timer is kept in the field so the voice flow
                                                    // can cancel it when the reopened call ends with
                                                    // RESULT_OK.
                                                    ChatDetailActivity.this.timer = new Timer();
                                                    // With a 0 ms delay the first tick runs at once. So
                                                    // the clock moves on one second as soon as the
                                                    // window is built, then once per second after that.
                                                    ChatDetailActivity.this.timer.schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            ChatDetailActivity activity1 = ChatDetailActivity.this;
                                                            // num counts total elapsed seconds and is never
                                                            // reset by the rollover below. It is the value
                                                            // handed back to VoiceCallActivity as "num", while
                                                            // hour, minute and second only drive the displayed
                                                            // clock.
                                                            activity1.num++;
                                                            // Seconds roll into minutes at 60, minutes into
                                                            // hours at 60, and hours wrap to 0 at 12. For
                                                            // example, 0:59:59 ticks to 1:00:00, and 11:59:59
                                                            // ticks to 0:00:00.
                                                            if (++activity1.second == 60) {
                                                                activity1.minute++;
                                                                activity1.second = 0;
                                                            }
                                                            if (activity1.minute == 60) {
                                                                activity1.hour++;
                                                                activity1.minute = 0;
                                                            }
                                                            if (activity1.hour == 12) {
                                                                activity1.hour = 0;
                                                            }
                                                            String time = String.format("%d:%02d:%02d",
                                                                    Integer.valueOf(activity1.hour),
                                                                    Integer.valueOf(ChatDetailActivity.this.minute),
                                                                    Integer.valueOf(ChatDetailActivity.this.second));
                                                            Message message = new Message();
                                                            message.what = 0;
                                                            message.obj = time;
                                                            handler.sendMessage(message);
                                                        }
                                                    }, 0L, 1000L);
                                                    layout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view1) {
                                                            EasyFloat.hideAppFloat();
                                                            BaseActivity activity1 = ChatDetailActivity.this;
                                                            // The window's avatar and name are sent back
                                                            // together with the running counters, so the
                                                            // reopened call screen continues from the current
                                                            // count.
                                                            BundleBuilder builder = BundleBuilder.create("headurl", floatHeadUrl)
                                                                    .put("name", floatStrName)
                                                                    .put("num", ChatDetailActivity.this.num)
                                                                    .put("hour", ChatDetailActivity.this.hour)
                                                                    .put("minute", ChatDetailActivity.this.minute);
                                                            activity1.startActivityForResult(VoiceCallActivity.class,
                                                                    builder.put("second",
                                                                    Integer.valueOf(ChatDetailActivity.this.second)).build(),
                                                                    1001,
                                                                    new BaseActivity.OnActivityResultItemCallBack() {
                                                                @Override
                                                                public void OnActivityRequestResult(int resultCode,
                                                                        Intent intent) {
                                                                    if (resultCode == -1) {
                                                                        // The null check covers a window that was never
                                                                        // built. The clock is stopped before the window is
                                                                        // dismissed, so no later tick posts text for a
                                                                        // removed view.
                                                                        if (ChatDetailActivity.this.timer != null) {
                                                                            ChatDetailActivity.this.timer.cancel();
                                                                        }
                                                                        EasyFloat.dismissAppFloat();
                                                                        int intExtra = intent.getIntExtra("time", 0);
                                                                        Message2 message = Message2.VoiceCallMessage.create(
                                                                                ChatDetailActivity.this.getChat(),
                                                                                ChatDetailActivity.this.getCurrentProvider(),
                                                                                intExtra, true, "\u5df2\u63a5\u542c");
                                                                        message.setSenderId(ChatDetailActivity.this.getCurrentSenderId());
                                                                        ChatDetailActivity.this.addRecyMsgData(message,
                                                                                false);
                                                                    } else if (resultCode == 1) {
                                                                        // Minimized again: the hidden window is shown again.
                                                                        // Its Timer was not cancelled, so the clock kept
                                                                        // running while the window was hidden.
                                                                        EasyFloat.showAppFloat();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }).setShowPattern(ShowPattern.ALL_TIME)
                                                    .registerCallbacks(new OnFloatCallbacks() {
                                                @Override
                                                public void drag(View view, MotionEvent event) {
                                                    // While the window is being dragged it shows the
                                                    // touch background, and dragEnd swaps it for a side
                                                    // background.
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_voice_float);
                                                    Glide.with(YGApplication.instance)
                                                            .load(R.drawable.bg_float_window_touch).into(view1);
                                                }

                                                @Override
                                                public void dragEnd(View view) {
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_voice_float);
                                                    int[] location = new int[2];
                                                    view.getLocationOnScreen(location);
                                                    // After a drag, an on-screen x above 20 px picks the
                                                    // right-side background, otherwise the left one.
                                                    if (location[0] > 20) {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_right).into(view1);
                                                    } else {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_left).into(view1);
                                                    }
                                                }

                                                @Override
                                                public void createdResult(boolean z, String s1, View view) {}

                                                @Override
                                                public void dismiss() {}

                                                @Override
                                                public void hide(View view) {}

                                                @Override
                                                public void show(View view) {}

                                                @Override
                                                public void touchEvent(View view, MotionEvent event) {}
                                            }).setSidePattern(SidePattern.RESULT_HORIZONTAL).show();
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // group chat: pick members, then start a group voice call with their avatars
                    Class<SelectAddressBookActivity> selectClass = SelectAddressBookActivity.class;
                    // The list is created before the selection screen opens, but it is filled only
                    // when the selection returns RESULT_OK.
                    ArrayList lstHead = new ArrayList<>();
                    startActivityForResult(selectClass, 7001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent intent) {
                            if (resultCode == -1) {
                                // The current user's avatar always goes first, followed by one
                                // avatar per selected id in the order returned. An id that cannot
                                // be read is taken with the default 0.
                                lstHead.add(AppConfig.CurrentUser.getAvatar());
                                // The selection comes back as a JSON array of ids in the "data"
                                // extra. An empty array still starts the call with only the
                                // current user's avatar.
                                JsonArrayReader selectedIds = new JsonArrayReader(intent.getStringExtra("data"));
                                for (int index = 0; index < selectedIds.size(); index++) {
                                    Friend2 friend = new Friend2(selectedIds.getLong(index, Long.valueOf(0L)).longValue());
                                    lstHead.add(friend.getAvatar());
                                }
                                // Called only on RESULT_OK. A cancelled selection starts no group
                                // call.
                                ChatDetailActivity.this.JumpToGroupVoiceCall(lstHead);
                            }
                        }
                    });
                    break;
                }
            case "\u8bed\u97f3\u8f93\u5165":
                createOrEditRecyVoice(null, 0);
                break;
            default:
                break;
        }
    }
}
