package com.obronia.cp.lotterychart.fragment; public class Pailie3Fragment extends ChartFragment { }
