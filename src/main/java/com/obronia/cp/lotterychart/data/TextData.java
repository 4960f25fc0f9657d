/*
 * Describes one chart cell: its text, text and background colours, background resource, a corner
 * count, and the indexes of the lines that pass through it. DataPro.setLineIndex compares those
 * indexes with the chosen line to set isLinePoint.
 */
package com.obronia.cp.lotterychart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表 一个TextView中要显示的文本信息
 */
public class TextData {
    private String text;
    private boolean isLinePoint; // 该Text要显示 点

    /**
     * Starts empty, so getIndexs returns a usable list until setIndexs replaces it.
     */
    private List<Integer> indexs = new ArrayList<Integer>();

    private int textColor;
    private int bgColor;
    private int bgRes;
    private int rightTopCount;


    public String getText() {
        return this.text;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgRes() {
        return bgRes;
    }

    public List<Integer> getIndexs() {
        return this.indexs;
    }

    public int getRightTopCount() {
        return rightTopCount;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public boolean isLinePoint() {
        return isLinePoint;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;

    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;

    }

    /**
     * Leaves at most one index. A negative value empties the list, so DataPro.setLineIndex never
     * marks this cell.
     */
    public void setIndex(int index) {
        indexs.clear();
        if (index >= 0) {
            indexs.add(index);
        }
    }

    /**
     * Keeps the caller's list object itself. Later changes to it show up here, and a following
     * setIndex would clear the caller's list too.
     */
    public void setIndexs(List indexs) {
        this.indexs = indexs;
    }

    public void setLinePoint(boolean isLinePoint) {
        this.isLinePoint = isLinePoint;
    }

    public void setRightTopCount(int rightTopCount) {
        this.rightTopCount = rightTopCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
