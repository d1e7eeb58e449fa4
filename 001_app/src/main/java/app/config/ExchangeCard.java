/*
 * Holds one card of the player's hand in the exchange picker, with its selectable, highlighted and
 * selected flags, which ExchangeSelector sets and reads.
 */
package app.config;

public final class ExchangeCard {
    Card card;
    boolean selectable;
    boolean highlighted;
    boolean selected;
    private final ExchangeSelector owner;

    public ExchangeCard(final ExchangeSelector owner, final Card card, final boolean selectable,
                        final boolean highlighted) {
        super();
        this.owner = owner;
        this.card = card;
        this.selectable = selectable;
        this.highlighted = highlighted;
    }
}
