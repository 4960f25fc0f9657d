package com.obronia.cp.lotterychart.fragment; public class QilecaiFragment extends ChartFragment { }
