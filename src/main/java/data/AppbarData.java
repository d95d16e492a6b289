/*
 * Builds the data of the four tabs in the constructor: one fragment per tab from
 * BaseFragment.getInstance, one JsonObject holding its title, and two icon arrays. The four
 * collections are parallel, so the tab at index i uses fragments[i], appbarItems[i],
 * primaryAttrs[i] and secondaryAttrs[i]. Adding or reordering a tab therefore means changing all
 * four together.
 */
package data;

import androidx.fragment.app.Fragment;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.DiscoverFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;

import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信主页的数据：四个页面和底部appbar的四项，顺序一致（微信、通讯录、发现、我），下标即页面位置。
 */
public class AppbarData {

    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * 每项的"title"，红点按标题的拼音存放在AppConfig.WeChatStore里
     */
    public final List<JsonObject> appbarItems = new ArrayList<>();
    /**
     * 未选中时的图标
     */
    public final int[] primaryAttrs = {
            R.drawable.icon_wechat_appbar_uncheck_0,
            R.drawable.icon_wechat_appbar_uncheck_1,
            R.drawable.icon_wechat_appbar_uncheck_2,
            R.drawable.icon_wechat_appbar_uncheck_3
    };
    /**
     * 选中时的图标
     */
    public final int[] secondaryAttrs = {
            R.drawable.icon_wechat_appbar_checked_0,
            R.drawable.icon_wechat_appbar_checked_1,
            R.drawable.icon_wechat_appbar_checked_2,
            R.drawable.icon_wechat_appbar_checked_3
    };

    public AppbarData() {
        fragments.add(BaseFragment.getInstance(WeChatFragment.class));
        fragments.add(BaseFragment.getInstance(AddressBookFragment.class));
        fragments.add(BaseFragment.getInstance(DiscoverFragment.class));
        fragments.add(BaseFragment.getInstance(MineFragment.class));
        // The titles follow the same order as the fragments added above, which pairs each title
        // with its page and its two icons.
        for (String title : new String[]{"微信", "通讯录", "发现", "我"}) {
            appbarItems.add(new JsonObject().put("title", title));
        }
    }
}
