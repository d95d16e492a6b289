/*
 * A chat message subclass that stores withdrawal and payment-notice details as named info fields
 * through Message2's getInfoField and setInfoField, and derives its title and tip text from the
 * message type. Setters return the record for chaining, and each getter reads the same key its
 * setter writes. Money is a long and the total is a free-form string.
 */
package app.chat2;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;

public class WithdrawRecord extends Message2 {
    protected WithdrawRecord(ChatItem chatItem) {
        super(chatItem);
    }

    public static WithdrawRecord create(ChatItem chatItem) {
        return new WithdrawRecord(chatItem);
    }


    public String getBank() {
        return getInfoField("getBank", "");
    }

    public String getBeneficiary() {
        return getInfoField("beneficiary", "");
    }

    /**
     * Returned as stored; no unit scaling happens here.
     */
    public long getMoney() {
        return getInfoField("getMoney", 0L);
    }

    public String getNumber() {
        return getInfoField("getNumber", "");
    }

    public String getPayType() {
        return getInfoField("payType", "");
    }

    public long getTime() {
        return getInfoField("getTime", 0L);
    }

    /**
     * A second timestamp kept under the getTime1 key, separate from getTime.
     */
    public long getAltTime() {
        return getInfoField("getTime1", 0L);
    }

    /**
     * Two-digit year in the default time zone; an unset time of 0 prints as the epoch instant in
     * that zone.
     */
    public String getTimeText() {
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(getTime());
    }

    public String getAltTimeText() {
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(getAltTime());
    }

    public String getTotalMoney() {
        return getInfoField("getTotalMoney", "");
    }

    /**
     * The bank name is kept under the getBank key, the same literal getBank reads.
     */
    public WithdrawRecord setBank(String name) {
        return (WithdrawRecord) setInfoField("getBank", name);
    }

    public WithdrawRecord setBeneficiary(String beneficiary) {
        return (WithdrawRecord) setInfoField("beneficiary", beneficiary);
    }

    public WithdrawRecord setMoney(long money) {
        return (WithdrawRecord) setInfoField("getMoney", money);
    }

    public WithdrawRecord setNumber(String number) {
        return (WithdrawRecord) setInfoField("getNumber", number);
    }

    public WithdrawRecord setPayType(String payType) {
        return (WithdrawRecord) setInfoField("payType", payType);
    }

    public WithdrawRecord setTime(long time) {
        return (WithdrawRecord) setInfoField("getTime", time);
    }

    public WithdrawRecord setAltTime(long time) {
        return (WithdrawRecord) setInfoField("getTime1", time);
    }

    public WithdrawRecord setTotalMoney(String totalMoney) {
        return (WithdrawRecord) setInfoField("getTotalMoney", totalMoney);
    }

    /**
     * Empty for the withdrawal-initiated message; every other type gets the arrival tip.
     */
    public String getTip() {
        return getType() == MessageType.WITHDRAW ? "" : "你的零钱提现已到账至银行卡";
    }

    @Override
    @NonNull
    public String toString() {
        // Three types have their own fixed title; any other type falls back to the arrival title.
        if (getType() == MessageType.WITHDRAW) {
            return "零钱提现发起";
        } else if (getType() == MessageType.Evidence) {
            return "微信支付凭证";
        } else if (getType() == MessageType.Receipt) {
            return "微信收款到账通知";
        }
        return "零钱提现到账";
    }

    public WithdrawRecord(ChatItem chatItem, long messageId) {
        super(chatItem, messageId);
    }
}
