/*
 * Mutable pair of a display text and a checked flag; the flag starts true and the text starts null
 * until set.
 */
package com.obronia.cp.data;

public final class Selection2
{
  private boolean checked = true;
  private String text;

  public final String getText()
  {
    return this.text;
  }

  public final void setText(String paramString)
  {
    this.text = paramString;
  }

  public final void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }

  public final boolean getChecked()
  {
    return this.checked;
  }
}
