/*
 * Stand-in for the game's server: the update service (6).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * 1 {1 app, 2 version, 3 client type} → 2 {1 type, 2 description, 3 latest version, 4 changelog,
 * 5 url}. The settings file, read at each request, gives latestVersion and minVersion (both
 * default to the version asked about), description, changelog and url. Type 2 when the version is
 * below minVersion, 1 when below latestVersion, else 0.
 */
final class UpdateService implements Service {

    private final Path settings;

    UpdateService(Path settings) {
        this.settings = settings;
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        String version = "";
        while (body.next()) {
            if (body.field == 2) {
                version = body.getString();
            }
        }
        Properties properties = new Properties();
        if (Files.exists(settings)) {
            try (Reader reader = Files.newBufferedReader(settings)) {
                properties.load(reader);
            }
        }
        String latest = properties.getProperty("latestVersion", version);
        int updateType = compare(version, properties.getProperty("minVersion", version)) < 0 ? 2
                : compare(version, latest) < 0 ? 1 : 0;
        MessageWriter answer = MessageWriter.create().putInt(1, updateType).writeString(3, latest);
        for (String[] field : new String[][] {{"2", "description"}, {"4", "changelog"}, {"5", "url"}}) {
            String value = properties.getProperty(field[1]);
            if (value != null) {
                answer.writeString(Integer.parseInt(field[0]), value);
            }
        }
        client.send(6, type + 1, answer);
    }

    /** Compares dotted versions part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }
}
