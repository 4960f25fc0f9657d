package com.obronia.cp.data;

/**
 * A bank the recharge and binding services support: its name, whether each of the two services
 * (left and right column) is open for it, its service phone, the note on what the card holder must
 * do first (detail) and the card kinds per service (description).
 */
public final class SupportBank {
	private final String title;
	private final boolean leftActive;
	private final boolean rightActive;
	private final String servicePhone;
	private final String detail;
	private final String description;

	public SupportBank(String title, boolean leftActive, boolean rightActive, String servicePhone,
			String detail, String description) {
		this.title = title;
		this.leftActive = leftActive;
		this.rightActive = rightActive;
		this.servicePhone = servicePhone;
		this.detail = detail;
		this.description = description;
	}

	public final String getTitle() {
		return title;
	}

	public final boolean isLeftActive() {
		return leftActive;
	}

	public final boolean isRightActive() {
		return rightActive;
	}

	public final String getServicePhone() {
		return servicePhone;
	}

	public final String getDetail() {
		return detail;
	}

	public final String getDescription() {
		return description;
	}
}
