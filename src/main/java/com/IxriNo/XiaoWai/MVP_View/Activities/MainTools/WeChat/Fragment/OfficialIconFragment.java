/*
 * Shows one of five fixed lists of named icons, chosen by an integer given at creation, and
 * reports the tapped entry to the hosting OfficialIconActivity. newInstance stores the choice in
 * the arguments under "id". initView reads it back, builds an adapter for every list, and attaches
 * only the one that matches. Each list is a pair of parallel arrays, one of names and one of
 * drawables, both read by row position, so the two arrays of a pair must keep the same length and
 * order. A tap passes that row's drawable id and name to the activity's onFinish.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class OfficialIconFragment extends BaseFragment {


    /**
     * Packs the list choice into the arguments bundle for initView to read. Values 0 to 4 each
     * select a list; any other value leaves the RecyclerView without an adapter.
     */
    public static OfficialIconFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        OfficialIconFragment fragment = new OfficialIconFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One adapter per list. initView builds all five, but only the one selected by id is attached
     * to recyclerView.
     */
    private EasyAdapter adapter;
    private EasyAdapter adapterOne;
    private EasyAdapter adapterTwo;
    private EasyAdapter adapterThree;
    private EasyAdapter adapterFour;
    /**
     * 标记
     */
    private int id;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_official_icon;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    /**
     * Filled by ButterKnife from R.id.recycler. initView sets its layout manager and adapter, so
     * the binding must already be done when initView runs.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Names for list 0 in row order. Entry i pairs with resIds[i], and both arrays hold 13
     * entries.
     */
    public final String[] strNames = new String[]{"微信团队",
            "微信公众平台",
            "微信运动",
            "QQ安全中心",
            "QQ邮箱",
            "公众平台安全助手",
            "腾讯充值",
            "腾讯客服",
            "腾讯手机充值",
            "腾讯游戏安全中心",
            "微信卡包",
            "微信游戏",
            "信用卡还款"};

    /**
     * Drawables for list 0, read with the same row position as strNames, so index 5 here is the
     * icon for strNames[5].
     */
    public final int[] resIds = new int[]{R.drawable.icon_offiicial_logo_0,
            R.drawable.icon_offiicial_logo_1,
            R.drawable.icon_offiicial_logo_2,
            R.drawable.icon_offiicial_logo_3,
            R.drawable.icon_offiicial_logo_4,
            R.drawable.icon_offiicial_logo_5,
            R.drawable.icon_offiicial_logo_6,
            R.drawable.icon_offiicial_logo_7,
            R.drawable.icon_offiicial_logo_8,
            R.drawable.icon_offiicial_logo_9,
            R.drawable.icon_offiicial_logo_10,
            R.drawable.icon_offiicial_logo_11,
            R.drawable.icon_offiicial_logo_12
    };

    //餐饮
    public final String[] strNamesOne = new String[]{"必胜客",
            "饿了么",
            "汉堡王中国",
            "肯德基",
            "麦当劳",
            "美团",
            "奈雪的茶",
            "瑞幸咖啡",
            "喜茶",
            "星巴克",
            "一点点"};

    /**
     * Drawables for list 1; its 11 entries line up one-to-one with the 11 names in strNamesOne.
     */
    public final int[] resIdsOne = new int[]{R.drawable.icon_offiicial_logo_one_0,
            R.drawable.icon_offiicial_logo_one_1,
            R.drawable.icon_offiicial_logo_one_2,
            R.drawable.icon_offiicial_logo_one_3,
            R.drawable.icon_offiicial_logo_one_4,
            R.drawable.icon_offiicial_logo_one_5,
            R.drawable.icon_offiicial_logo_one_6,
            R.drawable.icon_offiicial_logo_one_7,
            R.drawable.icon_offiicial_logo_one_8,
            R.drawable.icon_offiicial_logo_one_9,
            R.drawable.icon_offiicial_logo_one_10
    };


    //快递
    public final String[] strNamesTwo = new String[]{"EMS中国邮政速度物流",
            "百世快递",
            "德邦快递",
            "京东快递",
            "京东物流",
            "申通快递",
            "顺丰速运",
            "天天快递",
            "圆通速递",
            "韵达快递"};

    /**
     * Drawables for list 2; its 10 entries line up with the 10 names in strNamesTwo.
     */
    public final int[] resIdsTwo = new int[]{R.drawable.icon_offiicial_logo_two_0,
            R.drawable.icon_offiicial_logo_two_1,
            R.drawable.icon_offiicial_logo_two_2,
            R.drawable.icon_offiicial_logo_two_3,
            R.drawable.icon_offiicial_logo_two_4,
            R.drawable.icon_offiicial_logo_two_5,
            R.drawable.icon_offiicial_logo_two_6,
            R.drawable.icon_offiicial_logo_two_7,
            R.drawable.icon_offiicial_logo_two_8,
            R.drawable.icon_offiicial_logo_two_9
    };

    //娱乐
    public final String[] strNamesThree = new String[]{"QQ音乐",
            "爱奇艺",
            "唱吧",
            "抖音",
            "斗鱼直播平台",
            "虎牙直播",
            "快手",
            "全民K歌",
            "腾讯视频",
            "网易云音乐",
            "优酷"};

    /**
     * Drawables for list 3; its 11 entries line up with the 11 names in strNamesThree.
     */
    public final int[] resIdsThree = new int[]{R.drawable.icon_offiicial_logo_three_0,
            R.drawable.icon_offiicial_logo_three_1,
            R.drawable.icon_offiicial_logo_three_2,
            R.drawable.icon_offiicial_logo_three_3,
            R.drawable.icon_offiicial_logo_three_4,
            R.drawable.icon_offiicial_logo_three_5,
            R.drawable.icon_offiicial_logo_three_6,
            R.drawable.icon_offiicial_logo_three_7,
            R.drawable.icon_offiicial_logo_three_8,
            R.drawable.icon_offiicial_logo_three_9,
            R.drawable.icon_offiicial_logo_three_10
    };

    //时尚
    public final String[] strNamesFour = new String[]{"adidas",
            "Balenciaga",
            "DIOR迪奥",
            "GUCCI",
            "HERMES",
            "NIKE",
            "Prada普拉达",
            "TOMFORDBEAUTY",
            "YSL圣罗兰美妆",
            "安踏体育",
            "纪梵希美妆",
            "李宁",
            "路易威登",
            "香奈儿CHANEL"};

    /**
     * Drawables for list 4; its 14 entries line up with the 14 names in strNamesFour.
     */
    public final int[] resIdsFour = new int[]{R.drawable.icon_offiicial_logo_four_0,
            R.drawable.icon_offiicial_logo_four_1,
            R.drawable.icon_offiicial_logo_four_2,
            R.drawable.icon_offiicial_logo_four_3,
            R.drawable.icon_offiicial_logo_four_4,
            R.drawable.icon_offiicial_logo_four_5,
            R.drawable.icon_offiicial_logo_four_6,
            R.drawable.icon_offiicial_logo_four_7,
            R.drawable.icon_offiicial_logo_four_8,
            R.drawable.icon_offiicial_logo_four_9,
            R.drawable.icon_offiicial_logo_four_10,
            R.drawable.icon_offiicial_logo_four_11,
            R.drawable.icon_offiicial_logo_four_12,
            R.drawable.icon_offiicial_logo_four_13
    };


    /**
     * Reads the list choice, builds the five adapters and attaches the chosen one. Each adapter's
     * item list holds only nulls and is used just for its size. The converters ignore the item
     * argument and read the name and icon arrays by position instead.
     */
    @Override
    public void initView() {
        // Without arguments, id keeps its default of 0, so list 0 is shown.
        if (getArguments()!=null) {
            this.id = getArguments().getInt("id");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // new String[strNames.length] gives 13 null entries. Copying them into an ArrayList makes
        // the adapter report 13 rows, so the row count follows the name array's length.
        adapter = new EasyAdapter<>(context, R.layout.item_official_icon,
                new ArrayList<>(Arrays.asList(new String[strNames.length])),
                new EasyAdapter.ItemConverter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String s, final int position, ViewAnimationHelper vah) {
                        // The item s is null here, so the text comes from strNames at this row's
                        // position.
                        holder.setText(R.id.tv_name,strNames[position]);
                        vah.restoreViewsDelayed();
                        holder.setImageResource(R.id.img_official_icon,resIds[position]);
                        // The lambda captures this row's position. A tap on row 3 therefore passes
                        // resIds[3] and strNames[3] to onFinish. The cast requires the fragment to
                        // be hosted by an OfficialIconActivity.
                        holder.getItemView().setOnClickListener(view -> {
                            ((OfficialIconActivity) getActivity()).onFinish(resIds[position],strNames[position]);
                        });
                    }
                });

        // Same pattern for list 1: 11 rows, reading strNamesOne and resIdsOne by position.
        adapterOne = new EasyAdapter<>(context, R.layout.item_official_icon,
                new ArrayList<>(Arrays.asList(new String[strNamesOne.length])),
                new EasyAdapter.ItemConverter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String s, final int position, ViewAnimationHelper vah) {
                        holder.setText(R.id.tv_name,strNamesOne[position]);
                        vah.restoreViewsDelayed();
                        holder.setImageResource(R.id.img_official_icon,resIdsOne[position]);
                        // A tap on a row of list 1 sends that row's pair from resIdsOne and
                        // strNamesOne to the activity.
                        holder.getItemView().setOnClickListener(view -> {
                            ((OfficialIconActivity) getActivity()).onFinish(resIdsOne[position],strNamesOne[position]);
                        });
                    }
                });

        // Same pattern for list 2: 10 rows, reading strNamesTwo and resIdsTwo by position.
        adapterTwo = new EasyAdapter<>(context, R.layout.item_official_icon,
                new ArrayList<>(Arrays.asList(new String[strNamesTwo.length])),
                new EasyAdapter.ItemConverter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String s, final int position, ViewAnimationHelper vah) {
                        holder.setText(R.id.tv_name,strNamesTwo[position]);
                        vah.restoreViewsDelayed();
                        holder.setImageResource(R.id.img_official_icon,resIdsTwo[position]);
                        // A tap on a row of list 2 sends that row's pair from resIdsTwo and
                        // strNamesTwo to the activity.
                        holder.getItemView().setOnClickListener(view -> {
                            ((OfficialIconActivity) getActivity()).onFinish(resIdsTwo[position],strNamesTwo[position]);
                        });
                    }
                });

        // Same pattern for list 3: 11 rows, reading strNamesThree and resIdsThree by position.
        adapterThree = new EasyAdapter<>(context, R.layout.item_official_icon,
                new ArrayList<>(Arrays.asList(new String[strNamesThree.length])),
                new EasyAdapter.ItemConverter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String s, final int position, ViewAnimationHelper vah) {
                        holder.setText(R.id.tv_name,strNamesThree[position]);
                        vah.restoreViewsDelayed();
                        holder.setImageResource(R.id.img_official_icon,resIdsThree[position]);
                        // A tap on a row of list 3 sends that row's pair from resIdsThree and
                        // strNamesThree to the activity.
                        holder.getItemView().setOnClickListener(view -> {
                            ((OfficialIconActivity) getActivity()).onFinish(resIdsThree[position],strNamesThree[position]);
                        });
                    }
                });

        // Same pattern for list 4: 14 rows, reading strNamesFour and resIdsFour by position.
        adapterFour = new EasyAdapter<>(context, R.layout.item_official_icon,
                new ArrayList<>(Arrays.asList(new String[strNamesFour.length])),
                new EasyAdapter.ItemConverter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String s, final int position, ViewAnimationHelper vah) {
                        holder.setText(R.id.tv_name,strNamesFour[position]);
                        vah.restoreViewsDelayed();
                        holder.setImageResource(R.id.img_official_icon,resIdsFour[position]);
                        // A tap on a row of list 4 sends that row's pair from resIdsFour and
                        // strNamesFour to the activity.
                        holder.getItemView().setOnClickListener(view -> {
                            ((OfficialIconActivity) getActivity()).onFinish(resIdsFour[position],strNamesFour[position]);
                        });
                    }
                });

        // Only the adapter that matches id is attached. For example, id 2 shows the 10 entries of
        // list 2, while an id outside 0 to 4 attaches none.
        if (id == 0) {
            recyclerView.setAdapter(adapter);
        }else if (id == 1) {
            recyclerView.setAdapter(adapterOne);
        }else if (id == 2) {
            recyclerView.setAdapter(adapterTwo);
        }else if (id == 3) {
            recyclerView.setAdapter(adapterThree);
        }else if (id == 4) {
            recyclerView.setAdapter(adapterFour);
        }

    }


}
