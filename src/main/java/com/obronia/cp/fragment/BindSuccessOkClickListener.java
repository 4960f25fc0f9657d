/*
 * Reloads the user info by calling getData on the fragment when the bind success dialog's button
 * is clicked.
 */
package com.obronia.cp.fragment;

import android.view.View;

final class BindSuccessOkClickListener implements android.view.View.OnClickListener{

    final BindSuccessCallback owner;
    
    BindSuccessOkClickListener(BindSuccessCallback bindsuccesscallback)
    {
        owner = bindsuccesscallback;
    }

    @Override
    public final void onClick(View view)
    {
        owner.fragment.getData();
    }
}
