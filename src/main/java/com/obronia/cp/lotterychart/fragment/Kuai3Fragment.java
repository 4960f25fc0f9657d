package com.obronia.cp.lotterychart.fragment; public class Kuai3Fragment extends ChartFragment { }
