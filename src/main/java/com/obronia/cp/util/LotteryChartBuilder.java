/*
 * Turns a DataPro's list of draw records into grids of TextData cells for trend charts, then
 * stores the grid back on the same DataPro and returns it. Each public build method first asks a
 * private compute method for one SparseIntArray per draw. Each array maps a column key (a number,
 * a sum or a category) to its omission: 0 on a hit, otherwise the count of draws since the last
 * hit, or that count plus 10000 while no hit has been seen yet. The builders then walk those rows
 * in list order, and most of them split each draw number again to find positions. Hit cells get
 * white text on a ball or colored background, and miss cells get a grey count. Every compute
 * method returns an empty list when it fails, and every builder then returns the DataPro with no
 * new grid.
 */
package com.obronia.cp.util;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 彩种走势图表构建工具类。
 * <p>基于 {@link DataPro} 构造各类图表数据（遗漏矩阵、和值表、连线、位置、
 * 同号、组选和等）。</p>
 */
public final class LotteryChartBuilder {

    // -------- 颜色/资源索引常量 --------

    /** 背景颜色数组 */
    private static final int[] bgColors = {0xffde2624, 0xfffca400, 0xffc9bc9c, 0xff4f9496};

    /** 背景图片资源 ID 表 */
    private static final int[] bgResIds = {R.drawable.ballred, R.drawable.ballyellow, R.drawable.ballgray, R.drawable.ballgreen};

    /**
     * 获取背景颜色
     *
     * @param index 颜色索引
     * @return 背景颜色值
     */
    public static int getBgColor(int index) {
        // Any index outside the table, negative ones included, falls back to the first entry, so
        // callers can never index past the array; index 4 and index -1 both return the first
        // color.
        if (index >= bgColors.length || index < 0) {
            return bgColors[0];
        } else {
            return bgColors[index];
        }
    }

    /**
     * 获取背景图片资源
     *
     * @param index 索引
     * @return 资源 ID
     */
    private static int getBgResId(int index) {
        // Uses the same fallback as the color lookup: indexes outside the four entries map to the
        // first resource. This is how a -1 from indexOfValue, or a digit position beyond 3, still
        // gets a background.
        if (index >= bgResIds.length || index < 0) {
            return bgResIds[0];
        } else {
            return bgResIds[index];
        }
    }

    /**
     * 根据多个索引选择背景：出现在多个位置时使用固定背景，否则按位置选取
     *
     * @param indexs 索引列表
     * @return 背景图片资源ID
     */
    private static int getBgResId(List<Integer> indexs) {
        // The list must not be empty, because get(0) would throw. Callers only pass lists that
        // findIndexes built for a hit number, and such a list holds at least one position. A
        // number found at two or more positions, e.g. 3 in draw 3,5,3 giving [0, 2], always gets
        // the green ball; a single position picks the ball the same way getBgResId(int) does.
        return (indexs.size() > 1) ? R.drawable.ballgreen : getBgResId(indexs.get(0));
    }

    // -------------------- public 构建入口 --------------------

