/*
 * Holds one friend red-packet row (label, count, amount, status and rank), each behind a plain
 * getter and setter. FriendListCallback builds these through parseRedPacketInfo, and
 * FriendRedPacketClickListener sends getCount to receiveConsumeGift.
 */
package com.obronia.cp.activity.hongbaogungun;

final class RedPacketInfo {
  private String label;
  /**
   * This is the value sent when the row is clicked, so a later setCount changes what that click
   * sends.
   */
  private int count;
  private double amount;
  private int status;
  final HaoyouxiaofeidehongbaoActivity activity;

  RedPacketInfo(HaoyouxiaofeidehongbaoActivity activity) {
    this.activity = activity;
  }

  public final int getCount() {
    return this.count;
  }

  public final void setAmount(double amount) {
    this.amount = amount;
  }

  public final void setCount(int count) {
    this.count = count;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final double getAmount() {
    return this.amount;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final String getLabel() {
    return this.label;
  }

  public final void setRank(int rank) {
    this.rank = rank;
  }

  public final int getStatus() {
    return this.status;
  }

  private int rank;

  public final int getRank() {
    return this.rank;
  }
}
