/*
 * Holds one move: a type code with an Integer choice (type 2) or a Card (type 9).
 */
package app.config;

public final class ThousandMove
{
	public ThousandMove() {}

	@Override
	public final String toString() {
	    return "ThMove: moveType = " + moveType + 
	    " intMove = " + intMove + " card = " + card;  
	  }
	
	public int moveType;
	public Integer intMove;
	public Card card;
}
