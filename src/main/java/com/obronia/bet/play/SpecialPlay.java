package com.obronia.bet.play;

import com.obronia.bet.selector.OptionalSelector;

/**
 * Marks an any-N (任选) play, one bet per combination of N of the selected numbers.
 */
public interface SpecialPlay extends OptionalSelector {
}
