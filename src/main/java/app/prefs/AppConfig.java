/*
 * Holds the server address and the device id on one eagerly built instance, and sorts the stored
 * values into static nested stores. Each store wraps KeyValueStore with a private get and put
 * bound to one group name, so a getter and its setter meet on the same key string. The stores
 * share no state with each other; two stores can use the same key text without clashing. Changing
 * a key string or a group name makes values stored earlier unreachable through these methods.
 */
package app.prefs;

import android.provider.Settings;

import com.IxriNo.XiaoWai.YGApplication;

import storage.KeyValueStore;

/**
 * The app's settings. The server address is baseUrl; the signed-in user is kept by UserStore in
 * the "user" group of KeyValueStore (where ApiProvider stores the token), and the values the mock
 * WeChat and Alipay screens show by WeChatStore and AliPayStore in groups of their own. A value
 * never set reads as its default.
 */
public class AppConfig {
    /**
     * Built when the class loads, so the baseUrl initializer runs then, and a later change to the
     * system property is not seen by this instance.
     */
    private static final AppConfig instance = new AppConfig();

    /**
     * 服务器地址. "http://127.0.0.1:8090" unless the system property xiaowai.baseUrl names
     * another; read once when ApiProvider is built.
     */
    public final String baseUrl = System.getProperty("xiaowai.baseUrl", "http://127.0.0.1:8090");

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The device's ANDROID_ID, or null when it has none.
     */
    public String getDeviceId2() {
        // Read from Settings.Secure on every call through the application context; nothing is
        // cached here.
        return Settings.Secure.getString(YGApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 登录用户. Logged in means a token is stored; VIP is the flag last set from the server.
     */
    public static class UserStore {
        /**
         * The two private helpers fix the group to "user". Every UserStore key lives there, which
         * is what lets clearUser empty them all with one call.
         */
        private static <T> T get(String key, T def) { return KeyValueStore.get(key, def, "user"); }
        private static void put(String key, Object value) { KeyValueStore.put(key, value, "user"); }

        /**
         * Only the presence of a token counts; isVip and the profile values play no part.
         */
        public static boolean isLoggedIn() { return getToken() != null; }
        /**
         * Read with getString and a null default, so a missing token gives null, which is what
         * isLoggedIn compares against.
         */
        public static String getToken() { return KeyValueStore.getString("token", null, "user"); }
        /**
         * Defaults to false, so a user never given the flag is treated as not VIP.
         */
        public static boolean isVip() { return get("isVip", false); }
        public static void setVip(boolean value) { put("isVip", value); }
        public static void setId(String value) { put("id", value); }
        /**
         * The name is a different key in a different group from WeChatStore's nickname; setting
         * one never changes the other.
         */
        public static String getName() { return get("name", ""); }
        public static void setName(String value) { put("name", value); }
        public static String getHeadImage() { return get("headImage", ""); }
        public static void setHeadImage(String value) { put("headImage", value); }
        public static String getUserPhone() { return get("userPhone", ""); }
        public static void setUserPhone(String value) { put("userPhone", value); }
        /**
         * The VIP end date is plain text, stored as given and never parsed here.
         */
        public static String getVipValidDate() { return get("vipValidDate", ""); }
        public static void setVipValidDate(String value) { put("vipValidDate", value); }
        /**
         * Default 0 until setDeviceResetCount stores a count; nothing in this class increments it.
         */
        public static int getDeviceResetCount() { return get("deviceResetCount", 0); }
        public static void setDeviceResetCount(int value) { put("deviceResetCount", value); }

        /**
         * Forgets the token and everything else stored for the user.
         */
        public static void clearUser() { KeyValueStore.clear("user"); }
    }

    /**
     * The user's own avatar, as shown in group chats.
     */
    public static class CurrentUser {
        /**
         * Reads WeChatStore's "image" key, the same value WeChatStore.getImage and
         * WeChatStore.Account.getImage return, so one setImage call changes all three.
         */
        public static String getAvatar() { return WeChatStore.getImage(); }
    }

    /**
     * 微信: the user's profile, wallet balance ("0.00" yuan text), state, moments and bill figures.
     */
    public static class WeChatStore {
        /**
         * All of WeChatStore's keys sit in the "WeChatStore" group, apart from the user keys and
         * the Alipay keys.
         */
        private static <T> T get(String key, T def) { return KeyValueStore.get(key, def, "WeChatStore"); }
        private static void put(String key, Object value) { KeyValueStore.put(key, value, "WeChatStore"); }

        public static class Account {
            public static String getImage() { return WeChatStore.getImage(); }
        }

        /**
         * The balance is kept as yuan text and starts at "0.00". addMoney and subtractMoney
         * convert it to cents and back instead of editing the text.
         */
        public static String getMoney() { return get("money", "0.00"); }

        /**
         * Takes amount (yuan text) off the balance: the callers use it for money paid out
         * (a sent red packet or transfer, a withdrawal).
         */
        public static void addMoney(String amount) {
            // Both texts become cents through MoneyAmount, and the difference is stored as a new
            // MoneyAmount's text. If toCents gives 1000 for the balance and 250 for the amount,
            // the stored value is built from 750. Nothing here stops the result from going below
            // zero.
            put("money", new MoneyAmount(new MoneyAmount(getMoney()).toCents() - new MoneyAmount(amount).toCents()).toString());
        }

        /**
         * Adds amount (yuan text) to the balance: the callers use it for money received (a
         * received transfer, a top-up).
         */
        public static void subtractMoney(String amount) {
            // The same conversion as addMoney with the cents added, e.g. 1000 + 250 giving 1250;
            // there is no upper limit here.
            put("money", new MoneyAmount(new MoneyAmount(getMoney()).toCents() + new MoneyAmount(amount).toCents()).toString());
        }

        /**
         * The same as subtractMoney: the callers use it for a received red packet.
         */
        public static void changeMoney(String amount) { subtractMoney(amount); }

        /**
         * Whether the tab or entry named key shows a red point.
         */
        public static void setHasRedPoint(String key, boolean value) { put("hasRedPoint_" + key, value); }
        /**
         * Each key gets its own stored flag under "hasRedPoint_" followed by the key; for example,
         * key "moments" is kept as "hasRedPoint_moments". A key never set reads false.
         */
        public static boolean hasRedPoint(String key) { return get("hasRedPoint_" + key, false); }

        /**
         * The first* flags default to true, so each first-time state holds until the matching
         * setter stores false.
         */
        public static boolean isFirstChat() { return get("firstChat", true); }
        public static void setFirstChat(boolean value) { put("firstChat", value); }
        public static boolean isFirstMine() { return get("firstMine", true); }
        public static void setFirstMine(boolean value) { put("firstMine", value); }
        public static boolean isFirstBill() { return get("firstBill", true); }
        public static void setFirstBill(boolean value) { put("firstBill", value); }
        public static boolean isFirstAddressBook() { return get("firstAddressBook", true); }
        public static void setFirstAddressBook(boolean value) { put("firstAddressBook", value); }
        public static boolean isFirstAddressDetail() { return get("firstAddressDetail", true); }
        public static void setFirstAddressDetail(boolean value) { put("firstAddressDetail", value); }
        public static boolean isFirstTransMoneyDetail() { return get("firstTransMoneyDetail", true); }
        public static void setFirstTransMoneyDetail(boolean value) { put("firstTransMoneyDetail", value); }
        /**
         * wechatSex defaults to true, while telephoneReceiver and vague default to false; each
         * flag is read straight from its own key.
         */
        public static boolean isWechatSex() { return get("wechatSex", true); }
        public static void setWechatSex(boolean value) { put("wechatSex", value); }
        public static boolean isTelephoneReceiver() { return get("telephoneReceiver", false); }
        public static void setTelephoneReceiver(boolean value) { put("telephoneReceiver", value); }
        public static boolean isVague() { return get("vague", false); }
        public static void setVague(boolean value) { put("vague", value); }
        /**
         * isState and getState read the same "state" key, so either name gives the value setState
         * stored.
         */
        public static boolean isState() { return get("state", false); }
        public static boolean getState() { return isState(); }
        public static void setState(boolean value) { put("state", value); }
        /**
         * statePic is an int defaulting to 0, stored separately from the state's background path
         * and content text.
         */
        public static int getStatePic() { return get("statePic", 0); }
        public static void setStatePic(int value) { put("statePic", value); }
        public static int getTransMoneyDetail() { return get("transMoneyDetail", 0); }
        public static void setTransMoneyDetail(int value) { put("transMoneyDetail", value); }
        /**
         * The unread count is only what setMomentMessageUnreadCount last stored; nothing here
         * counts messages.
         */
        public static int getMomentMessageUnreadCount() { return get("momentMessageUnreadCount", 0); }
        public static void setMomentMessageUnreadCount(int value) { put("momentMessageUnreadCount", value); }
        /**
         * The profile texts from here down default to "", so an unset value comes back as empty
         * text, not null.
         */
        public static String getNickname() { return get("nickname", ""); }
        public static void setNickname(String value) { put("nickname", value); }
        public static String getImage() { return get("image", ""); }
        public static void setImage(String value) { put("image", value); }
        public static String getWechatno() { return get("wechatno", ""); }
        public static void setWechatno(String value) { put("wechatno", value); }
        public static String getWechatpat() { return get("wechatpat", ""); }
        public static void setWechatpat(String value) { put("wechatpat", value); }
        public static String getWechatAddress() { return get("wechatAddress", ""); }
        public static void setWechatAddress(String value) { put("wechatAddress", value); }
        /**
         * The QR image and the background paths hold the text the setters were given, unchanged;
         * nothing here checks that a file exists.
         */
        public static String getQrImage() { return get("qrImage", ""); }
        public static void setQrImage(String value) { put("qrImage", value); }
        /**
         * The key keeps the spelling "globelBackgroundImagePath", as in the method name, and
         * stored values depend on that exact text.
         */
        public static String getGlobelBackgroundImagePath() { return get("globelBackgroundImagePath", ""); }
        public static void setGlobelBackgroundImagePath(String value) { put("globelBackgroundImagePath", value); }
        public static String getMomentBackgroundImagePath() { return get("momentBackgroundImagePath", ""); }
        public static void setMomentBackgroundImagePath(String value) { put("momentBackgroundImagePath", value); }
        public static String getMomentMessageImagePath() { return get("momentMessageImagePath", ""); }
        public static void setMomentMessageImagePath(String value) { put("momentMessageImagePath", value); }
        public static String getStateContent() { return get("stateContent", ""); }
        public static void setStateContent(String value) { put("stateContent", value); }
        public static String getStateLocation() { return get("stateLocation", ""); }
        public static void setStateLocation(String value) { put("stateLocation", value); }
        public static String getStateBackgroundImagePath() { return get("stateBackgroundImagePath", ""); }
        public static void setStateBackgroundImagePath(String value) { put("stateBackgroundImagePath", value); }
        /**
         * friendNum is stored as text, so any formatting it was given, such as a thousands
         * separator, is kept as is.
         */
        public static String getFriendNum() { return get("friendNum", ""); }
        public static void setFriendNum(String value) { put("friendNum", value); }
        /**
         * The change-detail title and bottom texts are free text defaulting to "".
         */
        public static String getChangeDetailTitle() { return get("changeDetailTitle", ""); }
        public static void setChangeDetailTitle(String value) { put("changeDetailTitle", value); }
        public static String getPayChangeDetailBottom() { return get("payChangeDetailBottom", ""); }
        public static void setPayChangeDetailBottom(String value) { put("payChangeDetailBottom", value); }
        /**
         * changeThroughMoney, annualRate and earnings are text, the last two each with a matching
         * title key; no arithmetic is done on them.
         */
        public static String getChangeThroughMoney() { return get("changeThroughMoney", ""); }
        public static void setChangeThroughMoney(String value) { put("changeThroughMoney", value); }
        public static String getAnnualRate() { return get("annualRate", ""); }
        public static void setAnnualRate(String value) { put("annualRate", value); }
        public static String getAnnualRateTitle() { return get("annualRateTitle", ""); }
        public static void setAnnualRateTitle(String value) { put("annualRateTitle", value); }
        public static String getEarnings() { return get("earnings", ""); }
        public static void setEarnings(String value) { put("earnings", value); }
        public static String getEarningsTitle() { return get("earningsTitle", ""); }
        public static void setEarningsTitle(String value) { put("earningsTitle", value); }
        /**
         * The three bill times are stored as given text; nothing parses them.
         */
        public static String getExpenditureTime() { return get("expenditureTime", ""); }
        public static void setExpenditureTime(String value) { put("expenditureTime", value); }
        public static String getIncomeTime() { return get("incomeTime", ""); }
        public static void setIncomeTime(String value) { put("incomeTime", value); }
        public static String getOtherTime() { return get("otherTime", ""); }
        public static void setOtherTime(String value) { put("otherTime", value); }
        /**
         * The pay and income bill figures follow one pattern: a label key, a money key and five
         * numbered entries named First to Five. Each getter and setter pair shares one key,
         * spelled as in the method name.
         */
        public static String getBillPay() { return get("billPay", ""); }
        public static void setBillPay(String value) { put("billPay", value); }
        public static String getBillPayMoney() { return get("billPayMoney", ""); }
        public static void setBillPayMoney(String value) { put("billPayMoney", value); }
        public static String getBillPayMoneyFirst() { return get("billPayMoneyFirst", ""); }
        public static void setBillPayMoneyFirst(String value) { put("billPayMoneyFirst", value); }
        public static String getBillPayMoneySecond() { return get("billPayMoneySecond", ""); }
        public static void setBillPayMoneySecond(String value) { put("billPayMoneySecond", value); }
        public static String getBillPayMoneyThird() { return get("billPayMoneyThird", ""); }
        public static void setBillPayMoneyThird(String value) { put("billPayMoneyThird", value); }
        public static String getBillPayMoneyFour() { return get("billPayMoneyFour", ""); }
        public static void setBillPayMoneyFour(String value) { put("billPayMoneyFour", value); }
        public static String getBillPayMoneyFive() { return get("billPayMoneyFive", ""); }
        public static void setBillPayMoneyFive(String value) { put("billPayMoneyFive", value); }
        public static String getBillIncome() { return get("billIncome", ""); }
        public static void setBillIncome(String value) { put("billIncome", value); }
        public static String getBillIncomeMoney() { return get("billIncomeMoney", ""); }
        public static void setBillIncomeMoney(String value) { put("billIncomeMoney", value); }
        public static String getBillIncomeMoneyFirst() { return get("billIncomeMoneyFirst", ""); }
        public static void setBillIncomeMoneyFirst(String value) { put("billIncomeMoneyFirst", value); }
        public static String getBillIncomeMoneySecond() { return get("billIncomeMoneySecond", ""); }
        public static void setBillIncomeMoneySecond(String value) { put("billIncomeMoneySecond", value); }
        public static String getBillIncomeMoneyThird() { return get("billIncomeMoneyThird", ""); }
        public static void setBillIncomeMoneyThird(String value) { put("billIncomeMoneyThird", value); }
        public static String getBillIncomeMoneyFour() { return get("billIncomeMoneyFour", ""); }
        public static void setBillIncomeMoneyFour(String value) { put("billIncomeMoneyFour", value); }
        public static String getBillIncomeMoneyFive() { return get("billIncomeMoneyFive", ""); }
        public static void setBillIncomeMoneyFive(String value) { put("billIncomeMoneyFive", value); }
        /**
         * The other-bills section has only its five numbered entries, with no label or money key.
         */
        public static String getBillOtherFirst() { return get("billOtherFirst", ""); }
        public static void setBillOtherFirst(String value) { put("billOtherFirst", value); }
        public static String getBillOtherSecond() { return get("billOtherSecond", ""); }
        public static void setBillOtherSecond(String value) { put("billOtherSecond", value); }
        public static String getBillOtherThird() { return get("billOtherThird", ""); }
        public static void setBillOtherThird(String value) { put("billOtherThird", value); }
        public static String getBillOtherFour() { return get("billOtherFour", ""); }
        public static void setBillOtherFour(String value) { put("billOtherFour", value); }
        public static String getBillOtherFive() { return get("billOtherFive", ""); }
        public static void setBillOtherFive(String value) { put("billOtherFive", value); }
        /**
         * The year and month of each month bill are kept as separate texts and are never combined
         * or checked here.
         */
        public static String getMonthBillExpenditureYear() { return get("monthBillExpenditureYear", ""); }
        public static void setMonthBillExpenditureYear(String value) { put("monthBillExpenditureYear", value); }
        public static String getMonthBillExpenditureMonth() { return get("monthBillExpenditureMonth", ""); }
        public static void setMonthBillExpenditureMonth(String value) { put("monthBillExpenditureMonth", value); }
        public static String getMonthBillIncomeYear() { return get("monthBillIncomeYear", ""); }
        public static void setMonthBillIncomeYear(String value) { put("monthBillIncomeYear", value); }
        public static String getMonthBillIncomeMonth() { return get("monthBillIncomeMonth", ""); }
        public static void setMonthBillIncomeMonth(String value) { put("monthBillIncomeMonth", value); }
        public static String getMonthBillPay() { return get("monthBillPay", ""); }
        public static void setMonthBillPay(String value) { put("monthBillPay", value); }
        public static String getMonthBillIncome() { return get("monthBillIncome", ""); }
        public static void setMonthBillIncome(String value) { put("monthBillIncome", value); }
        public static String getMonthBillPayMoney() { return get("monthBillPayMoney", ""); }
        public static void setMonthBillPayMoney(String value) { put("monthBillPayMoney", value); }
        public static String getMonthBillIncomeMoney() { return get("monthBillIncomeMoney", ""); }
        public static void setMonthBillIncomeMoney(String value) { put("monthBillIncomeMoney", value); }
        /**
         * The top three month entries on each side are triples of name, url and money keys. The
         * second pay name is stored under "monthBillMoneySecondName", without "Pay", and its
         * getter and setter both use that key.
         */
        public static String getMonthBillPayFirstName() { return get("monthBillPayFirstName", ""); }
        public static void setMonthBillPayFirstName(String value) { put("monthBillPayFirstName", value); }
        public static String getMonthBillPayFirstUrl() { return get("monthBillPayFirstUrl", ""); }
        public static void setMonthBillPayFirstUrl(String value) { put("monthBillPayFirstUrl", value); }
        public static String getMonthBillPayMoneyFirst() { return get("monthBillPayMoneyFirst", ""); }
        public static void setMonthBillPayMoneyFirst(String value) { put("monthBillPayMoneyFirst", value); }
        public static String getMonthBillMoneySecondName() { return get("monthBillMoneySecondName", ""); }
        public static void setMonthBillMoneySecondName(String value) { put("monthBillMoneySecondName", value); }
        public static String getMonthBillPaySecondUrl() { return get("monthBillPaySecondUrl", ""); }
        public static void setMonthBillPaySecondUrl(String value) { put("monthBillPaySecondUrl", value); }
        public static String getMonthBillPayMoneySecond() { return get("monthBillPayMoneySecond", ""); }
        public static void setMonthBillPayMoneySecond(String value) { put("monthBillPayMoneySecond", value); }
        public static String getMonthBillPayThirdName() { return get("monthBillPayThirdName", ""); }
        public static void setMonthBillPayThirdName(String value) { put("monthBillPayThirdName", value); }
        public static String getMonthBillPayThirdUrl() { return get("monthBillPayThirdUrl", ""); }
        public static void setMonthBillPayThirdUrl(String value) { put("monthBillPayThirdUrl", value); }
        public static String getMonthBillPayMoneyThird() { return get("monthBillPayMoneyThird", ""); }
        public static void setMonthBillPayMoneyThird(String value) { put("monthBillPayMoneyThird", value); }
        public static String getMonthBillIncomeFirstName() { return get("monthBillIncomeFirstName", ""); }
        public static void setMonthBillIncomeFirstName(String value) { put("monthBillIncomeFirstName", value); }
        public static String getMonthBillIncomeFirstUrl() { return get("monthBillIncomeFirstUrl", ""); }
        public static void setMonthBillIncomeFirstUrl(String value) { put("monthBillIncomeFirstUrl", value); }
        public static String getMonthBillIncomeMoneyFirst() { return get("monthBillIncomeMoneyFirst", ""); }
        public static void setMonthBillIncomeMoneyFirst(String value) { put("monthBillIncomeMoneyFirst", value); }
        public static String getMonthBillIncomeSecondName() { return get("monthBillIncomeSecondName", ""); }
        public static void setMonthBillIncomeSecondName(String value) { put("monthBillIncomeSecondName", value); }
        public static String getMonthBillIncomeSecondUrl() { return get("monthBillIncomeSecondUrl", ""); }
        public static void setMonthBillIncomeSecondUrl(String value) { put("monthBillIncomeSecondUrl", value); }
        public static String getMonthBillIncomeMoneySecond() { return get("monthBillIncomeMoneySecond", ""); }
        public static void setMonthBillIncomeMoneySecond(String value) { put("monthBillIncomeMoneySecond", value); }
        public static String getMonthBillIncomeThirdName() { return get("monthBillIncomeThirdName", ""); }
        public static void setMonthBillIncomeThirdName(String value) { put("monthBillIncomeThirdName", value); }
        public static String getMonthBillIncomeThirdUrl() { return get("monthBillIncomeThirdUrl", ""); }
        public static void setMonthBillIncomeThirdUrl(String value) { put("monthBillIncomeThirdUrl", value); }
        public static String getMonthBillIncomeMoneyThird() { return get("monthBillIncomeMoneyThird", ""); }
        public static void setMonthBillIncomeMoneyThird(String value) { put("monthBillIncomeMoneyThird", value); }
        /**
         * These twelve MP amounts default to "0" instead of "". Their keys start with a lowercase
         * "mp" while the method names say "MP", and pay and income each run from First to Sixth.
         */
        public static String getMPPayMoneyFirst() { return get("mpPayMoneyFirst", "0"); }
        public static void setMPPayMoneyFirst(String value) { put("mpPayMoneyFirst", value); }
        public static String getMPPayMoneySecond() { return get("mpPayMoneySecond", "0"); }
        public static void setMPPayMoneySecond(String value) { put("mpPayMoneySecond", value); }
        public static String getMPPayMoneyThird() { return get("mpPayMoneyThird", "0"); }
        public static void setMPPayMoneyThird(String value) { put("mpPayMoneyThird", value); }
        public static String getMPPayMoneyFour() { return get("mpPayMoneyFour", "0"); }
        public static void setMPPayMoneyFour(String value) { put("mpPayMoneyFour", value); }
        public static String getMPPayMoneyFifth() { return get("mpPayMoneyFifth", "0"); }
        public static void setMPPayMoneyFifth(String value) { put("mpPayMoneyFifth", value); }
        public static String getMPPayMoneySixth() { return get("mpPayMoneySixth", "0"); }
        public static void setMPPayMoneySixth(String value) { put("mpPayMoneySixth", value); }
        public static String getMPIncomeMoneyFirst() { return get("mpIncomeMoneyFirst", "0"); }
        public static void setMPIncomeMoneyFirst(String value) { put("mpIncomeMoneyFirst", value); }
        public static String getMPIncomeMoneySecond() { return get("mpIncomeMoneySecond", "0"); }
        public static void setMPIncomeMoneySecond(String value) { put("mpIncomeMoneySecond", value); }
        public static String getMPIncomeMoneyThird() { return get("mpIncomeMoneyThird", "0"); }
        public static void setMPIncomeMoneyThird(String value) { put("mpIncomeMoneyThird", value); }
        public static String getMPIncomeMoneyFour() { return get("mpIncomeMoneyFour", "0"); }
        public static void setMPIncomeMoneyFour(String value) { put("mpIncomeMoneyFour", value); }
        public static String getMPIncomeMoneyFifth() { return get("mpIncomeMoneyFifth", "0"); }
        public static void setMPIncomeMoneyFifth(String value) { put("mpIncomeMoneyFifth", value); }
        public static String getMPIncomeMoneySixth() { return get("mpIncomeMoneySixth", "0"); }
        public static void setMPIncomeMoneySixth(String value) { put("mpIncomeMoneySixth", value); }
    }

    /**
     * 支付宝: the user's profile, balance (yuan text ending in "元"), wealth and credit figures.
     */
    public static class AliPayStore {
        /**
         * AliPayStore keeps its keys in the "AliPayStore" group, so its userPhone is separate from
         * UserStore's userPhone, and its balance is independent of WeChatStore's money.
         */
        private static <T> T get(String key, T def) { return KeyValueStore.get(key, def, "AliPayStore"); }
        private static void put(String key, Object value) { KeyValueStore.put(key, value, "AliPayStore"); }

        /**
         * The balance text carries its own "元" unit and is only stored and returned; unlike
         * WeChatStore's money, it has no add or subtract helpers.
         */
        public static String getBalance() { return get("balance", "0.00元"); }
        public static void setBalance(String value) { put("balance", value); }
        /**
         * The user name defaults to "用户" rather than "".
         */
        public static String getUserName() { return get("userName", "用户"); }
        public static void setUserName(String value) { put("userName", value); }
        public static String getUserImage() { return get("userImage", ""); }
        public static void setUserImage(String value) { put("userImage", value); }
        public static String getUserPhone() { return get("userPhone", ""); }
        public static void setUserPhone(String value) { put("userPhone", value); }
        public static String getVipGrade() { return get("vipGrade", ""); }
        public static void setVipGrade(String value) { put("vipGrade", value); }
        public static String getVipIntegral() { return get("vipIntegral", ""); }
        public static void setVipIntegral(String value) { put("vipIntegral", value); }
        /**
         * An int index defaulting to 0; it is stored as given and not range-checked here.
         */
        public static int getVipLevelResIndex() { return get("vipLevelResIndex", 0); }
        public static void setVipLevelResIndex(int value) { put("vipLevelResIndex", value); }
        public static String getVipInfo() { return get("vipInfo", ""); }
        public static void setVipInfo(String value) { put("vipInfo", value); }
        public static String getAllCapitalInfo() { return get("allCapitalInfo", ""); }
        public static void setAllCapitalInfo(String value) { put("allCapitalInfo", value); }
        public static String getAllCapital() { return get("allCapital", ""); }
        public static void setAllCapital(String value) { put("allCapital", value); }
        public static String getYesterEarns() { return get("yesterEarns", ""); }
        public static void setYesterEarns(String value) { put("yesterEarns", value); }
        /**
         * fundEarnings defaults to "0.00", while the other wealth texts default to "".
         */
        public static String getFundEarnings() { return get("fundEarnings", "0.00"); }
        public static void setFundEarnings(String value) { put("fundEarnings", value); }
        public static String getTreasureImage() { return get("treasureImage", ""); }
        public static void setTreasureImage(String value) { put("treasureImage", value); }
        public static String getOptionalFundImage() { return get("optionalFundImage", ""); }
        public static void setOptionalFundImage(String value) { put("optionalFundImage", value); }
        public static String getBazaarFundImage() { return get("bazaarFundImage", ""); }
        public static void setBazaarFundImage(String value) { put("bazaarFundImage", value); }
        public static String getIndexTopImage() { return get("indexTopImage", ""); }
        public static void setIndexTopImage(String value) { put("indexTopImage", value); }
        public static String getIndexBottomImage() { return get("indexBottomImage", ""); }
        public static void setIndexBottomImage(String value) { put("indexBottomImage", value); }
        /**
         * The borrowing amount and its interest rate are texts defaulting to "".
         */
        public static String getBorrowMoney() { return get("borrowMoney", ""); }
        public static void setBorrowMoney(String value) { put("borrowMoney", value); }
        public static String getBorrowMoneyRateOfInterest() { return get("borrowMoneyRateOfInterest", ""); }
        public static void setBorrowMoneyRateOfInterest(String value) { put("borrowMoneyRateOfInterest", value); }
        public static void setBorrowTotalLimit(String value) { put("borrowTotalLimit", value); }
        /**
         * The credit-pay and total-quota figures are doubles defaulting to 0.0, stored as numbers
         * rather than text.
         */
        public static double getAntCreditPay() { return get("antCreditPay", 0.0); }
        public static void setAntCreditPay(double value) { put("antCreditPay", value); }
        public static double getAliTotalQuota() { return get("aliTotalQuota", 0.0); }
        public static void setAliTotalQuota(double value) { put("aliTotalQuota", value); }
        /**
         * The credit score defaults to 350 rather than 0, while the record and sesame counts
         * default to 0.
         */
        public static int getZhiMaCredit() { return get("zhiMaCredit", 350); }
        public static void setZhiMaCredit(int value) { put("zhiMaCredit", value); }
        public static int getZhiMaRecord() { return get("zhiMaRecord", 0); }
        public static void setZhiMaRecord(int value) { put("zhiMaRecord", value); }
        public static int getZhiMaSesame() { return get("zhiMaSesame", 0); }
        public static void setZhiMaSesame(int value) { put("zhiMaSesame", value); }
        public static void setZhiMaMonth(String value) { put("zhiMaMonth", value); }
        public static void setZhiMaDay(String value) { put("zhiMaDay", value); }
        /**
         * Reads 0 until a value is stored under "totalRedCount".
         */
        public static int getTotalRedCount() { return get("totalRedCount", 0); }
    }
}
