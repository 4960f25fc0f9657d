/*
 * Mutable holder for one page of items, with its page number, total count, title and group.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

public final class PagedList {
    public int count;
    public List items = new ArrayList();
    public int page;
    public String title;

    public int groupId;
    public String groupName;
}
