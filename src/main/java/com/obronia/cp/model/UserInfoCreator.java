/*
 * Rebuilds a UserInfo from a Parcel for Android's Parcelable machinery, reading five strings, two
 * doubles and an int in a fixed order.
 */
package com.obronia.cp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator
	implements Parcelable.Creator
{
	private static UserInfo readUserInfo(Parcel parcel)
	{
		UserInfo userinfo = new UserInfo();
		// The read order must match the order the parcel was written in; if a read throws, the
		// partly filled object is still returned.
		try
		{
			userinfo.setUsername(parcel.readString());
			userinfo.setClientSession(parcel.readString());
			userinfo.setNickName(parcel.readString());
			userinfo.setDecodedData(parcel.readString());
			userinfo.setEncodedData(parcel.readString());
			userinfo.setPresent(parcel.readDouble());
			userinfo.setBalance(parcel.readDouble());
			userinfo.setVip(parcel.readInt());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return userinfo;
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return readUserInfo(parcel);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new UserInfo[size];
	}
}
