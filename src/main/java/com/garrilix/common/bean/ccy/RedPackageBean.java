package com.garrilix.common.bean.ccy;

/** A red packet credited: its amount, the balance after it, and what is still needed to cash out (yuan). */
public class RedPackageBean {
    private double red;
    private double balance;
    private double difference;

    public RedPackageBean(double red, double balance, double difference) {
        this.red = red;
        this.balance = balance;
        this.difference = difference;
    }

    public double getRed() { return red; }
    public double getBalance() { return balance; }
    public double getDifference() { return difference; }
}
