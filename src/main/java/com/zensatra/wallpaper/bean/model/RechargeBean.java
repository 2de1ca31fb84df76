/*
 * Describes one recharge option: a price, an option id, day and month counts, and descriptive
 * text, each stored and returned unchanged.
 */
package com.zensatra.wallpaper.bean.model;

public class RechargeBean {

    /**
     * Held as a double, so the amount is binary floating point and a value such as 0.1 is not
     * stored exactly.
     */
    private double amount;

    private int amountId;

    private int days;

    private String describetext;

    private int months;

    public double getAmount() {
        return amount;
    }

    public int getAmountId() {
        return amountId;
    }

    public int getDays() {
        return days;
    }

    public String getDescribetext() {
        return describetext;
    }

    public int getMonths() {
        return months;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDescribetext(String describetext) {
        this.describetext = describetext;
    }

    public void setMonths(int months) {
        this.months = months;
    }

}
