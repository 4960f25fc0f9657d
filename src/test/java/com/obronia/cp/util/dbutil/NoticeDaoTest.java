/*
 * Stores three notices through NoticeVO.create into the shared NoticeDao, then reads them back by
 * group and user to check that group 10 notices stay with their user.
 */
package com.obronia.cp.util.dbutil;

import static org.junit.Assert.assertEquals;

import com.obronia.json.JsonResponse;
import com.obronia.test.ObroniaTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ObroniaTestRunner.class)
public class NoticeDaoTest {

    /** Personal messages (egroup 10) are stored per user, as PushCallback stores them, and each user reads only their own. */
    @Test
    public void personalMessagesStayWithTheirUser() throws Exception {
        NoticeDao dao = NoticeDao.getInstance();
        dao.createOrUpdate(NoticeVO.create(new JsonResponse("{\"id\":9001,\"egroup\":10,\"title\":\"a\",\"content\":\"for alice\"}"), "alice"));
        dao.createOrUpdate(NoticeVO.create(new JsonResponse("{\"id\":9002,\"egroup\":10,\"title\":\"b\",\"content\":\"for bob\"}"), "bob"));
        // A group 0 notice, stored under alice; the last assertion expects bob's group 0 list to
        // include it too.
        dao.createOrUpdate(NoticeVO.create(new JsonResponse("{\"id\":9003,\"egroup\":0,\"title\":\"c\",\"content\":\"draw notice\"}"), "alice"));

        // Alice's group 10 list must hold only her own notice, neither bob's nor the group 0 one.
        List<?> alices = dao.getNoticeList(0, 20, 10, "alice");
        assertEquals(1, alices.size());
        assertEquals("for alice", ((NoticeVO) alices.get(0)).getContent());
        assertEquals("for bob", dao.getLastNotice(10, "bob").getContent());
        assertEquals(1, dao.getNoticeList(0, 20, 0, "bob").size());
    }
}
