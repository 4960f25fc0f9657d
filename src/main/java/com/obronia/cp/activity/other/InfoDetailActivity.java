/*
 * Shows one article passed as the "info" extra. It first fills the screen from the extra, then
 * sends a request to cms/article/show.htm that InfoDetailDataCallback handles. refreshViews and
 * refreshHitCount redraw only from the info field, so they can be called again whenever info
 * changes. When the article's lottery number string has entries, onCreate also builds a scrollable
 * striped list of picks, and each row carries a parsed BetTicket for its click listener. Static
 * helpers let the listener classes animate the up icon and send an up vote.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.Article;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class InfoDetailActivity extends ObroniaActivityBase {

    TextView titleText;

    TextView sourceText;

    TextView dateText;

    ImageView upImage;

    TextView tagText;

    LinearLayout tagLayout;

    TextView summaryText;

    TextView hitCountText;

    WebView contentWebView;
    String shareTitle;
    /**
     * ARGB colour values; colorRowWhite's -1 is opaque white.
     */
    int colorGray = 0xffd49867;

    int colorDark = 0xff0c3033;
    int colorMid = 0xff91928d;
    int colorRowAlt = 0xffdcdedd;
    int colorRowWhite = -1;

    Article info;

    public InfoDetailActivity() {
    }

    /**
     * Makes the icon visible and runs the rise animation for 1.5 s. Because fillAfter is set, the
     * icon keeps its end position instead of snapping back.
     */
    static void showUpAnimation(InfoDetailActivity activity) {
        activity.upImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_image_rise);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        activity.upImage.startAnimation(animation);
    }

    /**
     * Does nothing while info is null; otherwise it sends up=1 with the article id.
     */
    static void sendUpVote(InfoDetailActivity activity) {
        if (activity.info != null) {
            RequestParams rp = CaipiaoApplication.getInstance().newRequestParams();
            rp.put("up", "1");
            rp.put("id", "" + activity.info.getArticleId());
            CaipiaoHttp.postSigned("cms/article/up_down.htm", rp, new InfoDetailEmptyCallback(activity));
        }
    }

    final void refreshViews() {
        titleText.setText(info.getTitle());

        sourceText.setText(info.getCreateTime());
        dateText.setText("来源:" + info.getCopyfrom());
        // With a null base URL, relative links in the content resolve against about:blank.
        contentWebView.loadDataWithBaseURL(null, info.getContent(), "text/html",
                "utf-8", null);


        String SortName = info.getSortName();
        // Only unchecked articles with no sort name fall back to "资讯详情". Checked articles then get
        // a prefix chosen by the tips-mode setting. For a checked article with an empty sort name
        // and tips mode on, the label becomes "投注技巧" alone.
        if (TextUtils.isEmpty(SortName)) {
            SortName = info.isChecked() ? "" : "资讯详情";
        }
        if (info.isChecked()) {
            if (CaipiaoApplication.getInstance().getSettings().isTipsMode()) {
                SortName = "投注技巧" + SortName;
            } else {
                SortName = "分析预测" + SortName;
            }
        }
        summaryText.setText(SortName);

        refreshHitCount();

    }

    /**
     * Redraws only the up-vote count, so a vote can be shown without reloading the page.
     */
    final void refreshHitCount() {
        hitCountText.setText("" + info.getUpNum());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info_detail_activity);

        titleText = (TextView) findViewById(R.id.info_title_text);

        sourceText = (TextView) findViewById(R.id.source_text);

        dateText = (TextView) findViewById(R.id.date_text);

        upImage = (ImageView) findViewById(R.id.up_image);

        tagText = (TextView) findViewById(R.id.tag_text);

        info = (Article) getIntent().getSerializableExtra("info");
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        contentWebView = (WebView) findViewById(R.id.webview);
        hitCountText = (TextView) findViewById(R.id.hit_count_text);

        summaryText = (TextView) findViewById(R.id.summary_text);



        try {

            // Entries are separated by the literal text "split". Each entry splits on "choose"
            // into label HTML and a pick string. For example, "XchooseYsplitZ" gives two rows: the
            // first is labelled X with pick Y, and the second, Z, lacks the two-part form.
            String[] lotteryStrings = info.getLotteryNum().split("split");
            if (!TextUtils.isEmpty(info.getLotteryNum())) {
                if (lotteryStrings.length > 0) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setOnClickListener(new InfoDetailToggleListener(this));
                }
            }

            if (!TextUtils.isEmpty(info.getLotteryNum())) {
                if (lotteryStrings.length != 0) {
                    ScrollView hscroll = new ScrollView(this);
                    LinearLayout tagChildLayout = new LinearLayout(this);
                    tagChildLayout.setBackgroundResource(R.drawable.cc_bg_challenge_self_detail_ball_row);
                    tagChildLayout.setOrientation(LinearLayout.VERTICAL);
                    for (int i = 0; i < lotteryStrings.length; i++) {
                        String s = lotteryStrings[i];

                        LinearLayout item = new LinearLayout(this);
                        item.setGravity(Gravity.CENTER_VERTICAL);

                        TextView tv = new TextView(this);
                        tv.setTextSize(16);
                        tv.setTextColor(0xffff0000);

                        String[] mArray = s.split("choose");
                        // Only entries that split into exactly two parts get a label, a chevron
                        // and a click listener. Other entries still become an empty striped row.
                        if (mArray.length == 2) {
                            tv.setText(Html.fromHtml(mArray[0]));
                            int paddingHorizontal = LotteryUtils.dpToPx(this, 2.0F);
                            // 2 dp on three sides and twice that on the right, leaving room before
                            // the chevron.
                            tv.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal * 2,
                                    paddingHorizontal);

                            BetTicket ticket = LotteryUtils.parseSelection(mArray[1]);

                            ImageView chevronImageView = new ImageView(this);
                            chevronImageView.setImageResource(R.drawable.bg_chevron);
                            // Width 0 with weight 1 lets the label take all the width left after
                            // the chevron.
                            LinearLayout.LayoutParams ctlLp = new LinearLayout.LayoutParams(0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            ctlLp.weight = 1;
                            item.addView(tv, ctlLp);


                            int verticalPadding = LotteryUtils.dpToPx(this, 12.0F);
                            // Horizontal padding is 6 raw pixels, while vertical padding is 12 dp
                            // converted to pixels.
                            item.setPadding(6, verticalPadding, 6, verticalPadding);

                            item.addView(chevronImageView);

                            item.setOnClickListener(new InfoDetailChooseNumberListener(this, ticket));
                        }

                        // Rows alternate starting at index 0: even rows are white and odd rows use
                        // colorRowAlt.
                        if (i % 2 == 0) {
                            item.setBackgroundColor(colorRowWhite);
                        } else {
                            item.setBackgroundColor(colorRowAlt);
                        }

                        tagChildLayout.addView(item);
                    }
                    hscroll.addView(tagChildLayout);
                    tagLayout.addView(hscroll);
                    // Marks the toggle as selected because the list has just been added and is
                    // showing.
                    tagText.setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        contentWebView.setDownloadListener(new InfoDetailDownloadListener(this));
        contentWebView.setWebViewClient(new InfoDetailWebViewClient(this));
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.setVerticalScrollBarEnabled(false);

        // Fills the screen from the extra immediately, before the request for the full article by
        // id.
        refreshViews();

        showLoading();

        RequestParams rp = CaipiaoApplication.getInstance().newRequestParams();
        rp.put("id", "" + info.getArticleId());

        CaipiaoHttp.postSigned("cms/article/show.htm", rp, new InfoDetailDataCallback(this));

        // A single listener instance serves the top button.
        InfoDetailTopClickListener clickListener = new InfoDetailTopClickListener(this);
        findViewById(R.id.top_button).setOnClickListener(clickListener);
    }

}
