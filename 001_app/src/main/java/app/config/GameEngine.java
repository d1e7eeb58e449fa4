/*
 * Runs one round of a card game with bidding as a state machine on GameState.state: startRound
 * deals and opens bidding (3), which ends in talon choice (4, two players only) or 5;
 * advanceAfterDeal reaches the talon question (10), takeTalon leads to the declarer's discard (7),
 * then an optional bid confirmation (8), then trick play (9), where each completed trick sets 12.
 * makeMove2 applies a seat's move for the current state, and getPossibleMoves lists the choices.
 * getOptimalMove2 picks a move for seats with a MoveSelector, and getAutoMove2 plays moves that
 * have a single choice. These four methods deal with a pending redealRequest before their state
 * switch, and only the request's seat may answer it. Moves write straight into the shared Table
 * (seating) and Strategy (round).
 */
package app.config;

import java.util.Vector;

public final class GameEngine
    
{

	public GameEngine(Deck deck, GameLog gamelog)
	{
		options = deck;
		logger = gamelog;
	}

	/**
	 * Returns null when another seat is acting or the state has no listed choice (4, 5, 6, 11 and
	 * any other). Otherwise it returns Integers in states 3 and 8 and in the redeal case, and card
	 * lists from Table and Strategy in states 7, 9 and 10.
	 */
	public static Object getPossibleMoves(Object game, Seated player)
	{
		GameState state = (GameState) game;
		Seat p = state.seating.getActingSeat();
		int seatNumber = state.seating.actingSeat;
		Vector moves = null;

		// A pending redeal is answered first, and only by its seat: 0 keeps the deal and 1
		// accepts, as makeMove2 reads the answer.
		if( state.redealRequest != null
				&& player.getPlace() == state.seating
						.getSeat(state.redealRequest.seat).seatNumber)
		{
			moves = new Vector();
			moves.addElement(new Integer(0));
			moves.addElement(new Integer(1));
			return moves;
		} else if(player.getPlace() != p.seatNumber)
			return moves;

		switch(state.state)
		{
		case 3: // '\003'
			// Here legalBets gets the amount plus 5 (125 at an amount of 120); state 8 below
			// passes the amount itself.
			moves = state.round.legalBets(seatNumber, state.round.amount + 5);
			break;

		case 4: // '\004'
			break;

		case 5: // '\005'
			break;

		case 6: // '\006'
			break;

		case 7: // '\007'
			moves = state.seating.getSeatCards(state.seating.lastAggressor);
			break;

		case 8: // '\b'
			Vector vector = new Vector();
			moves = state.round.legalBets(seatNumber, state.round.amount);
			// An empty list falls back to the current amount, so confirming always has a choice.
			if(moves.size() == 0)
				moves.addElement(new Integer(state.round.amount));
			break;

		case 9: // '\t'
			moves = state.round.candidateActions();
			break;

		case 10: // '\n'
			moves = state.round.evaluator.getSubHand();
			break;

		case 11: // '\013'
			break;

		default:
			break;
		}
		return moves;
	}

	/**
	 * A list with a single choice becomes an automatic Integer move of type 2; zero or several
	 * choices give null.
	 */
	private static ThousandMove moveFromOptions(Vector vector)
	{
		ThousandMove gamemove = null;
		if(vector.size() == 1)
		{
			gamemove = new ThousandMove();
			gamemove.moveType = 2;
			gamemove.intMove = (Integer) vector.firstElement();
		}
		return gamemove;
	}

	public static void startDeal(GameState state)
	{
		state.seating.clearCards();
		state.round.inHand = false;
		if(state.round.hasPendingBet())
			beginTrick(state);
	}

	/**
	 * trickCards is the list the move pickers choose from; makeMove2 calls this again after each
	 * played card that does not close the trick.
	 */
	public static void beginTrick(GameState state)
	{
		state.trickCards = state.round.candidateActions();
		state.setState(9);
	}

	/**
	 * The round is over once Strategy has no pending bet, or after a yes in state 10 has set state
	 * 11.
	 */
	public static boolean isRoundOver(Object state)
	{
		GameState gamestate = (GameState) state;
		return !gamestate.round.hasPendingBet() || gamestate.state == 11;
	}

