/*
 * Opens LoginActivity from the prompt that MyQuizListCallback shows when the quiz list reply fails
 * its flag check.
 */
package com.obronia.cp.fragment;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginPromptClickListener implements android.view.View.OnClickListener{
        final MyQuizListCallback myquizlistcallback;

        LoginPromptClickListener(MyQuizListCallback myquizlistcallback1)
        {
            myquizlistcallback = myquizlistcallback1;
        }

        public final void onClick(View view)
        {
            Intent intent = new Intent(myquizlistcallback.fragment.getActivity(), LoginActivity.class);
            // The extra loginfromwhere carries MyQuizListFragment's simple class name, so
            // LoginActivity can see which screen started it.
            intent.putExtra("loginfromwhere", MyQuizListFragment.class.getSimpleName());
            myquizlistcallback.fragment.getActivity().startActivity(intent);
        }
    }
