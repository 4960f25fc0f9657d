package com.obronia.widget;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter implements WheelAdapter {
	
	// items
    private Object items[];
    // length
    private int length;
    
    /**
     * Stored unchanged and returned by getMaximumLength when the one-argument constructor is used.
     */
    public static final int DEFAULT_LENGTH = -1;
    
    /**
     * Constructor
     * @param items the items
     * @param length max items length
     */
    public ArrayWheelAdapter(Object items[], int length) {
        this.items = items;
        this.length = length;
    }
    
    /**
     * Contructor
     * @param items the items
     */
    public ArrayWheelAdapter(Object items[]) {
    	this(items, DEFAULT_LENGTH);
    }

    /**
     * An index outside the array gives null instead of throwing; a null element still throws on
     * toString.
     */
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }
    
    @Override
    public int getMaximumLength() {
        return length;
    }
}
