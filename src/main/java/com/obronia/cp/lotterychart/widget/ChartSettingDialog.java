package com.obronia.cp.lotterychart.widget; public class ChartSettingDialog extends android.app.Dialog { public ChartSettingDialog(android.content.Context c){super(c);} }