	/**
	 * Walks from actingSeat to the first seat allowed to bid, logs its legal bids and returns to
	 * wait for its move; it also stops once all but one bidder are out.
	 */
	private void runBidding(GameState state)
	{
		do
		{
			int i = state.seating.actingSeat;
			if((state.seating.getSeat(i)).folded
					|| state.round.isSeatEliminated(i)
					|| state.seating.isDealerSeat(i))
			{
				state.seating.actingSeat = state.seating.nextSeatAfter(i);
				// This is checked after every skip, so a lone remaining bidder leaves the contract
				// with lastAggressor, the last seat to bid.
				if(state.round.isAllButOneOut())
				{
					logger
							.info("bidding completed.");
					state.seating.actingSeat = state.seating.lastAggressor;
					finishBidding(state);
					return;
				}
				state.setState(3); // 3
			} else
			{
				Vector vector = state.round.legalBets(i,
						state.round.amount + 5);
				String bids = "";
				for(int k = 0; k < vector.size(); k++)
					bids = bids + vector.elementAt(k).toString() + " ";

				logger
						.info(new StringBuffer()
								.append("bids for player #")
								.append((state.seating.getSeat(i)).seatNumber)
								.append(": ").append(bids).toString());
				return;
			}
		} while(true);
	}

	/**
	 * state.bid is already rounded by makeMove2; after applying it, bidding either ends or passes
	 * to the next seat through runBidding.
	 */
	private void applyBid(GameState state)
	{
		int i = state.seating.actingSeat;
		Seat p = state.seating.getSeat(i);
		if(state.bid == 0)
		{
			// 0 is a pass: the seat is folded and its shown bid (position) is cleared.
			p.folded = true;
			p.position = 0;
		} else
		{
			int bid = Rounding.roundToNearestFive(state.bid);
			state.round.setAmount(bid);
			p.position = state.bid;
			p.position = bid;
			state.seating.lastAggressor = i;
			// A raise by any other seat sets the first bidder's toAct again, which startRound had
			// cleared; the move pickers let a seat pass (0) when toAct is set.
			if(i != state.firstBidder)
				(state.seating.getSeat(state.firstBidder)).toAct = true;
		}
		if(state.round.isAllButOneOut())
		{
			logger
					.info("bidding completed after players bids");
			state.seating.actingSeat = state.seating.lastAggressor;
			finishBidding(state);
			return;
		}
		state.seating.actingSeat = state.seating.nextSeatAfter(i);
		runBidding(state);
	}

	/**
	 * Two-player games stop in state 4 to choose a talon; all other counts go straight to state 5.
	 */
	private static void finishBidding(GameState state)
	{
		state.round.evaluator.setPhase(0);
		if(state.playerCount != 2)
			state.setState(5); // 5
		else
			state.setState(4); // 4
	}

	/**
	 * The declarer receives each sub-hand card, then its hand is sorted, and state 7 lets it give
	 * two cards away.
	 */
	private static void takeTalon(GameState state)
	{
		Strategy strategy = state.round;
		// A folded declarer is dealt one placeholder Card(-1, -1) per talon card instead of the
		// real cards.
		boolean hidden = (strategy.table
				.getSeat(strategy.table.lastAggressor)).hasFolded();
		Vector vector = strategy.evaluator.getSubHand();
		for(int i = 0; i < vector.size(); i++)
			if(hidden)
				strategy.table.dealCardToSeat(strategy.table.lastAggressor,
						new Card(-1, -1));
			else
				strategy.table.dealCardToSeat(strategy.table.lastAggressor,
						(Card) vector.elementAt(i));

		Table table = state.seating;
		int j = state.seating.lastAggressor;
		((Seat) table.seats.elementAt(j)).sortCards();
		state.setState(7); // 7
	}

	/**
	 * Trick play starts with the declarer leading: trump (evaluator.current) becomes -1, and every
	 * seat's stack and trick count (bet) become 0.
	 */
	private static void startNewRound(GameState state)
	{
		state.seating.firstToAct = state.seating.lastAggressor;
		state.seating.actingSeat = state.seating.lastAggressor;
		state.round.evaluator.current = -1;
		Table table = state.seating;
		for(int i = 0; i < table.getSeatCount(); i++)
			((Seat) table.seats.elementAt(i)).stack = 0;

		for(int j = 0; j < table.getSeatCount(); j++)
			((Seat) table.seats.elementAt(j)).bet = 0;

		state.leader = -1;
		beginTrick(state);
	}

