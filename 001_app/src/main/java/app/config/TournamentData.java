/*
 * Holds tournament rankings, matches, prizes, stats and the raw Bid, filled from a Bid by
 * parseFrom, and counts down the end time from the moment it was loaded. parseFrom and setEndTime
 * both restamp loadTime, and getRemainingTime subtracts the time elapsed since then.
 */
package app.config;

/**
 * Tournament data holder class
 */

public final class TournamentData
{
	/**
	 * Data parsed locally
	 */
	public ObjectList rankings, matches, prizes;
	
	/**
	 * Data appeared from the services
	 */
	public TournamentStats stats;
	public Bid info;

	/**
	 * Wall-clock millis of the last parseFrom with data or the last setEndTime.
	 */
	private long loadTime;
	
	public final long getRemainingTime()
	{
		long value;

		// info must already be set by parseFrom with a non-null Bid. endTime counts as the millis
		// left at load: 60000 with 15000 ms elapsed gives 45000 before clamping, and a null
		// endTime gives 0.
		if (info.endTime != null)
		{
			long endTimeLong = info.endTime.longValue();
			final long remainingTime = endTimeLong 
					- (System.currentTimeMillis() - loadTime);
			value = Clip.clamp(remainingTime, endTimeLong); 
		}
		else
		{
			value = 0;
		}
		
		return value;
	}
	
	/**
	 * Constructs based on the teb block
	 * If <code>null</code> passed, old data values are kept 
	 */
	public final TournamentData parseFrom(Bid teb)
	{
		if (teb == null)
		{
			Log2.getLogger().info("TournamentData.parseFrom() - no tournament info!");
		}
		else
		{
			loadTime = System.currentTimeMillis();
	
			int length;
		
			// Each list is replaced only when the Bid carries it, so absent parts keep their
			// earlier values.
			if (teb.rankings != null)
			{
				this.rankings 
						= new ObjectList(length 
								= teb.rankings.length);
	
				for (int i = 0; i < length; i++)
				{
					this.rankings.add(teb.rankings[i]);
				}
			}

			if (teb.stats != null)
			{
				this.stats = teb.stats;
			}
			
			if (teb.matches != null)
			{
				this.matches = new ObjectList(length = teb.matches.length);
				
				for (int i = 0; i < length; i++)
				{
					// Matches are converted with MatchParser; rankings and prizes are copied as
					// they are.
					this.matches.add(MatchParser
							.parse(teb.matches[i]));
				}
			}

			if (teb.prizes != null)
			{
				this.prizes = new ObjectList(length 
						= teb.prizes.length);
				for (int i = 0; i < length; i++)
				{
					this.prizes.add(teb.prizes[i]);
				}
			}
	
			this.info = teb;
		}
		return this;
	}
	
	/**
	 * Creates empty data holders
	 */
	public TournamentData()
	{
		this.rankings = new ObjectList();
		this.matches = new ObjectList();
		this.prizes = new ObjectList();
	}

	public final void setEndTime(Long endMils)
	{
		// Restamping loadTime makes the new end time count down from now.
		this.info.endTime = endMils;
		loadTime = System.currentTimeMillis();
	}
}
