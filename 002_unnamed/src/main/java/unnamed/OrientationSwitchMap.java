/*
 * Table indexed by a StateCode value minus one, giving 1, 2 and 3 for FIRST_VALUE, SECOND_VALUE
 * and THIRD_VALUE, so a value n lands at index n-1; other slots stay 0.
 */
package unnamed;

public final class OrientationSwitchMap
{		
	public static final int[] indexMap;
	
	static
	{
		indexMap = new int[StateCode.getValues().length];
		
		try
		{
			indexMap[StateCode.FIRST_VALUE - 1] = 1;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[StateCode.SECOND_VALUE - 1] = 2;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[StateCode.THIRD_VALUE - 1] = 3;
		}
		catch (NoSuchFieldError e)
		{
			
		}
	}
}