	/**
	 * data is the byte[] that GameState decodes; each game is given this engine's deck.
	 */
	public final Object createGame(Object data)
	{
		return new GameState(data, options);
	}

	/**
	 * Returns moveData as given. States without a case (11, 2, 5, 6, 12 and any other) throw
	 * InvalidMoveException, and so do bids from an unknown place.
	 */
	public final Object makeMove2(Object game, Seated ui, Object moveData)
			throws InvalidMoveException
	{
		GameState state = (GameState) game;
		if(state.redealRequest != null
				&& ui.getPlace() == state.seating
						.getSeat(state.redealRequest.seat).seatNumber)
		{                                                //redealing
			int redealKind = ((Integer) moveData).intValue();
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" redealing: ").append(redealKind == 1 ? "yes" : "no")
					.append(" cause: ").append(state.redealRequest.kind)
					.toString());
			// An answer of 1 sets redealing, so the next startRound keeps the dealer and first
			// bidder, and it drops the request.
			if(redealKind == 1)
			{
				state.redealing = true;
				state.redealRequest = null;
				state.redealKind = -1;
			} else
			{
				boolean redealAgain = false;
				// Declining in state 10 runs decide(true) again; a decision of a different kind
				// becomes the new request with kind 2, and otherwise the request is dropped.
				if(state.state == 10)        // 10
				{
					Decision decision = state.round.decide(true);
					if(decision != null && decision.kind != state.redealRequest.kind)
					{
						redealAgain = true;
						state.redealKind = 2;
						state.redealRequest = decision;
					}
				}
				if(!redealAgain)
				{
					state.redealing = false;
					state.redealRequest = null;
				}
			}
			return moveData;
		}
		switch(state.state)
		{
		case 3: // '\003'
			int move = ((Integer) moveData).intValue();
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" set bid: ").append(move).toString());
			Seat seat = null;
			int seatCount = state.seating.getSeatCount();
			int seatnumber = -1;
			// Places are seat numbers, index + 1 as GameState assigns them. The loop only checks
			// that the place exists, because applyBid acts on actingSeat.
			for(int k = 0; k < seatCount; k++)
			{
				seat = state.seating.getSeat(k);
				if(seat.seatNumber == ui.getPlace())
				{
					seatnumber = k;
					break;
				}
			}

			if(seatnumber == -1 || seat == null)
				throw new InvalidMoveException(new StringBuffer()
						.append("Couldn't find player with place #")
						.append(ui.getPlace()).toString());
			state.bid = Rounding.roundToNearestFive(move);
			applyBid(state);
			return moveData;

		case 4: // '\004'
			int talonChoice = ((Integer) moveData).intValue();
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" select talon: ").append(talonChoice).toString());
			// Phase 2 or 5 decides, later on, where a two-player discard puts the talon card.
			if(talonChoice == 0)
				state.round.evaluator.setPhase(2); // 2
			else
				state.round.evaluator.setPhase(5); // 5
			state.setState(5); // 5
			return moveData;

		case 7: // '\007'
			Vector talon = (Vector) moveData;
			Strategy strategy = state.round;
			// With three or four seats the given cards go to the seats after and before the
			// declarer; with two seats the opponent gets the first card and the second goes into
			// the evaluator's hand.
			switch(strategy.table.getSeatCount())
			{
			default:
				break;

			case 4: // '\004'
			case 3: // '\003'
				int leftSeat = strategy.table.nextSeatAfter(strategy.table.lastAggressor);
				strategy.table.dealCardToSeat(leftSeat,
						(Card) talon.elementAt(0));
				int rightSeat = strategy.table
						.previousSeatIndex(strategy.table.lastAggressor);
				strategy.table.dealCardToSeat(rightSeat,
						(Card) talon.elementAt(1));
				break;

			case 2: // '\002'
				int opponentSeat = strategy.table.nextSeatAfter(strategy.table.lastAggressor);
				strategy.table.dealCardToSeat(opponentSeat,
						(Card) talon.elementAt(0));
				Card talonCard = (Card) talon.elementAt(1);
				Hand hand = strategy.evaluator;
				int slot;
				// Phase 2 writes at slot 0, any other phase at slot 3, and the two entries after
				// that slot are dropped: six entries [a,b,c,d,e,f] become [t,d,e,f] or [a,b,c,t].
				if(hand.phase == 2)
					slot = 0;
				else
					slot = 3;
				hand.hand.setElementAt(talonCard, slot);
				hand.hand.removeElementAt(slot + 1);
				hand.hand.removeElementAt(slot + 1);
				// startRound makes cardGrid 4 by 6, so suit must be 0–3 and rank 0–5; cards that
				// Hand.isSentinel accepts are not marked.
				if(!Hand.isSentinel(talonCard))
					strategy.cardGrid[talonCard.suit][talonCard.rank] = 1;
				break;
			}
			// The declarer gives the same two cards away.
			strategy.table.removeCardFromSeat(strategy.table.lastAggressor,
					(Card) talon.elementAt(0));
			strategy.table.removeCardFromSeat(strategy.table.lastAggressor,
					(Card) talon.elementAt(1));
			state.seating.sortAllCards();
			if(state.rules.soundEnabled)
			{
				state.redealRequest = strategy.decide(false);
				if(state.redealRequest != null)
					state.redealKind = 3; // 3
			}
			// This is true only when betting is not open and showScore is off: the declarer's bid
			// is then fixed at the amount and tricks start. Otherwise the declarer confirms its
			// bid in state 8.
			if(!strategy.isBettingOpen() && (strategy.isBettingOpen()
					|| !state.rules.showScore))
			{
				state.seating.getSeat(state.seating.lastAggressor).position = strategy.amount;
				startNewRound(state);
			}
			else
				state.setState(8); // 8
			return moveData;

		case 8: // '\b'
			int confirmed = ((Integer) moveData).intValue();
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" confirm bid: ").append(confirmed).toString());
			int currentAmount = state.round.amount;
			// Confirming can only raise the amount: at 120, a confirmed 110 keeps 120 and a
			// confirmed 130 sets 130.
			state.round.setAmount(confirmed >= currentAmount ? confirmed : currentAmount);
			(state.seating.getSeat(state.seating.lastAggressor)).position = state.round.amount;
			startNewRound(state);
			return moveData;

		case 9: // '\t'
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" trick card: ").append(moveData).toString());
			Card trickCard = (Card) moveData;
			Strategy trickStrategy = state.round;
			Seat player = trickStrategy.table.getSeat(trickStrategy.table.actingSeat);
			// The card is staged, removed from the hand and marked in cardGrid before the checks
			// below, so the leader's remaining cards no longer include it.
			player.pendingCard = trickCard;
			player.removeCard(trickCard);
			trickStrategy.cardGrid[trickCard.suit][trickCard.rank] = 1;
			int actingSeat = state.seating.actingSeat;
			trickStrategy.roundOver = false;
			trickStrategy.inHand = false;
			if(actingSeat == state.seating.firstToAct)
			{
				int decl = -1;
				Table trickTable = trickStrategy.table;
				Seat leaderSeat = (Seat) trickTable.seats.elementAt(trickTable.actingSeat);
				// A lead of rank 3 or 2 by a seat that has not folded declares its suit as trump.
				// This needs the leader to still hold Card(2, suit) or Card(3, suit) respectively
				// and to have won a trick (bet > 0); the leader then scores Hand.fanValue of that
				// suit.
				if(!leaderSeat.hasFolded() && (leaderSeat.pendingCard.rank == 3 || leaderSeat.pendingCard.rank == 2))
				{
					int declSuit = leaderSeat.pendingCard.rank != 3 ? 3 : 2;
					Card potentialPartner = new Card(declSuit, leaderSeat.pendingCard.suit);
					boolean hasEmptySeat = leaderSeat.cards != null && leaderSeat.cards.size() > 0;
					boolean hasCard = hasEmptySeat && leaderSeat.cards.contains(potentialPartner);
					boolean hasTricksInHand = leaderSeat.bet > 0;
					if(hasCard && hasTricksInHand)
						decl = leaderSeat.pendingCard.suit;
				}
				if(decl != -1)
				{
					trickStrategy.roundOver = true;
					trickStrategy.evaluator.current = decl;
				}
				if(decl != -1)
				{
					logger.info(new StringBuffer()
							.append((state.seating
									.getSeat(actingSeat)).seatNumber)
							.append(" announced trump: ").append(trickCard.toString()).toString());
					state.seating.getSeat(actingSeat).addChips(Hand.fanValue(decl));
				}
				// actingSeat has not advanced yet, so the 200 for hasTrips goes to the leader.
				if(state.rules.hintsEnabled && trickStrategy.hasTrips())
				{
					trickStrategy.inHand = true;
					logger.info(new StringBuffer()
							.append((state.seating
									.getSeat(actingSeat)).seatNumber)
							.append(" announced ACES marriage").toString());
					state.seating.getSeat(state.seating.actingSeat).addChips(200);
				}
			}
			// Reaching firstToAct again means every seat has played, and the trick is then
			// resolved in state 12.
			state.seating.actingSeat = state.seating.nextSeatAfter(state.seating.actingSeat);
			if(state.seating.actingSeat == state.seating.firstToAct)
			{
				state.setState(12); // 12
				Table table = trickStrategy.table;
				Card firstToActCard = table.getFirstToActCard();
				int winner = table.nextSeatAfter(table.firstToAct);
				Card secondCard = table.getCard(winner);
				// compareCards(other, trump) < 0 means other wins, and at most three cards are
				// compared, starting from firstToAct. For cards A, B, C: if B beats A, C wins only
				// by beating B; if B does not, C wins unless A holds against it, in which case the
				// leader wins.
				if(firstToActCard.compareCards(secondCard, trickStrategy.evaluator.current) < 0)
				{
					if(table.getSeatCount() != 2)
					{
						int thirdSeat = table.nextSeatAfter(winner);
						Card thirdCard = table.getCard(thirdSeat);
						if(secondCard.compareCards(thirdCard, trickStrategy.evaluator.current) < 0)
							winner = thirdSeat;
					}
				} else if(table.getSeatCount() != 2)
				{
					winner = table.nextSeatAfter(winner);
					Card thirdCard = table.getCard(winner);
					if(firstToActCard.compareCards(thirdCard, trickStrategy.evaluator.current) >= 0)
						winner = table.firstToAct;
				} else
				{
					winner = table.firstToAct;
				}
				state.leader = winner;
				int winnerSeat = state.leader;
				// A trick worth 0 neither counts toward bet nor scores; the winner leads the next
				// trick either way.
				int trickValue = table.totalHandValue();
				if(trickValue != 0)
				{
					Seat winningSeat = table.getSeat(winnerSeat);
					if(winningSeat != null)
					{
						winningSeat.bet++;
						winningSeat.addChips(trickValue);
					}
				}
				state.seating.firstToAct = state.leader;
				state.seating.actingSeat = state.leader;
			} else
			{
				beginTrick(state);
			}
			return moveData;

		case 10: // '\n'
			int answer = ((Integer) moveData).intValue();
			logger.info(new StringBuffer()
					.append("move from player ").append(ui.getPlace())
					.append(" raspisat? ").append(answer == 1 ? "yes" : "no").toString());
			// 1 ends the round in state 11; any other answer gives the talon to the declarer.
			if(answer == 1)
				state.setState(11); // 11
			else
				takeTalon(state);
			return moveData;

		case 11: // '\013'
		default:
			logger.error(new StringBuffer()
					.append("makeMove(): invalid game state - ")
					.append(state.state).toString());
			throw new InvalidMoveException(new StringBuffer()
					.append("invalid game state - ").append(state.state)
					.toString());
		}
	}

	//start new round
	public final GameState startRound(Object game, boolean firstRound)
	{
		// firstRound is true when called from deal(), and with redealing set the dealer and first
		// bidder stay the same. Cards are dealt fresh only on firstRound and each hand is logged.
		// A redeal request may be raised, and the opening bid then either goes straight to
		// finishBidding or opens bidding.
		GameState state = (GameState) game;
		Strategy strategy = state.round;
		state.setState(2); // 2
		if(!state.redealing)
		{
			if(firstRound)
			{
				int previousDealerSeat = strategy.table.dealerSeat;
				int newDealerSeat;
				// The first dealer is drawn with the deck's nextInt; later dealers rotate, e.g.
				// with 3 seats dealer 2 passes to (2 + 1) % 3 = 0.
				if(previousDealerSeat == -1)  /*first round*/
				{
					newDealerSeat = strategy.deck
							.nextInt(strategy.table.getSeatCount() - 1); //initial dealer for different count of the players
				} else /*getting next dealer*/
				{
					newDealerSeat = previousDealerSeat + 1;
					newDealerSeat %= strategy.table.getSeatCount();
				}
				strategy.table.dealerSeat = newDealerSeat;
				logger.info(new StringBuffer()
						.append("dealer at place #")
						.append((state.seating
								.getSeat(state.seating.dealerSeat)).seatNumber)
						.toString());
			}
			state.firstBidder = state.seating.nextSeatIndex();
		}
		strategy.evaluator.current = -1;
		strategy.cardGrid = new byte[4][6];
		if(firstRound)
		{
			strategy.table.resetSeats();
			strategy.evaluator.shuffleWall();
			switch(strategy.table.getSeatCount())
			{
			case 4: // '\004'
				strategy.dealCardsSkipping();
				break;

			case 3: // '\003'
			case 2: // '\002'
				strategy.dealCards();
				break;
			default:
			    break;
			}
			strategy.table.sortAllCards();
		}
		for(int j = 0; j < state.playerCount; j++)
		{
			Seat p = state.seating.getSeat(j);
			Vector vector = p.cards;
			String s = "";
			for(int l = 0; l < vector.size(); l++)
				s = s + vector.elementAt(l).toString() + " ";

			logger.info(new StringBuffer()
					.append("hand #").append(p.seatNumber).append(": ")
					.append(s).toString());
		}
		state.redealing = false;
		if(state.rules.soundEnabled)
		{
			state.redealRequest = strategy.decide(false);
			if(state.redealRequest != null)
				state.redealKind = 1; // 1
		}
		// The opening bid is 100 when betting is open and 120 otherwise, and it is written to the
		// seat from nextSeatIndex.
		int initialBid = 100;
		if(!strategy.isBettingOpen())
			initialBid = 120;
		logger.info((new StringBuffer()).append("initial bid: ")
				.append(initialBid).toString());
		strategy.setAmount(initialBid);
		(state.seating.getSeat(state.seating.nextSeatIndex())).position = initialBid;
		logger
				.info((new StringBuffer()).append("isBidding = ")
						.append(state.rules.showScore).toString());
		// When betting is not open and showScore is off, the first bidder takes the contract
		// without any bidding.
		if(!strategy.isBettingOpen() && (strategy.isBettingOpen()
				|| !state.rules.showScore))
		{
			state.seating.lastAggressor = state.firstBidder;
			state.seating.actingSeat = state.seating.lastAggressor;
			finishBidding(state);
		} else
		{
			logger.info("start bidding");
			// The first bidder holds the opening bid as lastAggressor, with toAct cleared until
			// someone raises, and bidding starts at the next seat.
			state.seating.lastAggressor = state.firstBidder;
			state.seating.resetFlags();
			(state.seating.getSeat(state.firstBidder)).toAct = false;
			state.seating.actingSeat = state.seating.nextSeatAfter(state.firstBidder);
			state.setState(3); // 3
			runBidding(state);
		}
		return state;
	}

	/**
	 * Sets state 6 and then 10, so the listener sees both changes; with soundEnabled and no
	 * pending request, decide(true) may raise a request of kind 2.
	 */
	public final void advanceAfterDeal(GameState state)
	{
		state.setState(6); // 6
		if(state.rules.soundEnabled)
			if(state.redealRequest == null)
			{
				state.redealRequest = state.round.decide(true);
				if(state.redealRequest != null)
					state.redealKind = 2; // 2
			}
		state.setState(10); // 10
		// When betting is not open and showScore is off, the talon goes to the declarer at once.
		if(!state.round.isBettingOpen() && !state.rules.showScore)
			takeTalon(state);
	}

	public final Object deal(Object game)
	{
		return startRound(game, true);
	}
	 /**
	  * ui's seat must carry the human flag, which GameState sets together with a MoveSelector in
	  * stats; otherwise the method returns null. Redeal answers come first, then a choice for the
	  * current state in the shape makeMove2 reads.
	  */
	 public final Object getOptimalMove2(Object game, Seated ui)
	  {
	    Object integer = null;
	    GameState gamestate = (GameState) game;
	    int place = ui.getPlace();
	    Seat p = gamestate.seating.findSeatByNumber(place);
	    if(p == null || !(p.human)) {
	      logger.error(new StringBuffer().append(
	          "getOptimalMove(): wrong bot on place: ").append(place).toString());
	      return integer;
	    }
	    if((gamestate.redealRequest != null) && (ui.getPlace() == (
	        gamestate.seating.getSeat(gamestate.redealRequest.seat)).seatNumber)) {
	      byte answer = 0;
	      MoveSelector movemaker = p.stats;
	      Decision decl = gamestate.redealRequest;
	      Vector vector = p.cards;
	      int amount = gamestate.round.amount;
	      // redealKind 1 follows the deal, 2 follows the state-10 decision and 3 follows the
	      // discard; unknown kinds fall through to the state switch.
	      switch(gamestate.redealKind) {
	        case 1: // '\001'
	          // Here a kind 3 decision is always accepted, and a kind 2 decision only if scoreHand
	          // is below the amount, e.g. 105 against 120.
	          if(decl.kind == 3) {
	        	  answer = 1;
	          }
	          else if(decl.kind == 2) {
	        	int index = movemaker.table.scoreHand(vector);
	            if(index < amount) {
	            	answer = 1;
	            }
	          } 
	          return new Integer(answer == 0 ? 0 : 1);

	        case 2: // '\002'
	          int index = movemaker.table.scoreHand(vector);
	          if(index < amount) {
	            answer = 1;
	          }
	          return new Integer(answer == 0 ? 0 : 1);

	        case 3: // '\003'
	          // The seat accepts for a kind 3 decision, whenever it is not the declarer, or when
	          // its hand scores under the amount.
	          boolean isDeclarer = gamestate.seating.lastAggressor == gamestate.redealRequest.seat;
	          if((decl.kind == 3) || (!isDeclarer) || (
	              movemaker.table.scoreHand(vector) < amount))
	        	  answer = 1;
	          return new Integer(answer == 0 ? 0 : 1);

	        default:
	        	 break;
	      }
	    }
	    switch(gamestate.state)	{
	      // select talon
	      case 4: // '\004'
	    	  integer = new Integer(p.stats.random.nextInt(1));
	    	  break;
	      // bet
	      case 3: // '\003'
	      {
	    	  int maxBid = gamestate.round.amount + 5;
	    	  Vector options = gamestate.round.legalBets(gamestate.seating.actingSeat, maxBid);
	    	  if(options.size() == 0 && p.toAct)
	    		  options.addElement(new Integer(0));
	    	  
	    	  MoveSelector movemaker = p.stats;
	    	  Vector vector = p.cards;
	    	  boolean toAct = p.toAct;
	    	  boolean allIn = p.allIn;
	    	  int index = movemaker.table.scoreHand(vector);
	    	  int bid = 0;
	    	  // A result of 0 or more from chooseTileByValue is used as it is.
	    	  int chosen = movemaker.chooseTileByValue(options, index, true);
	    	  if(chosen >= 0) {
	    		  bid = chosen;
	    	  }
	    	  else {
	    		  // An allIn seat within 35 of threshold bids as if it had scored threshold.
	    		  if(allIn && (index + 35 >= movemaker.threshold)) {
	    			  index = movemaker.threshold;
	    		  }
	    		  int lowest = ((Integer) options.firstElement()).intValue();
	    		  // E.g. with options [125, 130]: a score of 120 passes (0) if toAct is set and
	    		  // bids 125 otherwise, a score of 125 bids 125, and a score of 140 takes 130.
	    		  if(index < lowest) {
	    			  if(!toAct) {
	    				  bid = lowest;
	    			  }
	    		  }
	    		  else if(index == lowest) {
	    			  bid = index;
	    		  }
	    		  else if(options.size() > 1) {
	    			  bid = ((Integer) options.elementAt(1)).intValue();
	    		  }
	    		  else {
	    			  bid = lowest;
	    		  }
	    	  }
	    	  integer = new Integer(bid);
	    	  break;
	      }
	      case 10: // '\n'
	      {
	    	  byte answer = 0;
	    	  MoveSelector movemaker = p.stats;
	    	  Vector vector = p.cards;
	    	  if(movemaker.isSafeToPass(vector)) {
	    		  answer = 1;
	    	  }
	    	  integer = new Integer(answer);
	    	  break;
	      }
	      // discard
	      case 7: // '\007'
	      {
	          Vector cards = p.cards;
	          // The two cards to give away, as makeMove2 takes them.
	          integer = p.stats.collectSafeTiles(cards);
	          break;
	      }

	        default:
	          logger.error(new StringBuffer().append(
	            "getOptimalMove(): unhandled game state: ").append(gamestate.state)
	            .toString());
	          break;

	        // confirm bid
	        case 8: // '\b'
	        {
	          // Unless chooseTileByValue picks, the bid starts from the hand's score, is raised to
	          // threshold for allIn seats within 35 of it, and never goes under the lowest option:
	          // options [120] with a score of 100 confirm 120.
	          Vector options = (Vector) getPossibleMoves(gamestate, p);
	          MoveSelector movemaker = p.stats;
	          Vector vector = p.cards;
	          boolean allIn = p.allIn;
	          int index = movemaker.table.scoreHand(vector);
	          int bid = index;
	          int chosen = movemaker.chooseTileByValue(options, index, false);
	          if(chosen >= 0) {
	        	  bid = chosen;
	          }
	          else {
	        	  if (allIn && (index + 35 >= movemaker.threshold))
	                bid = movemaker.threshold;
	        	  int lowest = ((Integer) options.firstElement()).intValue();
	              if(bid < lowest) {
	                bid = lowest;
	              }
	          }
	          integer = new Integer(bid);
	          break;
	        }

	        case 9: // '\t'
	          // chooseDiscard gives an index into trickCards, and the card at that index is the
	          // move.
	          integer = gamestate.trickCards.elementAt(p.stats.chooseDiscard(gamestate.trickCards, p.cards));
	          break;

	        case 0: // '\0'
	    	  break;

	      }
	    return integer;
	  }

	/**
	 * Only a single choice gives a move: type 9 with the card in trick play, or type 2 with the
	 * Integer in states 3 and 8; anything else gives null.
	 */
	public final ThousandMove getAutoMove2(GameState gamestate)
	  {
	    ThousandMove gm = null;
	    Seat p = gamestate.seating.getActingSeat();
	    // There is no automatic move while the acting seat still owes a redeal answer.
	    if((gamestate.redealRequest != null) && (
	        gamestate.redealRequest.seat == gamestate.seating.actingSeat)) {
	      logger.info("getAutoMove() return null in redealing case");
	      return gm;
	    }
	    switch(gamestate.state) {
	      case 9: // '\t'
	        if(gamestate.trickCards == null) {
	          break;
	        }
	        if(gamestate.trickCards.size() == 1) {
	          gm = new ThousandMove();
	          gm.moveType = 9;
	          gm.card = (Card) gamestate.trickCards.firstElement();
	        }
	        break;

	      case 3: // '\003'
	    	  int maxBid = gamestate.round.amount + 5;
	          Vector vector = gamestate.round.legalBets(gamestate.seating.actingSeat, maxBid);
	          // With toAct set a pass (0) is added, so one legal bid plus the pass makes two
	          // choices and gives no automatic move.
	          if(p.toAct) {
	        	  vector.addElement(new Integer(0));
	          }
	          gm = moveFromOptions(vector);
	          break;

	        case 8: // '\b'
	          gm = moveFromOptions((Vector) getPossibleMoves(gamestate, p));
	          break;

	        default:
	          break;
	      }
	    return gm;
	  }
	

	  private GameLog logger;

	  private Deck options;
}
