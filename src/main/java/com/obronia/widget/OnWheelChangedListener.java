package com.obronia.widget; public interface OnWheelChangedListener { void onChanged(WheelView w, int o, int n); }
