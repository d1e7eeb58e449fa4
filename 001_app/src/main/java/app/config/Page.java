package app.config;

/** A panel a window shows over its content (CommandEvent.addPage) until it is removed. */
public class Page extends ComponentContainer {
}
