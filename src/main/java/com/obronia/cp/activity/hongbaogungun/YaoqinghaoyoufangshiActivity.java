/*
 * Builds an invitation text from a fixed prefix, a code label, a base-32 code derived from the
 * logged-in user's id, and a share message, and shows it with coloured spans. Clicks copy the
 * text, send it by SMS, or pass it to WeChat as a text message; the remaining share buttons only
 * copy and toast. Without user info, onCreate toasts and finishes before wiring any listener.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class YaoqinghaoyoufangshiActivity extends HongbaogungunBase implements OnClickListener {
  TextView inviteText;
  private IWXAPI wxApi;
  int normalColor;
  int highlightColor;
  /**
   * These four strings are joined in this order, and their lengths set the span boundaries in
   * onCreate.
   */
  String invitePrefix = "一起去抢彩票红包啦,填写";
  String codeLabel = "回赠码:";
  String inviteCode = "";
  /**
   * The placeholder link is replaced in onCreate before any span length is measured.
   */
  String shareMessage = " 你我都可得红包奖励!\n下载地址: http://download.example/android.apk  ";

  /**
   * Copies the currently displayed text. Any exception is printed and swallowed, so callers go on
   * to their toast.
   */
  private void copyInviteText() {
    try {
      ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(inviteText.getText().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.yaoqinghaoyoufangs:
        finish();
        break;
      case R.id.fuzhiyaoqingma:
        copyInviteText();
        showToast("文字已复制");
        break;
      case R.id.liebiao:
        LotteryUtils.sendSms(this, null, inviteText.getText().toString());
        break;
      case R.id.qq:
        copyInviteText();
        showToast("文字已复制,请打开您的QQ,然后粘贴发送给好友");
        break;
      case R.id.share:
        // The WeChat API is created and registered once, on the first share click, then reused.
        if (wxApi == null) {
          wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
          wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        copyInviteText();
        String text = inviteText.getText().toString();
        if (text != null && text.length() != 0) {
          if (wxApi != null) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The session scene targets a single chat; the transaction tag comes from
            // appendTimestamp applied to "text".
            req.transaction = LotteryUtils.appendTimestamp("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
          }
        }
        break;
      case R.id.weibo:
        copyInviteText();
        showToast("文字已复制,请打开您的新浪微博,然后分享给好友");
        break;
      case R.id.tweibo:
        copyInviteText();
        showToast("文字已复制,请打开您的腾讯微博,然后分享给好友");
        break;
    }


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yaoqinghaoyoufangshi);

    // The user check comes after setContentView but before any listener is set, so an early finish
    // leaves nothing wired.
    if (CaipiaoApplication.getInstance().getUserInfo() == null) {
      LotteryUtils.showShortToast("请重新登录");
      this.finish();
      return;
    }

    findViewById(R.id.qq).setOnClickListener(this);
    findViewById(R.id.share).setOnClickListener(this);
    findViewById(R.id.weibo).setOnClickListener(this);
    findViewById(R.id.tweibo).setOnClickListener(this);
    findViewById(R.id.yaoqinghaoyoufangs).setOnClickListener(this);

    String downloadUrl = getDownloadUrl();
    if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.length() > 5) {
      shareMessage = shareMessage.replace("http://download.example/android.apk", downloadUrl);
    }

    // 转32进制
    long val = LotteryUtils.parseSignedId(CaipiaoApplication.getInstance().getUserInfo().getUserId()).intValue();
    // With 32 symbols, each digit takes the low 5 bits (val & 31) before val >>>= 5. Filling runs
    // backwards from index 30, and the copy keeps indices charPos to 30. Example: 100 writes '4'
    // then '3', giving "34" (3 x 32 + 4).
    String digits = "0123456789ABCDEFGHJKMNPQRSTUVWXY";
    int radix = digits.length();
    char[] digitArray = digits.toCharArray();
    char[] buf = new char[radix];
    int charPos = radix - 1;
    do {
      buf[--charPos] = digitArray[(int) (val & (radix - 1))];
      // The unsigned shift ends the loop for negative values too, after at most 13 digits, which
      // fit in the 31 usable slots.
      val >>>= 5;
    } while (val != 0);

    inviteCode = new String(buf, charPos, (radix - charPos - 1));
    // Lowercasing changes only the letter digits.
    inviteCode = inviteCode.toLowerCase();

    findViewById(R.id.fuzhiyaoqingma).setOnClickListener(this);
    findViewById(R.id.liebiao).setOnClickListener(this);


    inviteText = (TextView) findViewById(R.id.inviteText);
    inviteText.setText(invitePrefix + codeLabel + inviteCode + shareMessage);

    normalColor = getResources().getColor(R.color.background_color_7);
    highlightColor = getResources().getColor(R.color.orange);

    String text = invitePrefix + codeLabel + inviteCode + shareMessage;
    SpannableStringBuilder ss = new SpannableStringBuilder(text);
    // The prefix gets highlightColor, the label plus code gets normalColor, and the share message
    // gets highlightColor; exclusive flags keep each span from spreading to inserted text.
    ss.setSpan(new ForegroundColorSpan(highlightColor), 0, invitePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(normalColor), invitePrefix.length(), invitePrefix.length() + codeLabel.length()
        + inviteCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ss.setSpan(
        new ForegroundColorSpan(highlightColor),
        invitePrefix.length() + codeLabel.length() + inviteCode.length(),
        invitePrefix.length() + codeLabel.length() + inviteCode.length() + shareMessage.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Replaces the plain text set earlier with the styled version.
    inviteText.setText(ss);
  }
}
