package app.config;

/**
 * What the game tells the server about itself at log-in and registration: {1 application, 2
 * version, 3 client type, 4 platform, 5 screen, 6 device id, 7 device model}, unknown ones left
 * out.
 */
final class ClientInfo {

    private final String[] values;

    ClientInfo(String application, String version, String clientType, String platform, String screen,
            String deviceId, String deviceModel) {
        values = new String[] {application, version, clientType, platform, screen, deviceId, deviceModel};
    }

    byte[] toByteArray() {
        MessageWriter writer = MessageWriter.create();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                writer.writeString(i + 1, values[i]);
            }
        }
        return writer.toByteArray();
    }
}
