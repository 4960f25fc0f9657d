/*
 * Subclass adding nothing; it runs SplashActivity's launch flow unchanged under a separate
 * activity class name.
 */
package com.obronia.cp.activity;

public class SplashActivityForOther extends SplashActivity {

}
