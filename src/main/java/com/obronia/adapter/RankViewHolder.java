package com.obronia.adapter;

import android.widget.TextView;

/**
 * Caches the views of one ranking row: the player layout (rank, logo, name, score, odds, trends)
 * or the team layout (rank, logo, name, win/draw/loss rates and goal totals).
 */
final class RankViewHolder {
	TextView rankView;
	TextView logoView;
	TextView nameView;
	TextView scoreView;
	TextView oddsView;
	TextView trendsView;
	TextView teamRankView;
	TextView teamLogoView;
	TextView teamNameView;
	TextView rateTotalView;
	TextView rateHostView;
	TextView rateDrawView;
	TextView rateLossView;
	TextView scoreTotalView;
	TextView scoreHostView;
	TextView scoreOpponentView;
}
