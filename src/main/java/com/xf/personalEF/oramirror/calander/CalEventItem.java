/*
 * A plain holder for one event. Its four public fields travel through a Parcel in a fixed order:
 * id, title, start, end.
 */
package com.xf.personalEF.oramirror.calander;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One calendar event of a day: its provider _id, its title and its start and end as "HH:mm".
 * Parcelable, because the day's list goes to CalendarDetailActivity as the "events" extra.
 */
public class CalEventItem implements Parcelable {

	public long id;
	public String EventDetail;
	public String StartTime;
	public String EndTime;

	public CalEventItem() {
	}

	private CalEventItem(Parcel in) {
		// Reads in exactly the order writeToParcel writes; a new field has to be added at the same
		// place in both methods.
		id = in.readLong();
		EventDetail = in.readString();
		StartTime = in.readString();
		EndTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(EventDetail);
		dest.writeString(StartTime);
		dest.writeString(EndTime);
	}

	/**
	 * Parcelable needs this field under exactly this name, because Android uses it to rebuild the
	 * items from the extra.
	 */
	public static final Parcelable.Creator<CalEventItem> CREATOR = new Parcelable.Creator<CalEventItem>() {
		@Override
		public CalEventItem createFromParcel(Parcel in) {
			return new CalEventItem(in);
		}

		@Override
		public CalEventItem[] newArray(int size) {
			return new CalEventItem[size];
		}
	};
}
