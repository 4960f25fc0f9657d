/*
 * Receives item clicks from an AdapterView and keeps a reference to the SupportBankListFragment
 * passed to its constructor.
 */
package com.obronia.cp.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击支持的银行
 */
 final class SupportBankItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
        }

        SupportBankItemClickListener(SupportBankListFragment supportbanklistfragment)
        {
            fragment = supportbanklistfragment;
        }

         final SupportBankListFragment fragment;
    }
