package com.obronia.cp.lotterychart.fragment; public class ShuangseqiuFragment extends ChartFragment { }