    /**
     * 构造基础的遗漏表格数据
     *
     * @param dataPro 数据处理类
     * @return 加工过的 dataPro
     */
    public static DataPro buildHitChart(final DataPro dataPro) {
        // Reads the column window start..end and the slice of qianN digits that begins at
        // qianNBegin. The grid gets one row per omission row and end - start + 1 cells per row, so
        // start 0 and end 9 give 10 cells.
        final int start = dataPro.getStart();
        final int end = dataPro.getEnd();
        final int qianN = dataPro.getQianN();
        final int qianNBegin = dataPro.getQianNBegin();
        final int total = dataPro.getTotalNumber();
        List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();
        List<ChartData> listOfChartData = dataPro.getList();
        // This flag picks which splitter parses each draw number; computeOmissionMatrix reads the
        // same flag, so both steps see the same digits.
        boolean ishouqu = dataPro.isHouqu();
        List<SparseIntArray> omissionList = computeOmissionMatrix(dataPro, start, end, qianNBegin, qianN);// 计算遗漏的数据
        int maxLines = omissionList.size();
        // An empty matrix means there were no draws or the compute step failed; the DataPro then
        // comes back without a grid.
        if (omissionList.size() == 0) {
            return dataPro;
        }
        int[] nums = null;
        for (int i = 0; i < maxLines; i++) {
            SparseIntArray intArray = omissionList.get(i);
            // Row i of the omission list lines up with draw i because computeOmissionMatrix
            // reverses its rows before returning. The same draw is split again here only to find
            // where each hit sits.
            String[] tem = ishouqu ? LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i)
                    .getDrawNumber()) // 开奖号码转成数组形式
                    : LotteryUtils.splitDrawNumber(listOfChartData.get(i)
                    .getDrawNumber());
            // The digit buffer is allocated once and overwritten for each draw.
            if (nums == null) {
                nums = new int[qianN];
            }
            for (int t = 0; t < qianN; ++t) {
                nums[t] = Integer.valueOf(tem[qianNBegin + t]); // 开奖号码数组
            }
            List<TextData> lineTextLst = new ArrayList<TextData>();
            for (int m = start; m <= end; m++) {
                int x = intArray.get(m); // 遗漏数据
                TextData textData = new TextData();
                if (x == 0) {
                    // 中奖号码 当遗漏为0 的时候
                    textData.setTextColor(Color.WHITE);
                    // 中奖号码在开奖号码中的位置
                    int index = indexOfValue(nums, m);
                    // When qianN - qianNBegin equals total, e.g. 5 - 0 with total 5, every hit
                    // uses the first ball. Otherwise the ball follows the digit's position: a hit
                    // at position 1 gets the second resource, and any position past 3 falls back
                    // to the first.
                    if (qianN - qianNBegin == total) {
                        textData.setBgRes(getBgResId(0));
                    } else {
                        textData.setBgRes(getBgResId(index));
                    }
                    textData.setText(String.valueOf(m));
                    textData.setIndex(index);
                } else {
                    // 遗漏数据
                    textData.setBgRes(R.drawable.touming);
                    textData.setTextColor(0xffa79fa1);
                    // Values above 10000 come from the 10001 seed for a column with no hit yet.
                    // Subtracting 10000 gives the number of draws counted, and the + shows that
                    // this is a lower bound; 10003, for example, is shown as 3+.
                    if (x > 10000) {
                        // 统计范围内未出现过，显示为 "N+"
                        x = x - 10000;
                        textData.setText(String.valueOf(x) + "+");
                    } else {
                        // 其他情况为正常的遗漏
                        textData.setText(String.valueOf(x));
                    }
                }
                lineTextLst.add(textData);
            }
            listOftextDataList.add(lineTextLst);
        }
        // The grid replaces any earlier one on the same DataPro. Unlike buildLineChart and
        // buildIndexChart, this path does not set shouldReload itself.
        dataPro.setListOftextDataList(listOftextDataList);
        return dataPro;
    }

    // -------------------- 内部辅助计算 --------------------

    /**
     * 计算遗漏矩阵
     *
     * @param dataPro    数据处理类
     * @param start      起点
     * @param end        终点
     * @param qianNBegin 起始位置
     * @param qianN      统计总长度
     * @return 矩阵数据
     */
    private static List<SparseIntArray> computeOmissionMatrix(final DataPro dataPro, final int start,
                                                             final int end, final int qianNBegin, final int qianN) {
        // Walks the draws from the last list index down to 0 so that each row can be derived from
        // the one before it. It then reverses the rows so that row i matches draw i.
        List<ChartData> listOfChartData = dataPro.getList();
        int maxLines = listOfChartData.size();
        List<SparseIntArray> omissionList = new ArrayList<SparseIntArray>();
        int[] nums = null;
        boolean isHouQu = dataPro.isHouqu();
        try {
            for (int i = maxLines - 1; i >= 0; i--) {
                String[] tem = null;
                if (isHouQu) {
                    tem = LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i).getDrawNumber()); // 开奖号码转成数组形式
                } else {
                    tem = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());// 开奖号码转成数组形式
                }
                // nums is reused across draws, so a digit that fails to parse keeps the value from
                // the previous draw, or 0 on the first one.
                if (nums == null) {
                    nums = new int[qianN];
                }
                for (int t = 0; t < qianN; ++t) {
                    // Only the parse is guarded here. An index outside tem throws again from the
                    // print in the handler and reaches the outer catch, which empties the whole
                    // result.
                    try {
                        nums[t] = Integer.valueOf(tem[qianNBegin + t]); // 开奖号码数组
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(tem[qianNBegin + t]);
                    }
                }
                SparseIntArray tmp = new SparseIntArray();
                // The first row processed has no predecessor, so each missed column is seeded with
                // 10001, the marker that no hit has been seen; a hit writes 0.
                if (omissionList.size() == 0) {
                    for (int m = start; m <= end; m++) {
                        if (containsValue(nums, m)) {
                            tmp.put(m, 0); // 包含就表示遗漏值为 0
                        } else {
                            tmp.put(m, 10001);
                        }
                    }
                } else {
                    // 根据上一期的遗漏数据遍历，
                    for (int m = start; m <= end; m++) {
                        // Later rows reset hits to 0 and add 1 to the previous row's value. A
                        // column missed for three draws after a hit reads 0, 1, 2, 3, while one
                        // never hit reads 10001, 10002, 10003.
                        if (containsValue(nums, m)) {
                            tmp.put(m, 0);
                        } else {
                            // 上期数据 + 1
                            tmp.put(m, omissionList.get(omissionList.size() - 1).get(m)
                                    + 1);
                        }
                    }
                }
                // Rows are appended in processing order, so the row for the last list entry comes
                // first until the reversal below.
                omissionList.add(tmp);
            }
        } catch (Exception e) {
            // If a draw fails here, the rows built so far are dropped, so the result is empty
            // rather than shorter than the draw list.
            e.printStackTrace();
            omissionList.clear();
        }
        // Reversal restores list order; a list emptied by the handler stays empty.
        Collections.reverse(omissionList);
        return omissionList;
    }

    /**
     * 计算遗漏数据（特定的一行）
     *
     * @param dataPro    数据源
     * @param start      起点
     * @param end        终点
     * @param qianNBegin 起始位置
     * @param qianN      统计总长度
     * @param element    指定行
     * @return 一行的遗漏矩阵
     */
    private static List<SparseIntArray> computeLineOmission(final DataPro dataPro,
                                                           final int start, final int end, final int qianNBegin, final int qianN, int element) {
        // A negative element means no single position is tracked, so the full matrix over all
        // qianN digits is used instead.
        if (element < 0)
            return computeOmissionMatrix(dataPro, start, end, qianNBegin, qianN);
        List<ChartData> listOfChartData = dataPro.getList();
        int size = listOfChartData.size();
        List<SparseIntArray> omissionList = new ArrayList<SparseIntArray>();
        // Only one digit is tracked, so a hit in a column means that value sat at position element
        // of the draw; the same value at other positions of that draw does not count.
        int[] nums = new int[1];
        boolean isHouQu = dataPro.isHouqu();
        try {
            for (int i = size - 1; i >= 0; i--) {
                String[] tem = null;
                if (isHouQu) {
                    tem = LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i).getDrawNumber()); // 开奖号码转成数组形式
                } else {
                    tem = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());// 开奖号码转成数组形式
                }
                // The digit is read only when element is below qianN; otherwise nums[0] keeps its
                // earlier value, which starts at 0.
                if (element < qianN) {
                    // This parse has no inner guard, so a bad digit or an index out of range goes
                    // straight to the outer catch and the whole result becomes empty.
                    nums[0] = Integer.valueOf(tem[qianNBegin + element]); // 开奖号码数组
                }
                SparseIntArray tmp = new SparseIntArray();
                // Seeding and incrementing follow the same 10001 and +1 rules as
                // computeOmissionMatrix, so the builders can read both kinds of matrix alike.
                if (omissionList.size() == 0) {
                    for (int m = start; m <= end; m++) {
                        if (containsValue(nums, m)) {
                            tmp.put(m, 0); // 包含就表示遗漏值为 0
                        } else {
                            tmp.put(m, 10001);
                        }
                    }
                } else {
                    // 根据上一期的遗漏数据遍历，
                    for (int m = start; m <= end; m++) {
                        if (containsValue(nums, m)) {
                            tmp.put(m, 0);
                        } else {
                            // 上期数据 + 1
                            tmp.put(m, omissionList.get(omissionList.size() - 1).get(m)
                                    + 1);
                        }
                    }
                }
                omissionList.add(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            omissionList.clear();
        }
        Collections.reverse(omissionList);
        return omissionList;
    }

    /**
     * 判断整个数组中是否包含某个值
     *
     * @param arr 统计的数组
     * @param key 统计数
     * @return true, 如果包含该数字
     */
    private static boolean containsValue(int[] arr, int key) {
        // A linear scan; an empty array contains nothing. It only decides hit or miss, so a
        // repeated digit counts once.
        for (int data : arr) {
            if (data == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * 寻找在数组中的下标
     *
     * @param arr 数组
     * @param key 查找的值
     * @return 下标
     */
    private static int indexOfValue(int[] arr, int key) {
        // Returns the first matching position only, or -1 when the key is absent; key 3 in [3, 5,
        // 3] gives 0.
        for (int i = 0; i < arr.length; ++i) {
            if (key == arr[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 构造走势图表格数据，标出指定位置的连线点
     *
     * @param dataPro 数据处理类
     * @return 加工后的 dataPro
     */
    public static DataPro buildLineChart(DataPro dataPro) {
        // Builds a grid in which only the digit at position lineIndex counts as a hit, so each row
        // holds at most one hit for a line to pass through. A negative lineIndex falls back to the
        // plain hit chart.
        final int start = dataPro.getStart();
        final int end = dataPro.getEnd();
        final int qianN = dataPro.getQianN();
        final int qianNBegin = dataPro.getQianNBegin();
        final int total = dataPro.getTotalNumber();
        int element = dataPro.getLineIndex();
        if (element >= 0) {
            // 有连线位置时，构建走势图
            List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();
            List<ChartData> listOfChartData = dataPro.getList();
            // Omissions come from the single-position computation, while the full draw is still
            // split below to find where each column's value sits.
            List<SparseIntArray> omissionList = computeLineOmission(dataPro, start, end,
                    qianNBegin, qianN, element);// 计算遗漏的数据
            int maxLines = omissionList.size();
            if (maxLines == 0) {
                return dataPro;
            }
            int[] nums = new int[qianN];
            boolean isHouQu = dataPro.isHouqu();
            for (int i = 0; i < maxLines; i++) {
                SparseIntArray intArray = omissionList.get(i);
                String tem[] = null;
                if (isHouQu) {
                    tem = LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i).getDrawNumber());
                } else {
                    tem = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());
                }
                for (int j = 0; j < qianN; j++) {
                    nums[j] = Integer.valueOf(tem[qianNBegin + j]); // 开奖号码数组
                }
                List<TextData> lineTextLst = new ArrayList<TextData>(); // 当前行内容
                for (int m = start; m <= end; m++) {
                    int x = intArray.get(m); // 遗漏数据
                    TextData textData = new TextData();
                    // The position is looked up for every cell, hit or not, because setIndex below
                    // is called for misses too; a value absent from the draw gets -1.
                    int index = indexOfValue(nums, m); // 判断中奖号码在数组中的位置
                    if (x == 0) {
                        // 中奖号码
                        textData.setTextColor(Color.WHITE);
                        // The hit background follows the value's first position, not element. For
                        // draw 3,5,3 with element 2, the hit on 3 uses the ball for position 0.
                        if (qianN - qianNBegin == total) {
                            textData.setBgRes(getBgResId(0));
                        } else {
                            textData.setBgRes(getBgResId(index));
                        }
                        textData.setText(String.valueOf(m));
                    } else {
                        // 遗漏数据
                        textData.setBgRes(R.drawable.touming);
                        textData.setTextColor(0xffa79fa1);
                        if (x > 10000) {
                            // 统计范围内未出现过
                            x = x - 10000;
                            textData.setText(String.valueOf(x) + "+");
                        } else {
                            // 一般数据
                            textData.setText(String.valueOf(x));
                        }
                    }
                    textData.setIndex(index); // 中奖号码在数组的位置。
                    textData.setLinePoint(false);
                    // A cell is flagged only when getIndexs is non-null and contains element.
                    // Comparing an Integer with an int unboxes it, so values are compared, not
                    // references.
                    if (textData.getIndexs() != null) {
                        for (Integer integer : textData.getIndexs()) {
                            if (integer == element) {
                                textData.setLinePoint(true);
                                break;
                            }
                        }
                    }
                    lineTextLst.add(textData);
                }
                listOftextDataList.add(lineTextLst);
            }
            dataPro.setListOftextDataList(listOftextDataList);
        } else {
            dataPro = buildHitChart(dataPro); // 构建出一般号码表
        }
        // Both branches mark the DataPro for reload, but the early return on an empty matrix skips
        // this.
        dataPro.setShouldReload(true);
        return dataPro;
    }

    /**
     * 构造标准表格数据，有连线位置时同时标出连线点
     *
     * @param dataPro 数据处理类
     * @return 加工后的dataPro
     */
    public static DataPro buildIndexChart(DataPro dataPro) {
        // Works like buildLineChart, but each cell records every position where its value occurs,
        // so repeated digits show a count. A negative lineIndex falls back to buildPositionsChart.
        final int start = dataPro.getStart();
        final int end = dataPro.getEnd();
        final int element = dataPro.getLineIndex();
        final int qianNBegin = dataPro.getQianNBegin();
        final int qianN = dataPro.getQianN();
        if (element >= 0) {
            // 有连线位置时，构建走势图
            List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();
            List<ChartData> listOfChartData = dataPro.getList();
            List<SparseIntArray> omissionList = computeLineOmission(dataPro, start, end,
                    qianNBegin, qianN, element);// 计算遗漏的数据
            int maxLines = omissionList.size();
            if (maxLines == 0) {
                return dataPro;
            }
            int[] nums = new int[qianN];
            for (int i = 0; i < maxLines; ++i) {
                SparseIntArray intArray = omissionList.get(i);
                String tem[] = dataPro.isHouqu()
                        ? LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i).getDrawNumber())
                        : LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());
                for (int j = 0; j < qianN; j++) {
                    nums[j] = Integer.valueOf(tem[qianNBegin + j]); // 开奖号码数组
                }
                List<TextData> lineTextLst = new ArrayList<TextData>(); // 当前行内容
                for (int m = start; m <= end; m++) {
                    int x = intArray.get(m); // 遗漏数据
                    TextData textData = new TextData();
                    // A cell can be a miss and still have positions. With draw 3,5,3 and element
                    // 1, column 3 counts as missed, yet its list is [0, 2].
                    List<Integer> indexs = findIndexes(nums, m); // 判断中奖号码在数组中的位置
                    if (x == 0) {
                        textData.setTextColor(Color.WHITE);
                        if (element < 0) {
                            textData.setBgRes(getBgResId(0));
                        } else {
                            // A hit always has element among its positions, so the list is not
                            // empty here. With draw 3,5,3 and element 2, the list [0, 2] gives the
                            // green ball and a right-top count of 2.
                            textData.setBgRes(getBgResId(indexs));
                        }
                        textData.setText(String.valueOf(m));
                        textData.setRightTopCount(indexs.size());
                    } else {
                        textData.setBgRes(R.drawable.touming);
                        textData.setTextColor(0xffa79fa1);
                        if (x > 10000) {
                            x = x - 10000;
                            textData.setText(String.valueOf(x) + "+");
                        } else {
                            textData.setText(String.valueOf(x));
                        }
                    }
                    // A column is a hit exactly when its value sits at position element, so the
                    // cells flagged as line points below are the hit cells.
                    textData.setIndexs(indexs); // 中奖号码在数组的位置。
                    textData.setLinePoint(false);
                    if (textData.getIndexs() != null) {
                        for (Integer integer : textData.getIndexs()) {
                            if (integer == element) {
                                textData.setLinePoint(true);
                                break;
                            }
                        }
                    }
                    lineTextLst.add(textData);
                }
                listOftextDataList.add(lineTextLst);
            }
            dataPro.setListOftextDataList(listOftextDataList);
        } else {
            dataPro = buildPositionsChart(dataPro); // 构建出一般号码表
        }
        dataPro.setShouldReload(true);
        return dataPro;
    }

    /**
     * 查找某个值在数组中出现的所有下标
     *
     * @param arr 统计的数组
     * @param key 匹配值
     * @return 存在的索引数组
     */
    private static List<Integer> findIndexes(int[] arr, int key) {
        // Positions are added in ascending order; an empty list means the value is absent.
        List<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < arr.length; ++i) {
            if (key == arr[i]) {
                ret.add(i);
            }
        }
        return ret;
    }

    /**
     * 构造标准数据表格，不含连线
     *
     * @param dataPro 数据处理类
     * @return 加工后的dataPro
     */
    public static DataPro buildPositionsChart(DataPro dataPro) {
        // Uses the same omission matrix as buildHitChart, but hit cells keep every position of the
        // number and show how many times it was drawn. For 3 in 3,5,3 the cell stores [0, 2] with
        // a count of 2 on the green ball. No line points are marked.
        final int start = dataPro.getStart();
        final int end = dataPro.getEnd();
        final int qianNBegin = dataPro.getQianNBegin();
        final int qianN = dataPro.getQianN();
        List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();
        List<ChartData> listOfChartData = dataPro.getList();
        List<SparseIntArray> omissionList = computeOmissionMatrix(dataPro, start, end, qianNBegin, qianN);// 计算遗漏的数据
        int maxLines = omissionList.size();
        if (omissionList.size() == 0) {
            return dataPro;
        }
        int[] nums = null;
        for (int i = 0; i < maxLines; i++) {
            SparseIntArray intArray = omissionList.get(i);
            String[] tem = dataPro.isHouqu() ? LotteryUtils.splitHouquDrawNumber(listOfChartData.get(i)
                    .getDrawNumber())
                    : LotteryUtils.splitDrawNumber(listOfChartData.get(i)
                    .getDrawNumber());
            if (nums == null) {
                nums = new int[qianN];
            }
            // Each draw needs at least qianNBegin + qianN parts; a shorter split throws here,
            // outside any handler in this method.
            for (int t = 0; t < qianN; ++t) {
                nums[t] = Integer.valueOf(tem[qianNBegin + t]); // 开奖号码数组
            }
            List<TextData> lineTextLst = new ArrayList<TextData>();
            for (int m = start; m <= end; m++) {
                int x = intArray.get(m); // 遗漏数据
                TextData textData = new TextData();
                if (x == 0) {
                    textData.setTextColor(Color.WHITE);
                    // 判断中奖号码在数组中的位置，一个数字可能在多个位置出现
                    List<Integer> indexs = findIndexes(nums, m);
                    // indexs is not empty, because an omission of 0 means m is in nums.
                    textData.setBgRes(getBgResId(indexs));
                    textData.setText(String.valueOf(m));
                    textData.setIndexs(indexs); // 中奖号码在数组的位置。
                    textData.setRightTopCount(indexs.size());
                } else {
                    textData.setBgRes(R.drawable.touming);
                    textData.setTextColor(0xffa79fa1);
                    if (x > 10000) {
                        x = x - 10000;
                        textData.setText(String.valueOf(x) + "+");
                    } else {
                        textData.setText(String.valueOf(x));
                    }
                }
                lineTextLst.add(textData);
            }
            listOftextDataList.add(lineTextLst);
        }
        dataPro.setListOftextDataList(listOftextDataList);
        return dataPro;
    }

    /**
     * 根据彩种类型返回合适的号码文本：数字型彩种只保留末尾 4 位（部分类型 5 位）
     *
     * @param toType        目标类型
     * @param formattedText 格式化后的数字字符串
     * @return 适应后的数字字符串
     */
    public static String formatNumberText(int toType, String formattedText) {
        // For digit lotteries, keeps only the last n characters, where n is 4, or 5 for the two
        // listed types. For example, "1234567" becomes "4567" or "34567", and shorter text is
        // returned as is. Other types go through LotteryUtils.toDisplayText.
        String rightText;
        int n;
        if (LotteryUtils.isDigitLottery(toType)) {
            n = 4;
            if(toType == 10066 || toType == 10038) {
                n = 5;
            }
            int mLength = formattedText.length();
            rightText =  (mLength > n) ?formattedText.substring(mLength - n, mLength): formattedText;
        } else {
            rightText = LotteryUtils.toDisplayText(formattedText);
        }
        return rightText;
    }

    /**
     * 构造和值表格的数据
     *
     * @param dataPro  数据处理类
     * @param sumRange 和值范围的取值
     * @return 加工过的dataPro
     */
    public static DataPro buildSumChart(DataPro dataPro, List<Integer> sumRange) {

        List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();

        // Columns run from the first to the last element of sumRange, so the list must start with
        // the minimum and end with the maximum. If sumRange is empty and draws exist,
        // computeSumOmission fails and returns an empty list, so this method returns before
        // reading the range itself.
        List<SparseIntArray> omissionList = computeSumOmission(dataPro, sumRange);// 计算遗漏的数据
        final int maxLines = omissionList.size();
        if (omissionList.size() == 0) {
            return dataPro;
        }

        // 和值的最小和最大值
        int maxSum = sumRange.get(sumRange.size() - 1);
        int minSum = sumRange.get(0);
        for (int i = 0; i < maxLines; i++) {
            SparseIntArray intArray = omissionList.get(i);
            List<TextData> lineTextLst = new ArrayList<TextData>();
            // One cell per sum from minSum to maxSum inclusive; a range of 3 to 24 gives 22 cells.
            for (int m = minSum; m <= maxSum; m++) {
                int x = intArray.get(m); // 遗漏数据
                TextData textData = new TextData();
                if (x == 0) {
                    // 中奖号码
                    textData.setTextColor(Color.WHITE);
                    textData.setBgRes(R.drawable.shape_chartball1);
                    textData.setText(String.valueOf(m));
                    // Every hit is flagged as a line point with index 0, so the chart can join the
                    // single sum hit in each row.
                    textData.setLinePoint(true);
                    textData.setIndex(0);
                } else {
                    // 遗漏数据
                    textData.setBgRes(R.drawable.touming);
                    textData.setTextColor(0xffa79fa1);
                    if (x > 10000) {
                        x = x - 10000;
                        textData.setText(String.valueOf(x) + "+");
                    } else {
                        textData.setText(String.valueOf(x));
                    }
                }
                lineTextLst.add(textData);
            }
            listOftextDataList.add(lineTextLst);
        }
        dataPro.setListOftextDataList(listOftextDataList);
        return dataPro;
    }

    /**
     * 计算遗漏值
     *
     * @param dataPro  数据处理类
     * @param sumRange 和值范围
     * @return 遗漏部分
     */
    private static List<SparseIntArray> computeSumOmission(final DataPro dataPro, List<Integer> sumRange) {
        // Adds up every part that parseDrawNumber returns, e.g. 3,5,8 gives 16, and marks only
        // that sum's column as hit. A sum outside the range hits nothing, so every column counts
        // up for that draw.
        List<ChartData> listOfChartData = dataPro.getList();
        int maxLines = listOfChartData.size();
        List<SparseIntArray> omissionList = new ArrayList<SparseIntArray>();
        try {
            for (int i = maxLines - 1; i >= 0; i--) {
                String tem[] = LotteryUtils.parseDrawNumber(listOfChartData.get(i).getDrawNumber(), 1);
                int len = tem.length;
                int sum = 0;
                for (int j = 0; j < len; j++) {
                    sum += Integer.valueOf(tem[j]); // 开奖号码数组
                }
                SparseIntArray tmp = new SparseIntArray();
                // 和值的最小和最大值
                int maxSum = sumRange.get(sumRange.size() - 1);
                // A non-numeric part, or an empty sumRange, throws inside the loop and empties the
                // whole result.
                int minSum = sumRange.get(0);
                if (omissionList.size() == 0) {
                    for (int m = minSum; m <= maxSum; m++) {

                        if (sum == m) {
                            tmp.put(m, 0); // 包含就表示遗漏值为 0
                        } else {
                            tmp.put(m, 10001);
                        }
                    }
                } else {
                    // 根据上一期的遗漏数据遍历，
                    for (int m = minSum; m <= maxSum; m++) {
                        if (sum == m) {
                            tmp.put(m, 0);
                        } else {
                            // 上期数据 + 1
                            tmp.put(m, omissionList.get(omissionList.size() - 1).get(m) + 1);
                        }
                    }
                }

                omissionList.add(tmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            omissionList.clear();
        }
        Collections.reverse(omissionList);
        return omissionList;
    }

    /**
     * 和值、组六和组三
     *
     * @param dataPro 数据处理类
     * @return 加工深入的数据处理类
     */
    public static DataPro buildGroupSumChart(DataPro dataPro) {

        // Each row has exactly three cells: the sum of the first three digits, the group-six
        // column (key 0) and the group-three column (key 1).
        List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();

        List<ChartData> listOfChartData = dataPro.getList();
        List<SparseIntArray> omissionList = computePairOmission(dataPro);// 计算遗漏的数据
        final int maxLines = omissionList.size();
        if (omissionList.size() == 0) {
            return dataPro;
        }

        for (int i = 0; i < maxLines; i++) {
            SparseIntArray intArray = omissionList.get(i);
            // The sum uses splitDrawNumber and its first three parts, the same parts that
            // computePairOmission classifies, so a row's sum matches its categories.
            String[] tem = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());
            int sum = 0;
            for (int j = 0; j < 3; j++) {
                sum = sum + Integer.valueOf(tem[j]);
            }
            List<TextData> lineTextLst = new ArrayList<TextData>();
            int a0 = intArray.get(0);
            int a1 = intArray.get(1);
            TextData sumText = new TextData();
            sumText.setText(sum + "");
            lineTextLst.add(sumText);

            TextData textData_z6 = new TextData();
            // A hit shows the category name instead of a number, with its own background color; a
            // background color of 0 means no fill.
            if (a0 == 0) {
                // 中奖号码
                textData_z6.setText("组六");
                textData_z6.setTextColor(Color.WHITE);
                textData_z6.setBgColor(0xff4f9395);
            } else {
                // 遗漏数据
                textData_z6.setText(a0 + ""); // 遗漏数字
                textData_z6.setTextColor(0xffa79fa1); // 遗漏灰色
                textData_z6.setBgColor(0); // 透明背景
            }
            lineTextLst.add(textData_z6);

            TextData textData_z3 = new TextData();
            if (a1 == 0) {
                // 中奖号码
                textData_z3.setText("组三");
                textData_z3.setTextColor(Color.WHITE);
                textData_z3.setBgColor(0xfff5b62c);
            } else {
                // 遗漏数据
                textData_z3.setText(a1 + ""); // 遗漏数字
                textData_z3.setTextColor(0xffa79fa1); // 遗漏灰色
                textData_z3.setBgColor(0); // 透明背景
            }
            lineTextLst.add(textData_z3);
            listOftextDataList.add(lineTextLst);
        }
        dataPro.setListOftextDataList(listOftextDataList);
        return dataPro;
    }

    /**
     * 默认一般号码走势图
     *
     * @param dataPro 数据处理
     * @return 加工后的dataPro
     */
    public static DataPro buildDefaultChart(DataPro dataPro) {
        // Gives the same result as buildHitChart and leaves shouldReload as it was.
        return buildHitChart(dataPro); // 构建出一般号码表
    }

    /**
     * 构造同号走势表格的数据
     *
     * @param dataPro 数据处理
     * @return 加工之后的dataPro
     */
    public static DataPro buildSameNumberChart(DataPro dataPro) {

        // Four fixed columns, keys 0 to 3, one per same-number category. Each row hits two of
        // them; 4,4,4, for example, hits keys 0 and 2.
        List<List<TextData>> listOftextDataList = new ArrayList<List<TextData>>();

        List<ChartData> listOfChartData = dataPro.getList();

        List<SparseIntArray> omissionList = computeSameNumberOmission(dataPro);// 计算遗漏的数据
        int maxLines = omissionList.size();
        if (omissionList.size() == 0) {
            return dataPro;
        }
        int[] nums = null;

        for (int i = 0; i < maxLines; i++) {
            SparseIntArray intArray = omissionList.get(i);
            String[] tem = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());
            if (nums == null) {
                nums = new int[3];
            }
            for (int t = 0; t < 3; ++t) {
                nums[t] = Integer.valueOf(tem[t]);
            }
            List<TextData> lineTextLst = new ArrayList<TextData>();
            for (int m = 0; m <= 3; m++) {
                int x = intArray.get(m); // 遗漏数据
                TextData textData = new TextData();
                if (x == 0) {
                    // 中奖号码
                    textData.setTextColor(Color.WHITE);
                    // Even keys are the same-number categories and odd keys the distinct ones, and
                    // each group has its own color.
                    if (m % 2 == 0) {
                        textData.setBgColor(0xff00a14c); // 同号
                    } else {
                        textData.setBgColor(0xff007092); // 不同号
                    }
                    if (m == 0) {
                        textData.setText("三同号");
                    } else if (m == 1) {
                        textData.setText("三不同号");
                    } else if (m == 2) {
                        textData.setText("二同号");
                    } else {
                        textData.setText("二不同号");
                    }
                    textData.setTextColor(Color.WHITE);
                } else {
                    textData.setBgColor(0); // 透明背景
                    // 遗漏数据
                    textData.setTextColor(0xffa79fa1);
                    if (x > 10000) {
                        x = x - 10000;
                        textData.setText(String.valueOf(x) + "+");
                    } else {
                        textData.setText(String.valueOf(x));
                    }
                }
                lineTextLst.add(textData);
            }
            listOftextDataList.add(lineTextLst);
        }
        dataPro.setListOftextDataList(listOftextDataList);
        return dataPro;
    }

    /**
     * 同号遗漏计算
     *
     * @param dataPro 数据处理
     * @return 遗漏数值部分
     */
    private static List<SparseIntArray> computeSameNumberOmission(final DataPro dataPro) {
        // Classifies the first three parsed digits. All equal hits keys 0 and 2, all distinct hits
        // keys 1 and 3, and any other draw, which has exactly two equal, hits keys 2 and 3. So
        // 4,4,6 hits keys 2 and 3, while keys 0 and 1 count up.
        List<ChartData> listOfChartData = dataPro.getList();
        int maxLines = listOfChartData.size();
        List<SparseIntArray> omissionList = new ArrayList<SparseIntArray>();
        int[] nums = null;
        try {
            for (int i = maxLines - 1; i >= 0; i--) {
                String tem[] = LotteryUtils.parseDrawNumber(listOfChartData.get(i).getDrawNumber(), 1);
                if (nums == null) {
                    nums = new int[3];
                }
                for (int t = 0; t < 3; ++t) {
                    // A digit that fails to parse, or a missing part, is caught here and keeps the
                    // previous draw's value, or 0 on the first draw, so the computation goes on.
                    try {
                        nums[t] = Integer.valueOf(tem[t]); // 开奖号码数组
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SparseIntArray tmp = new SparseIntArray();
                // The first row seeds the two missed keys with 10001, as the other compute methods
                // do.
                if (omissionList.size() == 0) {
                    if (nums[0] == nums[1] && nums[1] == nums[2]) {
                        tmp.put(0, 0); // 包含就表示遗漏值为 0
                        tmp.put(2, 0);
                        tmp.put(1, 10001);
                        tmp.put(3, 10001);
                    } else if (nums[0] != nums[1] && nums[1] != nums[2] && nums[0] != nums[2]) {
                        tmp.put(1, 0); // 包含就表示遗漏值为 0
                        tmp.put(3, 0);
                        tmp.put(0, 10001);
                        tmp.put(2, 10001);
                    } else if (nums[0] != nums[1] && nums[1] != nums[2] && nums[0] != nums[2]) {
                        if (nums[0] != nums[1] || nums[1] != nums[2] || nums[0] != nums[2]) {
                            tmp.put(3, 0); // 包含就表示遗漏值为 0
                            tmp.put(0, 10001);
                            tmp.put(1, 10001);
                            tmp.put(2, 10001);
                        }
                    } else {
                        tmp.put(2, 0); // 包含就表示遗漏值为 0
                        tmp.put(3, 0);
                        tmp.put(0, 10001);
                        tmp.put(1, 10001);
                    }
                } else {
                    // 根据上一期的遗漏数据遍历，
                    if (nums[0] == nums[1] && nums[1] == nums[2]) {
                        tmp.put(0, 0); // 包含就表示遗漏值为 0
                        tmp.put(2, 0);
                        tmp.put(1, omissionList.get(omissionList.size() - 1).get(1) + 1);
                        tmp.put(3, omissionList.get(omissionList.size() - 1).get(3) + 1);
                    } else if (nums[0] != nums[1] && nums[1] != nums[2] && nums[0] != nums[2]) {
                        tmp.put(1, 0); // 包含就表示遗漏值为 0
                        tmp.put(3, 0);
                        tmp.put(0, omissionList.get(omissionList.size() - 1).get(0) + 1);
                        tmp.put(2, omissionList.get(omissionList.size() - 1).get(2) + 1);
                    } else if (nums[0] != nums[1] && nums[1] != nums[2] && nums[0] != nums[2]) {
                        if (nums[0] != nums[1] || nums[1] != nums[2] || nums[0] != nums[2]) {
                            tmp.put(3, 0); // 包含就表示遗漏值为 0
                            tmp.put(0, omissionList.get(omissionList.size() - 1).get(0) + 1);
                            tmp.put(1, omissionList.get(omissionList.size() - 1).get(1) + 1);
                            tmp.put(2, omissionList.get(omissionList.size() - 1).get(2) + 1);
                        }
                    } else {
                        tmp.put(2, 0); // 包含就表示遗漏值为 0
                        tmp.put(3, 0);
                        tmp.put(0, omissionList.get(omissionList.size() - 1).get(0) + 1);
                        tmp.put(1, omissionList.get(omissionList.size() - 1).get(1) + 1);
                    }

                }

                omissionList.add(tmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            omissionList.clear();
        }
        Collections.reverse(omissionList);
        return omissionList;
    }

    /**
     * 组六和组三计算遗漏
     *
     * @param dataPro 数据处理类
     * @return 遗漏数值
     */
    private static List<SparseIntArray> computePairOmission(final DataPro dataPro) {
        // Key 1 is hit when exactly two of the first three digits match (1,1,2), and key 0 when
        // all three differ (1,2,3). A triple such as 7,7,7 hits neither, so both keys count up for
        // that draw.
        List<ChartData> listOfChartData = dataPro.getList();
        int maxLines = listOfChartData.size();
        List<SparseIntArray> omissionList = new ArrayList<SparseIntArray>();
        int[] nums = null;
        try {
            for (int i = maxLines - 1; i >= 0; i--) {
                String tem[] = LotteryUtils.splitDrawNumber(listOfChartData.get(i).getDrawNumber());
                if (nums == null) {
                    nums = new int[3];
                }
                for (int t = 0; t < 3; ++t) {
                    // Fewer than three parts or a non-numeric digit throws to the outer catch,
                    // which empties the whole result.
                    nums[t] = Integer.valueOf(tem[t]); // 开奖号码数组
                }
                SparseIntArray tmp = new SparseIntArray();
                if (omissionList.size() == 0) {
                    if (isPairOfThree(nums)) {
                        tmp.put(1, 0); // 1 代表组三
                        tmp.put(0, 10001); // 0 代表组六
                    } else if (isAllDistinct(nums)) {
                        tmp.put(0, 0); // 0 代表组六
                        tmp.put(1, 10001); // 1 代表组三
                    } else {
                        tmp.put(1, 10001); // 1 代表组三
                        tmp.put(0, 10001); // 0 代表组六
                    }
                } else {
                    // 根据上一期的遗漏数据遍历，
                    if (isPairOfThree(nums)) {
                        tmp.put(1, 0); // 包含就表示遗漏值为 0
                        tmp.put(0, omissionList.get(omissionList.size() - 1).get(0) + 1);
                    } else if (isAllDistinct(nums)) {
                        tmp.put(0, 0); // 包含就表示遗漏值为 0
                        tmp.put(1, omissionList.get(omissionList.size() - 1).get(1) + 1);
                    } else {
                        tmp.put(0, omissionList.get(omissionList.size() - 1).get(0) + 1);
                        tmp.put(1, omissionList.get(omissionList.size() - 1).get(1) + 1);
                    }
                }

                omissionList.add(tmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            omissionList.clear();
        }
        Collections.reverse(omissionList);
        return omissionList;
    }

    /**
     * 传入的参数是否是三位，且恰有两位相同（组三），如果不足三位都不是
     *
     * @param nums 计算数
     * @return true, 如果恰有两位相同
     */
    private static boolean isPairOfThree(int[] nums) {
        // Each clause pairs one equality with an inequality that rules out a triple, so 7,7,7
        // gives false and 1,2,1 gives true through the middle clause.
        return nums.length == 3
                && ((nums[0] == nums[1] && nums[1] != nums[2])
                || (nums[0] == nums[2] && nums[0] != nums[1]) || (nums[1] == nums[2] && nums[0] != nums[1]));
    }

    /**
     * 传入的参数是否是三位，且三位互不相同，如果不足三位都不是三不同号
     *
     * @param nums 计算数
     * @return true, 如果为三不同号
     */
    private static boolean isAllDistinct(int[] nums) {
        // True only when no two of the three digits are equal; arrays of any other length give
        // false.
        return nums.length == 3
                && !((nums[0] == nums[1]) || (nums[1] == nums[2]) || (nums[0] == nums[2]));
    }

}
