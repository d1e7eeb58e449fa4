package unnamed;

public final class OrientationSwitchMap
{		
	/**
	 * Entries left at 0 match no case. The constants are 1-based positions, hence the minus one.
	 */
	public static final int[] indexMap;
	
	static
	{
		indexMap = new int[OrientationType.getValues().length];
		
		try
		{
			indexMap[OrientationType.FIRST_VALUE - 1] = 1;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[OrientationType.SECOND_VALUE - 1] = 2;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[OrientationType.THIRD_VALUE - 1] = 3;
		}
		catch (NoSuchFieldError e)
		{
			
		}
	}
}
