/*
 * Runnable that calls activity.showAlert with arg2, arg3 and an optional third value taken from
 * args.
 */
package com.obronia.cp.activity;

final class DelayedCallRunnable implements Runnable {
    final ObroniaActivityBase activity;
    private final String[] args;
    private final String arg1;
    private final String arg2;
    private final String arg3;


    DelayedCallRunnable(ObroniaActivityBase activity, String[] args, String arg1, String arg2, String arg3) {
	this.activity = activity;
	this.args=args;
	this.arg1=arg1;
	this.arg2=arg2;
	this.arg3=arg3;
    }
    @Override
    public final void run() {
	// The fifth element is passed only when args has exactly five entries; any other length passes
	// null.
	final String leftButton = args.length == 5 ? args[4] : null;
	activity.showAlert(arg2, arg3, leftButton);
    }


}
