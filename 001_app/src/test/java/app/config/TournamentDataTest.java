/*
 * Checks that TournamentData.parseFrom takes rankings, prizes, matches and the end time from a
 * Bid. A later block replaces only the lists it carries.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TournamentDataTest {

    @Test
    public void aBlockReplacesOnlyTheListsItCarries() {
        Bid first = new Bid();
        first.rankings = new String[] {"ann", "bob"};
        first.prizes = new Long[] {new Long(300), new Long(100)};
        // Each match is a message whose fields 1 and 2 come out as the int pair {2, 7}.
        first.matches = new byte[][] {MessageWriter.create().putInt(1, 2).putInt(2, 7).toByteArray()};
        TournamentData data = new TournamentData().parseFrom(first);
        assertEquals("bob", data.rankings.get(1));
        assertArrayEquals(new int[] {2, 7}, (int[]) data.matches.get(0));
        assertEquals(new Integer(2), TournamentUtil.getLastRound(data));
        assertEquals("2", TournamentUtil.formatPrizes(data.prizes));

        Bid second = new Bid();
        second.rankings = new String[] {"cid"};
        // The second block carries rankings only, so rankings and info are replaced while prizes
        // and matches are kept.
        data.parseFrom(second);
        assertSame(second, data.info);
        assertEquals(1, data.rankings.size());
        assertEquals(2, data.prizes.size());
        assertEquals(1, data.matches.size());
    }

    @Test
    public void theTimeLeftCountsDownFromTheBlockAndStopsAtZero() throws Exception {
        Bid info = new Bid();
        // The time left counts down from the parse: after 30 ms a little under 60000 remains. A
        // negative end gives 0.
        info.endTime = new Long(60000);
        TournamentData data = new TournamentData().parseFrom(info);
        Thread.sleep(30);
        long left = data.getRemainingTime();
        assertTrue(left < 60000 && left > 50000);
        data.setEndTime(new Long(-5));
        assertEquals(0, data.getRemainingTime());
    }
}
