/*
 * Stand-in for the game's server: what it keeps, in memory.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Accounts, sessions, photos, ratings and wallets. */
final class Store {

    record Account(long id, String name, String password) {
    }

    /** A user's money, whether ads are paid away, and the games played (the VIP level's base). */
    static final class Wallet {
        int jm;
        int jmBonus;
        int chips;
        int chipsBonus;
        boolean adFree;
        int games;
    }

    private final Map<Long, Wallet> wallets = new HashMap<>();
    /** What a new wallet holds. */
    int startJm;
    int startChips;
    /** A user's rating before any is added. */
    int startRating;

    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<Long, Account> accountsById = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Long, byte[]> photos = new HashMap<>();
    /** Scores by rating type, then by user id. */
    private final Map<Integer, Map<Long, Integer>> ratings = new TreeMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The new account, or null when the name is taken. */
    synchronized Account register(String name, String password) {
        if (accountsByName.containsKey(name)) {
            return null;
        }
        Account account = new Account(accountsById.size() + 1, name, password);
        accountsByName.put(name, account);
        accountsById.put(account.id(), account);
        return account;
    }

    /** The account when the password is its own, else null. */
    synchronized Account check(String name, String password) {
        Account account = accountsByName.get(name);
        return account != null && account.password().equals(password) ? account : null;
    }

    synchronized Account named(String name) {
        return accountsByName.get(name);
    }

    synchronized Account account(long id) {
        return accountsById.get(id);
    }

    synchronized byte[] newSession(Account account) {
        byte[] session = new byte[16];
        random.nextBytes(session);
        sessions.put(new String(session, StandardCharsets.ISO_8859_1), account);
        return session;
    }

    synchronized Account session(byte[] session) {
        return sessions.get(new String(session, StandardCharsets.ISO_8859_1));
    }

    synchronized byte[] photo(long userId) {
        return photos.get(userId);
    }

    synchronized void setPhoto(long userId, byte[] photo) {
        photos.put(userId, photo);
    }

    /** Adds to the user's score in the rating type (startRating before any); returns the new score. */
    synchronized int addScore(int type, long userId, int value) {
        return ratings.computeIfAbsent(type, t -> new HashMap<>()).merge(userId, startRating + value, (score, v) -> score + value);
    }

    /** User ids and scores of a rating type, highest score first. */
    synchronized List<Map.Entry<Long, Integer>> ranking(int type) {
        List<Map.Entry<Long, Integer>> list = new ArrayList<>();
        ratings.getOrDefault(type, Map.of()).forEach((user, score) -> list.add(Map.entry(user, score)));
        list.sort(Map.Entry.<Long, Integer>comparingByValue().reversed());
        return list;
    }

    /** The user's wallet; a new one holds the start amounts. */
    synchronized Wallet wallet(long userId) {
        return wallets.computeIfAbsent(userId, id -> {
            Wallet wallet = new Wallet();
            wallet.jm = startJm;
            wallet.chips = startChips;
            return wallet;
        });
    }
}
