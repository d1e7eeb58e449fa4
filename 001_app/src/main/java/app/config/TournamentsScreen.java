package app.config;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The tournament list (window 511, the home menu's "_mygames"): the server's tournaments of one
 * kind (sit-and-go, jackpot sit-and-go or scheduled), currency and level (the tabs,
 * ErrorHandler.toolbars[0]), under the selected one's prize pool. Buttons: the kind, the currency,
 * register for the selected tournament, search a tournament by name.
 */
public final class TournamentsScreen extends Screen {

    private static final String[] KINDS = {null, "_scheduled", "_jackpot", "_sitandgo"};
    private static final String[] CURRENCIES = {"_allcurrencies", "_gtjm", "_gtchips"};

    /** The currency the list shows: 0 all, 1 Jm, 2 chips. */
    public int currencyFilter;
    /** How many tournaments the screen knows. */
    public int cacheSize;
    /** The list's kind: 1 scheduled, 2 jackpot sit-and-go, 3 sit-and-go (TournamentListModel). */
    private int kind = 3;
    TournamentsListData data;
    /** Every tournament the server listed, and by id. */
    private final Vector tournaments = new Vector();
    private final Hashtable byId = new Hashtable();
    private final TabList levels = new TabList(Theme.BORDER, false);
    private final TextLabel description = new TextLabel("");
    private final ActionButton kindButton = new ActionButton("");
    private final ActionButton currencyButton = new ActionButton("");
    private TextInputScreen search;

    public TournamentsScreen() {
        super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
        setId(511);
        ComponentContainer box = new ComponentContainer();
        box.setWidth(-200);
        box.gap = Theme.BORDER;
        box.addChild(row(new ActionButton[] {kindButton, currencyButton}, new int[] {1, 2}));
        box.addChild(row(new ActionButton[] {new ActionButton("_register"), new ActionButton("_search")}, new int[] {3, 4}));
        description.setWidth(-200);
        description.setPadding(Theme.BORDER);
        box.addChild(description);
        for (int i = 0; i < 3; i++) {
            levels.addTab(new ComponentContainer(), new TextLabel("_level " + (i + 1)));
        }
        levels.listener = this;
        ErrorHandler.toolbars = new TabList[] {levels};
        box.addChild(levels);
        rebuild();
        setStatus(3);
        setContent(box, "_tournaments", 0, -14);
        TableQueue.requestList(this);
    }

    private static ComponentContainer row(ActionButton[] buttons, int[] commands) {
        ComponentContainer row = new ComponentContainer();
        row.horizontal = true;
        row.gap = Theme.BORDER;
        row.setWidth(-200);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setCommand(commands[i]);
            ScreenManager.styleButton(buttons[i]);
            row.addChild(buttons[i]);
        }
        return row;
    }

    /** A scheduled list shows the start column; the sit-and-go lists leave it out. */
    static TournamentCellFactory createRenderer(TournamentsListData data) {
        return data.model.filter.tournamentType == 2 ? new TournamentCellFactory(data) : new ShiftedCellTable(data);
    }

    /** A new list of the kind, in every level's tab. */
    private void rebuild() {
        if (data != null) {
            data.setActive(false);
        }
        data = new TournamentsListData(tournaments, kind, this, true);
        for (int i = 0; i < 3; i++) {
            levels.setTab(i, data.panel);
        }
        kindButton.setLabel(KINDS[kind]);
        currencyButton.setLabel(CURRENCIES[currencyFilter]);
        setDescription("");
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void onTournamentAdded() {
        layout();
    }

    public void onTournamentRemoved() {
        layout();
    }

    /** A tournament the server listed, new or changed. */
    void onTournament(Bid info) {
        synchronized (SettingsStore.getLock()) {
            TournamentData known = (TournamentData) byId.get(new Long(info.id));
            if (known != null) {
                // A change fills the tournament's row anew in place: a new row would lose the
                // list's selection.
                known.parseFrom(info);
                for (int i = 0; i < data.model.allItems.size(); i++) {
                    TournamentItem item = (TournamentItem) data.model.getEntry(i);
                    if (item.tournament == known) {
                        item.refresh();
                    }
                }
                data.model.filter.update(null);
            } else {
                known = new TournamentData().parseFrom(info);
                byId.put(new Long(info.id), known);
                tournaments.addElement(known);
                cacheSize = tournaments.size();
                data.addTournament(known);
            }
        }
    }

    void onRemoved(long id) {
        synchronized (SettingsStore.getLock()) {
            TournamentData known = (TournamentData) byId.remove(new Long(id));
            if (known != null) {
                tournaments.removeElement(known);
                cacheSize = tournaments.size();
                data.removeTournament(known);
            }
        }
    }

    void onPrizePool(long id, Long pool) {
        synchronized (SettingsStore.getLock()) {
            data.updatePrizePool((TournamentData) byId.get(new Long(id)), pool);
        }
    }

    /** The tournament a search found, with its prize pool, offered for registration. */
    void showTournament(long id) {
        TournamentData found = (TournamentData) byId.get(new Long(id));
        if (found != null) {
            DialogWindow offer = WindowManager2.showOptionDialog(found.info.name, TournamentCellFactory.prizePoolText(found),
                    new String[] {"_register", "_cancelbtn"}, new int[] {5, -1}, this, -1, -1, -11, ColorConstants.DIALOG_COLOR);
            offer.tag = found;
        }
    }

    /** After a filter the prize-pool line shows only for a row that is still selected. */
    private void describeSelected() {
        TournamentItem item = data.getSelectedItem();
        setDescription(item != null ? TournamentCellFactory.prizePoolText(item.tournament) : "");
    }

    protected void onCommand(int command) {
        switch (command) {
            case 1:
                kind = kind == 1 ? 3 : kind - 1;
                rebuild();
                break;
            case 2:
                currencyFilter = (currencyFilter + 2) % 3;
                currencyButton.setLabel(CURRENCIES[currencyFilter]);
                data.setDisplayMode(currencyFilter);
                describeSelected();
                break;
            case 3:
                TournamentItem item = data.getSelectedItem();
                if (item != null) {
                    TableQueue.register(item.tournament.info.id);
                }
                break;
            case 4:
                search = new TextInputScreen("", "_tournamentname");
                WindowManager2.registerWindow(search, this);
                WindowManager2.showWindow(search, true, WindowManager2.defaultAnimation, false);
                break;
        }
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 12 && source == levels) {
            data.model.filter.blindLevel = TournamentsListData.getCurrentType();
            data.model.filter.update(null);
            describeSelected();
        } else if (code == 2 && target == search) {
            if (search.result == 1 && search.textField.getText().trim().length() > 0) {
                TableQueue.findTournament(search.textField.getText(), new TournamentHandler((ScreenManager) WindowManager2.getWindowFactory()));
            }
            search = null;
        } else if (code == 2 && target instanceof DialogWindow && ((DialogWindow) target).tag instanceof TournamentData) {
            if (((DialogWindow) target).result == 5) {
                TableQueue.register(((TournamentData) ((DialogWindow) target).tag).info.id);
            }
        } else if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
