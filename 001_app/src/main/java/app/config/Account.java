package app.config;

/** The user's money: Jm (balance and bonus) and chips. */
public final class Account {
    public int balance;
    public int bonus;
    public int chips;
    public int chipsBonus;
}
