package com.obronia.widget; public class ActionBar extends android.widget.LinearLayout { public ActionBar(android.content.Context c){super(c);} }
