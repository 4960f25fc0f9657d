package com.obronia.cp.lotterychart.fragment; public class KuaileshifenFragment extends ChartFragment { }
