/*
 * Builds a lookup table from each AdProductType ordinal to a case number: BrandConnect 1,
 * Interstitial 2, OfferWall 3, OfferWallCredits 4; any other ordinal keeps 0.
 */
package unnamed;

public final class AdUnitSwitchMap
{
		
	public static final int[] indexMap;
	
	static
	{
		indexMap = new int[AdProductType.values().length];
		
		// Each entry has its own guard, so a constant missing from the enum at run time leaves
		// only its own slot at 0.
		try
		{
			indexMap[AdProductType.BrandConnect.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[AdProductType.Interstitial.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[AdProductType.OfferWall.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			indexMap[AdProductType.OfferWallCredits.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
			
		}
	}
}
