/*
 * Decodes the rating service's answers and passes each to the callback given at construction. A
 * count answer is read on its own; the other answers share one loop in which field 1 is always the
 * echoed query and field 2 is read as info, an entry or a result according to the answer type.
 * Small readers turn each nested message into its plain object.
 */
package app.config;

import java.util.Vector;

/**
 * The rating service's protocol. Answers: 11 {1 count}; 2 {1 query, 2 info}; 4 {1 query, 2 entry
 * (repeated)}; 9 {1 query, 2 result}. A query is {1 user, 2 type, 3 page, 4 order, 5 value}, info
 * {1 score, 2 place, 3 total}, an entry {1 user, 2 nick, 3 score, 4 place}, a result {1 code, 2
 * score}.
 */
final class RatingRequestHandler extends Protocol {

    private final RatingServiceCallback callback;

    RatingRequestHandler(Connection channel, RatingServiceCallback callback) {
        super(channel);
        this.callback = callback;
    }

    protected void onMessage(int type, MessageReader body) {
        // The last count field read wins; an answer without one hands null to the callback.
        if (type == 11) {
            Integer count = null;
            while (body.next()) {
                count = new Integer(body.getInt());
            }
            callback.onCountReceived(count);
            return;
        }
        RatingQuery query = null;
        RatingInfo info = null;
        RatingResult result = null;
        Vector entries = new Vector();
        while (body.next()) {
            // Field 1 is taken as the query before type is checked, so it is read the same way in
            // every answer.
            if (body.field == 1) {
                query = readQuery(body.getMessage());
            } else if (type == 2) {
                info = readInfo(body.getMessage());
            } else if (type == 4) {
                entries.addElement(readEntry(body.getMessage()));
            } else if (type == 9) {
                result = readResult(body.getMessage());
            }
        }
        // Types other than 2, 4 and 9 are read but passed on to no one; a missing query or info
        // arrives as null.
        if (type == 2) {
            callback.onRatingInfo(query, info);
        } else if (type == 4) {
            // Entries keep the order they arrived in; an answer with none gives an empty array.
            RatingEntry[] list = new RatingEntry[entries.size()];
            entries.copyInto(list);
            callback.onRatingList(query, list);
        } else if (type == 9) {
            callback.onRatingResult(query, result);
        }
    }

    private static RatingQuery readQuery(MessageReader r) {
        RatingQuery query = new RatingQuery();
        while (r.next()) {
            // Field numbers beyond 5 are not read into the query.
            switch (r.field) {
                case 1: query.userId = r.getLong(); break;
                case 2: query.type = r.getInt(); break;
                case 3: query.page = r.getInt(); break;
                case 4: query.order = r.getInt(); break;
                case 5: query.value = r.getInt(); break;
                default: break;
            }
        }
        return query;
    }

    private static RatingInfo readInfo(MessageReader r) {
        RatingInfo info = new RatingInfo();
        while (r.next()) {
            switch (r.field) {
                case 1: info.score = r.getInt(); break;
                case 2: info.place = r.getInt(); break;
                case 3: info.total = r.getInt(); break;
                default: break;
            }
        }
        return info;
    }

    private static RatingEntry readEntry(MessageReader r) {
        RatingEntry entry = new RatingEntry();
        while (r.next()) {
            switch (r.field) {
                case 1: entry.userId = r.getLong(); break;
                case 2: entry.nick = r.getString(); break;
                case 3: entry.score = r.getInt(); break;
                case 4: entry.place = r.getInt(); break;
                default: break;
            }
        }
        return entry;
    }

    /**
     * A result missing a field keeps 0 there, so its code is then not 1.
     */
    private static RatingResult readResult(MessageReader r) {
        RatingResult result = new RatingResult();
        while (r.next()) {
            switch (r.field) {
                case 1: result.code = r.getInt(); break;
                case 2: result.score = r.getInt(); break;
                default: break;
            }
        }
        return result;
    }
}
