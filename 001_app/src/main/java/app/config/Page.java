package app.config;

/** What a window shows in its chat area in place of the chat, with the window it belongs to. */
class Page {
}
