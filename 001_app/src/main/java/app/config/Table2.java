/*
 * Abstract client-side model of one game table. The constructor builds the places list from
 * TableInfo, and each Place is matched to its PlaceInfo by id. updateSeat and
 * updatePlayerSessionParameter write changes back into tableInfo. Incoming TableEvents go into
 * pendingMessages through addMessage and are drained first-in first-out by pollMessage. The user
 * list and its listeners are guarded by usersLock. setQueueReady(false) starts a QueueStopThread,
 * and markQueueReady sets queueReady to true again after a wait of up to 60 seconds. Subclasses
 * supply message parsing, event handling, card callbacks and view refresh.
 */
package app.config;

import java.util.Vector;

public abstract class Table2 implements TableCallbacks {
    public GameWindow view;
    private TournamentData tournamentData;
    public int tableId;
    public int gameMode;
    public int numPlayers;
    public int minPlayers;
    public int maxPlayers;
    /**
     * Place id, not an index, of the local user's own seat. The value -1 means the user holds no
     * seat.
     */
    public int placeNumber;
    public Vector places;
    /**
     * Index into places, not a place id, of the seat the user is choosing. The value -1 means no
     * seat is chosen.
     */
    public int selectedPlaceIdx;
    public int userStatus;
    /**
     * Lock for users and for the listener calls made while that list changes.
     */
    Object usersLock;
    public boolean actionPending;
    public boolean queueReady;
    /**
     * Guarded by synchronizing on the Vector itself, in both addMessage and pollMessage.
     */
    Vector pendingMessages;
    public long currentPot;
    public PlayerResult[] gameResults;
    public Integer buyInAmount;
    public Integer rebuyAmount;
    public TableInfo tableInfo;
    public String label;
    public String currencyName;
    public Vector listeners;
    public Vector users;
    public long timeStamp;
    public long startTime;
    Thread queueStopThread;
    /**
     * Monitor used between setQueueReady and QueueStopThread for their wait and notify handoff.
     */
    final Object queueLock;
    public String tableTitle;

    private void updateCurrency() {
        // Stores the display label, such as "Chips", while getCurrencyName returns the raw type
        // string.
        this.currencyName = currencyLabel(this.tableInfo.player);
    }

    /**
     * Maps the currency type to a label: "chips" gives "Chips" and "jm" gives "JM". A null or any
     * other type gives an empty string.
     */
    public static String currencyLabel(final Player player) {
        final String type = Scores.getCurrencyType(player);
        if (type == null) {
            return "";
        }
        if (type.equals("chips")) {
            return "Chips";
        }
        if (type.equals("jm")) {
            return "JM";
        }
        return "";
    }

    public abstract void handleEvent(TableEvent p0);

    public abstract void onPlaceChanged(Place p0);

    /**
     * Marks the place as occupied with state 1. If the user was choosing a seat (userStatus 1) and
     * had picked this same place, the choice moves to the first free place. When none is left,
     * userStatus becomes 2.
     */
    public void onSpectatorSitting(final Place place) {
        logGame("Table(): Handle spectator sat...");
        place.setState(1);
        if (this.userStatus == 1 && this.selectedPlaceIdx != -1 && ((Place)this.places.elementAt(this.selectedPlaceIdx)).id == place.id) {
            this.selectedPlaceIdx = this.findFreePlace();
            if (this.selectedPlaceIdx == -1) {
                this.userStatus = 2;
            }
        }
    }

    /**
     * Returns null while placeNumber matches no place, for example while it is still -1.
     */
    public final Seated getCurrentPlayer() {
        final Place place = this.findPlaceById(this.placeNumber);
        return (place != null) ? place.seat : null;
    }

