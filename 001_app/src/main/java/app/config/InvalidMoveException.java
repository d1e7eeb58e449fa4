package app.config;

/**
 * This move is invalid
 *
 * A domain-specific exception class
 */
@SuppressWarnings("serial")
public final class InvalidMoveException
    extends Exception
{

	public InvalidMoveException()
	{
	}
	
	/**
	 * The text s becomes the message returned by getMessage.
	 */
	public InvalidMoveException(String s)
	{
		super(s);
	}
}
