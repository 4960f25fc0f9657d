package com.obronia.cp.activity.buy;

final class LoginPromptTask implements Runnable {
    final PayConfirmActivity activity;

    LoginPromptTask(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void run() {
        if (PayConfirmActivity.getUserInfo() == null)
            activity.showMyDialog("", "", activity.getString(2131230808), activity.getString(2131230806), new LoginPromptClickListener(this));
    }
}
