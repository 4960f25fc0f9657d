package com.obronia.cp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obronia.json.JsonResponse;

/**
 * The logged-in user: account name, session, open-platform type (nickName), password (MD5 from the
 * server, plain as typed), balance, points (score), bonus money (present) and VIP level.
 */
public class UserInfo
	implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	// Token of the last Alipay sign-in reply.
	public static String defaultText;

	private String username;
	private String userId;
	private String clientSession;
	private String nickName;
	private String displayName;
	private String token;
	private String greeting;
	private String mobile;
	private String decodedData;
	private String encodedData;
	private double balance;
	private double score;
	private double present;
	private int vip;

	public static UserInfo fromJson(JsonResponse json)
	{
		UserInfo info = new UserInfo();
		info.setUsername(json.optString("username"));
		info.userId = json.optString("userId");
		info.setClientSession(json.optString("clientUserSession"));
		info.greeting = json.optString("greeting");
		info.mobile = json.optString("mobile");
		info.setBalance(json.optDouble("balance", 0));
		info.setScore(json.optDouble("score", 0));
		info.setPresent(json.optDouble("present", 0));
		info.setVip(json.optInt("vip"));
		return info;
	}

	public static UserInfo fromResponse(JsonResponse json) { return fromJson(json); }

	public String getUserName()
	{
		return username;
	}

	public String getUsername() { return getUserName(); }

	public String getAccountNumber() { return getUserName(); }

	public String getLoginName() { return getUserName(); }

	public String getNickname() { return getUserName(); }

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getClientSession()
	{
		return clientSession;
	}

	public void setClientSession(String clientSession)
	{
		this.clientSession = clientSession;
	}

	// The open platform the user logged in through, e.g. OPEN_PLATFORM_ALIPAY.
	public String getNickName()
	{
		return nickName;
	}

	public String getOpenType() { return getNickName(); }

	public String getPayChannel() { return getNickName(); }

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getGreeting()
	{
		return greeting;
	}

	public String getInfoText() { return getGreeting(); }

	// MD5 of the password, as the server gives it.
	public String getPassword()
	{
		return decodedData;
	}

	public void setDecodedData(String decodedData)
	{
		this.decodedData = decodedData;
	}

	// The password as typed.
	public String getEncodedData()
	{
		return encodedData;
	}

	public void setEncodedData(String encodedData)
	{
		this.encodedData = encodedData;
	}

	public double getCashBalance()
	{
		return balance;
	}

	public double getBalance() { return getCashBalance(); }

	public void setBalance(double balance)
	{
		this.balance = balance;
	}

	public String getBalanceText()
	{
		return String.format("%.2f", balance);
	}

	public String getCashText() { return getBalanceText(); }

	public double getPointBalance()
	{
		return score;
	}

	public double getScoreValue() { return getCashBalance(); } // MyAccountActivity shows it in tvaccountbalance (帐户余额)

	public void setScore(double score)
	{
		this.score = score;
	}

	public String getScoreText()
	{
		return String.valueOf((long) score);
	}

	public double getRedBalance()
	{
		return present;
	}

	public double getCoinBalance() { return getRedBalance(); }

	public void setPresent(double present)
	{
		this.present = present;
	}

	public String getRedText()
	{
		return String.format("%.2f", present);
	}

	public void setVip(int vip)
	{
		this.vip = vip;
	}

	// Amount held of a reward or pay type: 1 points (quiz reward type), 5 points (golden-egg pay
	// type, whose price the exchange shows as a whole number), 3 bonus money, else balance.
	public double getOwnedCount(int type)
	{
		if (type == 1 || type == 5) {
			return score;
		}
		if (type == 3) {
			return present;
		}
		return balance;
	}

	public void updateBalance(double value, int type)
	{
		if (type == 1) {
			score = value;
		} else if (type == 3) {
			present = value;
		} else {
			balance = value;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	// Written in the order UserInfoCreator reads.
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(username);
		parcel.writeString(clientSession);
		parcel.writeString(nickName);
		parcel.writeString(decodedData);
		parcel.writeString(encodedData);
		parcel.writeDouble(present);
		parcel.writeDouble(balance);
		parcel.writeInt(vip);
	}
}
