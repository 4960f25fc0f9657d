/*
 * Builds a six-by-seven grid of placed, colored day cells for one month and rebuilds it as the
 * month changes. getCells must be called first: it stores the sign dates, sets the reference day
 * and month, and fills the grid through initCells. nextMonth, previousMonth and goToday then move
 * the MonthDisplayHelper and refill the same mCells array. During each rebuild every cell gets its
 * month index, sign flag and today flag.
 */
package com.obronia.widget;

import android.graphics.Rect;
import android.util.MonthDisplayHelper;

import com.obronia.cp.util.LotteryUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class CalendarUtil {
	
	/**
	 * Month tags kept in CalendarDay.whichMonth; initCells turns previous, current and next into
	 * cell month indexes 2, 0 and 1.
	 */
	public static final int PREVIOUS_MOUNT = -1;
	public static final int CURRENT_MOUNT = 0;
	public static final int NEXT_MOUNT = 1;
	
	MonthDisplayHelper mHelper;
	
	private Calendar mRightNow = null;
	
	// 当前日期的Cell
	private Cell mToday = null;
	/**
	 * 记录日期的数据
	 */
	private Cell[][] mCells;
	
	/**
	 * Month-day keys of sign dates, made from the last two dash parts of each sign; getCells adds
	 * to it and nothing clears it, so signs from earlier calls stay.
	 */
	Set<String> signSet;
	
	/**
	 * 单元格触点回调接口
	 */
	public interface OnCellTouchListener {
	}
	
	/**
	 * 初始化数据
	 */
	private void initCells() {
		
		// The first pass tags each grid slot by month: outside days in row 0 lead in from the
		// previous month, and outside days in later rows trail into the next.
		CalendarDay[][] cells = new CalendarDay[6][7];
		
		for (int row = 0; row < cells.length; row++) {
	       
			int[] days = mHelper.getDigitsForRow(row);
	       
	        for (int col = 0; col < days.length; col++) {
	            if (mHelper.isWithinCurrentMonth(row, col)) {
	                cells[row][col] = new CalendarDay(days[col], CURRENT_MOUNT);
	            } else {
	            	if(row == 0){
	            		cells[row][col] = new CalendarDay(days[col]);
	            	}else{
	            		cells[row][col] = new CalendarDay(days[col], NEXT_MOUNT);
	            	}
	                
	            }
	        }
	    }
		
		// Cleared first so that a month without today keeps no today cell from an earlier build.
		mToday = null;
		
		boolean isCurrentMonth = (mHelper.getYear() == mRightNow.get(Calendar.YEAR) &&
				mHelper.getMonth() == mRightNow.get(Calendar.MONTH));
		
		// Day numbers start at 1, so 0 matches no cell when the shown month is not the reference
		// month.
		int today = isCurrentMonth ? mRightNow.get(Calendar.DAY_OF_MONTH) : 0;
		
		
		// One rectangle walks the grid and each cell gets its own copy, since the walker keeps
		// moving; e.g. row 1, column 2 starts at left 39 + 2×58 = 155, top 53.
		Rect rect = new Rect(CELL_MARGIN_LEFT, 
				CELL_MARGIN_TOP, 
				CELL_MARGIN_LEFT + CELL_WIDTH, 
				CELL_MARGIN_TOP + CELL_HEIGH);
		
		for (int row = 0; row < mCells.length; row++) {
			
			for (int col = 0; col < mCells[row].length; col++) {
				
				if (cells[row][col].whichMonth == CURRENT_MOUNT) {
					
					// Shown-month days in the first and last columns are drawn in red.
					if(col == 0 || col == 6){
						mCells[row][col] = new RedCell(cells[row][col].day,
                                new Rect(rect), CELL_TEXT_SIZE);
					}else{
						mCells[row][col] = new Cell(cells[row][col].day,
                                new Rect(rect), CELL_TEXT_SIZE);
					}
					
					mCells[row][col].setMonthIndex(0);
					
					// This key must give the same text as the month-day part stored from signs in
					// getCells, or no sign shows. The month is the one shown.
					String monthDay = LotteryUtils.formatMonthDay(mHelper.getMonth()+1, mCells[row][col].getDayOfMonth());
					
					if(signSet.contains(monthDay)){
						mCells[row][col].setSign(true);
					}else{
						mCells[row][col].setSign(false);
					}
					
				} else if (cells[row][col].whichMonth == PREVIOUS_MOUNT) {
					
					mCells[row][col] = new GrayCell(cells[row][col].day,
							new Rect(rect), CELL_TEXT_SIZE);
					
					mCells[row][col].setMonthIndex(2);
					
					// The shown month is 0-based, which read as 1-based is the previous month;
					// before January comes December (12).
					String monthDay = LotteryUtils.formatMonthDay((mHelper.getMonth()+11)%12+1, mCells[row][col].getDayOfMonth());
					
					if(signSet.contains(monthDay)){
						mCells[row][col].setSign(true);
					}else{
						mCells[row][col].setSign(false);
					}
					
				} else {
					
					mCells[row][col] = new LightGrayCell(cells[row][col].day,
							new Rect(rect), CELL_TEXT_SIZE);
					
					mCells[row][col].setMonthIndex(1);
					
					// Next-month days never carry a sign, because only shown-month and
					// previous-month keys are looked up.
					mCells[row][col].setSign(false);
				}
				
				rect.offset(CELL_WIDTH, 0);
				
				// Today is matched only in shown-month cells, so the same day number in a
				// neighbour-month cell is not flagged.
				if (cells[row][col].day == today && cells[row][col].whichMonth == CURRENT_MOUNT) {
					mToday = mCells[row][col];
					mCells[row][col].setToday(true);
				}else {
					mCells[row][col].setToday(false);
				}
			}
			
//            sub a row
			rect.offset(0, CELL_HEIGH);
//            reset left size
	        rect.left = CELL_MARGIN_LEFT;
	        rect.right = CELL_MARGIN_LEFT + CELL_WIDTH;
		}
	}
	
	/**
	 * 是否为1
	 * @param week
	 * @return
	 */
	public boolean firstDay(int week){
		// True only for day number 1.
		if(week == 1){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为当月最后一天
	 * @param week
	 * @return
	 */
	public boolean lastDay(int week){
		// True when the given number equals the day count of the month the helper shows, e.g. 30
		// for a 30-day month.
		if(mHelper.getNumberOfDaysInMonth() == week){
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化数据
	 * @param today
	 * @return
	 */
	public Cell[][] getCells(String today, String[] signs) {
		
		// A null array adds nothing; entries that do not split into exactly three dash parts are
		// skipped, and "a-b-c" is stored as "b-c".
		if(signs != null){
			for (int i = 0; i < signs.length; i++) {
				String[] dates = signs[i].split("-");
				if(dates.length == 3){
					String newDate = new StringBuilder().append(dates[1]).append("-").append(dates[2]).toString();
					signSet.add(newDate);
				}
			}
		}
		
		this.mRightNow = Calendar.getInstance();
		// The grid opens on the month of the given day rather than the device clock, and that day
		// is the one marked as today.
		mRightNow.setTime(LotteryUtils.parseYmd(today));
        // The Calendar's first day of week decides which weekday lands in column 0.
        mHelper = new MonthDisplayHelper(mRightNow.get(Calendar.YEAR),
        		mRightNow.get(Calendar.MONTH), mRightNow.getFirstDayOfWeek());
        
        initCells();
		return mCells;
	}

	public CalendarUtil() {
		mCells = new Cell[6][7];
		signSet = new HashSet<String>();
	}
	
	public Calendar getDate(){
		return mRightNow;
	}
	
	public int getMonth(){
		return mHelper.getMonth();
	}
	
	public int getYear(){
		return mHelper.getYear();
	}
	
	/**
	 * 下一月
	 */
	public void nextMonth(){
		// mHelper is null until getCells runs, so that call must come first; the grid is then
		// rebuilt for the new month.
		mHelper.nextMonth();
		initCells();
	}
	
	/**
	 * 上一月
	 */
	public void previousMonth(){
		mHelper.previousMonth();
		initCells();
	}
	
	/**
	 * 回到今天
	 */
	public void goToday(){
		// Moves to the device's current month but leaves mRightNow, the reference for today
		// marking, as getCells set it.
		Calendar today = Calendar.getInstance();
		mHelper = new MonthDisplayHelper(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
		initCells();
	}
	
	// 单元格大小
	private static int CELL_WIDTH = 58;
	private static int CELL_HEIGH = 53;
	private static int CELL_MARGIN_TOP = 0;
	private static int CELL_MARGIN_LEFT = 39;
	private static float CELL_TEXT_SIZE;
}