    /**
     * Restarts the table view only when the user's own place has userStatus 1 and is not sitting
     * out.
     */
    public final void onRoundEnded(final TableEvent event) {
        final Place place = this.findPlaceById(this.placeNumber);
        if (place != null && place.userStatus == 1 && !place.sittingOut) {
            this.view.startTable();
        }
        // The pot comes from the event first, then from tableInfo, and 0 is the last fallback.
        // Example: event pot null and tableInfo pot 500 gives currentPot 500.
        if (event.pot != null) {
            this.currentPot = event.pot;
        }
        else if (this.tableInfo.pot != null) {
            this.currentPot = this.tableInfo.pot;
        }
        else {
            this.currentPot = 0L;
        }
        for (int i = 0; i < this.places.size(); ++i) {
            final Place place2 = (Place)this.places.elementAt(i);
            this.getTableInfoPlace(place2.id);
            // Each place with userStatus 1 is reset, given the new pot as its amount and marked
            // selected.
            if (place2 != null && place2.userStatus == 1) {
                place2.reset();
                place2.setAmount(this.currentPot);
                place2.selected = true;
            }
        }
        this.view.refreshMainPanel();
        // The notice and the spectator refresh happen only when the table window is not active and
        // the user holds a seat.
        if (!WindowManager2.isWindowActiveById(this.view.getId()) && this.findPlaceById(this.placeNumber) != null) {
            Notifier.showNotice(new StringBuffer().append("_quorumreadymsg ").append(this.tableInfo.name).toString());
            SpectatorList.refresh();
        }
    }

    public abstract void parseMessage(final byte[] p0, final int p1) throws ParseException, InvalidMoveException;

    /**
     * Never blocks. It returns null when the queue is empty. Because the first element is removed,
     * events come out in the order addMessage added them.
     */
    public final TableEvent pollMessage() {
        synchronized (this.pendingMessages) {
            if (this.pendingMessages.size() == 0) {
                return null;
            }
            final TableEvent elem = (TableEvent)this.pendingMessages.firstElement();
            this.pendingMessages.removeElement(elem);
            return elem;
        }
    }

    public Table2(final int gameMode, final TableInfo tableInfo) {
        super();
        this.gameId = -1L;
        this.view = null;
        this.usersLock = new Object();
        this.queueReady = true;
        this.queueStopThread = null;
        this.queueLock = new Object();
        this.tableTitle = null;
        this.gameMode = gameMode;
        this.tableInfo = tableInfo;
        // tournamentData is still null at this point, so the number is taken from the tableInfo
        // "tournamentid" parameter. When one exists, the table is queued for that tournament.
        final Long tournamentNumber = this.getTournamentNumber();
        Log2.getLogger().info(new StringBuffer().append("open table: tournamentId = ").append(tournamentNumber).toString());
        if (tournamentNumber != null) {
            TableQueue.queueTable(tournamentNumber.longValue(), 0, Boolean.TRUE, this, true);
        }
        this.places = new Vector();
        this.pendingMessages = new Vector();
        this.numPlayers = 0;
        // The user starts with no seat until a seat event sets placeNumber.
        this.placeNumber = -1;
        if (tableInfo != null) {
            this.maxPlayers = tableInfo.places.length;
            for (int i = 0; i < tableInfo.places.length; ++i) {
                // An empty seat keeps GameConstants.defaultBalance. An occupied seat takes the
                // player's stack in its place.
                long asLong = GameConstants.defaultBalance;
                final PlaceInfo placeInfo = tableInfo.places[i];
                final int intValue = placeInfo.id;
                final Place place = new Place(intValue, this);
                // A missing sitOut value counts as not sitting out. Places that are sitting out
                // get the localized sit-out label.
                if (placeInfo.sitOut == null) {
                    place.sittingOut = false;
                }
                else {
                    place.sittingOut = placeInfo.sitOut;
                    if (place.sittingOut) {
                        place.setLabel(Localizer.text("_sitout"), -1);
                    }
                }
                String name = null;
                if (placeInfo.player != null) {
                    name = placeInfo.player.name;
                    asLong = placeInfo.player.stack;
                    place.amount = placeInfo.player.amount;
                    place.setState(1);
                }
                // Empty seats get an empty name instead of null, so later name comparisons such as
                // in isPlayerSeated do not meet a null playerName.
                if (name == null) {
                    name = "";
                }
                place.playerName = name;
                place.setBalance(asLong);
                final SessionParameter[] sessionParams;
                if ((sessionParams = placeInfo.sessionParams) != null) {
                    for (int j = 0; j < sessionParams.length; ++j) {
                        // If "userBuyin" appears more than once, the last value wins.
                        if (sessionParams[j].name.equals("userBuyin")) {
                            place.buyIn = sessionParams[j].value.longValue;
                        }
                    }
                }
                this.places.addElement(place);
            }
            this.updateCurrency();
        }
    }

