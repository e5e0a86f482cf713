/*
 * Work order states with display text. fromString turns text back into a constant and uses
 * UNRECOGNIZED for anything unmatched.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

/*
 * WfmWorkOrderStatus
 */
public enum WfmWorkOrderStatus {
	DISPATCHED("Dispatched"),
	ACCEPTED("Accepted"),
	REJECTED_FROM_FIELD("Rejected From Field"),
	WAITING_EXTERNAL("Waiting External"),
	WAITING_INTERNAL("Waiting Internal"),
	REQUEST_IN_PROGRESS("Request In Progress"),
	IN_PROGRESS("In Progress"),
	TRAVEL("Travel"),
	RESOLVED("Resolved"),
	OBJECT_READY("Object Ready"),
	UNRECOGNIZED("Unrecognized WFM Status");

	private final String value;

	WfmWorkOrderStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Compares against the display values, exactly and case-sensitively. "In Progress" returns
	 * IN_PROGRESS, while "IN_PROGRESS" matches nothing and returns UNRECOGNIZED. A null text
	 * returns null, not UNRECOGNIZED.
	 */
	public static WfmWorkOrderStatus fromString(String text) {
		if (text == null)
			return null;

		for (WfmWorkOrderStatus s : WfmWorkOrderStatus.values()) {
			if (s.value.equals(text)) {
				return s;
			}
		}

		return WfmWorkOrderStatus.UNRECOGNIZED;
	}
}
