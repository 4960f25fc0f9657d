/*
 * Wraps what a chart adapter displays: the ChartData rows, a parallel list of TextData cell lists
 * per row, and view state such as the qianN range, start/end, tab text, reload flag and total
 * count. It also holds the index of the highlighted line. setList replaces the rows and drops the
 * cell lists, so cells must be set again afterwards. setLineIndex marks cells only in the cell
 * lists present at the time of the call, so it belongs after setListOftextDataList.
 */
package com.obronia.cp.lotterychart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器中数据 ， 要使用数据，就要包装下
 */
public class DataPro {
    List<ChartData> list;
    List<List<TextData>> listOftextDataList;
    int lotteryId;

    /**
     * The one-argument setter resets qianN_Begin to 0. The two-argument setter stores its first
     * argument as the begin offset.
     */
    private int qianN;     //前N个
    private boolean isHouqu;
    private int qianN_Begin;

    private int start;
    private int end;

    String tabString;

    // 当前显示线的位置，小于0则不显示
    private int lineIndex = -1;
    // 当前这一页 是否能显示线
    private boolean canShowLine = false;
    private boolean shouldReload;

    /**
     * 结果总数
     */
    private int totalNumber;

    /**
     * Reports 0 before any setList call rather than failing on the null list.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public int getEnd() {
        return end;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public List<ChartData> getList() {
        return list;
    }

    public List<List<TextData>> getListOftextDataList() {
        return listOftextDataList;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public int getQianN() {
        return qianN;
    }

    public int getQianNBegin() {
        return qianN_Begin;
    }

    public int getStart() {
        return start;
    }

    public String getTabString() {
        return tabString;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isCanShowLine() {
        return canShowLine;
    }

    public boolean isCurrentShowingLine() {
        return lineIndex >= 0;
    }

    public boolean isHouqu() {
        return isHouqu;
    }

    public boolean isShouldReload() {
        return shouldReload;
    }


    public void setCanShowLine(boolean canShowLine) {
        this.canShowLine = canShowLine;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setHouqu(boolean houqu) {
        isHouqu = houqu;
    }

    /**
     * Clears every cell's point flag before testing it, so only cells whose index list holds the
     * new lineIndex stay marked. canShowLine is switched on only when cells exist and the index is
     * non-negative; it is never switched off here. A later call with -1 therefore leaves
     * canShowLine true while isCurrentShowingLine turns false.
     */
    public void setLineIndex(int lineIndex) {
        if (this.listOftextDataList != null) {
            // 标记线经过的点
            for (Object obj : this.listOftextDataList) {
                List<TextData> listOfText = (List<TextData>) obj;
                for (TextData textData : listOfText) {
                    textData.setLinePoint(false);
                    List<Integer> indexs = textData.getIndexs();
                    for (int i : indexs) {
                        // Stops at the first match, so a cell listing the same index twice is
                        // still marked once.
                        if (i == lineIndex) {
                            textData.setLinePoint(true);
                            break;
                        }
                    }
                }
            }
            if (lineIndex >= 0) {
                this.canShowLine = true;
            }
        }

        this.lineIndex = lineIndex;
    }

    /**
     * Copies into a fresh ArrayList, casting each element to ChartData, so a wrong element type
     * fails here rather than later. The old cell lists are discarded because they described the
     * previous rows.
     */
    public void setList(List list) {
        listOftextDataList = null;
        this.list = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            this.list.add((ChartData) list.get(i));
        }
    }

    public void setListOftextDataList(List listOftextDataList) {
        this.listOftextDataList = listOftextDataList;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setQianN(int qianN) {
        this.qianN = qianN;
        this.qianN_Begin = 0;
    }

    public void setQianN(int deleteBefore, int qianN) {
        this.qianN = qianN;
        this.qianN_Begin = deleteBefore;
    }

    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTabString(String tabString) {
        this.tabString = tabString;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;

    }




}
