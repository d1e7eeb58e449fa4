package app.config;

import java.util.Vector;

/** The lines of one chat, oldest first. */
final class ChatModel {
    final Vector lines = new Vector();
}