    /**
     * Linear search by place id. It returns null when no place has that id.
     */
    public final Place findPlaceById(final int n) {
        for (int i = 0; i < this.places.size(); ++i) {
            final Place place = (Place)this.places.elementAt(i);
            if (place.id == n) {
                return place;
            }
        }
        return null;
    }

    /**
     * Replaces or appends one session parameter on the PlaceInfo whose id equals n, and always
     * builds a new array. Example: params [a,b] updated with b' gives [a,b']. Adding c gives
     * [a,b,c]. Only the first matching place changes. No match leaves everything untouched and
     * logs nothing.
     */
    public final void updatePlayerSessionParameter(final Integer n, final SessionParameter sessionParameter) {
        if (this.tableInfo.places != null) {
            for (int i = 0; i < this.tableInfo.places.length; ++i) {
                final PlaceInfo placeInfo = this.tableInfo.places[i];
                if (placeInfo.id.equals(n)) {
                    SessionParameter[] array = placeInfo.sessionParams;
                    if (array == null) {
                        logGame(new StringBuffer().append("Creating and adding playerSessionParameter ").append(sessionParameter.name).append(" to place  #").append(n).toString());
                        array = new SessionParameter[] { sessionParameter };
                    }
                    else {
                        final Vector vector = new Vector(array.length);
                        int n2 = -1;
                        for (int j = 0; j < array.length; ++j) {
                            vector.addElement(array[j]);
                            // n2 is overwritten on each match, so with duplicate names the last
                            // one is replaced.
                            if (array[j].name.equals(sessionParameter.name)) {
                                n2 = j;
                            }
                        }
                        if (n2 != -1) {
                            logGame(new StringBuffer().append("Updating parameter ").append(sessionParameter.name).append(" at index ").append(n2).toString());
                            vector.setElementAt(sessionParameter, n2);
                        }
                        else {
                            logGame(new StringBuffer().append("Adding parameter ").append(sessionParameter.name).toString());
                            vector.addElement(sessionParameter);
                        }
                        array = new SessionParameter[vector.size()];
                        vector.copyInto(array);
                    }
                    placeInfo.sessionParams = array;
                    return;
                }
            }
            return;
        }
        logGame("updateTableInfoPlayerSessionParameter: tableInfo.places == null");
    }

    public static void resetPlace(final Place place) {
        place.selected = false;
        place.setAmount(0L);
        place.clear();
    }

    public final void setGameId(final long gameId) {
        if (this.gameId != gameId) {
            this.gameId = gameId;
        }
    }

    /**
     * Listeners get the same Vector that is stored here, and they are called while usersLock is
     * held.
     */
    public final void setUsers(final Vector users) {
        synchronized (this.usersLock) {
            this.users = users;
            if (this.listeners != null) {
                for (int i = 0; i < this.listeners.size(); ++i) {
                    ((UserListListener)this.listeners.elementAt(i)).onUsersChanged(this.users);
                }
            }
        }
    }

