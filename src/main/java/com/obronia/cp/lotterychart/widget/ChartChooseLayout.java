package com.obronia.cp.lotterychart.widget; public class ChartChooseLayout extends android.widget.LinearLayout { public ChartChooseLayout(android.content.Context c){super(c);} }
