/*
 * Exercises the search-history table: adding a word returns 1 the first time and 0 for a
 * duplicate, the list keeps insertion order, and removing and clearing take effect.
 */
package com.bin.fzh.database;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.bin.fzh.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HistoryDaoTest {

	@Test
	public void keepsEachWordOnceAndClears() {
		HistoryDao dao = new HistoryDao(RuntimeEnvironment.getApplication());
		assertEquals(1, dao.addHistory("字"));
		assertEquals(0, dao.addHistory("字"));
		assertEquals(1, dao.addHistory("典"));
		// The history comes back in the order the words were added, with the duplicate "字" stored
		// only once.
		assertEquals(Arrays.asList("字", "典"), dao.getHistory());
		dao.removeHistory("字");
		assertEquals(Arrays.asList("典"), dao.getHistory());
		dao.clearHistory();
		assertEquals(0, dao.getHistory().size());
		dao.close();
	}
}
