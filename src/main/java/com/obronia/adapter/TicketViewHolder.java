/*
 * Caches the five text views of one TicketAdapter row, with a reference to its adapter.
 */
package com.obronia.adapter;

import android.widget.TextView;

final class TicketViewHolder {
	final TicketAdapter owner;
	TicketViewHolder(TicketAdapter ticketadapter)
    {
		owner=ticketadapter;
    }
	public TextView time;
	public TextView prize;
	public TextView result;
	public TextView amount;
	public TextView issue;

}
