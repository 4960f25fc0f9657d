/*
 * Serializable group with an id, a name, an optional label, an enabled flag that starts true, and
 * a list of Integer numbers.
 */
package com.obronia.cp.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SelectionGroup  implements Serializable
{
  private boolean enabled;
  private String label;
  private int id;
  private String name;
  private List numbers;

  public SelectionGroup(int paramInt, String paramString)
  {
    this.id = paramInt;
    this.name = paramString;
    this.enabled = true;
  }

  /**
   * The list is created on the first add, so getNumbers returns null for a group that never
   * received a number; duplicate numbers are kept.
   */
  public final void addNumber(Integer paramInteger)
  {
    if (this.numbers == null)
      this.numbers = new ArrayList();
    this.numbers.add(paramInteger);
  }

 
  public final String getLabel()
  {
    return this.label;
  }

  
  public final void setLabel(String paramString)
  {
    this.label = paramString;
  }

  
  public final void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }

  
  public final int getId()
  {
    return this.id;
  }

  
  public final String getName()
  {
    return this.name;
  }

  
  public final List getNumbers()
  {
    return this.numbers;
  }

  
  public final boolean isEnabled()
  {
    return this.enabled;
  }
}
