/*
 * Compares two Strings char by char, lower-casing both when ignoreCase is set; when one is a
 * prefix of the other the shorter sorts first, so "ab" < "abc", and "Ab" equals "ab" when case is
 * ignored.
 */
package app.config;

final class StringComparator
	implements ValueComparator
{

	public StringComparator(boolean ignoreCase)
	{
		this.ignoreCase = ignoreCase;
	}

	@Override
	public final int compare(Object first, Object second)
	{
		String left = (String)first;
		String right = (String)second;
		int min = Math.min(left.length(), right.length());
		for(int i = 0; i < min; i++)
		{
			char leftChar = left.charAt(i);
			char rightChar = right.charAt(i);
			if(ignoreCase)
			{
				leftChar = Character.toLowerCase(leftChar);
				rightChar = Character.toLowerCase(rightChar);
			}
			if(leftChar < rightChar)
				return -1;
			if(leftChar > rightChar)
				return 1;
		}

		return left.length() >= right.length() ? (left.length() > right.length() ? 1 : 0) : -1;
	}

	private final boolean ignoreCase;
}
