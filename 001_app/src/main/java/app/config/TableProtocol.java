/*
 * Decodes the table service's incoming messages, hands each one to TableManager, and holds the
 * static readers and writers for every record those messages carry. onMessage first collects a
 * key, a table id and a list of decoded items from the body. Once the body is used up, it
 * dispatches on the message type. Each record reader walks its fields with next(), sets nothing
 * for field numbers it does not handle, and turns repeated fields gathered in vectors into arrays
 * at the end. Each writer emits the same field numbers and leaves out null optional values through
 * putString and putInteger.
 */
package app.config;

import java.util.Vector;

/**
 * The table service's protocol (service 8) and the one reader and writer of its messages, which
 * the server stand-in uses too. Requests: 1 list tables {1 currency}, 3 table info {1 table},
 * 5 lobby filters, 7 create a table {1 name, 2 places, 3 stake}, 9 quick game, 11 open a table
 * {1 table}, 13 buy in {1 table, 2 place, 3 minimum}, 15 leave the place {1 table}, 17 stop
 * watching {1 table}, 19 move {1 table, 2 move, 3 game}, 21 close the table {1 table}, 23 place
 * option {1 table, 2 place, 3 on}, 25 table parameters {1 game kind, 2 parameters}, 27 auto moves
 * {1 table, 2 on}, 29 a chat line {1 table, 2 text}. Answers: 2 tables {1 kind, 2 table, repeated},
 * also sent when the listed tables change; 4 {1 kind, 2 table}; 6 {1 filter, repeated}; 12 a table
 * opened for the user {1 table}; 30 a table's event {1 table, 2 event}; 32 a chat line said at a
 * table, to all there {1 table, 2 player, 3 text}.
 */
public final class TableProtocol extends Protocol {

    /**
     * Receives every decoded message; the constructor sets it once, with the manager that
     * TableManager.createProtocol passes in.
     */
    private final TableManager manager;

    TableProtocol(Connection channel, TableManager manager) {
        super(channel);
        this.manager = manager;
    }

    protected void onMessage(int type, MessageReader body) {
        // Created fresh for each message, so nothing carries over between messages. tableId stays
        // 0 when a chat or event message has no field 1.
        TableKey key = new TableKey();
        Vector items = new Vector();
        long tableId = 0;
        while (body.next()) {
            // For chat, field 1 is the table and every other field is appended as a string in
            // arrival order. The player therefore has to arrive before the text.
            if (type == 32) {
                if (body.field == 1) {
                    tableId = body.getLong();
                } else {
                    items.addElement(body.getString());
                }
            } else if (type == 2 || type == 4) {
                // For types 2 and 4, field 1 sets the kind and every other field number is read as
                // a nested TableInfo. A type 2 list can therefore hold zero or many tables.
                if (body.field == 1) {
                    key.kind = body.getInt();
                } else {
                    items.addElement(readTableInfo(body.getMessage()));
                }
            } else if (type == 6) {
                // Every field of a type 6 message is read as a nested filter, whatever its number.
                items.addElement(readFilter(body.getMessage()));
            } else if (type == 12) {
                // Every field of type 12 is read as a table; only the first reaches the manager.
                items.addElement(readTableInfo(body.getMessage()));
            } else if (type == 30) {
                if (body.field == 1) {
                    tableId = body.getLong();
                } else {
                    items.addElement(readEvent(body.getMessage()));
                }
            }
        }
        // A type 2 message is dispatched even when no table came. For example, a body holding only
        // field 1 = 2 gives key.kind 2 and an empty array, which tells the listener that kind 2
        // changed nothing.
        if (type == 2) {
            TableInfo[] tables = new TableInfo[items.size()];
            items.copyInto(tables);
            manager.onTables(key, tables);
        } else if (type == 4 && items.size() > 0) {
            manager.onTableInfo(key, (TableInfo) items.elementAt(0));
        } else if (type == 6) {
            TableFilter[] filters = new TableFilter[items.size()];
            items.copyInto(filters);
            manager.onFilters(filters);
        } else if (type == 12 && items.size() > 0) {
            manager.onTableOpened((TableInfo) items.elementAt(0));
        } else if (type == 30 && items.size() > 0) {
            // An event message without an event field is dropped, and an event for a table the
            // manager cannot find is dropped there.
            manager.onTableEvent(tableId, (TableEvent) items.elementAt(0));
        } else if (type == 32 && items.size() == 2) {
            manager.onChatMessage(tableId, (String) items.elementAt(0), (String) items.elementAt(1));
        }
    }

