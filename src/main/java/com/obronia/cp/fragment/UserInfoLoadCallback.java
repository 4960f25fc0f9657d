/*
 * Applies the user info reply to UserInfoFragment. After a passed flag it fills the name, ID,
 * phone and bank number views, copies name, ID and mobile into static fields, and records three
 * binding flags in the static bangdings array. The flags then decide whether an Alipay info fetch
 * starts, the phone row's text, icons and clickability, the combined ID/bank status, and whether
 * the name, ID and bank rows are clickable.
 */
package com.obronia.cp.fragment;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.net.NetworkChecker;

final class UserInfoLoadCallback extends ResponseCallback{
    
    UserInfoLoadCallback(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {

        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        // A failed flag leaves hasLoad and every view unchanged; loading is hidden either way.
        if (!LotteryUtils.checkResponseFlag(jsonresponse))
            return;
        fragment.hasLoad = true;
        fragment.name.setText(jsonresponse.getString("name"));
        fragment.idcard.setText(jsonresponse.getString("identify"));
        // These fields are static, so the values are shared across UserInfoFragment instances.
        UserInfoFragment.RealName = jsonresponse.getString("name");
        UserInfoFragment.IdCard = jsonresponse.getString("identify");
        String mobile = jsonresponse.getString("mobile");
        fragment.phone.setText(mobile);
        UserInfoFragment.staticMobileNumber = mobile;
        fragment.bankno.setText(jsonresponse.getString("bankAccount"));
        // With the default of 0, a missing field counts as not bound. Only the value 1 counts as
        // bound, so 2 is false.
        UserInfoFragment.bangdings[0] = 1 == jsonresponse.optInt("bindingIdentify", 0); //姓名和身份证
        UserInfoFragment.bangdings[1] = 1 == jsonresponse.optInt("mobileBinded", 0); //手机号码
        UserInfoFragment.bangdings[2] = 1 == jsonresponse.optInt("bindingBanked", 0); //银行和卡号
        // The Alipay fetch needs all of these: neither ID nor phone bound, a nick name of
        // OPEN_PLATFORM_ALIPAY, neither hasGetAlipayUserInfo nor hasRequestAlipay set, and the
        // network available.
        if (!UserInfoFragment.bangdings[0] && !UserInfoFragment.bangdings[1])
            if (fragment.getUser() != null && "OPEN_PLATFORM_ALIPAY".equals(fragment.getUser().getNickName())
            && !fragment.hasGetAlipayUserInfo && !fragment.hasRequestAlipay)
                if (new NetworkChecker(fragment.getActivity()).isAvailable())
                {
                    // The flag is set before checkAlipay, so a later load of this data does not
                    // start another request while it stays set.
                    fragment.hasRequestAlipay = true;
                    fragment.checkAlipay();
                }
        if (!UserInfoFragment.bangdings[1])
        {
        	//未绑定手机号码
            if (!TextUtils.isEmpty(mobile))
            {
                // An unbound mobile such as 13912345678 is shown with a suffix appended. An empty
                // mobile gets a separate fixed text.
                fragment.phone.setText((new StringBuilder(String.valueOf(mobile))).append("(\u8BF7\u7ED1\u5B9A)").toString());
            } else
            {
                fragment.phone.setText("\u53BB\u7ED1\u5B9A");
            }
            fragment.phone.setCompoundDrawablePadding(5);
            fragment.phone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0x7f020034, 0);
            // Both branches set the row's clickability, so it follows the latest reply.
            fragment.view.findViewById(0x7f060171).setClickable(true);
            fragment.hasBindPhone.setText("\u672A\u7ED1\u5B9A");
            fragment.hasBindPhone.setCompoundDrawablesWithIntrinsicBounds(0x7f0202e7, 0, 0, 0);
        } else
        {
            fragment.setArrow(fragment.phone, false);
            fragment.view.findViewById(0x7f060171).setClickable(false);
            fragment.hasBindPhone.setText("\u5DF2\u7ED1\u5B9A");
            fragment.hasBindPhone.setCompoundDrawablesWithIntrinsicBounds(0x7f0202e4, 0, 0, 0);
        }
        // Bound is shown only when both ID and bank are bound; either one missing shows unbound.
        if (!UserInfoFragment.bangdings[2] || !UserInfoFragment.bangdings[0])
        {
        	//银行卡或姓名和身份证未绑定
        	fragment.hasBindId.setText("\u672A\u7ED1\u5B9A");
        	fragment.hasBindId.setCompoundDrawablesWithIntrinsicBounds(0x7f020205, 0, 0, 0);
        } else
        //银行卡和姓名、身份证都已绑定
        {
            fragment.hasBindId.setText("\u5DF2\u7ED1\u5B9A");
            fragment.hasBindId.setCompoundDrawablesWithIntrinsicBounds(0x7f020204, 0, 0, 0);
        }
        // The name and ID rows share the ID flag, so they become clickable and get arrows
        // together.
        if (!UserInfoFragment.bangdings[0])
        {
        	//姓名和身份证未绑定
            fragment.view.findViewById(0x7f060173).setClickable(true);
            fragment.view.findViewById(0x7f060174).setClickable(true);
            fragment.setArrow(fragment.name, true);
            fragment.setArrow(fragment.idcard, true);
        } else
        //姓名和身份证已绑定
        {
            fragment.view.findViewById(0x7f060173).setClickable(false);
            fragment.view.findViewById(0x7f060174).setClickable(false);
            fragment.setArrow(fragment.name, false);
            fragment.setArrow(fragment.idcard, false);
        }
        if (!UserInfoFragment.bangdings[2])
        {
        	//银行和银行卡号未绑定
            fragment.view.findViewById(0x7f060175).setClickable(true);
            fragment.view.findViewById(0x7f060177).setClickable(true);
            fragment.setArrow(fragment.bankname, true);
            fragment.setArrow(fragment.bankno, true);
        } else
        //银行和银行卡号已绑定
        {
            fragment.view.findViewById(0x7f060175).setClickable(false);
            fragment.view.findViewById(0x7f060177).setClickable(false);
            // The bank name is read only when the bank is bound; the bank number was already set
            // above in every passed case.
            fragment.bankname.setText(jsonresponse.getString("bank"));
            fragment.setArrow(fragment.bankname, false);
            fragment.setArrow(fragment.bankno, false);
        }
    }

    final UserInfoFragment fragment;
}
