/*
 * Builds a vertical panel with a title row, a status label and a table that has one row per
 * String[] entry, where index 0 is a left-hand label and the remaining entries are value cells.
 * init(SchemeDetail) turns a scheme into such entries and passes them to init(title, status,
 * list). That method sets display flags from the title, cleans and optionally sorts the labels,
 * then builds each row with getOneRow. Rows past defaultNum go into moreRows, which a toggle bar
 * hides or shows through showByIsOpening. Any mode flag set by one init call stays set for later
 * calls on the same instance.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.data.PassType;
import com.obronia.cp.data.SchemeDetail;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XuanhaoDetailLayout extends LinearLayout {
	
	public XuanhaoDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Field initializers run after super() and before this body, so these resource colors
		// replace the Color defaults declared below.
		titleColor = context.getResources().getColor(R.color.text_color4);
		redColor = context.getResources().getColor(R.color.theme_red_color);
		blueColor = context.getResources().getColor(R.color.theme_yellow_color);
		setOrientation(VERTICAL);
	}
	
	private int titleColor = Color.BLACK;
	private int redColor = Color.RED;
	private int blueColor = Color.BLUE;
	TableLayout table;
	private String title;
	/**
	 * Each element is a String[]; when an element has at least five entries, the one at index 4 is
	 * checked for "中奖" to mark a winning row.
	 */
	List list = new ArrayList();
	boolean isZhongjiangXiangqing = false;
	boolean isFanganxinxi = false;
	boolean isXuanhaoXiangqing = false;
	boolean isOpening = false;
	int lotteryId;
	/**
	 * Holds the rows past defaultNum so that showByIsOpening can hide or show them as a group.
	 */
	List moreRows = new ArrayList();

	private void addChuizhiLine(TableRow tablerow, boolean noText) {
		View line = new View(this.context);
		// A height of -1 is MATCH_PARENT, so the 1dp divider runs the full height of the row.
		TableRow.LayoutParams lp = new TableRow.LayoutParams(
				LotteryUtils.dpToPx(this.context, 1), -1);
		line.setBackgroundColor(this.context.getResources().getColor(
				R.color.dark_line));
		tablerow.addView(line, lp);
	}

	private View getOneRow(int i) {
		int showSpand = 0;
		int t = 1;
		TableRow tr = new TableRow(this.context);
		tr.setOrientation(HORIZONTAL);
		String leftText = ((String[])this.list.get(i))[0];
		if (leftText == null) {
			leftText = "";
		}
		// Long labels keep leftMaxLength - 2 characters plus "...": with 100, a 120-character
		// label becomes 98 characters plus the ellipsis.
		if (leftText.length() > this.leftMaxLength) {
			leftText = leftText.substring(0, this.leftMaxLength - 2) + "...";
		}
		// A label equal to the previous row's label is blanked so that a run of rows shows it only
		// once; the sort in init keeps equal labels next to each other.
		if ((i > 0)
				&& (leftText.equals(((String[])this.list.get(i - 1))[0]))) {
			leftText = "";
		}
		int bgColor = 0xffdcdddd;
		if (i % 2 != 0) {
			bgColor = 0xffefefef;
		}
		// In 方案信息 mode row 0 gets its own color and the alternation shifts by one, so row 1 takes
		// the color that row 0 has in the other modes.
		if (isFanganxinxi) {
			if (i == 0) {
				bgColor = 0xffefe4b6;
			} else if ((i - 1) % 2 != 0) {
				bgColor = 0xffefefef;
			} else {
				bgColor = 0xffdcdddd;
			}
		}
		int textColor = 0xff898989;
		if (isZhongjiangXiangqing) {
			bgColor = redColor;
			textColor = -1;
		}
		boolean zhongjiang = (((String[])this.list.get(i)).length >= 5)
				&& (((String[])this.list.get(i))[4]
						.equals("中奖"));
		TextView tv = getTv(leftText, zhongjiang ? redColor
				: textColor, Gravity.CENTER);
		if (!zhongjiang) {
			tv.setSingleLine();
		}
		if(!isFanganxinxi) {
			tv.setMinEms(4);
		}
		if(!TextUtils.isEmpty(leftText)) {
			
			tv.setBackgroundColor(bgColor);
		}
		tr.addView(tv);
		addChuizhiLine(tr, TextUtils.isEmpty(leftText));
		int l = ((String[])this.list.get(i)).length;
		
		// Highlighting applies only in 方案信息 mode when the first fahmList entry's type lacks "和值";
		// it then targets the second-to-last cell, for example cell 3 of a five-entry row.
		if ((isFanganxinxi)
				&& (this.fahmList != null)
				&& (this.fahmList.size() > 0)
				&& (!((BetNumber)this.fahmList.get(0)).getType().contains(
						"和值"))) {
			showSpand = 1;
		}
		int align = Gravity.RIGHT;
		if((isFanganxinxi) && (this.fahmList != null)) {
			
			align = Gravity.CENTER;
		}
		// The loop starts at index 1 because index 0 was already rendered as the label.
		int j = t;
		while (j < l) {
			String er = ((String[])this.list.get(i))[j];
			TextView tv02;
			if (zhongjiang) {
				tv02 = getTv(er, this.redColor, align);
			} else if ((showSpand != 0) && (j == l - 2)
					&& (!er.contains("开奖"))) {
				tv02 = getSpandTv(er, textColor, align);
			} else if (isXuanhaoXiangqing) {
				tv02 = getXuanhaoTv(er, textColor, align);
			} else {
				tv02 = getTv(er, textColor, align);
			}
			tv02.setBackgroundColor(bgColor);
			// Every cell except the last is centered and followed by a divider; the last cell
			// keeps the row's alignment.
			if (j != l - 1) {
				tv02.setGravity(Gravity.CENTER);
			}
			tr.addView(tv02);
			if (j != l - 1) {
				addChuizhiLine(tr, TextUtils.isEmpty(leftText));
			}
			j++;
		}
		tr.setBackgroundColor(bgColor);
		return tr;
	}

	private TextView getSpandTv(String er, int textColor, int align) {
		TextView tv;
		// Coloring happens only when there is exactly one fahmList entry and its type lacks "胆拖";
		// in every other case this falls back to a plain cell.
		if ((this.fahmList != null) && (this.fahmList.size() == 1)) {
			if (!((BetNumber)this.fahmList.get(0)).getType().contains("胆拖")) {
				String betNumberText = ((BetNumber)this.fahmList.get(0))
						.getNumberText();
				BetSelection game = LotteryHall.getInstance(this.context)
						.findGame(this.lotteryId);
				
				// The chunk width used to split the bet text defaults to 2, takes the length of
				// the game's last ticket entry when one exists, and is forced to 1 when
				// isTypeMatch10067 accepts the game's extra.
				int types = 2;
				if ((game != null)&&(game.hasTicket() != null)&&(game.hasTicket().size() > 0)) {
					types = game.hasTicket().get(game.hasTicket().size()-1).length();
				}
				if ((game != null) && (LotteryUtils.isTypeMatch10067(game.getExtra()))) {
					types = 1;
				}
				String[] splitBetNumberText = LotteryUtils.splitSpec(betNumberText,
						types);
				String[] splitYimao = LotteryUtils.splitBetsString(er);
				List listR = new ArrayList();
				List listB = new ArrayList();
				// Collects each part of er that also occurs among the bet number parts; the HTML
				// loop below wraps those matches in a font tag.
				for (int i = 0; i < splitYimao.length; i++) {
					for (int j = 0; j < splitBetNumberText.length; j++) {
						if (!splitYimao[i].equals(splitBetNumberText[j]))
							continue;
						listR.add(splitYimao[i]);
					}
				}
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < splitYimao.length; i++) {
					if(sb.length()>0) {
						sb.append(",");
					}
					if (listR.indexOf(splitYimao[i]) != -1) {
						sb.append("<font color=#DE2626>").append(splitYimao[i])
								.append("</font>");
					} else {
						sb.append(splitYimao[i]);
					}
				}
				String[] splitAfterPulsHao = LotteryUtils
						.splitAfterPlusOrHash(betNumberText);
				String[] splitAfterPulsHao2 = LotteryUtils
						.splitAfterHash(er);
				// The part of er after '#' is matched against the part of the bet text after '+'
				// or '#', and matches get the second font color.
				if ((splitAfterPulsHao != null) && (splitAfterPulsHao2 != null)) {
					for (int i = 0; i < splitAfterPulsHao2.length; i++) {
						for (int j = 0; j < splitAfterPulsHao.length; j++) {
							if (!splitAfterPulsHao2[i].equals(splitAfterPulsHao[j]))
								continue;
							listB.add(splitAfterPulsHao2[i]);
						}
					}
				}
				if (er.indexOf("#") != -1) {
					sb.append("#");
					for (int i = 0; i < splitAfterPulsHao2.length; i++) {
						if(i>0) {
							sb.append(",");
						}
						if (listB.indexOf(splitAfterPulsHao2[i]) != -1) {
							sb.append("<font color=#3B86D1>")
									.append(splitAfterPulsHao2[i]).append("</font>");
						} else {
							sb.append(splitAfterPulsHao2[i]);
						}
					}
				}
				int padding = LotteryUtils.dpToPx(this.context, 3);
				tv = new TextView(this.context);
				tv.setText(Html.fromHtml(sb.toString()));
				tv.setGravity(align);
				tv.setTextSize(14.0f);
				tv.setTextColor(textColor);
				int d = LotteryUtils.dpToPx(this.context, 1);
				// Uses narrower 1dp side padding than getTv, while keeping its 6dp top and bottom.
				tv.setPadding(d, padding * 2, d, padding * 2);
				return tv;
			} else {
				tv = getTv(er, textColor, align);
			}
		} else {
			tv = getTv(er, textColor, align);
		}
		return tv;
	}

	private TextView getTitleTv(String string, int textColor, int align) {
		int p = LotteryUtils.dpToPx(this.context, 3);
		TextView tv = new TextView(this.context);
		tv.setText(string);
		tv.setGravity(align);
		tv.setTextSize(15.0F);
		tv.setTextColor(textColor);
		int d = LotteryUtils.dpToPx(this.context, 1);
		tv.setPadding(p, p, d, p);
		return tv;
	}

	private TextView getTv(String string, int textColor, int align) {
		int p = LotteryUtils.dpToPx(this.context, 3);
		TextView tv = new TextView(this.context);
		tv.setText(string);
		tv.setGravity(align);
		tv.setTextSize(14.0F);
		tv.setTextColor(textColor);
		tv.setPadding(p, p * 2, p, p * 2);
		return tv;
	}

	private TextView getXuanhaoTv(String er, int textColor, int align) {
		int p = LotteryUtils.dpToPx(this.context, 3);
		TextView tv = new TextView(this.context);
		// Text comes from buildColoredBetText with the row's cell text, a fixed 1000 and
		// this.lotteryId, so lotteryId must be set before rows are built.
		tv.setText(LotteryUtils.buildColoredBetText(er, 1000, this.lotteryId));
		tv.setGravity(align);
		tv.setTextSize(14.0F);
		tv.setTextColor(textColor);
		tv.setPadding(p, p * 2, p, p * 2);
		return tv;
	}

	ImageView moreImage;
	private TextView moreTextView;
	Context context;
	private int defaultNum = 10;
	List fahmList;
	LinearLayout line;

	public int getLeftMaxLength() {
		return this.leftMaxLength;
	}

	public void init(SchemeDetail schemeDetail) {
		removeAllViews();
		this.list = new ArrayList();
		// Other lotteries map each BetNumber to a two-entry row {type, numberText}. For 10059 only
		// open status 1 adds rows; any other status leaves the list empty, so only the title row
		// is shown.
		if (schemeDetail.getLotteryId() != 10059) {
			List schemecontent = schemeDetail.getSchemeContent();
			for (int i = 0; i < schemecontent.size(); i++) {
				String[] info = new String[2];
				info[0] = ((BetNumber)schemecontent.get(i)).getType();
				info[1] = ((BetNumber)schemecontent.get(i))
						.getNumberText();
				this.list.add(info);
			}

		} else if (schemeDetail.getOpenStatus() == 1) {
			List matchList = schemeDetail.getMatchList();
			String[] xuanhao = new String[2];
			xuanhao[0] = " 类型";
			// Reads the first match and the first pass type, so both lists must be non-empty;
			// these calls sit outside the try below.
			if (((SportMatch)matchList.get(0)).getUserBetType().equals("NSP"))
				xuanhao[1] = "胜平负";
			else {
				xuanhao[1] = "让球胜平负";
			}
			this.list.add(xuanhao);

			String[] xuanhao1 = new String[2];
			xuanhao1[0] = " 过关";
			List jcbets = schemeDetail.getJcBets();
			xuanhao1[1] = ((PassType)jcbets.get(0)).getPassType();
			this.list.add(xuanhao1);

			String[] xuanhao2 = new String[2];
			xuanhao2[0] = "倍数";
			xuanhao2[1] = (schemeDetail.getMultiple() + "倍");
			this.list.add(xuanhao2);

			String[] xuanhao3 = new String[2];
			xuanhao3[0] = "注数";
			// The cast applies to the amount before the division, so 19.5 becomes 19 and 19 / 2
			// gives "9注".
			xuanhao3[1] = ((int) schemeDetail.getSchemeAmount() / 2 + "注");
			this.list.add(xuanhao3);
		}
		try {
			// The title contains both "选号" and "选号详情", so this call sets isXuanhaoXiangqing and
			// sorts the rows by label.
			init("选号详情:", LotteryUtils.getStatusLabel(schemeDetail
					.getOpenStatus()), this.list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(String title, String status, List list) {
		this.isOpening = false;
		this.title = title;
		if (this.title != null) {
			if (this.title.contains("中奖详情"))
				this.isZhongjiangXiangqing = true;
			else if (this.title.contains("选号"))
				this.isXuanhaoXiangqing = true;
			else if (this.title.contains("方案信息")) {
				this.isFanganxinxi = true;// 方案信息
				// defaultNum belongs to this instance. The 中奖详情 and 选号 branches leave whatever
				// an earlier call on this instance set.
				defaultNum = 10;
			} else {
				defaultNum = 3;
			}
		}
		removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Labels that are null or exactly four characters long are left as they are; every
			// other label has "普通投注" removed.
			if (((String[])list.get(i))[0] == null || ((String[]) list.get(i))[0].length() == 4) {
				continue;
			}
			
			((String[])list.get(i))[0] = ((String[]) list.get(i))[0].replace("普通投注", "");
		}
		if ((title != null) && (title.contains("选号详情"))) {
			// The sort is stable, so rows with equal labels keep their input order while getOneRow
			// blanks the repeated labels.
			Collections.sort(list, new ComparatorValues());
		}
		this.list = list;
		line = new LinearLayout(this.context);
		line.setGravity(Gravity.CENTER_VERTICAL);
		int p = LotteryUtils.dpToPx(this.context, 2);
		line.setPadding(0, 0, p, 0);
		line.addView(getTitleTv(title, this.titleColor, Gravity.CENTER));
		// Zero width with weight 1 lets the status label take all the space left after the title.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
				-2);
		textParams.weight = 1;
		final int margin = LotteryUtils.dpToPx(this.context,4);
		textParams.rightMargin = margin;
		
		if (this.isZhongjiangXiangqing)
			line.addView(getTitleTv(status, this.redColor, Gravity.RIGHT), textParams);
		else {
			line.addView(getTitleTv(status, this.titleColor, Gravity.RIGHT), textParams);
		}
		addView(line);
		if ((list == null) || (list.size() <= 0)) {
			return;
		}
		this.table = new TableLayout(this.context);
		// Column indices count the divider views too: in a two-entry row, index 2 is the value
		// cell after the label and its divider.
		if (isFanganxinxi) {
			if (this.fahmList == null) {
				this.table.setColumnStretchable(4, true);
				this.table.setColumnShrinkable(4, true);
			} else {
				this.table.setColumnStretchable(6, true);
				this.table.setColumnShrinkable(6, true);
			}
		} else {
			this.table.setColumnStretchable(2, true);
			this.table.setColumnShrinkable(2, true);
		}
		for (int i = 0; i < list.size(); i++) {
			View row = getOneRow(i);
			if (i >= defaultNum) {
				moreRows.add(row);
			}
			this.table.addView(row);
			// In 中奖详情 mode each row is followed by a 1dp spacer with a white background.
			if (this.isZhongjiangXiangqing) {
				TextView tv = new TextView(this.context);
				tv.setBackgroundColor(-1);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						-1, LotteryUtils.dpToPx(this.context, 1));
				this.table.addView(tv, lp);
			}
		}
		this.table.setBackgroundColor(Color.RED);
		addView(this.table);

		// The toggle bar is added only when rows exceed defaultNum. The showByIsOpening call below
		// then collapses them, because isOpening was reset to false at the start, and it replaces
		// the initial "查看更多" text.
		if (list.size() > defaultNum) {
			
			LinearLayout moreLayout = new LinearLayout(this.context);
			int paddingLR = LotteryUtils.dpToPx(this.context, 6);
			moreLayout.setBackgroundResource(R.drawable.button_gray_bg);
			moreLayout.setPadding(0, paddingLR, 0, paddingLR);
			moreImage = new ImageView(this.context);
			moreImage.setImageResource(R.drawable.open);
			moreTextView = new TextView(this.context);
			moreTextView.setText("查看更多");
			moreTextView.setTextColor(Color.WHITE);
			int paddingLeft = LotteryUtils.dpToPx(this.context, 8);
			moreTextView.setPadding(paddingLeft, 0, 0, 0);
			moreTextView.setTextSize(16f);
			moreLayout.setGravity(Gravity.CENTER);
			moreLayout.addView(moreImage);
			moreLayout.addView(moreTextView);
			moreLayout.setOnClickListener(listener);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
					-2);
			final int topMargin = LotteryUtils.dpToPx(this.context, 2);
			layoutParams.topMargin = topMargin;
			addView(moreLayout, layoutParams);

			showByIsOpening();
		}
	}

	OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			// Each tap flips the state, so the extra rows alternate between visible and gone.
			isOpening = !isOpening;
			showByIsOpening();
		}
	};

	public void init(String title, String status, boolean isXuanhao,
			boolean showAll, List list, List fahm, int lotteryId) {
		// fahmList and lotteryId are stored before the build because getOneRow and getSpandTv read
		// them while creating rows.
		this.fahmList = fahm;
		this.lotteryId = lotteryId;
		try {
			init(title, status, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int leftMaxLength = 100;

	/**
	 * The new value takes effect at the next init. Values below 2 make the truncation throw for
	 * any label longer than the limit.
	 */
	public void setLeftMaxLength(int leftMaxLength) {
		this.leftMaxLength = leftMaxLength;
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}

	public static final class ComparatorValues implements Comparator {
		public final int compare(Object a, Object b) {
			String[] strA = (String[]) a;
			String[] strB = (String[]) b;
			// A null label compares as empty and so sorts before any non-empty label;
			// String.compareTo orders by UTF-16 code units.
			String labelA = strA[0] == null ? "" : strA[0];
			String labelB = strB[0] == null ? "" : strB[0];
			return labelA.compareTo(labelB);
		}
	}

	public void showByIsOpening() {
		// Does nothing until init has built the toggle bar, because moreImage stays null before
		// that.
		if (moreImage != null) {
			moreImage.setImageResource(this.isOpening ? R.drawable.open_down : R.drawable.open);
			moreTextView.setText(this.isOpening ? "隐藏更多" : "显示更多");
			if (!this.isOpening) {
				for (int i = 0; i < moreRows.size(); i++) {
					View row = (View) moreRows.get(i);
					row.setVisibility(GONE);
				}
				return;
			}
			for (int i = 0; i < moreRows.size(); i++) {
				View row = (View) moreRows.get(i);
				row.setVisibility(VISIBLE);
			}
		}
	}
}
