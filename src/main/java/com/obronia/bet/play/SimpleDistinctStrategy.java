/*
 * Reuses DistinctNumberStrategy unchanged, adding no fields or behaviour.
 */
package com.obronia.bet.play;

public final class SimpleDistinctStrategy extends DistinctNumberStrategy {

}
