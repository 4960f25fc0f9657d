package com.obronia.cp.lotterychart.fragment; public class QixingcaiFragment extends ChartFragment { }
