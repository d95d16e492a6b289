/*
 * Holds one balance list row as four strings plus an integer item type, filled through setters and
 * read through getters, with no validation or derived values.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.entity;

public class BalanceEntity {
    /**
     * All string fields stay null until their setters are called.
     */
    private String bill ;
    private String title ;
    private String time ;
    private String balance ;
    /**
     * Defaults to 0 when setItemType is never called.
     */
    private int itemType ;

    public String getBalance() {
        return balance;
    }

    public String getBill() {
        return bill;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
