package app.config;

/**
 * The update service's protocol. Request 1 {1 app, 2 version, 3 client type, 4 install id};
 * answer 2 {1 type, 2 description, 3 latest version, 4 changelog, 5 url}.
 */
final class UpdateProtocol extends Protocol {

    private final UpdateResponseListener listener;

    UpdateProtocol(Connection channel, UpdateResponseListener listener) {
        super(channel);
        this.listener = listener;
    }

    protected void onMessage(int type, MessageReader body) {
        int updateType = 0;
        String[] texts = new String[6];
        while (body.next()) {
            if (body.field == 1) {
                updateType = body.getInt();
            } else if (body.field < texts.length) {
                texts[body.field] = body.getString();
            }
        }
        if (type == 2) {
            listener.onUpdateAvailable(updateType, texts[2], texts[3], texts[4], texts[5]);
        }
    }
}
