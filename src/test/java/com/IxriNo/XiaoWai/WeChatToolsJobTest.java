/*
 * Drives the app's chat-tools hub end to end under Robolectric, one test per tool. The tools
 * covered are bills and their monthly grouping, the month and year statistics pages, keyword
 * auto-replies, bulk messages, pay notices and pay-success pages, the notification preview and the
 * launcher alias switch. Each test logs in through hub with its own mobile number and then works
 * the screens through the inherited host. The static helpers read results back without going
 * through the screen: rows binds every adapter position into a fresh holder and flattens its
 * visible texts, and messages walks a chat's message chain from its tail. singleChat writes a chat
 * straight into storage, so a test can open a chat screen on it by id.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.InformPreviewActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.NewCreateTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.PayEvidenceDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.VoluntarilyReplyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.MonthBillFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.YearBillFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.SplashActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.chat2.Bill;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.prefs.AppConfig;
import app.prefs.MoneyAmount;
import json.JsonObject;

/**
 * Uses host, loggedIn and toast from JobTest, and every test below starts from hub with a mobile
 * number no other test uses.
 */
public class WeChatToolsJobTest extends JobTest {

    /** The 小微 hub, as a person reaches it: the tools tab, then its 小微 row. */
    private Host hub(String mobile) {
        // The returned value is the shared host field, so a caller's chain continues on the same
        // screen stack that login and the two taps built.
        loggedIn(mobile).tap("ll0").tap("ll_xiaowei").current(XiaoWeiActivity.class);
        return host;
    }

    /** Taps an entry of a grid dialog: its button lies over its label. */
    private void pick(String label) {
        ((View) host.find(label).getParent()).findViewById(R.id.v_btn).performClick();
        host.settle();
    }

    /** The texts of every row of a list, as its adapter draws them, row by row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list) {
        // Uses the adapter rather than the attached children, so rows that are off screen or not
        // yet laid out are still read. The list's own recycled views are never touched.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Passes the item's own view type, so month headers and bill rows each get their
            // matching layout before binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            // Texts are joined in depth-first view order, the form the assertions compare against.
            // An item with no visible text yields the empty string, which is how the hidden time
            // stamps show up in the bulk and pay tests.
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Prunes any subtree whose root is not VISIBLE, so INVISIBLE and GONE views add nothing, and
     * neither do any of their children.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so a visible but blank TextView adds no extra separator to the
        // joined row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Builds the friend and its chat directly in storage rather than through the UI. It then gives
     * the chat a timestamp message, the same way each test's chat is set up before it is opened by
     * chat_id.
     */
    private static ChatItem singleChat(String name) {
        Friend2 friend = Friend2.create("", name, true);
        ChatItem chat = ChatItem.FriendChat.newFriendChat(false, friend.getHeadImageUrl(), (short) 0, friend.recordId);
        // The stamp's id is kept on the chat. messages drops CommonTimeStamp entries, so this
        // stamp never appears in its results.
        chat.setTimeStampId(Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
        return chat;
    }

    /** The chat's messages other than timestamps, oldest first, as type:provider:text (or amount). */
    private static List<String> messages(ChatItem chat) {
        List<String> messages = new ArrayList<>();
        // Starts at the newest message and follows getPrev until the id is 0, which ends the
        // chain.
        for (long id = Message2.getTailMessage(chat.chatId); id != 0; ) {
            Message2 message = new Message2(chat, id);
            if (message.getType() != Message2.MessageType.CommonTimeStamp) {
                // Text messages give their text, transfers give their amount formatted by
                // MoneyAmount, and any other type gives an empty string. For example, a transfer
                // answering with 100 yields TransMoney:Opponent:100.00.
                String text = message.getType() == Message2.MessageType.Text ? new Message2.TextMessage(chat, id).getText()
                        : message.getType() == Message2.MessageType.TransMoney ? new MoneyAmount(new Message2.TransMoneyMessage(chat, id).getTransAmount()).toString() : "";
                // Inserting at index 0 while walking backwards is what puts the list in
                // oldest-first order.
                messages.add(0, message.getType() + ":" + message.getProvider() + ":" + text);
            }
            id = message.getPrev();
        }
        return messages;
    }

    // ---------------------------------------------------------------- 4. bills

    @Test
    public void billsAreCreatedGroupedByMonthWithTheirSumsAndFilteredByKind() {
        hub("13900040001").tap("ll_template");
        BillDetailActivity list = host.current(BillDetailActivity.class);
        RecyclerView recy = list.findViewById(R.id.recy);
        // Before any bill is made the template list holds a single row.
        assertEquals(1, rows(recy).size());

        // Choosing 充值提现 as the primary kind hides the secondary-kind selector. The test then
        // switches to 红包 with 收入 so that selector is used.
        host.tap("常见问题");
        host.tap("ll_choose_type0");
        pick("充值提现");
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_choose_type1).getVisibility());
        host.tap("ll_choose_type0");
        pick("红包");
        host.tap("ll_choose_type1");
        pick("收入");
        host.tap("ll_choose_time").tap("tv_send1");
        // The 8.88 typed here is stored as 888, the amount in hundredths, as the getMoney check
        // below shows.
        host.type("edt_money", "8.88").tap("tv_create");
        assertEquals("账单创建成功~", toast());
        host.current(BillDetailActivity.class);
        Bill made = new Bill(Bill.getTailBill());
        assertEquals("红包", made.getPrimaryType());
        assertEquals("收入", made.getSecondaryType());
        assertEquals(888, made.getMoney());
        // One bill gives a month header carrying that month's income and expense sums, followed by
        // the bill row. The header's expense prints ¥0.0 while the row prints its signed +8.88.
        assertEquals(Arrays.asList(made.formatYearMonth() + " | 收入 ¥8.88 支出 ¥0.0", "微信红包-来自 | " + made.formatMonthDay() + " | +8.88"), rows(recy));

