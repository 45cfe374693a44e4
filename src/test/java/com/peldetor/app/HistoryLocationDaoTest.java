/*
 * Checks that the history table keeps one row per name and returns the newest first, and that
 * clearAll empties it.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldetor.app.business.db.HistoryLocation;
import com.peldetor.app.business.db.HistoryLocationDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryLocationDaoTest {

    /** Saves as the address search does: one row per name, the new one last. */
    private static void save(HistoryLocationDao dao, String name) {
        // Deleting before inserting is what keeps a repeated name to a single row.
        if (dao.containsName(name)) {
            dao.deleteByName(name);
        }
        dao.insert(new HistoryLocation(name, 31.2, 121.4, "上海市"));
        // The dao is closed after every save and is still used afterwards, by the next save and by
        // the test.
        dao.close();
    }

    @Test
    public void oneRowPerNameNewestFirstAndDeleteAll() {
        HistoryLocationDao dao = new HistoryLocationDao(RuntimeEnvironment.getApplication());
        save(dao, "人民广场");
        save(dao, "外滩");
        save(dao, "人民广场");

        List<HistoryLocation> all = dao.getAll();
        assertEquals(2, all.size());
        // The re-saved name moves ahead of the other one.
        assertEquals("人民广场", all.get(0).getName());
        assertEquals("外滩", all.get(1).getName());

        dao.clearAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
