/*
 * Stand-in for the game's server: the rating service (18).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Scores kept per rating type and user, the ones a rating game changes (type 0); a user starts at
 * the start rating. 8 post {1 user, 2 value} adds the value to the user's score in type 0 → 9 {1
 * query, 2 result {1 code 1, 2 new score}}. 1 info {1 user, 2 type, 3 page} → 2 {1 query, 2 {1
 * score (the start rating when unrated), 2 place (from 1; 0 unrated), 3 users rated}}. 3 list {1
 * type, 2 order (0 highest first, else lowest first)} → 4 {1 query, 2 entry {1 user, 2 nick, 3
 * score, 4 place}, repeated}. 10 count {1 user, 2 type} → 11 {1 users rated}. A query echoes the
 * request as {1 user, 2 type, 3 page, 4 order, 5 value}.
 */
final class RatingService implements Service {

    private final Store store;

    RatingService(Store store) {
        this.store = store;
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        long user = 0;
        int ratingType = 0;
        int page = 0;
        int order = 0;
        int value = 0;
        while (body.next()) {
            boolean list = type == 3;
            switch (body.field) {
                case 1 -> {
                    if (list) {
                        ratingType = body.getInt();
                    } else {
                        user = body.getLong();
                    }
                }
                case 2 -> {
                    if (list) {
                        order = body.getInt();
                    } else if (type == 8) {
                        value = body.getInt();
                    } else {
                        ratingType = body.getInt();
                    }
                }
                case 3 -> page = body.getInt();
                default -> { }
            }
        }
        byte[] query = MessageWriter.create().putLong(1, user).putInt(2, ratingType).putInt(3, page)
                .putInt(4, order).putInt(5, value).toByteArray();
        MessageWriter answer = MessageWriter.create();
        List<Map.Entry<Long, Integer>> ranking = store.ranking(ratingType);
        if (type == 8) {
            int score = store.addScore(ratingType, user, value);
            answer.writeMessage(1, query).writeMessage(2, MessageWriter.create().putInt(1, 1).putInt(2, score).toByteArray());
        } else if (type == 1) {
            int score = store.startRating;
            int place = 0;
            for (Map.Entry<Long, Integer> entry : ranking) {
                if (entry.getKey() == user) {
                    score = entry.getValue();
                    place = place(ranking, score);
                }
            }
            answer.writeMessage(1, query).writeMessage(2, MessageWriter.create().putInt(1, score).putInt(2, place)
                    .putInt(3, ranking.size()).toByteArray());
        } else if (type == 3) {
            answer.writeMessage(1, query);
            if (order != 0) {
                Collections.reverse(ranking);
            }
            for (Map.Entry<Long, Integer> entry : ranking) {
                Store.Account account = store.account(entry.getKey());
                answer.writeMessage(2, MessageWriter.create().putLong(1, entry.getKey())
                        .writeString(2, account != null ? account.name() : "").putInt(3, entry.getValue())
                        .putInt(4, place(ranking, entry.getValue())).toByteArray());
            }
        } else if (type == 10) {
            answer.putInt(1, ranking.size());
        } else {
            return;
        }
        client.send(18, type + 1, answer);
    }

    /** 1 + the number of users with a higher score. */
    private static int place(List<Map.Entry<Long, Integer>> ranking, int score) {
        return 1 + (int) ranking.stream().filter(entry -> entry.getValue() > score).count();
    }
}
