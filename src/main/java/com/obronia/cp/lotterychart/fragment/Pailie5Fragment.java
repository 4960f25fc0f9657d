package com.obronia.cp.lotterychart.fragment; public class Pailie5Fragment extends ChartFragment { }
