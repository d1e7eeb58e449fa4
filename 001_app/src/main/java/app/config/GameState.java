/*
 * Holds one game's mutable state, which GameEngine reads and writes directly: the phase number
 * with its change listener, the seats (seating) and the Strategy built over them (round), bidding
 * and trick bookkeeping, and any pending redeal request with its kind.
 */
package app.config;

import java.util.Vector;

public final class GameState
{

	public GameState()
	{
	  redealing = false;
	  listener = null;
	}
	/**
	 * Decodes a byte[]: [0] is the player count, [1] the hand size, and [2] a mask whose bit i
	 * gives seat i+1 the true flag and a MoveSelector (5 marks seats 1 and 3); [3] picks the mode
	 * and [4]–[8] set the rules. The game ends in state 1.
	 */
	public GameState(Object o, Deck deck)
	{
		redealing = false;
		listener = null;
		byte data[] = (byte[])o;
		playerCount = data[0];
		handSize = data[1];
		rules = new GameOptions();
		if(data[3] == 1)
			rules.mode = 1001;
		else
			rules.mode = 1000;
		rules.soundEnabled = data[4] == 1;
		rules.hintsEnabled = data[5] == 1;
		rules.debugMode = data[6] == 1;
		rules.pauseOnStart = data[7] == 1;
		rules.showScore = data[8] == 1;
		seating = new Table();
		round = new Strategy(seating, rules, deck);
		for(int i = 0; i < playerCount; i++)
		{
			Seat p;
			if((data[2] >> i & 1) == 1)
			{
				p = new Seat(i + 1, true);
				p.stats = new MoveSelector(round, deck);
			} else
			{
				p = new Seat(i + 1, false);
			}
			seating.addSeat(p);
		}
		setState(1);
	}
	
	public final int getState() {
		return state;
	}
	
	public final void setState(int paramInt)
	{
		int i = state;
		state = paramInt;
		if(listener != null)
		{
			listener.onStateChanged(i, paramInt);
		}
	}
	public final void setListener(StateListener listener1)
	{
		listener = listener1;
	}
	  int state;
	  public int redealKind;
	  public boolean redealing;
	  public int playerCount;
	  public int handSize;
	  public Table seating;
	  public Strategy round;
	  public Decision redealRequest;
	  public int firstBidder;
	  public int bid;
	  public int leader;
	  public Vector spareCards;
	  public Vector trickCards;
	  public GameOptions rules;
	  private StateListener listener;
}
