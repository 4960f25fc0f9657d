/*
 * Wraps the ORMLite DAO for NoticeVO in a lazily created singleton that saves, deletes and queries
 * notices. createOrUpdate merges an incoming notice with the stored notice that has the same
 * notice_id. The list and last-notice queries share the same egroup and username filtering.
 * Exceptions are printed and turned into null or 0, not thrown.
 */
package com.obronia.cp.util.dbutil;

import com.obronia.base.CaipiaoApplication;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Collection;
import java.util.List;

public class NoticeDao {

	private static NoticeDao instance;
	
	RuntimeExceptionDao dao;
	
	/**
	 * The application and its database helper must exist before the first getInstance call.
	 */
	private NoticeDao(){
		dao = CaipiaoApplication.getInstance().getDatabaseHelper().getNoticeDataDao();
	}
	
	public static NoticeDao getInstance(){
		if (instance == null)
			instance = new NoticeDao();
		return instance;
	}
	
	public long createOrUpdate(NoticeVO bo) {
		try {
			// Matching on the server notice_id, not the generated id, keeps a single row per
			// notice however often it arrives.
			NoticeVO v = getNoticeByNoticeId(bo.getNotice_id());
			if (v != null){
				// keep the read flag and the local id of the stored notice
				if (v.getRead() == 1)
					bo.setRead(1);
				bo.setId(v.getId());
			}
			dao.createOrUpdate(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 1 whether or not the save succeeded.
		return 1;
	}
	
    public long delete(NoticeVO bo) {
        try {
            // Returns the number of rows deleted, or 0 on error.
            return dao.delete(bo);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Loads every notice in the group, then deletes them in one call.
     */
    public long deleleAllByEgroup(int egroup) {
    	try {
	    	QueryBuilder<NoticeVO, Integer> qb = dao.queryBuilder();
			qb.where().eq("egroup", egroup);
			Collection<NoticeVO> records = qb.query();
	    	return dao.delete(records);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
	
	
	public List getNoticeList(int startnum , int endnum ,int egroup, String username){
		List list=null;
			try {
				QueryBuilder<NoticeVO, String> queryBuilder = dao.queryBuilder();
				// egroup 10 also filters by username, when one is given. A negative egroup applies no
				// egroup filter.
				if (egroup == 10 && username != null)
					queryBuilder.where().eq("userName", username).and().eq("egroup", egroup);
				else if (egroup >= 0)
					queryBuilder.where().eq("egroup", egroup);
				// Pinned notices come first. After that, egroup 10 sorts by generated id, and
				// other groups sort by level, then isNewer, then notice_id, all descending.
				queryBuilder.orderBy("onTop", false);
				if (egroup == 10)
					queryBuilder.orderBy("id", false);
				else {
					queryBuilder.orderBy("noticeLevel", false);
					queryBuilder.orderBy("isNewer", false);
					queryBuilder.orderBy("notice_id", false);
				}
				list = queryBuilder.query();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return list;
	}
	
	/**
	 * Example: kind 10 with username "bob" returns bob's notice with the highest generated id, and
	 * kind 3 returns the notice with the highest notice_id. Returns null when none match or on
	 * error.
	 */
	public NoticeVO getLastNotice(int kind, String username){
		NoticeVO vo = null;
		try {
			QueryBuilder<NoticeVO, String> queryBuilder = dao.queryBuilder();
			if (kind == 10 && username != null)
				queryBuilder.where().eq("userName", username).and().eq("egroup", kind);
			else if (kind >= 0)
				queryBuilder.where().eq("egroup", kind);
			if (kind == 10)
				queryBuilder.orderBy("id", false);
			else
				queryBuilder.orderBy("notice_id", false);
			vo = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
	
	public NoticeVO getNoticeByNoticeId(int noticeId) {
		NoticeVO vo = null;
		try {
			QueryBuilder<NoticeVO, String> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("notice_id", noticeId);
			vo = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
	
}
