package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class UpdateTest {

    @Test
    public void aNewerVersionShowsItsChangelogBeforeTheSignIn() throws Exception {
        Path settings = Files.createTempFile("update", ".properties");
        Files.writeString(settings, "latestVersion=1.1.0\nchangelog=Card backs\nurl=http://127.0.0.1/t.jad\n");
        ClientHarness.start(settings.toString(), true);
        ClientHarness.waitFor(() -> ClientHarness.window(100099) != null);
        DialogWindow dialog = (DialogWindow) ClientHarness.window(100099);
        assertTrue(((TextLabel) ((ComponentContainer) dialog.content).childAt(0)).getText().endsWith("Card backs"));
        assertEquals(null, ClientHarness.window(11));
        assertEquals("1.1.0", SettingsStore.getLastUpdateVersion());
        synchronized (SettingsStore.getLock()) {
            dialog.close(-1);
        }
        ClientHarness.waitFor(() -> ClientHarness.window(11) != null);
    }
}