    // ---- TableInfo {1 id, 2 name, 3 owner, 4 owner id, 5 number, 6 place, repeated, 7 free
    // places, 8 capacity, 10 locked, 11 parameters, 12 param, repeated, 13 pot, 14 selected
    // place}

    public static TableInfo readTableInfo(MessageReader r) {
        // Fields that never arrive keep TableInfo's initial values: the boxed ones and player stay
        // null, number stays 0, locked stays false.
        TableInfo t = new TableInfo();
        Vector places = new Vector();
        Vector params = new Vector();
        while (r.next()) {
            switch (r.field) {
                // A field that arrives twice overwrites the earlier value. Only fields 6 and 12
                // accumulate.
                case 1: t.id = new Long(r.getLong()); break;
                case 2: t.name = r.getString(); break;
                case 3: t.owner = r.getString(); break;
                case 4: t.ownerId = new Long(r.getLong()); break;
                case 5: t.number = r.getInt(); break;
                case 6: places.addElement(readPlace(r.getMessage())); break;
                case 7: t.freePlaces = new Integer(r.getInt()); break;
                case 8: t.capacity = new Integer(r.getInt()); break;
                case 10: t.locked = r.getBoolean(); break;
                case 11: t.player = readPlayer(r.getMessage()); break;
                case 12: params.addElement(readParam(r.getMessage())); break;
                case 13: t.pot = new Long(r.getLong()); break;
                case 14: t.selectedPlace = new Integer(r.getInt()); break;
                // Field numbers handled nowhere here, 9 among them, set nothing on the table.
                default: break;
            }
        }
        // Both arrays are always replaced, so a table without place or param fields ends with
        // empty arrays, never null. The writer relies on that.
        t.places = new PlaceInfo[places.size()];
        places.copyInto(t.places);
        t.params = new SessionParameter[params.size()];
        params.copyInto(t.params);
        return t;
    }

    public static byte[] writeTableInfo(TableInfo t) {
        // Precondition: id is not null, because it is unboxed without a check. Every other field
        // except number and locked may be absent.
        MessageWriter w = MessageWriter.create().putLong(1, t.id.longValue());
        putString(w, 2, t.name);
        putString(w, 3, t.owner);
        if (t.ownerId != null) {
            w.putLong(4, t.ownerId.longValue());
        }
        // number and locked are primitives with no unset state, so they are always written. locked
        // goes out as the int 1 or 0 and comes back through getBoolean.
        w.putInt(5, t.number);
        // Precondition: places and params are not null, as readTableInfo always leaves them.
        for (int i = 0; i < t.places.length; i++) {
            w.writeMessage(6, writePlace(t.places[i]));
        }
        putInteger(w, 7, t.freePlaces);
        putInteger(w, 8, t.capacity);
        w.putInt(10, t.locked ? 1 : 0);
        if (t.player != null) {
            w.writeMessage(11, writePlayer(t.player));
        }
        for (int i = 0; i < t.params.length; i++) {
            w.writeMessage(12, writeParam(t.params[i]));
        }
        if (t.pot != null) {
            w.putLong(13, t.pot.longValue());
        }
        putInteger(w, 14, t.selectedPlace);
        return w.toByteArray();
    }

    // ---- PlaceInfo {1 id, 2 sitting out, 3 player, 4 param, repeated}

