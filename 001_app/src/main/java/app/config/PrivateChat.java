package app.config;

import java.util.Hashtable;

/**
 * The private messages with one player: the last lines said, a line to write and a send button.
 * One window a player; a message from a player opens theirs, or only keeps it with the message
 * while private messages are not to be notified. Its id is its entry's command in the
 * Communication menu.
 */
final class PrivateChat extends CommandEvent {

    private static final int LINES = 20;
    static final Hashtable chats = new Hashtable();
    private final long contactId;
    private final ComponentContainer log = new ComponentContainer();
    final TextBox input = new TextBox("", null, true);

    private PrivateChat(long contactId, String name) {
        this.contactId = contactId;
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        log.setWidth(-200);
        panel.addChild(log);
        panel.addChild(input);
        ActionButton send = new ActionButton(-200, -2, "_send");
        send.setCommand(1);
        panel.addChild(send);
        setContent(panel, name, 0, -14);
        setWindowId(10000 + windowId);
    }

    /** Shows the chat with contact. */
    static void open(PlayerRef contact, String name) {
        synchronized (SettingsStore.getLock()) {
            show(contact.id, name, true);
        }
    }

    /** A message from the player from came. */
    static void receive(long from, String name, String text) {
        synchronized (SettingsStore.getLock()) {
            show(from, name, GameConfig.isPrivateNotifyEnabled()).append(name, text);
        }
    }

    private static PrivateChat show(long id, String name, boolean visible) {
        PrivateChat chat = (PrivateChat) chats.get(new Long(id));
        if (chat == null) {
            chat = new PrivateChat(id, name);
            chats.put(new Long(id), chat);
            WindowManager2.registerWindow(chat, null);
        }
        if (visible) {
            WindowManager2.showWindow(chat, true, WindowManager2.defaultAnimation, false);
        }
        return chat;
    }

    private void append(String name, String text) {
        if (log.getCount() == LINES) {
            log.removeChild(log.childAt(0));
        }
        TextLabel line = new TextLabel(name + ": " + text);
        line.setWidth(-200);
        log.addChild(line);
        layout();
    }

    protected void onCommand(int command) {
        String text = input.getText().trim();
        if (text.length() > 0) {
            Contacts.sendMessage(contactId, text);
            append(CurrentUser.getUserName(), text);
            input.setText("");
        }
    }

    protected void onClose() {
        chats.remove(new Long(contactId));
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
