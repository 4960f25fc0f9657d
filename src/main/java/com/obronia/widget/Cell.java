package com.obronia.widget; public class Cell { public Cell(int d, android.graphics.Rect r, float t){} }
