/*
 * Stand-in for the game's server: the purchases service (22), which takes no payment.
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Offers from the settings file (offer.N = payment id|title|price|methods, comma-separated),
 * purchases, which are recorded and never paid: there is no payment system behind the stand-in,
 * each user's operations, account and VIP status (level = games played / gamesPerLevel). 1 {1
 * payment id, 2 reference} → 2 {1 code 1, 2 offer (repeated)}, an offer being {1 id, 2 title, 3
 * price, 4 method (repeated)}; 3 {1 offer, 2 method, 3 payment id, 4 reference} → 4 {1 code 2,
 * not paid}; 5 → 6 {1 operation (repeated)}; 7 → 8 {1 Jm, 2 Jm bonus, 3 chips, 4 chips bonus, 5
 * ad-free, 6 VIP level, 7 games}; a game that raises the level pushes 10 {1 level, 2 games}.
 */
final class PurchaseService implements Service {

    private final GameServer server;
    private final Properties settings = new Properties();
    private final Map<Long, List<String>> operations = new HashMap<>();

    PurchaseService(GameServer server, Path settingsFile) throws IOException {
        this.server = server;
        if (Files.exists(settingsFile)) {
            try (Reader reader = Files.newBufferedReader(settingsFile)) {
                settings.load(reader);
            }
        }
        server.store.startJm = Integer.parseInt(settings.getProperty("startJm", "0"));
        server.store.startChips = Integer.parseInt(settings.getProperty("startChips", "0"));
        server.store.startRating = Integer.parseInt(settings.getProperty("startRating", "0"));
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        Store.Account me = client.account;
        if (me == null) {
            return;
        }
        String[] fields = new String[5];
        while (body.next()) {
            if (body.field < fields.length) {
                fields[body.field] = type == 3 && body.field == 1 ? String.valueOf(body.getInt()) : body.getString();
            }
        }
        if (type == 1) {
            MessageWriter answer = MessageWriter.create().putInt(1, 1);
            for (String[] offer : offers()) {
                if (offer[1].equals(fields[1])) {
                    MessageWriter message = MessageWriter.create().putInt(1, Integer.parseInt(offer[0]))
                            .writeString(2, offer[2]).writeString(3, offer[3]);
                    for (String method : offer[4].split(",")) {
                        message.writeString(4, method.trim());
                    }
                    answer.writeMessage(2, message.toByteArray());
                }
            }
            client.send(22, 2, answer);
        } else if (type == 3) {
            String[] offer = offers().stream().filter(o -> o[0].equals(fields[1])).findFirst().orElse(null);
            if (offer != null) {
                synchronized (this) {
                    operations.computeIfAbsent(me.id(), k -> new ArrayList<>()).add(offer[2] + " (" + offer[3] + ", "
                            + fields[2] + (fields[4] != null ? ", _to " + fields[4] : "") + "): _notpaid");
                }
            }
            client.send(22, 4, MessageWriter.create().putInt(1, 2));
        } else if (type == 5) {
            MessageWriter answer = MessageWriter.create();
            synchronized (this) {
                for (String operation : operations.getOrDefault(me.id(), List.of())) {
                    answer.writeString(1, operation);
                }
            }
            client.send(22, 6, answer);
        } else if (type == 7) {
            Store.Wallet wallet = server.store.wallet(me.id());
            synchronized (wallet) {
                client.send(22, 8, MessageWriter.create().putInt(1, wallet.jm).putInt(2, wallet.jmBonus)
                        .putInt(3, wallet.chips).putInt(4, wallet.chipsBonus).putInt(5, wallet.adFree ? 1 : 0)
                        .putInt(6, level(wallet.games)).putInt(7, wallet.games));
            }
        }
    }

    /** The offers of the settings file, as {id, payment id, title, price, methods}. */
    private List<String[]> offers() {
        List<String[]> list = new ArrayList<>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("offer.")) {
                String[] parts = settings.getProperty(key).split("\\|");
                list.add(new String[] {key.substring(6), parts[0], parts[1], parts[2], parts[3]});
            }
        }
        list.sort((a, b) -> Integer.parseInt(a[0]) - Integer.parseInt(b[0]));
        return list;
    }

    private int level(int games) {
        return games / Integer.parseInt(settings.getProperty("gamesPerLevel", "1"));
    }

    void gamePlayed(long userId) throws IOException {
        Store.Wallet wallet = server.store.wallet(userId);
        int level;
        int games;
        synchronized (wallet) {
            games = ++wallet.games;
            level = level(games);
            if (level == level(games - 1)) {
                return;
            }
        }
        Client client = server.online(userId);
        if (client != null) {
            client.send(22, 10, MessageWriter.create().putInt(1, level).putInt(2, games));
        }
    }
}