    private static PlaceInfo readPlace(MessageReader r) {
        PlaceInfo p = new PlaceInfo();
        Vector params = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: p.id = new Integer(r.getInt()); break;
                // sitOut is boxed so that an absent flag stays distinct from false. writePlace
                // sends field 2 only when the flag is set.
                case 2: p.sitOut = new Boolean(r.getBoolean()); break;
                case 3: p.player = readUser(r.getMessage()); break;
                case 4: params.addElement(readParam(r.getMessage())); break;
                default: break;
            }
        }
        // sessionParams is set only when at least one param arrived; otherwise it keeps
        // PlaceInfo's initial value. writePlace null-checks it for that reason.
        if (params.size() > 0) {
            p.sessionParams = new SessionParameter[params.size()];
            params.copyInto(p.sessionParams);
        }
        return p;
    }

    private static byte[] writePlace(PlaceInfo p) {
        MessageWriter w = MessageWriter.create();
        // Each optional field is written only when present, so a read followed by a write keeps
        // absent fields absent.
        putInteger(w, 1, p.id);
        if (p.sitOut != null) {
            w.putInt(2, p.sitOut.booleanValue() ? 1 : 0);
        }
        if (p.player != null) {
            w.writeMessage(3, writeUser(p.player));
        }
        for (int i = 0; p.sessionParams != null && i < p.sessionParams.length; i++) {
            w.writeMessage(4, writeParam(p.sessionParams[i]));
        }
        return w.toByteArray();
    }

    // ---- UserInfo {1 name, 2 id, 3 stack, 4 amount, 5 score}

    private static UserInfo readUser(MessageReader r) {
        // id, stack and amount are primitives, so absent ones keep UserInfo's initial values.
        // score stays null unless field 5 comes.
        UserInfo u = new UserInfo();
        while (r.next()) {
            switch (r.field) {
                case 1: u.name = r.getString(); break;
                case 2: u.id = r.getLong(); break;
                case 3: u.stack = r.getLong(); break;
                case 4: u.amount = r.getLong(); break;
                case 5: u.score = new Integer(r.getInt()); break;
                default: break;
            }
        }
        return u;
    }

    private static byte[] writeUser(UserInfo u) {
        MessageWriter w = MessageWriter.create();
        putString(w, 1, u.name);
        // id, stack and amount are always written, whether or not they were received. Only name
        // and score can be left out.
        w.putLong(2, u.id).putLong(3, u.stack).putLong(4, u.amount);
        putInteger(w, 5, u.score);
        return w.toByteArray();
    }

    // ---- Player {1 param, repeated, 2 session, 3 game type}

    private static Player readPlayer(MessageReader r) {
        // session and gameType stay null when their fields are absent. params becomes an array in
        // every case.
        Player p = new Player();
        Vector params = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: params.addElement(readParam(r.getMessage())); break;
                case 2: p.session = readParam(r.getMessage()); break;
                case 3: p.gameType = r.getString(); break;
                default: break;
            }
        }
        // Always an array, empty when no param field came, which writePlayer's loop depends on.
        p.params = new SessionParameter[params.size()];
        params.copyInto(p.params);
        return p;
    }

    public static byte[] writePlayer(Player p) {
        MessageWriter w = MessageWriter.create();
        // Precondition: params is not null; readPlayer guarantees this.
        for (int i = 0; i < p.params.length; i++) {
            w.writeMessage(1, writeParam(p.params[i]));
        }
        if (p.session != null) {
            w.writeMessage(2, writeParam(p.session));
        }
        putString(w, 3, p.gameType);
        return w.toByteArray();
    }

    // ---- SessionParameter {1 name, 2 value type, 3 long, 4 int, 5 boolean, 6 text, 7 settings}

    static SessionParameter readParam(MessageReader r) {
        // Fields 3 to 5 write into p.value without a check, so a new SessionParameter must already
        // hold a value object.
        SessionParameter p = new SessionParameter();
        while (r.next()) {
            switch (r.field) {
                case 1: p.name = r.getString(); break;
                case 2: p.valueType = r.getInt(); break;
                // The three typed values are filled independently of field 2. Nothing here checks
                // that the value set matches valueType, and more than one may be set.
                case 3: p.value.longValue = new Long(r.getLong()); break;
                case 4: p.value.intValue = new Integer(r.getInt()); break;
                case 5: p.value.boolValue = new Boolean(r.getBoolean()); break;
                case 6: p.text = r.getString(); break;
                // A param can nest a Player, whose params can nest further players, so readParam
                // and readPlayer recurse into each other as deep as the message goes.
                case 7: p.settings = readPlayer(r.getMessage()); break;
                default: break;
            }
        }
        return p;
    }

    static byte[] writeParam(SessionParameter p) {
        MessageWriter w = MessageWriter.create();
        putString(w, 1, p.name);
        // valueType is a primitive and is always written, even when 0. Each of the three values is
        // written only when set.
        w.putInt(2, p.valueType);
        if (p.value.longValue != null) {
            w.putLong(3, p.value.longValue.longValue());
        }
        putInteger(w, 4, p.value.intValue);
        if (p.value.boolValue != null) {
            w.putInt(5, p.value.boolValue.booleanValue() ? 1 : 0);
        }
        putString(w, 6, p.text);
        if (p.settings != null) {
            // Mirrors readParam's recursion: writePlayer calls writeParam for the nested player's
            // params.
            w.writeMessage(7, writePlayer(p.settings));
        }
        return w.toByteArray();
    }

    // ---- TableEvent {1 type, 2 place, 3 name, 4 stack, 5 sitting out, 6 pot, 7 game, 8 data,
    // 9 seed, 10 param, 11 result, repeated, 12 text}

    private static TableEvent readEvent(MessageReader r) {
        // type, place, stack, sitOut, gameId and seed are primitives, so absent fields leave
        // Java's defaults: 0 or false.
        TableEvent e = new TableEvent();
        Vector results = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: e.type = r.getInt(); break;
                case 2: e.place = r.getInt(); break;
                case 3: e.name = r.getString(); break;
                case 4: e.stack = r.getLong(); break;
                case 5: e.sitOut = r.getBoolean(); break;
                case 6: e.pot = new Long(r.getLong()); break;
                case 7: e.gameId = r.getLong(); break;
                // The raw bytes are kept as they arrive; how they are read depends on the event
                // type.
                case 8: e.data = r.getBytes(); break;
                case 9: e.seed = r.getLong(); break;
                case 10: e.param = readParam(r.getMessage()); break;
                case 11: results.addElement(readResult(r.getMessage())); break;
                case 12: e.text = r.getString(); break;
                default: break;
            }
        }
        // Always an array, empty when no result came.
        e.results = new PlayerResult[results.size()];
        results.copyInto(e.results);
        return e;
    }

    public static byte[] writeEvent(TableEvent e) {
        // The primitive fields 1, 2, 4, 5, 7 and 9 are always sent, zero or not, so the reader
        // always sets them. Here sitOut goes out as 1 or 0.
        MessageWriter w = MessageWriter.create().putInt(1, e.type).putInt(2, e.place);
        putString(w, 3, e.name);
        w.putLong(4, e.stack).putInt(5, e.sitOut ? 1 : 0);
        if (e.pot != null) {
            w.putLong(6, e.pot.longValue());
        }
        w.putLong(7, e.gameId);
        if (e.data != null) {
            w.writeBytes(8, e.data);
        }
        w.putLong(9, e.seed);
        if (e.param != null) {
            w.writeMessage(10, writeParam(e.param));
        }
        // results is null-checked here because an event built in code may leave it unset, unlike
        // one from readEvent.
        for (int i = 0; e.results != null && i < e.results.length; i++) {
            w.writeMessage(11, writeResult(e.results[i]));
        }
        putString(w, 12, e.text);
        return w.toByteArray();
    }

    // ---- PlayerResult {1 name, 2 status, 3 param, repeated, 4 score, repeated}

    private static PlayerResult readResult(MessageReader r) {
        PlayerResult p = new PlayerResult();
        Vector params = new Vector();
        Vector scores = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: p.name = r.getString(); break;
                case 2: p.status = r.getString(); break;
                case 3: params.addElement(readParam(r.getMessage())); break;
                // Each score field adds one int in arrival order. For example, fields 4 = 10 then
                // 4 = -3 give scores {10, -3}.
                case 4: scores.addElement(new Integer(r.getInt())); break;
                default: break;
            }
        }
        p.params = new SessionParameter[params.size()];
        params.copyInto(p.params);
        p.scores = new int[scores.size()];
        // Unboxes the collected Integers into the primitive array, keeping their order.
        for (int i = 0; i < p.scores.length; i++) {
            p.scores[i] = ((Integer) scores.elementAt(i)).intValue();
        }
        return p;
    }

    private static byte[] writeResult(PlayerResult p) {
        MessageWriter w = MessageWriter.create();
        putString(w, 1, p.name);
        putString(w, 2, p.status);
        // Precondition: params and scores are not null; readResult always sets both.
        for (int i = 0; i < p.params.length; i++) {
            w.writeMessage(3, writeParam(p.params[i]));
        }
        for (int i = 0; i < p.scores.length; i++) {
            w.putInt(4, p.scores[i]);
        }
        return w.toByteArray();
    }

    // ---- TableFilter {1 title, 2 type, 3 option {1 text, 2 int, 3 long, 4 boolean}, repeated,
    // 4 option's text, repeated}

    private static TableFilter readFilter(MessageReader r) {
        TableFilter f = new TableFilter();
        Vector options = new Vector();
        Vector values = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: f.category.title = r.getString(); break;
                case 2: f.category.type = r.getInt(); break;
                // Each option is a nested message with its own inner reader. The inner field
                // number picks which of the four typed values is set, independently of
                // category.type.
                case 3: {
                    TableFilter.Option o = new TableFilter.Option();
                    for (MessageReader m = r.getMessage(); m.next();) {
                        switch (m.field) {
                            case 1: o.typeOneValue = m.getString(); break;
                            case 2: o.typeTwoValue = new Integer(m.getInt()); break;
                            case 3: o.typeThreeValue = new Long(m.getLong()); break;
                            case 4: o.typeFourValue = new Boolean(m.getBoolean()); break;
                            default: break;
                        }
                    }
                    options.addElement(o);
                    break;
                }
                // The option texts go into their own list. Option i and values[i] pair only by
                // position, so a filter with options A, B and texts "x", "y" gives A "x" and B
                // "y".
                case 4: values.addElement(r.getString()); break;
                default: break;
            }
        }
        // Both arrays are always replaced, empty when no option or text came.
        f.category.options = new TableFilter.Option[options.size()];
        options.copyInto(f.category.options);
        f.category.values = new String[values.size()];
        values.copyInto(f.category.values);
        return f;
    }

    public static byte[] writeFilter(TableFilter f) {
        MessageWriter w = MessageWriter.create();
        putString(w, 1, f.category.title);
        w.putInt(2, f.category.type);
        for (int i = 0; i < f.category.options.length; i++) {
            TableFilter.Option o = f.category.options[i];
            MessageWriter m = MessageWriter.create();
            putString(m, 1, o.typeOneValue);
            putInteger(m, 2, o.typeTwoValue);
            if (o.typeThreeValue != null) {
                m.putLong(3, o.typeThreeValue.longValue());
            }
            if (o.typeFourValue != null) {
                m.putInt(4, o.typeFourValue.booleanValue() ? 1 : 0);
            }
            // Each option is built in a writer of its own and nested as field 3, mirroring the
            // reader's inner loop.
            w.writeMessage(3, m.toByteArray());
        }
        for (int i = 0; i < f.category.values.length; i++) {
            // Each text is written with writeString directly, without putString's null test, in
            // array order so positions still match the options.
            w.writeString(4, f.category.values[i]);
        }
        return w.toByteArray();
    }

    /**
     * A null value is left out, and the reader then sets nothing, so the field reads back as
     * absent.
     */
    private static void putString(MessageWriter w, int field, String value) {
        if (value != null) {
            w.writeString(field, value);
        }
    }

    /**
     * An absent int field reads back as null, since each reader boxes a value only when the field
     * arrives.
     */
    private static void putInteger(MessageWriter w, int field, Integer value) {
        if (value != null) {
            w.putInt(field, value.intValue());
        }
    }
}
