/*
 * Callback that ShakeDetector invokes for each detected shake.
 */
package com.obronia.cp.util;

public interface ShakeListener {
	
	public void onShake();

}
