package com.obronia.bet.play;

/**
 * Positional play (one row per position) under its own type; uses DistinctNumberStrategy's rules:
 * the bet count is the product of the selected counts of the rows.
 */
public final class MultiPositionStrategy extends DistinctNumberStrategy {

}
