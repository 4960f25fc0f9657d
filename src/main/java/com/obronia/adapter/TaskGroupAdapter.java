/*
 * Feeds an expandable list whose groups are PagedList objects, each with a group name and TaskItem
 * children. Group headers show the name and an up or down arrow read from expandedState, which the
 * expand and collapse callbacks update before redrawing. Child rows show a task's description,
 * name, a status badge and an icon. The icon depends on whether the task can be done, its type,
 * id, condition class name and name. getGroup, getChild and the id methods return null or 0, so
 * everything works by position.
 */
package com.obronia.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;
import com.obronia.cp.data.PagedList;
import com.obronia.cp.data.TaskItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TaskGroupAdapter extends BaseExpandableListAdapter {

	/**
	 * Badge backgrounds cycled by child position: child 7 uses index 7 % 5 = 2, the third
	 * drawable.
	 */
	public static int[] statusIcons = new int[] {
			R.drawable.taskcolorbg1,  R.drawable.taskcolorbg2, R.drawable.taskcolorbg3, R.drawable.taskcolorbg4,R.drawable.taskcolorbg5};
	public static int defaultTextColor = 0xffed9142;

	TaskWithGroupActivity activity;
	/**
	 * Maps a group position to a Boolean; a missing entry counts as collapsed and shows the down
	 * arrow.
	 */
	Map expandedState = new HashMap();
	/**
	 * Each element is cast to PagedList; getGroupCount and getChildrenCount treat null as empty.
	 */
	List groups;
	// Status text size of a freshly inflated row, in pixels.
	float statusTextSize;
	public TaskGroupAdapter(final TaskWithGroupActivity activity) {
		super();
		this.activity = activity;
	}

	public final void setGroups(final List groups) {
		this.groups = groups;
	}

	public final void setData(final List groups) {
		setGroups(groups);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		return null;
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return 0;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View viewToBeReused, final ViewGroup parent) {


		ChildViewHolder2 holder;

		if (viewToBeReused == null) {
			viewToBeReused = activity.getLayoutInflater().inflate(R.layout.task_row_view, null);
			holder = new ChildViewHolder2();
			holder.titleText = (TextView) viewToBeReused.findViewById(R.id.task_title_text);
			holder.statusText = (TextView) viewToBeReused.findViewById(R.id.task_status_text);
			// Captures the layout's original status size from a fresh row so each bind can reset
			// to it; otherwise the 12sp shrink below would stay on a recycled row.
			statusTextSize = holder.statusText.getTextSize();
			holder.detailText = (TextView) viewToBeReused.findViewById(R.id.task_desc_text);
			holder.iconImage = (ImageView) viewToBeReused.findViewById(R.id.task_icon_image);
			viewToBeReused.setTag(holder);
		} else {
			holder = (ChildViewHolder2) viewToBeReused.getTag();
		}

		final PagedList pagedList = (PagedList) groups.get(groupPosition);
		final TaskItem taskItem = (TaskItem) pagedList.items.get(childPosition);

		holder.titleText.setText(taskItem.getDescription());
		holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

		// Status 2 shows the button text on the yellow background; any other status shows the gift
		// text, or the button text when that is empty, on a cycled background.
		if (taskItem.getStatus() == 2) {
			holder.statusText.setText(taskItem.getButtonText());
			holder.statusText.setBackgroundResource(R.drawable.ic_button_yellow_selector);


		} else {
			String text = taskItem.getGiftText();
			if (TextUtils.isEmpty(text)) {
				text = taskItem.getButtonText();
			}
			holder.statusText.setText(text);
			holder.statusText.setBackgroundResource(statusIcons[childPosition % statusIcons.length]);

			// Seven or more characters trigger it; 12 is in sp, the default unit of
			// setTextSize(float).
			if (text.length() > 6) {
				// 把字号变小
				holder.statusText.setTextSize(12);
			}
		}

		if (taskItem.getStatus() != 0) {
			taskItem.getStatus();
		}

		// 任务状态描述文字的颜色
		int descTextColor = defaultTextColor;

		// 任务图标
		int iconId = taskItem.getType() == 1 ? R.drawable.ic_user_task : R.drawable.ic_config_task;

		// Doable tasks keep the default color. The icon starts from the type, with 1 giving the
		// user-task icon. The first matching rule then overrides it: id 1000, then substrings of
		// the condition class name, then substrings of the task name. If nothing matches, the type
		// icon stays.
		if (taskItem.canDo()) {

			if (taskItem.getId() == 1000) {
				iconId = R.drawable.ic_task_1;
			} else if (taskItem.getConditionImpl().contains("RechargeTaskVerification")) {
				iconId = R.drawable.ic_config_task;
			} else if (taskItem.getConditionImpl().contains("BuySchemeTaskVerification")) {
				iconId = R.drawable.ic_task_4;
			} else if (taskItem.getConditionImpl().contains("BindMobileTaskVerification")) {
				iconId = R.drawable.ic_task_5;
			} else if (taskItem.getConditionImpl().contains("RegisterTaskVerification")) {
				iconId = R.drawable.ic_task_6;
			} else if (taskItem.getConditionImpl().contains("InviteLotteryTaskVerification")) {
				iconId = R.drawable.ic_task_7;
			} else if (taskItem.getName().contains("邀请好友获取")) {
				iconId = R.drawable.ic_invite_friend_mission_icon;
			} else if (taskItem.getName().contains("消费")) {
				iconId = R.drawable.ic_consume_mission_icon_2;
			} else if (taskItem.getName().contains("彩金券")) {
				iconId = R.drawable.ic_get_bonus_ticket_mission_icon;
			}

		} else {

			// 还未登场的
			descTextColor = 0xffa1a3a2;

			// Tasks that cannot be done get a gray description, the yellow badge over whatever the
			// status branch set, and the fixed label 期待登场; their icon depends only on the
			// condition class name.
			iconId = R.drawable.ic_task_2;
			holder.statusText.setBackgroundResource(R.drawable.ic_button_yellow_selector);
			if (taskItem.getConditionImpl().contains("InviteFriendTaskVerification")) {
				// 邀请好友
				iconId = R.drawable.ic_task_14;
			} else if (taskItem.getConditionImpl().contains("FirstWinTaskVerification")) {
				iconId = R.drawable.ic_task_2;
			} else if (taskItem.getConditionImpl().contains("QuizzesTaskVerification")) {
				// 竞猜
				iconId = R.drawable.ic_task_9;
			} else {
				iconId = R.drawable.ic_task_2;
			}


			holder.statusText.setText("期待登场");
		}

		holder.detailText.setTextColor(descTextColor);
		holder.iconImage.setImageResource(iconId);


		// Descriptions over 50 characters get 12sp and others 13sp; both branches set a size, so a
		// recycled row never keeps an old one.
		if (taskItem.getDescription().length() > 50) {
			holder.titleText.setTextSize(12);
		} else {
			holder.titleText.setTextSize(13);
		}
		holder.detailText.setText(taskItem.getName());

		return viewToBeReused;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return groups != null ? ((PagedList) groups.get(groupPosition)).items.size() : 0;
	}

	@Override
	public final long getCombinedChildId(final long groupId, final long childId) {
		// Every id is 0 and hasStableIds is false, so the list goes by position.
		return 0;
	}

	@Override
	public final long getCombinedGroupId(final long groupId) {
		return 0;
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return 0;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded,
			View viewToBeReused, final ViewGroup parent) {

		GroupViewHolder3 holder;

		if (viewToBeReused == null) {
			viewToBeReused = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.task_group_row_view, null);
			holder = new GroupViewHolder3();
			holder.titleText = (TextView) viewToBeReused.findViewById(R.id.task_group_title_text);
			holder.arrowIcon = (ImageView) viewToBeReused.findViewById(R.id.task_group_arrow_image);
			viewToBeReused.setTag(holder);
		} else {
			holder = (GroupViewHolder3) viewToBeReused.getTag();
		}

		final PagedList pagedList = (PagedList) groups.get(groupPosition);
		holder.titleText.setText(pagedList.groupName);

		if (expandedState.get(groupPosition) != null && (boolean) (Boolean) expandedState.get(groupPosition) == true) {
			holder.arrowIcon.setImageResource(R.drawable.button_arrow_up_selector);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.button_arrow_down_selector);
		}

		return viewToBeReused;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final void onGroupCollapsed(final int groupPosition) {
		// Stores the collapsed state and redraws so getGroupView swaps the arrow; keys are
		// positions, so the state belongs to whichever group sits at that index.
		expandedState.put(groupPosition, new Boolean(false));
		notifyDataSetChanged();
	}

	@Override
	public final void onGroupExpanded(final int groupPosition) {
		// Mirror of onGroupCollapsed; only these two callbacks change expandedState.
		expandedState.put(groupPosition, new Boolean(true));
		notifyDataSetChanged();
	}
}
