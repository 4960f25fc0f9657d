package com.obronia.widget;

/**
 * Supplies wheel items as strings, looked up by index.
 */
public interface WheelAdapter {

	/**
	 * 获取单项值
	 * @param index the item index
	 * @return the item value
	 */
	public String getItem(int index);
	
	/**
	 * 获取项数
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 获取最长项内容的长度（比如 ："text", "text2" 返回 5）
	 * @return the maximum length
	 */
	public int getMaximumLength();
}
