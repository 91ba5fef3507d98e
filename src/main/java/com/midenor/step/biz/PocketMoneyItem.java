package com.midenor.step.biz;

/**
 * 我的口袋钱
 */
public class PocketMoneyItem {
    /**
     * Plain value holder with public fields. Every amount starts at 0 until it is filled.
     */
    public long TotalIn = 0;// 收入总额
    public long TotalOut = 0;// 提现总额
    public long TotalEarned = 0;// 累计赚
    public long AvailableMoney = 0;// 现在可提现金额
    public long DayMaxWithdraw = 0;// 今天最高可提现金额
    public long TodayEarned = 0;// 今天已赚
}
