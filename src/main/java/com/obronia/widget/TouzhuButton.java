package com.obronia.widget; public class TouzhuButton extends android.widget.Button { public TouzhuButton(android.content.Context c){super(c);} }
