package com.obronia.cp.lotterychart.widget; public class LineListView extends android.widget.ListView { public LineListView(android.content.Context c){super(c);} }
