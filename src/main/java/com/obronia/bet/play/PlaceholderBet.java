/*
 * Declares a final BasicBet subclass that adds no members of its own.
 */
package com.obronia.bet.play;

public final class PlaceholderBet extends BasicBet {
}
