/*
 * Pairs a seat with the score array that GameResultsPanel ranks and displays for it.
 */
package app.config;

final class PlayerResult2 {
	private final GameResultsPanel owner;
	
	Seat player;
	int[] scores; 
	
	public PlayerResult2(GameResultsPanel owner, Seat player, int[] scores) {
		this.owner = owner;
		this.player = player;
		this.scores = scores;
	}
}
