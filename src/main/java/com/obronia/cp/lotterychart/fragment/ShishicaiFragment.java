package com.obronia.cp.lotterychart.fragment; public class ShishicaiFragment extends ChartFragment { }
