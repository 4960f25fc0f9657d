/*
 * Holds one notice as an ORMLite-mapped row and builds it from a server JSON response. Both create
 * overloads copy the same fields, put in a random notice_id when the response has no id, mark the
 * notice unread and attach the name of the logged-in user. The two-argument form falls back to the
 * given username when no user is logged in. NoticeDao matches incoming notices to stored ones by
 * notice_id and copies the stored id so that the save updates the row.
 */
package com.obronia.cp.util.dbutil;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonResponse;
import com.obronia.cp.model.UserInfo;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Random;

public class NoticeVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Local row key generated by the database. It is 0 on a new object until the object is saved
	 * or NoticeDao copies the id from a stored row.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private int notice_id;
	
	@DatabaseField
	private int egroup;
	
	@DatabaseField
	private String pubTime;
	
	@DatabaseField
	private String title;
	
	@DatabaseField
	private String content;
	
	@DatabaseField
	private String publisher;
	
	/**
	 * 0 means unread and 1 means read. create sets 0, and NoticeDao keeps a stored 1.
	 */
	@DatabaseField
	private int read;
	
	/**
	 * NoticeDao filters egroup 10 queries by this value.
	 */
	@DatabaseField
	private String userName;
	
	/**
	 * -1 until set; create always overwrites it with the response's kind.
	 */
	@DatabaseField
	private int kind = -1;
	
	@DatabaseField
	private int type;
	
	/**
	 * NoticeDao sorts on this first, in descending order, in its list queries.
	 */
	@DatabaseField
	private int onTop;
	
	@DatabaseField
	private int isNewer;
	
	@DatabaseField
	private int noticeLevel;
	
	
	
	
	public static NoticeVO create(JsonResponse json) {

		NoticeVO notice = new NoticeVO();

		// When the response has no id, a random value from 0 to 9,999,999 is used, so NoticeDao
		// finds no stored match and saves a new row.
		if(json.isNull("id")){
			  int id = new Random().nextInt(10000000);
			  notice.setNotice_id(id);
		}
		else {
			notice.setNotice_id(json.getInt("id"));
		}
		notice.setContent(json.getString("content"));

		notice.setEgroup(json.optInt("egroup"));
		
		notice.setPublisher(json.optString("publisher"));
		
		notice.setPubTime(json.optString("pubTime"));

		notice.setTitle(json.getString("title"));

		// The user is read when the notice is created. A notice built while nobody is logged in
		// keeps a null userName, which the egroup 10 username filter in NoticeDao does not match.
		UserInfo user = CaipiaoApplication.getInstance().getUserInfo();
		if (user != null)
		notice.setUserName(user.getUsername());

		notice.setRead(0);

		notice.setKind(json.optInt("kind"));

		notice.setType(json.optInt("type"));
		// These sorting fields are read with 0 as the fallback value.
		notice.setOnTop(json.optInt("onTop", 0));
		notice.setIsNewer(json.optInt("isNewer", 0));
		notice.setNoticeLevel(json.optInt("noticeLevel", 0));
		
		return notice;
	}
	
	public static NoticeVO create(JsonResponse json,String username){
		  NoticeVO notice=new NoticeVO();
		  if(json.isNull("id")){
			  int id = new Random().nextInt(10000000);
			  notice.setNotice_id(id);
		  }
		  else {
		    notice.setNotice_id(json.getInt("id"));
		  }
		  notice.setContent(json.getString("content"));
		  
		  notice.setEgroup(json.optInt("egroup"));
		  
		  notice.setPublisher(json.optString("publisher"));
		  
		  notice.setPubTime(json.optString("pubTime"));
	
		  notice.setTitle(json.getString("title"));
	
		  UserInfo user = CaipiaoApplication.getInstance().getUserInfo();
		  // The username argument is used only when no user is logged in.
		  if (user != null)
		         notice.setUserName(user.getUsername());
		  else
			     notice.setUserName(username);
	
		  notice.setRead(0);
	
	

		notice.setKind(json.optInt("kind"));

		notice.setType(json.optInt("type"));
		notice.setOnTop(json.optInt("onTop", 0));
		notice.setIsNewer(json.optInt("isNewer", 0));
		notice.setNoticeLevel(json.optInt("noticeLevel", 0));
		return notice;
	}
	
	
	

	public String getContent() {
		return content;
	}

	public int getEgroup() {
		return egroup;
	}

	public int getId() {
		return id;
	}
	
	
	
	
	public int getIsNewer() {
		return isNewer;
	}

	public int getKind() {
		return kind;
	}

	public int getNoticeLevel() {
		return noticeLevel;
	}

	public int getNotice_id() {
		return notice_id;
	}

	public int getOnTop() {
		return onTop;
	}

	public String getPubTime() {
		return pubTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public int getRead() {
		return read;
	}

	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}


	public void setContent(String content) {
		this.content = content;
	}

	public void setEgroup(int egroup) {
		this.egroup = egroup;
	}

	public void setId(int id) {
		this.id = id;
	}

	

	public void setIsNewer(int isNewer) {
		this.isNewer = isNewer;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

	public void setNotice_id(int notice_id) {
		this.notice_id = notice_id;
	}

	public void setOnTop(int onTop) {
		this.onTop = onTop;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}		
	
}
