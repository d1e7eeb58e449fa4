/*
 * Builds a TournamentListModel from six TournamentItems and checks which ones its filter shows.
 * Each Bid differs from the others in name, type, level, currency, jackpot flag or start time. The
 * model's second constructor argument picks the kind shown. filter.setCurrencyFilter and
 * filter.blindLevel narrow the list, and filter.update applies the settings.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

public class TournamentListModelTest {

    @BeforeClass
    public static void device() throws Exception {
        // The headless device is started only when none exists yet, since another test class may
        // have started it in the same run.
        if (DeviceFactory.getDevice() == null) {
            Headless.main(new String[] {"--device", "device/thousand.xml"});
        }
        ErrorHandler.toolbars = new TabList[] {new TabList(0, false)};
        ErrorHandler.toolbars[0].selectedIndex = 0;
    }

    private static TournamentItem item(String name, String currency, int type, int level, boolean jackpot, long start) {
        Bid info = new Bid();
        info.name = name;
        info.type = type;
        info.level = new Integer(level);
        // Currency goes in a parameter's text, while the jackpot flag and start time go in the
        // parameters' value fields.
        info.params = new SessionParameter[] {param("currency", currency), param("sngjackpottournament", null),
            param("starttime", null)};
        info.params[1].value.boolValue = new Boolean(jackpot);
        info.params[2].value.longValue = new Long(start);
        return new TournamentItem(new TournamentData().parseFrom(info), new TournamentCellFactory(null));
    }

    private static SessionParameter param(String name, String text) {
        SessionParameter p = new SessionParameter();
        p.name = name;
        p.text = text;
        return p;
    }

    private static String shown(TournamentListModel model) {
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < model.size(); i++) {
            names.append(model.getObject(i)).append(';');
        }
        return names.toString();
    }

    private static TournamentListModel model(int jackpotMode) {
        TournamentListModel model = new TournamentListModel(0, jackpotMode, new TournamentComparator());
        model.add(item("beta", "chips", 1, 0, false, 0));
        model.add(item("Alpha", "jm", 1, 0, false, 0));
        model.add(item("Jackpot", "chips", 1, 0, true, 0));
        model.add(item("Late", "chips", 2, 0, false, 2000));
        model.add(item("Early", "chips", 2, 0, false, 1000));
        model.add(item("Level two", "chips", 1, 1, false, 0));
        model.filter.update(null);
        return model;
    }

    @Test
    public void keepsTheKindCurrencyAndLevelAskedForSortedByStartThenName() {
        // Kind 3 shows the plain type 1, level 0, non-jackpot entries, Alpha before beta.
        TournamentListModel sitAndGo = model(3);
        assertEquals("Alpha;beta;", shown(sitAndGo));
        // Currency filter 2 keeps chips, 1 keeps jm, and 0 shows both again.
        sitAndGo.filter.setCurrencyFilter(2);
        assertEquals("beta;", shown(sitAndGo));
        sitAndGo.filter.setCurrencyFilter(1);
        assertEquals("Alpha;", shown(sitAndGo));
        sitAndGo.filter.setCurrencyFilter(0);
        sitAndGo.filter.blindLevel = 1;
        sitAndGo.filter.update(null);
        assertEquals("Level two;", shown(sitAndGo));
        // Kind 2 shows only the jackpot entry. Kind 1 shows the type 2 entries, Early (start 1000)
        // before Late (2000).
        assertEquals("Jackpot;", shown(model(2)));
        assertEquals("Early;Late;", shown(model(1)));
    }
}