    public final void addUser(final UserInfo userInfo) {
        synchronized (this.usersLock) {
            // Users are dropped while no list has been set yet, or when the user is null.
            if (this.users != null && userInfo != null) {
                boolean b = false;
                for (int i = 0; i < this.users.size(); ++i) {
                    final UserInfo userInfo2 = (UserInfo)this.users.elementAt(i);
                    // Names are compared without regard to case, so "BOB" is treated as a
                    // duplicate of "Bob" and is neither added nor announced.
                    if (userInfo2.name != null && userInfo2.name.equalsIgnoreCase(userInfo.name)) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    this.users.addElement(userInfo);
                    if (this.listeners != null) {
                        for (int j = 0; j < this.listeners.size(); ++j) {
                            ((UserListListener)this.listeners.elementAt(j)).onUserAdded(userInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * userInfo must not be null, since its name is read. Only the first case-insensitive name
     * match is removed, and listeners are told only when something was removed.
     */
    public final void removeUser(final UserInfo userInfo) {
        synchronized (this.usersLock) {
            if (this.users != null) {
                boolean b = false;
                for (int i = 0; i < this.users.size(); ++i) {
                    final UserInfo userInfo2 = (UserInfo)this.users.elementAt(i);
                    if (userInfo2.name != null && userInfo2.name.equalsIgnoreCase(userInfo.name)) {
                        this.users.removeElementAt(i);
                        b = true;
                        break;
                    }
                }
                if (b && this.listeners != null) {
                    for (int j = 0; j < this.listeners.size(); ++j) {
                        ((UserListListener)this.listeners.elementAt(j)).onUserRemoved(userInfo);
                    }
                }
            }
        }
    }

    /**
     * Recomputes currencyName because it depends on tableInfo.player.
     */
    public void setTableInfo(final TableInfo tableInfo) {
        this.tableInfo = tableInfo;
        this.updateCurrency();
    }

    public void onCardsUpdated(final PlayerResult[] array) {
    }

    public abstract void onCardsChanged(final PlayerResult[] p0);

    public abstract void onCardsDealt(final PlayerResult[] p0);

    @Override
    public final void onRequestAccepted(final Class clazz) {
    }

    @Override
    public final void onRequestRejected(final Class clazz, final boolean b) {
    }

    @Override
    public final void onTournamentData(final TournamentEvent tournamentEvent, final Bid bid) {
        // Holds the RepaintManager lock while replacing tournamentData and rebuilding the view.
        // Only tournament event type 1 is handled. Afterwards getTournamentNumber reads the id
        // from this data instead of from the table parameters.
        synchronized (RepaintManager.getLock()) {
            if (tournamentEvent.type == 1) {
                this.tournamentData = new TournamentData().parseFrom(bid);
                Log2.getLogger().info(new StringBuffer().append("tournament data received for table ").append(this.tableId).toString());
                if (this.view != null) {
                    this.view.setupTable(this);
                }
            }
        }
    }

    /**
     * Does nothing while the user has no seat. Any window with id 109 is destroyed before the new
     * BuyInScreen opens.
     */
    public void openBuyInScreen() {
        if (this.placeNumber != -1) {
            if (WindowManager2.getWindowById(109) != null) {
                logGame("Old BuyIn screen has been destroyed");
                WindowManager2.destroyWindowById(109, true);
            }
            // The screen opens on the view of the table ErrorHandler finds under this tableInfo
            // id. That table can be a different Table2 instance from this one.
            final Table2 findTable = ErrorHandler.findTable(this.tableInfo.id.longValue());
            if (findTable != null) {
                findTable.view.openWindow(new BuyInScreen(this.tableInfo), false, 32, false, false);
            }
            else {
                logGameWarning(new StringBuffer().append("Can't queue buy-in screen for table with hash: ").append(this.tableInfo.id).append(". Table not found!").toString());
            }
        }
    }

    /**
     * Place n must exist, since it is not checked for null. Names other than "requestRebuy" and
     * "stack" are ignored.
     */
    public void onPlaceParameter(final Integer n, final SessionParameter sessionParameter) {
        if ("requestRebuy".equals(sessionParameter.name)) {
            final Place placeById = this.findPlaceById(n.intValue());
            // The assignment stores the flag, and the timeout is set up only when the flag is
            // true.
            if (placeById.rebuyRequested = sessionParameter.value.boolValue) {
                final TournamentData tournamentData = placeById.table.getTournamentData();
                if (tournamentData != null) {
                    final SessionParameter findParameter = TournamentUtil.getParameter(tournamentData, "rebuyrequesttimeout");
                    if (findParameter != null) {
                        // The timeout parameter is in seconds. Example: 30 gives rebuyTimeoutMs
                        // 30000 and a rebuyDeadline 30000 ms after the current time.
                        placeById.rebuyTimeoutMs = findParameter.value.intValue.intValue() * 1000;
                        placeById.rebuyDeadline = System.currentTimeMillis() + placeById.rebuyTimeoutMs;
                    }
                    else {
                        Log2.getLogger().warn("setIsRebuy: rebuyTimeout is null");
                    }
                }
                else {
                    Log2.getLogger().warn("setIsRebuy: tournament data is null");
                }
            }
        }
        else if ("stack".equals(sessionParameter.name)) {
            this.findPlaceById(n.intValue()).stack = sessionParameter.value.longValue;
        }
    }

    /**
     * Returns the id from tournamentData once it has arrived. Before that it uses the first
     * "tournamentid" table parameter, and it returns null if neither exists.
     */
    public final Long getTournamentNumber() {
        Long value = null;
        if (this.tournamentData == null) {
            final SessionParameter[] params = this.tableInfo.params;
            int n = 0;
            while (true) {
                if (n >= params.length) {
                    break;
                }
                if ("tournamentid".equals(params[n].name)) {
                    value = params[n].value.longValue;
                    break;
                }
                ++n;
            }
        }
        else {
            value = new Long(this.tournamentData.info.id);
        }
        return value;
    }

    public final TournamentData getTournamentData() {
        Log2.getLogger().info(new StringBuffer().append("getTournamentData: ").append(this.hashCode()).append(" - ").append(this.tournamentData).toString());
        return this.tournamentData;
    }

    /**
     * Producer side of the queue that pollMessage drains, synchronized on the same Vector.
     */
    public final void addMessage(final TableEvent tableEvent) {
        synchronized (this.pendingMessages) {
            this.pendingMessages.addElement(tableEvent);
        }
    }

    /**
     * With b true, the seat is taken: freePlaces goes down by one, the PlaceInfo with the matching
     * id gets a new UserInfo named after the place, and selectedPlace is recorded.
     */
    public final void updateSeat(final Place place, final TableEvent tableEvent, final boolean b) {
        if (b) {
            this.tableInfo.freePlaces = new Integer(this.tableInfo.freePlaces.intValue() - 1);
            for (int i = 0; i < this.tableInfo.places.length; ++i) {
                if (this.tableInfo.places[i].id.intValue() == place.id) {
                    this.tableInfo.places[i].player = new UserInfo();
                    this.tableInfo.places[i].id = new Integer(place.id);
                    this.tableInfo.places[i].sitOut = new Boolean(tableEvent.sitOut);
                    this.tableInfo.places[i].player.name = place.playerName;
                    break;
                }
            }
            this.tableInfo.selectedPlace = new Integer(place.id);
        }
        else if (!Scores.isQueueDisabled(this.tableInfo.player)) {
            this.tableInfo.freePlaces = new Integer(this.tableInfo.freePlaces.intValue() + 1);
            for (int j = 0; j < this.tableInfo.places.length; ++j) {
                if (this.tableInfo.places[j].id.intValue() == place.id) {
                    this.tableInfo.places[j].player = null;
                    break;
                }
            }
            this.tableInfo.selectedPlace = null;
        }
    }

    /**
     * Synchronized on the table, so a second caller waits until the first returns.
     */
    public final synchronized void setQueueReady(final boolean ready) {
        logGame(new StringBuffer().append("setQueueReady: ").append(ready).toString());
        if (!ready) {
            this.queueReady = false;
            // When a stop thread already exists, the call only clears queueReady and does not
            // block.
            if (this.queueStopThread == null) {
                this.queueStopThread = new QueueStopThread(this, new StringBuffer().append("TableQueueStopThread").append(this.tableId).toString(), this);
                // The thread is started while this caller holds queueLock. The thread can notify
                // only after wait() releases that lock, so the wakeup cannot be missed. The table
                // monitor stays held while the caller waits.
                synchronized (this.queueLock) {
                    this.queueStopThread.start();
                    try {
                        this.queueLock.wait();
                    }
                    catch (Exception ex) {}
                }
            }
        }
        else {
            // Wakes a QueueStopThread from its 60-second wait. That thread then clears
            // queueStopThread and sets queueReady back to true.
            synchronized (this.queueLock) {
                this.queueLock.notifyAll();
                logGame("setQueueReady: notify!");
            }
        }
    }

    /**
     * Returns {money, rake}, and both default to 0. valueType 2 reads an int and valueType 1 reads
     * a long cast to int. Example: money as long 1500 and rake as int 75 give {1500, 75}. A long
     * outside the int range wraps during the cast.
     */
    public final int[] getPlayerMoneyResults(final Seated seated) {
        final SessionParameter[] gameResults = this.findGameResults(seated);
        final int[] array = { 0, 0 };
        if (gameResults == null) {
            logGameWarning(new StringBuffer().append("====> getPlayerMoneyGameResults(): No game Results for player on place: ").append(seated.getPlace()).toString());
        }
        else {
            for (int i = 0; i < gameResults.length; ++i) {
                if (gameResults[i].name.equals("money")) {
                    if (gameResults[i].valueType == 2) {
                        array[0] = gameResults[i].value.intValue;
                    }
                    else if (gameResults[i].valueType == 1) {
                        array[0] = (int)gameResults[i].value.longValue.longValue();
                    }
                }
                else if (gameResults[i].name.equals("rake")) {
                    if (gameResults[i].valueType == 2) {
                        array[1] = gameResults[i].value.intValue;
                    }
                    else if (gameResults[i].valueType == 1) {
                        array[1] = (int)gameResults[i].value.longValue.longValue();
                    }
                }
            }
        }
        return array;
    }

    /**
     * Returns {rating, drating}, or null when there are no results or neither name is found. If
     * only one of them is present, the other stays 0.
     */
    public final int[] getPlayerRatingResults(final Seated seated) {
        final SessionParameter[] gameResults = this.findGameResults(seated);
        if (gameResults == null) {
            logGameWarning(new StringBuffer().append("====> getPlayerRatingGameResults(): No game Results for player at place: ").append(seated.getPlace()).toString());
            return null;
        }
        final int[] array = new int[2];
        boolean b = false;
        for (int i = 0; i < gameResults.length; ++i) {
            if (gameResults[i].name.equals("rating")) {
                array[0] = gameResults[i].value.intValue;
                b = true;
            }
            else if (gameResults[i].name.equals("drating")) {
                array[1] = gameResults[i].value.intValue;
                b = true;
            }
        }
        if (!b) {
            logGameWarning(new StringBuffer().append("====> getPlayerRatingGameResults(): No Rating data for player at place: ").append(seated.getPlace()).toString());
            return null;
        }
        return array;
    }

    /**
     * Matches results by the player name on the seat's place. The place must exist and gameResults
     * must be set.
     */
    private SessionParameter[] findGameResults(final Seated seated) {
        final String playerName = this.findPlaceById(seated.getPlace()).playerName;
        for (int i = 0; i < this.gameResults.length; ++i) {
            if (this.gameResults[i].name.equals(playerName)) {
                return this.gameResults[i].params;
            }
        }
        return null;
    }

    public static final void logGame(final String s) {
        Log2.getLogger().info(new StringBuffer().append("[G]: ").append(s).toString());
    }

    /**
     * Returns the index in places, not the place id, of the first free place, or -1 when none is
     * free.
     */
    public int findFreePlace() {
        for (int i = 0; i < this.places.size(); ++i) {
            if (((Place)this.places.elementAt(i)).isFree()) {
                logGame(new StringBuffer().append("getFreePlaceIdx: ").append(i).toString());
                return i;
            }
        }
        logGame("getFreePlaceIdx: -1");
        return -1;
    }

    public final int countFreePlaces() {
        int n = 0;
        for (int i = 0; i < this.places.size(); ++i) {
            if (((Place)this.places.elementAt(i)).isFree()) {
                ++n;
            }
        }
        return n;
    }

    /**
     * Returns null when tableInfo is null or when no PlaceInfo has id n.
     */
    public final PlaceInfo getTableInfoPlace(final int n) {
        if (this.tableInfo != null) {
            for (int i = 0; i < this.tableInfo.places.length; ++i) {
                if (this.tableInfo.places[i].id.intValue() == n) {
                    return this.tableInfo.places[i];
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Requires both a name match and a non-null seat. An empty place with the same name does not
     * count.
     */
    public final boolean isPlayerSeated(final String name) {
        if (name != null) {
            for (int i = 0; i < this.places.size(); ++i) {
                final Place place = (Place)this.places.elementAt(i);
                if (name.equals(place.playerName) && place.seat != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSeated() {
        return this.getCurrentPlayer() != null;
    }

    public abstract void refreshView();

    public abstract boolean isActive();

    public final boolean canJoin() {
        return WindowManager2.isActiveWindow(this.view) || this.isSeated();
    }

    public final void refreshIfSeated() {
        if (this.isSeated()) {
            SpectatorList.refresh();
        }
    }

    /**
     * Works only when the user has no seat. Unless auto-start is on, it picks the first free place
     * and sets userStatus to 1. If nothing is free, userStatus is left unchanged.
     */
    public final void startSelectPlace2() {
        logGame("--------------------> startSelectPlace()");
        if (this.placeNumber == -1) {
            this.view.leaveTable();
            if (!Scores.isAutoStart(this.tableInfo.player)) {
                this.selectedPlaceIdx = this.findFreePlace();
                if (this.selectedPlaceIdx != -1) {
                    this.userStatus = 1;
                    this.view.refreshMainPanel();
                }
            }
        }
    }

    /**
     * Uses the place at selectedPlaceIdx, which must be a valid index. The "minbuyin" setting is
     * sent as a Long, or as null when it is unset.
     */
    public void sendBuyInRequest() {
        final Place place = (Place)this.places.elementAt(this.selectedPlaceIdx);
        WindowManager2.getWindowFactory();
        final Integer tableSetting = Scores.getTableSetting(this.tableInfo.player, "minbuyin");
        Long value = null;
        if (tableSetting != null) {
            value = new Long(tableSetting.intValue());
        }
        // actionPending is set before the request goes out.
        this.actionPending = true;
        Network.sendBuyIn(this.tableInfo.id, new Integer(place.id), value);
    }

    public final void initUserStatus2() {
        logGame("---------------------------------> initUserStatus()");
        // Starts seat selection only when neither a local placeNumber nor a
        // tableInfo.selectedPlace is set.
        if (this.placeNumber == -1 && this.tableInfo.selectedPlace == null) {
            this.startSelectPlace2();
        }
    }

    /**
     * Requires a seat, because the place found by placeNumber is used without a null check.
     */
    public final void leaveTable() {
        Network.sendLeave(this.tableInfo.id);
        this.findPlaceById(this.placeNumber).selected = false;
        this.findPlaceById(this.placeNumber).setAmount(0L);
        this.view.refreshMainPanel();
    }

    public final String getCurrencyName() {
        return (this.tableInfo != null) ? Scores.getCurrencyType(this.tableInfo.player) : null;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("Table: id=").append(this.tableId).append(" gameMod=").append(this.gameMode).append(" placeNumber=").append(this.placeNumber).append(" numPlayers=").append(this.numPlayers).append(" minPlayers=").append(this.minPlayers).append(" maxPlayers=").append(this.maxPlayers).append(" selectedPlaceIdx=").append(this.selectedPlaceIdx).append(" userStatus=").append(this.userStatus).toString();
    }

    public static final void logGameWarning(final String s) {
        Log2.getLogger().warn(new StringBuffer().append("[G]: ").append(s).toString());
    }

    public long gameId;

    /**
     * Called by QueueStopThread after its wait. It always returns true.
     */
    static boolean markQueueReady(final Table2 table2) {
        return table2.queueReady = true;
    }
}
