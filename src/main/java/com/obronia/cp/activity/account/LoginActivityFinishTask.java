package com.obronia.cp.activity.account;

/**
 * Runs shortly after the login toast: leaves the login screen, going to the account tab unless the
 * login was asked for by the Alipay recharge screen.
 */
final class LoginActivityFinishTask implements Runnable {
    final LoginActivity activity;

    LoginActivityFinishTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.fromWhere == null
                || !this.activity.fromWhere.equals(AlipayActivity.class.getSimpleName())) {
            this.activity.dialNumber("我的账户");
        }
        this.activity.finish();
    }
}
