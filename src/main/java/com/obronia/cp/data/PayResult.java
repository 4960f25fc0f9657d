package com.obronia.cp.data;

/**
 * The outcome of a card recharge as the pay query reports it: its flag (1 paid), the pay id and
 * the status text.
 */
public final class PayResult {
}
