package app.config;

/**
 * Something that occupies a place at the table.
 */
public interface Seated
{
	/**
	 * 
	 * @return the place number of the player
	 */
	int getPlace();
}
