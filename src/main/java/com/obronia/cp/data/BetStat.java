/*
 * Mutable public-field holder for a bet count, amount, multiple, timestamp and label.
 */
package com.obronia.cp.data;

public final class BetStat {
    public int count;
    public double amount;
    public int times;
    public long timestamp;
    public String label;
}
