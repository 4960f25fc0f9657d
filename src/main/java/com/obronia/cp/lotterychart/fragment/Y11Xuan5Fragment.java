package com.obronia.cp.lotterychart.fragment; public class Y11Xuan5Fragment extends ChartFragment { }
