package com.garrilix.common.bean.walk;

/** The server's answer to a cash-out: the amount paid, the balance left, and the cash-out kind the app set. */
public class WithdrawResult {
    private String money;
    private int gold;
    private int txType;

    public String getMoney() { return money; }
    public int getGold() { return gold; }
    public int getTxType() { return txType; }
    public void setTxType(int txType) { this.txType = txType; }
}
