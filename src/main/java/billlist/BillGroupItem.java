/*
 * Holds the values for one bill-list row. They are set through setters and start as 0, 0.0 or
 * null. Which of them a row fills depends on its itemType.
 */
package billlist;

import app.chat2.Bill;

/**
 * 账单列表的一行。itemType为0是空列表的占位行，1是月份分组的头部，其余是一条账单。
 */
public class BillGroupItem {

    private int itemType;
    private double income;
    private double expense;
    private String timeText;
    private Bill bill;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }
}
