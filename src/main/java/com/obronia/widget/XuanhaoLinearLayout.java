package com.obronia.widget; public class XuanhaoLinearLayout extends android.widget.LinearLayout { public XuanhaoLinearLayout(android.content.Context c){super(c);} }