        // A transfer paid the same month, a red packet received the month before.
        new Bill(new JsonObject().put("type0", "转账").put("type1", "支出").put("money", 1250L).put("title", "小红").put("time", made.getTime() + 1000));
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(made.getTime());
        // Calendar.add on MONTH rolls the year back in January, so this bill always lands under
        // the preceding month's header.
        before.add(Calendar.MONTH, -1);
        Bill earlier = new Bill(new JsonObject().put("type0", "红包").put("type1", "收入").put("money", 300L).put("title", "小明").put("time", before.getTimeInMillis()));

        host.tap("tv_bill_type").tap("全部");
        List<String> all = rows(recy);
        // With every kind shown, the order is: current header, transfer (the newest), the 8.88
        // packet, earlier header, earlier packet. The current header now sums income 8.88 and
        // expense 12.5.
        assertEquals(5, all.size());
        assertEquals(made.formatYearMonth() + " | 收入 ¥8.88 支出 ¥12.5", all.get(0));
        assertTrue(all.get(1), all.get(1).startsWith("转账-转给小红 | "));
        assertEquals(earlier.formatYearMonth() + " | 收入 ¥3.0 支出 ¥0.0", all.get(3));

        // Only the red packets: each under the header of its own month.
        host.tap("tv_bill_type").tap("红包");
        assertEquals("红包", host.text("tv_bill_type"));
        List<String> packets = rows(recy);
        // Filtering to red packets drops the transfer, so the current header's expense falls back
        // to ¥0.0, and the rows become header, packet, header, packet.
        assertEquals(4, packets.size());
        assertEquals(made.formatYearMonth() + " | 收入 ¥8.88 支出 ¥0.0", packets.get(0));
        assertEquals(earlier.formatYearMonth() + " | 收入 ¥3.0 支出 ¥0.0", packets.get(2));
        assertTrue(packets.get(3), packets.get(3).startsWith("微信红包-来自小明 | "));

