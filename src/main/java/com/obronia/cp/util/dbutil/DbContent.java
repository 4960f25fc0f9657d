/*
 * Holds table names, column names and raw SQL builders for a leave-word table and a notice table.
 * Each nested table class builds its create statement by joining its Columns constants with SQLite
 * types, and getDropSQL removes the table by name.
 */
package com.obronia.cp.util.dbutil;

public abstract class DbContent
{
    public static class LeaveWordTable {
      public static final String TABLE_NAME = "leaveword_table";
      public static String getCreateSQL() {

          StringBuffer sb = new StringBuffer();
          // The result reads "create table leaveword_table (_id INTEGER PRIMARY KEY,caption TEXT,
          // ... replyTime TEXT )". Each append adds one column, and every column but the last ends
          // with a comma.
          sb.append("create table " + TABLE_NAME + " (");
          // In SQLite an INTEGER PRIMARY KEY column is the rowid, so a row inserted without _id
          // gets the next free value.
          sb.append(Columns._ID + " INTEGER PRIMARY KEY,");
          sb.append(Columns.CAPTION + " TEXT,");
          sb.append(Columns.CONTENT + " TEXT,");
          sb.append(Columns.LWTIME + " TEXT,");
          sb.append(Columns.LW_ID + " INTEGER,");
          sb.append(Columns.REPLY + " TEXT,");
          sb.append(Columns.REPLYTIME + " TEXT" + " )");
         return sb.toString();
       }
        public static String getDropSQL() {
          // Has no IF EXISTS, so running it against a missing table raises an SQL error.
          return "DROP TABLE " + TABLE_NAME;
        }

        public static class Columns {
          public static final String _ID = "_id";
          public static final String LW_ID = "lv_id";
          public static final String CAPTION = "caption";
          public static final String LWTIME = "lwTime";
          public static final String CONTENT = "content";
          public static final String REPLY = "reply";
          public static final String REPLYTIME = "replyTime";
        }
      }
    public static class NoticeTable {
	    public static final String TABLE_NAME = "notice_table";
	  
	    public static String getCreateSQL() {
	      // Built the same way as the leave-word statement, giving ten columns with _id as the key
	      // and NOTICE_ID holding a separate notice id.
	      StringBuffer sb = new StringBuffer();
	      sb.append("create table " + TABLE_NAME + " (");
	      sb.append(Columns._ID + " INTEGER PRIMARY KEY,");
	      sb.append(Columns.NOTICE_ID + " INTEGER,");
	      sb.append(Columns.EGROUP + " INTEGER,");
	      sb.append(Columns.PUBTIME + " TEXT,");
	      sb.append(Columns.PUBLISHER + " TEXT,");
	      sb.append(Columns.USERNAME + " TEXT,");
	      sb.append(Columns.TITLE + " TEXT,");
	      sb.append(Columns.CONTENT + " TEXT,");
	      sb.append(Columns.ONTOP + " INTEGER ,");
	      sb.append(Columns.READ + " INTEGER" + " )");
	      return sb.toString();
    }
    public static String getDropSQL() {
    	return "DROP TABLE " + TABLE_NAME;
    }
    public static class Columns {
        public static final String _ID = "_id";
        public static final String NOTICE_ID = "notice_id";
        public static final String EGROUP = "egroup";
        public static final String PUBTIME = "pubTime";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String USERNAME = "user_name";
        public static final String ONTOP = "onTop";
        public static final String PUBLISHER = "publisher";
        public static final String READ = "read";
      }
    }

}
