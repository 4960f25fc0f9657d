/*
 * Holds one grid day number and whether it falls in the previous, shown or next month.
 */
package com.obronia.widget;

class CalendarDay {
	
	/**
	 * 记录日
	 */
	public int day;
	/**
	 * 记录月
	 */
    public int whichMonth;
    
    public CalendarDay(int day){
    	this(day, CalendarUtil.PREVIOUS_MOUNT);
    }
    
    public CalendarDay(int day, int whichMonth){
        this.day = day;
        this.whichMonth = whichMonth;
    }
}