        // A red packet row opens its detail.
        recy.scrollToPosition(1);
        host.settle();
        recy.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        BillActivity detail = host.current(BillActivity.class);
        // The detail screen receives the row's signed amount text as its money extra.
        assertEquals("+8.88", detail.getIntent().getStringExtra("money"));
    }

    @Test
    public void theMonthChartTakesItsSixBarsAndTheYearSumsItsCategories() {
        hub("13900040002").tap("ll_year_bill");
        StatisticsBillActivity statistics = host.current(StatisticsBillActivity.class);
        MonthBillFragment month = fragment(statistics, MonthBillFragment.class);

        BarChart chart = month.getView().findViewById(R.id.barChart_expenditure);
        host.hold("barChart_expenditure");
        String[] fields = {"edt_money_first", "edt_money_second", "edt_money_third", "edt_money_fourth", "edt_money_fifth", "edt_money_sixth"};
        // Six amounts for the six bars in field order. The last one, 25000, exercises the
        // formatter's ten-thousand form ¥2.5万.
        String[] values = {"120", "80", "300", "50", "0", "25000"};
        for (int i = 0; i < 6; i++) host.type(fields[i], values[i]);
        host.tap("tv_confirm");
        // Reads the bars from the chart's first data set after confirming, so the check covers
        // what the chart holds and not only what was typed.
        List<BarEntry> bars = chart.getData().getDataSets().get(0).getValues();
        assertEquals(6, bars.size());
        assertEquals(300f, bars.get(2).getY(), 0f);
        assertEquals(25000f, bars.get(5).getY(), 0f);
        assertEquals("¥2.5万", chart.getData().getDataSets().get(0).getValueFormatter().getFormattedValue(25000f, bars.get(5), 0, null));
        // The sixth amount is also persisted, kept as the raw text typed.
        assertEquals("25000", AppConfig.WeChatStore.getMPPayMoneySixth());
        // the month of the bill, picked on its wheel
        host.tap("tv_time_expenditure");
        String picked = roll(1);
        host.tap("tv_send1");
        // The code reads the picked value's first four characters as the year and characters 5 to
        // 7 as the month. parseInt drops a leading zero, so a month of 03 shows as 3.
        assertEquals(picked.substring(0, 4) + "年" + Integer.parseInt(picked.substring(5, 7)) + "月", host.text("tv_time_expenditure"));

        host.tap("年账单");
        YearBillFragment year = fragment(statistics, YearBillFragment.class);
        // Switches the year page to its income side before opening that side's ranking editor.
        year.getView().findViewById(R.id.rl_income).performClick();
        host.settle();
        year.getView().findViewById(R.id.ll_ranking_income).performClick();
        host.settle();
        String[] categories = {"edt_text_first", "edt_text_second", "edt_text_third", "edt_text_fourth", "edt_text_fifth"};
        // Holds an empty field and a zero among the five. The total 30 + 120.5 + 8 = 158.5 shows
        // as 158.50, so the empty field counts as nothing.
        String[] amounts = {"30", "", "120.5", "8", "0"};
        for (int i = 0; i < 5; i++) host.type(categories[i], amounts[i]);
        host.tap("tv_confirm");
        assertEquals("158.50", ((TextView) year.getView().findViewById(R.id.tv_income_money)).getText().toString());
        // The largest amount, 120.5 from the third field, takes first place with its two-decimal
        // figure.
        assertEquals("发红包", ((TextView) year.getView().findViewById(R.id.tv_first_name_ranking_income)).getText().toString());
        assertEquals("120.50", ((TextView) year.getView().findViewById(R.id.tv_first_money_ranking_income)).getText().toString());
        assertEquals("转账", ((TextView) year.getView().findViewById(R.id.tv_second_name_ranking_income)).getText().toString());
        assertEquals("158.50", AppConfig.WeChatStore.getBillIncomeMoney());

        year.getView().findViewById(R.id.tv_time_income).performClick();
        host.settle().tap("tv_send1");
        // Confirming the year wheel without rolling it stores the current year followed by 年.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", AppConfig.WeChatStore.getIncomeTime());

        // Opened again, each field holds its own category's amount, so confirming keeps the ranking.
        year.getView().findViewById(R.id.ll_ranking_income).performClick();
        host.settle();
        // The first field comes back as 30.0, the stored amount printed as a decimal rather than
        // the 30 that was typed.
        assertEquals("30.0", host.text("edt_text_first"));
        host.tap("tv_confirm");
        assertEquals("发红包", ((TextView) year.getView().findViewById(R.id.tv_first_name_ranking_income)).getText().toString());
        // A total typed on the keypad stays when the page is built again.
        year.getView().findViewById(R.id.tv_income_money).performClick();
        // Types 95 on the keypad and closes it. Leaving and reopening the statistics page rebuilds
        // the fragment, which must then show 95.00 rather than the category sum of 158.50.
        host.settle().tap("9").tap("5").tap("完成");
        host.back().tap("ll_year_bill").tap("年账单");
        year = fragment(host.current(StatisticsBillActivity.class), YearBillFragment.class);
        assertEquals("95.00", ((TextView) year.getView().findViewById(R.id.tv_income_money)).getText().toString());
    }

    private static <T extends Fragment> T fragment(StatisticsBillActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragment list and returns the first instance of
        // the type. If none is attached, it fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---------------------------------------------------------------- 5. auto-reply

    @Test
    public void aRuleAnswersAMatchingMessageInASingleChatAfterItsDelay() {
        hub("13900040003").tap("ll_auto_response");
        host.tap("ll_right_wechat_voluntarily");
        host.type("edt_setting_voluntarily_key", "在吗");
        host.type("edt_content_voluntarily", "在的，稍等");
        // Gives the rule a wait of 2. The check right after sending shows no reply yet, and
        // waitFor(2500) further down lets the wait pass.
        host.tap("ll_set_voluntarily_reply_time").type("edt_lenth", "2").tap("tv_confirm");
        host.tap("保存");
        // Opened again and saved unchanged, the rule keeps its wait.
        host.current(VoluntarilyReplyActivity.class);
        // Tapping the saved rule by its keyword reopens it in the editor.
        host.tap("在吗").tap("保存");
        host.current(VoluntarilyReplyActivity.class);
        // Opened again with its answer emptied, saving is refused and the rule stays as it was.
        host.tap("在吗").type("edt_content_voluntarily", "").tap("保存");
        assertEquals("请输入自动回复信息", toast());
        // Going back leaves the refused editor. The list must still hold exactly one rule with its
        // first answer.
        host.back().current(VoluntarilyReplyActivity.class);
        assertEquals(Arrays.asList("在吗 | 在的，稍等"), rows(host.current().findViewById(R.id.rl_voluntarily_reply)));

        ChatItem chat = singleChat("小明");
        host.start(new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chat_id", chat.chatId));
        // The sent text only contains the keyword, so the rule matches on containment rather than
        // equality.
        host.type("edt_input", "老板在吗？").tap("tv_send");
        assertEquals(Arrays.asList("Text:Myself:老板在吗？"), messages(chat));
        host.waitFor(2500);
        assertEquals(Arrays.asList("Text:Myself:老板在吗？", "Text:Opponent:在的，稍等"), messages(chat));
    }

    @Test
    public void onlyTheRulesWhoseKeywordTheMessageHoldsAnswerWithTheirKind() {
        hub("13900040004").tap("ll_auto_response");
        host.tap("ll_right_wechat_voluntarily");
        host.type("edt_setting_voluntarily_key", "借钱");
        // The first rule answers with a transfer of 100 instead of text.
        host.tap("ll_set_voluntarily_reply_trans_money").tap("tv_trans_money_sel");
        host.type("edt_money", "100").tap("tv_confirm");
        host.tap("保存");
        host.tap("ll_right_wechat_voluntarily");
        host.type("edt_setting_voluntarily_key", "语音");
        host.tap("ll_set_voluntarily_reply_voice").tap("tv_voice_sel");
        // The second rule answers with a voice message of length 5.
        host.type("edt_lenth", "5").tap("tv_confirm");
        host.tap("保存");

        ChatItem chat = singleChat("小红");
        host.start(new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chat_id", chat.chatId));
        // The first message holds neither keyword and gets no reply. The second holds only 借钱, so
        // a single transfer answers it and the voice rule stays silent.
        host.type("edt_input", "你好").tap("tv_send").waitFor(500);
        host.type("edt_input", "能借钱吗").tap("tv_send").waitFor(500);
        assertEquals(Arrays.asList("Text:Myself:你好", "Text:Myself:能借钱吗", "TransMoney:Opponent:100.00"), messages(chat));
    }

    // ---------------------------------------------------------------- 6. bulk messages

    @Test
    public void aBulkMessageGoesToTheAssistantWithItsRecipients() {
        hub("13900040005").tap("ll_mass");
        // Creating the message fills in the recipients itself, and the wait lets them load. Only
        // their count is fixed: ten names split on the full-width comma.
        host.tap("tg_create").waitFor(1000);
        String names = host.text("tv_people_name");
        assertEquals(10, names.split("，").length);
        host.type("edt_content", "新年快乐，电话13800001234");
        host.tap("tv_right");

        // Saving moves to the assistant screen, where the recipient string read before must appear
        // unchanged ahead of the text.
        host.current(WeChatBulkMessageAssistantActivity.class);
        host.settle();
        // Newest first: the hidden stamp of the sending time, then the message.
        assertEquals(Arrays.asList("", "10位收件人： | " + names + " | 新年快乐，电话13800001234"), rows(host.current().findViewById(R.id.rv_message)));
    }

    // ---------------------------------------------------------------- 7. pay notices and pay pages

    @Test
    public void payNoticesAreListedAndOpenTheirDetails() {
        hub("13900040006").tap("ll_wechat_pay");
        host.tap("img_right").tap("新增收款到账通知");
        // Amount 10, count 3 and total 30 must come back as 10.00 and as 今日第3笔收款，共计¥30.00 in the
        // notice.
        host.type("edt_money", "10").type("edt_number", "3").type("edt_total_money", "30").tap("tv_create");
        host.tap("img_right").tap("新增提现到账");
        host.type("edt_money", "100").tap("ll_choose_bank");
        host.tap("ll_choose_back").tap("中国工商银行").tap("ll_bank_num");
        // Keyed on the app's own keypad, these four digits come back in parentheses after the
        // chosen bank's label.
        for (String key : new String[]{"6", "2", "2", "1"}) host.tap(key);
        // 完成 lies below the edge of the host's small screen: pressed on the pad on top.
        ViewGroup pad = (ViewGroup) host.find("kb");
        // The pad's last child is taken as its top layer, and its view tagged 完成 is clicked
        // directly rather than through host.tap.
        pad.getChildAt(pad.getChildCount() - 1).findViewWithTag("完成").performClick();
        host.settle().tap("tv_create");
        RecyclerView list = host.current(WeChatPayActivity.class).findViewById(R.id.wechat_pay_recy);
        List<String> rows = rows(list);
        // Row order is not assumed here, only that some row carries every expected text of each
        // notice.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("收款到账通知") && r.contains("10.00") && r.contains("今日第3笔收款，共计¥30.00")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("零钱提现到账") && r.contains("100.00") && r.contains("中国工商银行(6221)")));

        host.tap("img_right").tap("新增支付凭证");
        host.type("edt_money", "25.5").type("ed_beneficiary", "小店").tap("tv_create");
        rows = rows(list);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("小店") && r.contains("25.50") && r.contains("查看账单详情")));
        // The stamps that date the notices in the chat list stay hidden.
        assertEquals(rows.toString(), 3, rows.stream().filter(r -> !r.isEmpty()).count());

        // The newest notice lies first (the list is drawn from the bottom up).
        RecyclerView.ViewHolder evidence = list.findViewHolderForAdapterPosition(0);
        // tv_info opens the payment evidence page, while ll_pay_detall in the same row opens the
        // bill page. Their titles differ by the 给 placed before the payee.
        evidence.itemView.findViewById(R.id.tv_info).performClick();
        host.settle();
        host.current(PayEvidenceDetailActivity.class);
        assertEquals("扫二维码付款-小店", host.text("tv_title_bill"));
        assertEquals("-25.50", host.text("tv_num_bill"));
        host.back();
        host.current(WeChatPayActivity.class);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_pay_detall).performClick();
        host.settle();
        assertEquals("扫二维码付款-给小店", host.current(BillActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void thePaySuccessPagesOpenFromTheHomeAndTheTransfer() {
        hub("13900040007").tap("ll_pay_success_no_img").waitFor(500);
        host.current(SuccessfulPayNoImgActivity.class);
        host.tap("tv_money");
        // The keypad digits 1, 2, ., 5 are shown with two decimals as 12.50.
        for (String key : new String[]{"1", "2", ".", "5", "完成"}) host.tap(key);
        assertEquals("12.50", host.text("tv_money"));
        host.tap("tv_finish");

        host.back();
        host.current(XiaoWeiActivity.class);
        host.tap("ll_pay_success").waitFor(500);
        host.current(SuccessfulPayActivity.class);
        host.tap("tv_title").type("edt_payee", "小店").type("edt_payee_name", "张小三").tap("tv_confirm");
        // The payee is shown with the three-character name in parentheses, as ** followed by its
        // last character.
        assertEquals("小店（**三）", host.text("tv_title"));
        host.tap("tv_finish");
        // Finishing the page with an image lands on the pay notice list.
        host.current(WeChatPayActivity.class);

        ChatItem chat = singleChat("小刚");
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewCreateTransMoneyActivity.class).putExtra("chat_id", chat.chatId));
        host.type("edt_input", "66.6");
        host.tap("完成");
        // Six presses of the 1 key on the pad. The wait that follows lets the transfer page take
        // over.
        for (int i = 0; i < 6; i++) host.tap("1");
        host.waitFor(1500);
        host.current(SuccessfulTransMoneyActivity.class);
        assertEquals("待小刚确认收款", host.text("tv_title"));
        // The typed 66.6 shows as 66.60, and the title names the chat's friend.
        assertEquals("66.60", host.text("tv_money"));
    }

    // ---------------------------------------------------------------- 8. fake notification

    @Test
    public void theNotificationPreviewShowsThePictureAndTheCounts() throws IOException {
        // A one-byte file under DCIM/Camera is written before the picker is opened. Later only its
        // path is compared, in the imgPath extra.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/home.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1});
        }
        hub("13900040008").tap("ll_inform");
        host.tap("ll_right_inform");
        // Previewing before a picture is chosen is refused with a toast.
        assertEquals("请上传图片", toast());

        host.tap("rl_uploading");
        RecyclerView grid = (RecyclerView) host.find("grid");
        // Clicks the grid's last child, then commits the choice.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        host.settle().tap("btn_commit");
        host.tap("ll_linkman").type("edt_text", "三").tap("tv_confirm");
        // A non-numeric contact count is rejected with a toast, and 3 is then accepted in the same
        // dialog.
        assertEquals("数量格式不正确", toast());
        host.type("edt_text", "3").tap("tv_confirm");
        host.tap("ll_number").type("edt_text", "12").tap("tv_confirm");
        host.tap("ll_time").type("edt_text", "昨天 21:30").tap("tv_confirm");
        host.tap("ll_right_inform");

        InformPreviewActivity preview = host.current(InformPreviewActivity.class);
        assertEquals(picture.getAbsolutePath(), preview.getIntent().getStringExtra("imgPath"));
        // The two counts combine into a single line of the form 3个联系人发来12条消息.
        assertEquals("3个联系人发来12条消息", host.text("tv_context"));
        assertEquals("昨天 21:30", host.text("tv_time"));
        host.tap("img_bg");
        // Tapping the preview's background closes it.
        assertFalse(host.current() instanceof InformPreviewActivity);
    }

    // ---------------------------------------------------------------- 9. launcher icon

    @Test
    public void theChosenLauncherAliasIsEnabledAndTheOthersDisabled() {
        hub("13900040009").tap("ll_wechat_replace");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();

        // The 3500 ms wait covers the switch. Afterwards NewActivity3 is enabled and NewActivity1
        // disabled.
        host.tap("tv_replace_circle").waitFor(3500);
        assertEquals("替换成功", toast());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".NewActivity3")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".NewActivity1")));
        // getLaunchIntentForPackage resolves to the enabled launcher entry, so it shows the switch
        // took effect.
        assertEquals(pkg + ".NewActivity3", pm.getLaunchIntentForPackage(pkg).getComponent().getClassName());

        host.tap("tv_restore").waitFor(3500);
        // Restoring points the launch intent back at SplashActivity and disables the alias again.
        assertEquals(SplashActivity.class.getName(), pm.getLaunchIntentForPackage(pkg).getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".NewActivity3")));
    }
}
