package com.obronia.bet.selector;

/**
 * Marks an optional (任选) play: any N of the selected numbers make a bet, so the draw list lets
 * the user mark drawn numbers to compare.
 */
public interface OptionalSelector {
}
