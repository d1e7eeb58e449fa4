/*
 * Applies a fixed network of bitwise operations to the numbered word fields of a shared
 * CipherState, entirely in place, through process. The object keeps only a reference to that
 * state. The package-visible constructor with the extra byte forwards to the private one that
 * stores it. Every statement combines two fields with AND, OR, XOR or AND-NOT, so bit i of every
 * result depends only on bit i of the fields it reads, and all bit positions are computed side by
 * side. Many fields double as scratch registers that are overwritten and reused, so the order of
 * statements fixes the result.
 */
package unnamed;

/**
 * Holds no data besides the state reference, so instances built over the same CipherState act on
 * the same fields and each sees what the other wrote.
 */
final class BitsliceSboxRound implements BlockFunction {
    /**
     * Assigned once at construction. Each call to process reads fields that it also writes,
     * starting from whatever an earlier call or other code left there. The outcome therefore
     * depends on the fields' prior contents, and a second call works on the first call's output.
     */
    final CipherState state;

    /**
     * Stores the reference as given; with a null state, construction succeeds and process throws
     * NullPointerException at its first field access.
     */
    private BitsliceSboxRound(CipherState state) {
        this.state = state;
    }

    // Package-private entry point; the byte argument is ignored.
    BitsliceSboxRound(CipherState state, byte unused) {
        // Forwards so that the reference is assigned in one place only.
        this(state);
    }

    // Mixes the state words in place; src and dest are neither read nor written.
    @Override
    public final void process(byte[] src, byte[] dest) {
        // Fields read before this method writes them, such as w1, w2 and w3 here, are its inputs.
        // Fields later rebuilt by XOR with their own old value, such as w20 or w22, carry its
        // results, and the rest hold intermediate terms.
        state.w1 = state.w2 ^ state.w1;
        // Keeps only the bits set in w3 and clear in the w1 just formed: for w3 = 1100 and w1 =
        // 1010 in binary, NOT w1 is 0101 and the result is 0100.
        state.w1 = state.w3 & ~state.w1;
        // These three XORs chain, each reading the field written just before, so w7 ends as the
        // XOR of the incoming w5, w4, w6 and w7; reordering them would drop terms from the sum.
        state.w4 = state.w5 ^ state.w4;
        state.w6 = state.w4 ^ state.w6;
        state.w7 = state.w6 ^ state.w7;
        state.w1 = state.w7 ^ state.w1;
        // w8 and then w9 absorb the running XOR in the same chained way, so w9 now also contains
        // everything folded into w1 and w8.
        state.w8 = state.w1 ^ state.w8;
        state.w9 = state.w8 ^ state.w9;
        // Replaces w1 only after its earlier value has been folded into w8 and w9; from here w1 is
        // scratch holding w10 OR w9.
        state.w1 = state.w10 | state.w9;
        state.w7 = state.w11 ^ state.w8;
        state.w12 = state.w7 ^ state.w12;
        state.w12 = state.w12 & ~state.w10;
        // With the next line this gives w13 AND NOT w7, because XORing (a OR b) with b clears
        // exactly the bits of b: for w13 = 0110 and w7 = 0011, 0111 XOR 0011 is 0100.
        state.w6 = state.w13 | state.w7;
        state.w6 = state.w7 ^ state.w6;
        state.w6 = state.w10 | state.w6;
        // w4 can be reused because its incoming value already lives in w6 and w7; it now holds w11
        // AND NOT w8 and feeds w2, w14 and w15 below.
        state.w4 = state.w11 & ~state.w8;
        state.w2 = state.w4 | state.w8;
        state.w2 = state.w2 & ~state.w13;
        state.w2 = state.w8 ^ state.w2;
        // Reads the incoming w14 before the assignment two statements down replaces it, so that
        // value reaches only w6, through the next line.
        state.w14 = state.w4 ^ state.w14;
        state.w6 = state.w14 ^ state.w6;
        state.w14 = state.w13 | state.w4;
        state.w14 = state.w8 ^ state.w14;
        state.w14 = state.w10 & state.w14;
        state.w15 = state.w4 & ~state.w13;
        state.w15 = state.w7 ^ state.w15;
        state.w7 = state.w10 | state.w15;
        state.w14 = state.w15 ^ state.w14;
        state.w12 = state.w15 ^ state.w12;
        // AND-NOT with w18 in the first operand forces every bit where w18 is 0 to 0, whatever w12
        // held; w18 gates w16, w1 and w17 the same way below.
        state.w12 = state.w18 & ~state.w12;
        state.w12 = state.w6 ^ state.w12;
        // The AND must read w12 before the OR on the next line overwrites it: for w19 = 1010 and
        // w12 = 0110, w6 becomes 0010 and then w12 becomes 1110.
        state.w6 = state.w19 & state.w12;
        state.w12 = state.w19 | state.w12;
        state.w15 = state.w11 | state.w8;
        state.w16 = state.w10 | state.w15;
        state.w16 = state.w9 ^ state.w16;
        state.w16 = state.w18 & ~state.w16;
        state.w16 = state.w14 ^ state.w16;
        state.w14 = state.w15 ^ state.w13;
        state.w7 = state.w14 ^ state.w7;
        state.w17 = state.w15 ^ state.w17;
        state.w17 = state.w17 & ~state.w10;
        state.w15 = state.w8 & ~state.w11;
        state.w14 = state.w15 & ~state.w13;
        state.w14 = state.w4 ^ state.w14;
        state.w1 = state.w14 ^ state.w1;
        state.w1 = state.w18 & state.w1;
        // Since w15 was set to w8 AND NOT w11 above, this leaves w8 AND w11: for w8 = 1100 and w11
        // = 1010, w15 is first 0100, and 1100 AND 1011 gives 1000.
        state.w15 = state.w8 & ~state.w15;
        state.w15 = state.w13 | state.w15;
        state.w17 = state.w15 ^ state.w17;
        state.w17 = state.w18 & state.w17;
        state.w17 = state.w7 ^ state.w17;
        state.w6 = state.w17 ^ state.w6;
        // Mixes in w3 while it still holds its incoming value; w3 is not overwritten until the
        // block built around w152.
        state.w6 = state.w6 ^ state.w3;
        state.w12 = state.w17 ^ state.w12;
        // The first result: w20 takes the XOR of its old value with the combined term in w12 and
        // keeps it for the rest of the call.
        state.w20 = state.w12 ^ state.w20;
        // With the next line, w12 becomes w13 AND NOT w8 by the same (a OR b) XOR b rule, before
        // w10 widens it.
        state.w12 = state.w13 | state.w8;
        state.w12 = state.w8 ^ state.w12;
        state.w12 = state.w10 | state.w12;
        state.w12 = state.w2 ^ state.w12;
        state.w1 = state.w12 ^ state.w1;
        state.w12 = state.w19 & state.w1;
        state.w12 = state.w16 ^ state.w12;
        // w21 and, three lines down, w22 are results that later blocks read back. w22 selects
        // among the masks built around w82 and w88, and w21 gates terms in the block built around
        // w147.
        state.w21 = state.w12 ^ state.w21;
        state.w1 = state.w19 | state.w1;
        state.w1 = state.w16 ^ state.w1;
        state.w22 = state.w1 ^ state.w22;
        // A new group begins here. The statements down to the one forming w47 read only fields
        // that nothing above has written, such as w23 through w31 and w3, so none of their values
        // depend on the terms computed above.
        state.w5 = state.w5 & ~state.w23;
        state.w5 = state.w24 ^ state.w5;
        // w24 holds w25 AND w26. The w27, w5 and w30 terms read it, and it is finally rebuilt as
        // w23 AND NOT w24.
        state.w24 = state.w25 & state.w26;
        state.w27 = state.w24 ^ state.w27;
        state.w28 = state.w27 ^ state.w28;
        state.w28 = state.w29 & state.w28;
        state.w28 = state.w5 ^ state.w28;
        // ANDing with w3 clears w28 wherever w3 is 0.
        state.w28 = state.w28 & state.w3;
        state.w5 = state.w23 & ~state.w24;
        state.w5 = state.w30 ^ state.w5;
        state.w30 = state.w23 & state.w24;
        state.w30 = state.w31 ^ state.w30;
        state.w30 = state.w29 & ~state.w30;
        state.w30 = state.w5 ^ state.w30;
        state.w32 = state.w30 ^ state.w32;
        // w33 now combines w30 with its old value and gates the four updates that follow: w34, w40
        // and w43 each take w33 AND NOT their old value, and w37 takes w33 AND its old value.
        state.w33 = state.w32 ^ state.w33;
        state.w34 = state.w33 & ~state.w34;
        state.w34 = state.w35 ^ state.w34;
        // w36, and below it w39 and w42, each absorb one of the gated terms and are read again in
        // later blocks.
        state.w36 = state.w34 ^ state.w36;
        state.w37 = state.w33 & state.w37;
        state.w37 = state.w38 ^ state.w37;
        state.w39 = state.w37 ^ state.w39;
        state.w40 = state.w33 & ~state.w40;
        state.w40 = state.w41 ^ state.w40;
        state.w42 = state.w40 ^ state.w42;
        state.w43 = state.w33 & ~state.w43;
        state.w43 = state.w44 ^ state.w43;
        // w43 also mixes in w25 here; from then on it serves as a mask against terms built from
        // w31, w40 and w29.
        state.w43 = state.w43 ^ state.w25;
        state.w24 = state.w23 & ~state.w24;
        state.w24 = state.w45 ^ state.w24;
        state.w24 = state.w29 & ~state.w24;
        state.w24 = state.w46 ^ state.w24;
        state.w28 = state.w24 ^ state.w28;
        // w47 becomes the second accumulated result of this group, and the next line immediately
        // derives w28 = w48 XOR the new w47, so the two statements cannot be swapped.
        state.w47 = state.w28 ^ state.w47;
        state.w28 = state.w48 ^ state.w47;
        state.w46 = state.w49 & ~state.w28;
        // The next four statements build masks from w49 and w28. Since (a AND b) XOR a is a AND
        // NOT b, w45 ends as w28 AND NOT w49. Because w49 AND NOT w28 shares no bits with w28, the
        // XOR gives w44 = w28 OR w49. For w28 = 1100 and w49 = 1010, that is w45 = 0100 and w44 =
        // 1110.
        state.w45 = state.w49 & state.w28;
        state.w45 = state.w28 ^ state.w45;
        state.w44 = state.w49 & ~state.w28;
        state.w44 = state.w28 ^ state.w44;
        // Reads w44 before the next line XORs w50 into it, so w28 becomes w50 AND NOT (old w28 OR
        // w49).
        state.w28 = state.w50 & ~state.w44;
        state.w44 = state.w44 ^ state.w50;
        state.w40 = state.w47 & ~state.w48;
        state.w51 = state.w40 ^ state.w51;
        state.w41 = state.w50 & ~state.w51;
        // w40 was just set to w47 AND NOT w48, so this leaves w47 AND w48. w38 and w37 then both
        // become w49 AND NOT that value before w47 is XORed into w38.
        state.w37 = state.w47 & ~state.w40;
        state.w38 = state.w49 & ~state.w37;
        state.w38 = state.w47 ^ state.w38;
        state.w37 = state.w49 & ~state.w37;
        // w34, w35 and, a few lines down, w32 all start as the same value w49 AND NOT w47; they
        // diverge as each is combined with different fields.
        state.w34 = state.w49 & ~state.w47;
        state.w35 = state.w49 & ~state.w47;
        state.w35 = state.w48 ^ state.w35;
        state.w35 = state.w50 | state.w35;
        state.w32 = state.w49 & ~state.w47;
        state.w30 = state.w48 & state.w47;
        state.w5 = state.w30 & ~state.w50;
        state.w5 = state.w46 ^ state.w5;
        // ORing with w52 sets every bit where w52 is 1, whatever w5 held; the later ANDs with NOT
        // w52 on w31, w34 and w32 clear those bits instead.
        state.w5 = state.w52 | state.w5;
        state.w34 = state.w30 ^ state.w34;
        state.w31 = state.w34 & ~state.w50;
        state.w31 = state.w51 ^ state.w31;
        state.w31 = state.w31 & ~state.w52;
        state.w34 = state.w34 & state.w50;
        state.w34 = state.w53 ^ state.w34;
        state.w34 = state.w34 & ~state.w52;
        state.w34 = state.w41 ^ state.w34;
        // ANDing with w54 keeps w34 only where w54 is set; w54 gates w31, w32 and w34 again below.
        state.w34 = state.w54 & state.w34;
        state.w41 = state.w49 & state.w30;
        state.w41 = state.w48 ^ state.w41;
        // w53 and w41 receive the same value, w41 AND w50, and then diverge: w37 is XORed into w53
        // further down, and w57 into w41.
        state.w53 = state.w41 & state.w50;
        state.w41 = state.w41 & state.w50;
        state.w30 = state.w49 & state.w30;
        state.w51 = state.w48 & ~state.w47;
        state.w27 = state.w50 & ~state.w51;
        state.w27 = state.w45 ^ state.w27;
        state.w5 = state.w27 ^ state.w5;
        state.w27 = state.w49 & ~state.w51;
        state.w27 = state.w40 ^ state.w27;
        state.w28 = state.w27 ^ state.w28;
        // w55 and then w56 absorb the term in w28, with w34 mixed in between; w56 is later read as
        // a mask together with w90 and w145.
        state.w55 = state.w28 ^ state.w55;
        state.w34 = state.w55 ^ state.w34;
        state.w56 = state.w34 ^ state.w56;
        state.w51 = state.w49 & state.w51;
        state.w34 = state.w47 | state.w48;
        state.w37 = state.w34 ^ state.w37;
        state.w35 = state.w37 ^ state.w35;
        state.w35 = state.w52 | state.w35;
        state.w35 = state.w44 ^ state.w35;
        state.w53 = state.w37 ^ state.w53;
        state.w37 = state.w49 & ~state.w34;
        state.w37 = state.w37 & state.w50;
        state.w37 = state.w51 ^ state.w37;
        state.w31 = state.w37 ^ state.w31;
        state.w31 = state.w54 & ~state.w31;
        state.w31 = state.w5 ^ state.w31;
        // XORs in w23 while it still holds its incoming value; w23 is not reassigned until the
        // block built around w118.
        state.w31 = state.w31 ^ state.w23;
        // Forms w5 as w31 AND NOT w43; this value waits untouched until the block built around the
        // updated w29 reads it.
        state.w5 = state.w31 & ~state.w43;
        state.w57 = state.w34 ^ state.w57;
        state.w41 = state.w57 ^ state.w41;
        state.w57 = state.w49 & ~state.w34;
        state.w57 = state.w40 ^ state.w57;
        state.w30 = state.w34 ^ state.w30;
        state.w30 = state.w50 & ~state.w30;
        state.w30 = state.w46 ^ state.w30;
        state.w32 = state.w34 ^ state.w32;
        state.w34 = state.w50 & ~state.w32;
        state.w34 = state.w38 ^ state.w34;
        state.w34 = state.w52 | state.w34;
        state.w34 = state.w30 ^ state.w34;
        state.w34 = state.w54 & state.w34;
        state.w32 = state.w50 & ~state.w32;
        state.w32 = state.w57 ^ state.w32;
        state.w32 = state.w32 & ~state.w52;
        state.w32 = state.w41 ^ state.w32;
        state.w32 = state.w54 & ~state.w32;
        state.w32 = state.w35 ^ state.w32;
        // w58 and then w59 take their values for this part. w58 later gates the terms that feed
        // w48, w84, w148 and w99, and w59 splits the term in w134 into two results.
        state.w58 = state.w32 ^ state.w58;
        state.w32 = state.w50 & state.w47;
        state.w32 = state.w45 ^ state.w32;
        state.w32 = state.w52 | state.w32;
        state.w32 = state.w53 ^ state.w32;
        state.w34 = state.w32 ^ state.w34;
        state.w59 = state.w34 ^ state.w59;
        // Starts the group built around w63, still reading the incoming w25, which is replaced
        // only in the block built around w152.
        state.w60 = state.w25 | state.w60;
        state.w60 = state.w61 ^ state.w60;
        state.w62 = state.w60 ^ state.w62;
        // w63 is the pivot of the next group: many statements below mask a field with it or OR a
        // field with it.
        state.w63 = state.w62 ^ state.w63;
        // With the next line this gives w63 AND NOT w64. The AND with w65 and the XOR with w63
        // that follow then clear the bits of w63 exactly where w65 is set and w64 is clear.
        state.w62 = state.w63 | state.w64;
        state.w62 = state.w64 ^ state.w62;
        state.w62 = state.w65 & state.w62;
        state.w62 = state.w63 ^ state.w62;
        state.w60 = state.w66 & ~state.w63;
        state.w60 = state.w67 ^ state.w60;
        state.w61 = state.w10 & ~state.w63;
        state.w61 = state.w66 ^ state.w61;
        // Splits w68 by w61: w34 keeps the bits where w61 is 1 and w32 the bits where it is 0, so
        // the two never overlap and together OR back to w68.
        state.w34 = state.w68 & state.w61;
        state.w32 = state.w68 & ~state.w61;
        state.w53 = state.w66 & ~state.w63;
        state.w53 = state.w53 & ~state.w68;
        state.w53 = state.w64 & ~state.w53;
        state.w45 = state.w48 & ~state.w63;
        state.w45 = state.w45 & ~state.w47;
        state.w35 = state.w63 | state.w69;
        state.w35 = state.w70 ^ state.w35;
        state.w41 = state.w71 & ~state.w63;
        state.w41 = state.w72 ^ state.w41;
        state.w41 = state.w65 & ~state.w41;
        state.w57 = state.w67 & ~state.w63;
        state.w57 = state.w11 ^ state.w57;
        state.w57 = state.w68 & ~state.w57;
        state.w57 = state.w60 ^ state.w57;
        state.w57 = state.w64 & state.w57;
        // Reassigns w60 only after its earlier value, w67 XOR (w66 AND NOT w63), has been folded
        // into w57.
        state.w60 = state.w63 | state.w11;
        state.w60 = state.w73 ^ state.w60;
        state.w34 = state.w60 ^ state.w34;
        state.w60 = state.w66 & ~state.w63;
        state.w60 = state.w11 ^ state.w60;
        state.w60 = state.w68 & ~state.w60;
        state.w30 = state.w48 & ~state.w63;
        state.w30 = state.w71 ^ state.w30;
        state.w30 = state.w30 & state.w65;
        state.w30 = state.w74 ^ state.w30;
        state.w71 = state.w63 | state.w70;
        state.w71 = state.w64 ^ state.w71;
        state.w38 = state.w65 | state.w71;
        state.w38 = state.w74 ^ state.w38;
        state.w38 = state.w38 & ~state.w47;
        state.w71 = state.w71 & ~state.w65;
        // Reads the incoming w69, already used above in w35, and keeps only the bits where w63 is
        // 0.
        state.w69 = state.w69 & ~state.w63;
        state.w69 = state.w48 ^ state.w69;
        state.w69 = state.w65 & ~state.w69;
        state.w69 = state.w35 ^ state.w69;
        state.w69 = state.w47 | state.w69;
        state.w35 = state.w63 | state.w75;
        state.w35 = state.w66 ^ state.w35;
        state.w46 = state.w11 ^ state.w63;
        state.w76 = state.w63 | state.w76;
        state.w76 = state.w64 ^ state.w76;
        state.w75 = state.w63 | state.w75;
        state.w75 = state.w67 ^ state.w75;
        state.w32 = state.w75 ^ state.w32;
        // With the next line this gives w74 AND w63, since XORing a with a AND NOT b leaves a AND
        // b: for w74 = 1100 and w63 = 1010, 0100 XOR 1100 is 1000.
        state.w75 = state.w74 & ~state.w63;
        state.w75 = state.w74 ^ state.w75;
        state.w75 = state.w75 & ~state.w65;
        state.w75 = state.w47 | state.w75;
        state.w40 = state.w10 & ~state.w63;
        state.w40 = state.w77 ^ state.w40;
        state.w40 = state.w68 & ~state.w40;
        state.w77 = state.w10 ^ state.w63;
        state.w78 = state.w77 ^ state.w78;
        state.w57 = state.w78 ^ state.w57;
        // w74 is rebuilt here from w63, w79, w47, w76 and w80; once the w69 term is XORed in, it
        // is folded into w82.
        state.w74 = state.w63 | state.w74;
        state.w74 = state.w79 ^ state.w74;
        state.w74 = state.w47 | state.w74;
        state.w74 = state.w76 ^ state.w74;
        state.w74 = state.w80 | state.w74;
        // Reads the incoming w81 and keeps only the bits where w63 is 0.
        state.w81 = state.w81 & ~state.w63;
        state.w81 = state.w11 ^ state.w81;
        state.w81 = state.w68 & ~state.w81;
        state.w81 = state.w46 ^ state.w81;
        // Flips the bits of w72 wherever w63 is set; the w72 read here still holds the value used
        // above in w41.
        state.w72 = state.w72 ^ state.w63;
        state.w41 = state.w72 ^ state.w41;
        state.w69 = state.w41 ^ state.w69;
        state.w74 = state.w69 ^ state.w74;
        // w82 absorbs the combined term; from here it, w22 and soon w88 are the selectors for a
        // long run of derived masks.
        state.w82 = state.w74 ^ state.w82;
        // w74, w69 and w41 all receive the same value, w82 OR w22, and w72 becomes w22 AND NOT
        // w82; each is changed differently further down.
        state.w74 = state.w82 | state.w22;
        state.w69 = state.w82 | state.w22;
        state.w41 = state.w82 | state.w22;
        state.w72 = state.w22 & ~state.w82;
        state.w83 = state.w83 ^ state.w63;
        state.w46 = state.w68 & state.w83;
        state.w46 = state.w35 ^ state.w46;
        state.w35 = state.w64 & ~state.w46;
        state.w35 = state.w46 ^ state.w35;
        state.w35 = state.w35 & ~state.w84;
        // Recomputes w68 AND w83, which was first formed into w46 a few statements up, because w46
        // has since been overwritten and read.
        state.w46 = state.w68 & state.w83;
        state.w46 = state.w77 ^ state.w46;
        state.w46 = state.w64 & state.w46;
        state.w46 = state.w81 ^ state.w46;
        state.w35 = state.w46 ^ state.w35;
        // w85 absorbs the result here and later serves as a selector, paired with w147, w113 and
        // w29.
        state.w85 = state.w35 ^ state.w85;
        // Folds w68 into w83 and then keeps only the bits where w64 is 1 and that combination is
        // 0.
        state.w83 = state.w83 | state.w68;
        state.w83 = state.w64 & ~state.w83;
        state.w35 = state.w63 | state.w70;
        state.w35 = state.w35 & ~state.w47;
        state.w35 = state.w62 ^ state.w35;
        state.w35 = state.w35 & ~state.w80;
        state.w62 = state.w63 | state.w66;
        state.w62 = state.w10 ^ state.w62;
        state.w60 = state.w62 ^ state.w60;
        state.w53 = state.w60 ^ state.w53;
        state.w86 = state.w62 ^ state.w86;
        state.w86 = state.w64 & ~state.w86;
        state.w86 = state.w32 ^ state.w86;
        state.w32 = state.w63 | state.w70;
        state.w32 = state.w70 ^ state.w32;
        state.w45 = state.w32 ^ state.w45;
        state.w45 = state.w45 | state.w80;
        state.w32 = state.w63 | state.w10;
        state.w32 = state.w68 & ~state.w32;
        state.w32 = state.w67 ^ state.w32;
        state.w32 = state.w64 & ~state.w32;
        state.w32 = state.w11 ^ state.w32;
        state.w32 = state.w32 | state.w84;
        state.w32 = state.w57 ^ state.w32;
        // w87 absorbs its term and is used straight away with w42: w32 takes w42 AND NOT w87, and
        // w57 the XOR of the two.
        state.w87 = state.w32 ^ state.w87;
        state.w32 = state.w42 & ~state.w87;
        state.w57 = state.w87 ^ state.w42;
        state.w67 = state.w68 & ~state.w63;
        state.w67 = state.w61 ^ state.w67;
        state.w83 = state.w67 ^ state.w83;
        state.w83 = state.w84 | state.w83;
        state.w83 = state.w53 ^ state.w83;
        state.w88 = state.w83 ^ state.w88;
        // The statements from here to the last assignment of w27 derive many masks from w82, w88
        // and w22 alone. Several get equal starting values: w83, w37 and w51 are each w88 AND NOT
        // w82, and w67, w61 and w62 are each w53 AND NOT w82.
        state.w83 = state.w88 & ~state.w82;
        state.w53 = state.w88 & ~state.w22;
        state.w67 = state.w53 & ~state.w82;
        state.w61 = state.w53 & ~state.w82;
        state.w62 = state.w53 & ~state.w82;
        // With the next line, w60 becomes w82 AND NOT w88 by the (a OR b) XOR b rule: for w82 =
        // 1100 and w88 = 1010, 1110 XOR 1010 is 0100.
        state.w60 = state.w82 | state.w88;
        state.w60 = state.w88 ^ state.w60;
        state.w46 = state.w22 ^ state.w88;
        state.w81 = state.w46 & ~state.w82;
        state.w83 = state.w46 ^ state.w83;
        state.w77 = state.w46 & ~state.w82;
        state.w46 = state.w82 | state.w46;
        state.w46 = state.w22 ^ state.w46;
        state.w41 = state.w88 ^ state.w41;
        state.w79 = state.w82 | state.w88;
        state.w79 = state.w53 ^ state.w79;
        state.w78 = state.w88 ^ state.w82;
        state.w37 = state.w88 & ~state.w82;
        state.w51 = state.w88 & ~state.w82;
        state.w44 = state.w22 | state.w88;
        state.w72 = state.w44 ^ state.w72;
        state.w55 = state.w82 | state.w44;
        state.w55 = state.w53 ^ state.w55;
        state.w62 = state.w44 ^ state.w62;
        state.w51 = state.w44 ^ state.w51;
        // w44 holds w22 OR w88 here, so w53 becomes w22 AND NOT w88, the same value w27 receives a
        // few statements below.
        state.w53 = state.w44 & ~state.w88;
        state.w74 = state.w53 ^ state.w74;
        state.w53 = state.w82 | state.w44;
        state.w28 = state.w82 | state.w88;
        state.w27 = state.w22 & ~state.w88;
        state.w1 = state.w27 & ~state.w82;
        state.w1 = state.w22 ^ state.w1;
        state.w37 = state.w27 ^ state.w37;
        state.w16 = state.w27 & ~state.w82;
        state.w16 = state.w44 ^ state.w16;
        state.w77 = state.w27 ^ state.w77;
        // The statements in between read w27 as w22 AND w88. The last update then sets w27 to w88
        // AND NOT (w22 AND w88), which is w88 AND NOT w22.
        state.w27 = state.w22 & state.w88;
        state.w81 = state.w27 ^ state.w81;
        state.w69 = state.w27 ^ state.w69;
        state.w61 = state.w27 ^ state.w61;
        state.w12 = state.w82 | state.w27;
        state.w12 = state.w22 ^ state.w12;
        state.w27 = state.w88 & ~state.w27;
        state.w2 = state.w70 & ~state.w63;
        state.w2 = state.w48 ^ state.w2;
        state.w89 = state.w2 ^ state.w89;
        state.w89 = state.w89 & ~state.w47;
        state.w89 = state.w30 ^ state.w89;
        state.w89 = state.w80 | state.w89;
        state.w71 = state.w2 ^ state.w71;
        state.w38 = state.w71 ^ state.w38;
        state.w45 = state.w38 ^ state.w45;
        // w90 absorbs the chain built through w2, w71, w38 and w45 and is read at once as a mask
        // over w88 and w56.
        state.w90 = state.w45 ^ state.w90;
        state.w45 = state.w88 & ~state.w90;
        state.w38 = state.w56 & ~state.w90;
        state.w73 = state.w73 & ~state.w63;
        state.w73 = state.w66 ^ state.w73;
        state.w40 = state.w73 ^ state.w40;
        state.w40 = state.w64 & state.w40;
        state.w40 = state.w34 ^ state.w40;
        state.w40 = state.w84 | state.w40;
        state.w40 = state.w86 ^ state.w40;
        // XORs in w91 while it still holds its incoming value, before the later update that feeds
        // w117 replaces it.
        state.w40 = state.w40 ^ state.w91;
        // w40 is used as a selector from here on: with w43 it forms w86 and w34, and with w31 it
        // forms w73.
        state.w86 = state.w43 | state.w40;
        state.w34 = state.w40 & ~state.w43;
        state.w73 = state.w31 | state.w40;
        state.w70 = state.w70 & ~state.w63;
        state.w70 = state.w70 & ~state.w65;
        state.w70 = state.w63 ^ state.w70;
        state.w70 = state.w47 | state.w70;
        state.w70 = state.w92 ^ state.w70;
        state.w35 = state.w70 ^ state.w35;
        // w26 absorbs this result. Reads of w26 after this point, which gate many terms near the
        // end, see the new value; the read that formed w24 in the group that begins with w5 AND
        // NOT w23 saw the old one.
        state.w26 = state.w35 ^ state.w26;
        state.w35 = state.w48 & ~state.w63;
        state.w35 = state.w64 ^ state.w35;
        state.w35 = state.w35 & ~state.w65;
        state.w35 = state.w76 ^ state.w35;
        state.w75 = state.w35 ^ state.w75;
        state.w89 = state.w75 ^ state.w89;
        // w93 absorbs the result and is immediately ORed with w6 into w89.
        state.w93 = state.w89 ^ state.w93;
        state.w89 = state.w93 | state.w6;
        // Starts the group built around w97 from the incoming w94, w95 and w96 and the still
        // unchanged w25 and w3.
        state.w94 = state.w94 & ~state.w25;
        state.w94 = state.w95 ^ state.w94;
        state.w94 = state.w3 & state.w94;
        state.w94 = state.w96 ^ state.w94;
        // w97 becomes the pivot for the statements down to the one forming w108, many of which
        // mask a field with w97 or with w99.
        state.w97 = state.w94 ^ state.w97;
        // Takes w98 XOR w97 before the later AND-NOT rebuilds w98, so both uses of w98 in this
        // group read the incoming value.
        state.w94 = state.w98 ^ state.w97;
        // w96 is formed as w97 AND NOT w99, the value w35 and both w66 assignments also start from
        // below. It is then split by w54 into w95 (bits where w54 is set) and the new w96 (bits
        // where it is clear).
        state.w96 = state.w97 & ~state.w99;
        state.w95 = state.w54 & state.w96;
        state.w96 = state.w96 & ~state.w54;
        state.w96 = state.w100 ^ state.w96;
        state.w96 = state.w101 & state.w96;
        state.w75 = state.w97 & ~state.w102;
        state.w75 = state.w99 ^ state.w75;
        state.w75 = state.w54 & state.w75;
        state.w35 = state.w97 & ~state.w99;
        state.w35 = state.w102 ^ state.w35;
        state.w76 = state.w54 & state.w35;
        state.w76 = state.w94 ^ state.w76;
        state.w96 = state.w76 ^ state.w96;
        state.w76 = state.w54 | state.w35;
        state.w76 = state.w101 & state.w76;
        state.w94 = state.w97 & state.w99;
        state.w94 = state.w103 ^ state.w94;
        // w70 and w94 get the same value, w54 AND w94, because this line leaves w94 unchanged for
        // the next one; they diverge later.
        state.w70 = state.w54 & state.w94;
        state.w94 = state.w54 & state.w94;
        state.w92 = state.w97 & state.w99;
        state.w92 = state.w102 ^ state.w92;
        state.w92 = state.w54 & ~state.w92;
        state.w66 = state.w97 & ~state.w99;
        state.w66 = state.w103 ^ state.w66;
        state.w94 = state.w66 ^ state.w94;
        state.w94 = state.w101 & ~state.w94;
        state.w66 = state.w97 & ~state.w99;
        state.w66 = state.w100 ^ state.w66;
        state.w66 = state.w54 & state.w66;
        state.w66 = state.w101 & ~state.w66;
        // w103 becomes w100 XOR w97 and is read twice: into w75 here, and, masked to the bits
        // where w54 is 0, into the term rebuilt with w104.
        state.w103 = state.w100 ^ state.w97;
        state.w75 = state.w103 ^ state.w75;
        state.w103 = state.w103 & ~state.w54;
        // Reads the incoming w104 before rebuilding it as (w97 AND NOT w104) XOR w100.
        state.w104 = state.w97 & ~state.w104;
        state.w104 = state.w100 ^ state.w104;
        state.w103 = state.w104 ^ state.w103;
        state.w103 = state.w101 & state.w103;
        state.w103 = state.w75 ^ state.w103;
        // ORing with w52 forces every bit where w52 is 1. w94 and w70 below are instead ANDed with
        // w52, keeping only those bits.
        state.w103 = state.w52 | state.w103;
        state.w75 = state.w99 ^ state.w97;
        state.w75 = state.w54 & state.w75;
        state.w75 = state.w104 ^ state.w75;
        state.w104 = state.w97 & ~state.w105;
        state.w95 = state.w104 ^ state.w95;
        state.w94 = state.w95 ^ state.w94;
        state.w94 = state.w94 & state.w52;
        state.w98 = state.w97 & ~state.w98;
        state.w98 = state.w105 ^ state.w98;
        state.w106 = state.w98 ^ state.w106;
        state.w106 = state.w101 & ~state.w106;
        state.w106 = state.w52 & ~state.w106;
        state.w106 = state.w96 ^ state.w106;
        // w107 absorbs its term; it later gates several terms in the block built around w147 and
        // w29.
        state.w107 = state.w106 ^ state.w107;
        state.w70 = state.w98 ^ state.w70;
        state.w70 = state.w101 & state.w70;
        state.w70 = state.w75 ^ state.w70;
        state.w70 = state.w70 & state.w52;
        // With the next line this gives w99 AND NOT w97: for w97 = 1100 and w99 = 1010, 1000 XOR
        // 1010 is 0010.
        state.w75 = state.w97 & state.w99;
        state.w75 = state.w99 ^ state.w75;
        state.w75 = state.w54 & ~state.w75;
        state.w75 = state.w35 ^ state.w75;
        state.w66 = state.w75 ^ state.w66;
        state.w70 = state.w66 ^ state.w70;
        // w108 absorbs the group's result and, with w87, w42 and w6, drives the masks formed in
        // the statements that follow.
        state.w108 = state.w70 ^ state.w108;
        state.w70 = state.w108 & ~state.w87;
        // w70 was just set to w108 AND NOT w87, so this gives w108 AND w87 before w42 is XORed in:
        // for w108 = 1100 and w87 = 1010, w70 is 0100, and 1100 AND 1011 is 1000.
        state.w75 = state.w108 & ~state.w70;
        state.w75 = state.w75 ^ state.w42;
        state.w35 = state.w6 | state.w108;
        state.w98 = state.w93 | state.w35;
        state.w106 = state.w108 & ~state.w6;
        // Likewise, with w106 = w108 AND NOT w6, this leaves w108 AND w6.
        state.w96 = state.w108 & ~state.w106;
        state.w105 = state.w42 & ~state.w108;
        state.w95 = state.w108 & state.w87;
        state.w105 = state.w95 ^ state.w105;
        state.w104 = state.w42 & state.w95;
        state.w100 = state.w6 ^ state.w108;
        state.w71 = state.w42 & state.w108;
        state.w71 = state.w70 ^ state.w71;
        state.w2 = state.w42 & state.w108;
        state.w2 = state.w95 ^ state.w2;
        state.w95 = state.w87 & ~state.w108;
        state.w30 = state.w95 | state.w108;
        state.w30 = state.w30 ^ state.w42;
        state.w104 = state.w95 ^ state.w104;
        state.w17 = state.w42 & state.w108;
        state.w17 = state.w95 ^ state.w17;
        state.w95 = state.w42 & ~state.w108;
        state.w95 = state.w70 ^ state.w95;
        state.w7 = state.w42 & ~state.w108;
        state.w15 = state.w6 & ~state.w108;
        state.w14 = state.w108 | state.w15;
        state.w4 = state.w87 ^ state.w108;
        // With the next line w9 becomes w4 OR w42, since a XOR (b AND NOT a) is a OR b; the pair
        // after it gives w109 = w4 AND NOT w42.
        state.w9 = state.w42 & ~state.w4;
        state.w9 = state.w4 ^ state.w9;
        state.w109 = state.w42 & state.w4;
        state.w109 = state.w4 ^ state.w109;
        state.w7 = state.w4 ^ state.w7;
        state.w110 = state.w42 & state.w4;
        state.w110 = state.w108 ^ state.w110;
        state.w111 = state.w42 & state.w108;
        state.w111 = state.w87 ^ state.w111;
        state.w112 = state.w6 & state.w108;
        // Completes w103 from w66 and the term left in w103 above, and folds it into w113, a
        // selector in the block built around w147.
        state.w103 = state.w66 ^ state.w103;
        state.w113 = state.w103 ^ state.w113;
        // Reads the incoming w114 before it is rebuilt into the chain that ends in w115.
        state.w114 = state.w97 & state.w114;
        state.w114 = state.w99 ^ state.w114;
        state.w92 = state.w114 ^ state.w92;
        state.w76 = state.w92 ^ state.w76;
        state.w94 = state.w76 ^ state.w94;
        state.w115 = state.w94 ^ state.w115;
        // w45 still holds w88 AND NOT w90, so this keeps the bits of w115 where that term is 0.
        state.w45 = state.w115 & ~state.w45;
        // Reads the incoming w91 here; its earlier read, in the term added to w40, saw the same
        // value.
        state.w91 = state.w91 & state.w25;
        state.w91 = state.w116 ^ state.w91;
        state.w91 = state.w23 | state.w91;
        state.w117 = state.w91 ^ state.w117;
        state.w117 = state.w117 & ~state.w3;
        state.w117 = state.w24 ^ state.w117;
        // w118 absorbs the result and becomes the pivot for the statements that follow, many of
        // which combine it with w119, w120 or w123.
        state.w118 = state.w117 ^ state.w118;
        // w24 and w117 both take w120 OR (w118 AND NOT w119) and are then changed differently in
        // the block built around w152.
        state.w117 = state.w118 & ~state.w119;
        state.w24 = state.w120 | state.w117;
        state.w117 = state.w120 | state.w117;
        state.w121 = state.w118 & state.w121;
        state.w121 = state.w122 ^ state.w121;
        state.w121 = state.w123 & ~state.w121;
        state.w124 = state.w118 & ~state.w124;
        state.w124 = state.w125 ^ state.w124;
        // With the next line this gives w118 OR w119, which the AND with w120 then restricts.
        state.w125 = state.w118 & ~state.w119;
        state.w125 = state.w119 ^ state.w125;
        state.w125 = state.w120 & state.w125;
        state.w126 = state.w118 & ~state.w126;
        state.w126 = state.w127 ^ state.w126;
        state.w126 = state.w123 & ~state.w126;
        // Reads the incoming w128 and keeps only the bits where w118 is 0.
        state.w128 = state.w128 & ~state.w118;
        state.w127 = state.w118 & ~state.w120;
        state.w122 = state.w118 & state.w119;
        state.w91 = state.w118 & ~state.w129;
        state.w91 = state.w130 ^ state.w91;
        state.w23 = state.w118 & state.w131;
        state.w23 = state.w132 ^ state.w23;
        state.w23 = state.w123 & ~state.w23;
        state.w133 = state.w118 & ~state.w133;
        state.w133 = state.w134 ^ state.w133;
        state.w133 = state.w123 & ~state.w133;
        state.w133 = state.w124 ^ state.w133;
        // With the next line this gives w119 AND NOT w118, before the bits of w120 are cleared
        // from it.
        state.w124 = state.w118 & state.w119;
        state.w124 = state.w119 ^ state.w124;
        state.w124 = state.w124 & ~state.w120;
        state.w134 = state.w135 | state.w118;
        state.w134 = state.w130 ^ state.w134;
        state.w23 = state.w134 ^ state.w23;
        state.w134 = state.w118 & state.w130;
        state.w134 = state.w136 ^ state.w134;
        state.w134 = state.w123 & state.w134;
        state.w134 = state.w137 ^ state.w134;
        state.w134 = state.w19 & ~state.w134;
        state.w134 = state.w133 ^ state.w134;
        // w138 takes its value for the call from the chain built in w134.
        state.w138 = state.w134 ^ state.w138;
        state.w139 = state.w118 & ~state.w139;
        state.w139 = state.w135 ^ state.w139;
        state.w139 = state.w123 & state.w139;
        state.w139 = state.w91 ^ state.w139;
        state.w140 = state.w118 & ~state.w140;
        state.w140 = state.w136 ^ state.w140;
        state.w121 = state.w140 ^ state.w121;
        state.w131 = state.w118 & state.w131;
        state.w131 = state.w141 ^ state.w131;
        state.w131 = state.w19 & ~state.w131;
        state.w131 = state.w121 ^ state.w131;
        // w142 absorbs its result and, with w88, w90 and w115, drives the masks in the statements
        // that follow.
        state.w142 = state.w131 ^ state.w142;
        state.w131 = state.w142 | state.w88;
        state.w121 = state.w142 & ~state.w90;
        state.w141 = state.w142 ^ state.w88;
        state.w140 = state.w141 & ~state.w90;
        state.w140 = state.w142 ^ state.w140;
        state.w140 = state.w115 & ~state.w140;
        state.w136 = state.w141 & ~state.w90;
        state.w136 = state.w131 ^ state.w136;
        state.w136 = state.w115 & ~state.w136;
        state.w131 = state.w141 & ~state.w90;
        state.w131 = state.w88 ^ state.w131;
        state.w45 = state.w131 ^ state.w45;
        state.w121 = state.w141 ^ state.w121;
        state.w121 = state.w115 & state.w121;
        state.w131 = state.w90 | state.w141;
        state.w131 = state.w142 ^ state.w131;
        state.w136 = state.w131 ^ state.w136;
        // With the next line w131 becomes w90 AND NOT w141. The two statements after that split it
        // by w115 into w141 (bits where w115 is set) and w131 (the rest), and the first must read
        // w131 before the second overwrites it.
        state.w131 = state.w90 | state.w141;
        state.w131 = state.w141 ^ state.w131;
        state.w141 = state.w131 & state.w115;
        state.w131 = state.w131 & ~state.w115;
        state.w91 = state.w88 & ~state.w142;
        state.w135 = state.w90 | state.w91;
        state.w134 = state.w115 & ~state.w91;
        state.w141 = state.w91 ^ state.w141;
        state.w141 = state.w36 | state.w141;
        state.w133 = state.w91 & ~state.w90;
        state.w137 = state.w90 | state.w142;
        state.w132 = state.w88 & state.w142;
        state.w137 = state.w132 ^ state.w137;
        state.w121 = state.w137 ^ state.w121;
        state.w141 = state.w121 ^ state.w141;
        state.w121 = state.w142 & ~state.w88;
        state.w137 = state.w121 & ~state.w90;
        state.w137 = state.w91 ^ state.w137;
        state.w134 = state.w137 ^ state.w134;
        state.w134 = state.w36 | state.w134;
        state.w134 = state.w136 ^ state.w134;
        // Splits by w59 in the same two-step way: w136 takes the bits of w59 where w134 is 0, and
        // only then does w134 drop the bits where w59 is 1.
        state.w136 = state.w59 & ~state.w134;
        state.w134 = state.w134 & ~state.w59;
        state.w137 = state.w115 & ~state.w121;
        state.w137 = state.w133 ^ state.w137;
        state.w137 = state.w137 & ~state.w36;
        state.w135 = state.w121 ^ state.w135;
        state.w140 = state.w135 ^ state.w140;
        state.w137 = state.w140 ^ state.w137;
        state.w140 = state.w59 | state.w137;
        state.w140 = state.w141 ^ state.w140;
        // w143 takes its value for the call.
        state.w143 = state.w140 ^ state.w143;
        state.w137 = state.w137 & state.w59;
        state.w137 = state.w141 ^ state.w137;
        // w137 gets w123 XORed in. Together with w116, it later selects the masks built near the
        // end.
        state.w137 = state.w137 ^ state.w123;
        state.w131 = state.w121 ^ state.w131;
        state.w131 = state.w36 | state.w131;
        state.w131 = state.w45 ^ state.w131;
        state.w134 = state.w131 ^ state.w134;
        // w68 and, two lines down, w52 absorb results; the new w52 is read together with w48 in
        // the block built around w147.
        state.w68 = state.w134 ^ state.w68;
        state.w136 = state.w131 ^ state.w136;
        state.w52 = state.w136 ^ state.w52;
        state.w130 = state.w118 & ~state.w130;
        state.w130 = state.w144 ^ state.w130;
        state.w126 = state.w130 ^ state.w126;
        state.w126 = state.w19 & ~state.w126;
        state.w126 = state.w139 ^ state.w126;
        // w145 absorbs the result and is used at once with w32, w90, w56 and w36.
        state.w145 = state.w126 ^ state.w145;
        state.w126 = state.w145 | state.w32;
        // w139 and w130 both take w145 AND NOT w90, and w144 and the new w130 both take that value
        // AND w56.
        state.w139 = state.w145 & ~state.w90;
        state.w130 = state.w145 & ~state.w90;
        state.w144 = state.w130 & state.w56;
        state.w130 = state.w130 & state.w56;
        state.w136 = state.w56 | state.w145;
        state.w136 = state.w136 & ~state.w36;
        state.w131 = state.w90 | state.w145;
        state.w134 = state.w56 & ~state.w131;
        state.w131 = state.w56 & state.w131;
        // Reads w129 while it still holds its incoming value, the same value read once above in
        // w118 AND NOT w129 for w91.
        state.w129 = state.w118 & state.w129;
        state.w129 = state.w146 ^ state.w129;
        state.w129 = state.w123 & ~state.w129;
        state.w129 = state.w128 ^ state.w129;
        state.w129 = state.w19 & ~state.w129;
        state.w129 = state.w23 ^ state.w129;
        // w147 absorbs the result. The statements from here to the one forming w99 derive their
        // masks from w147, w113, w85 and w22, with w39 and w58 gating them.
        state.w147 = state.w129 ^ state.w147;
        state.w129 = state.w147 & ~state.w85;
        state.w129 = state.w129 & ~state.w21;
        // w23 is reused as scratch for w147 OR w113; its earlier value was folded into w129 just
        // above.
        state.w23 = state.w147 | state.w113;
        // With the next line this gives w85 AND NOT w23 by the (a OR b) XOR b rule, before w22
        // masks it.
        state.w128 = state.w85 | state.w23;
        state.w128 = state.w23 ^ state.w128;
        state.w128 = state.w22 & state.w128;
        state.w146 = state.w23 & ~state.w85;
        state.w146 = state.w147 ^ state.w146;
        state.w45 = state.w22 & state.w146;
        state.w146 = state.w146 & ~state.w22;
        // w121 and w141 both take w23 AND NOT w85, the value w146 held before w147 was XORed into
        // it.
        state.w121 = state.w23 & ~state.w85;
        state.w141 = state.w23 & ~state.w85;
        state.w140 = state.w23 & ~state.w113;
        state.w135 = state.w85 | state.w140;
        state.w135 = state.w147 ^ state.w135;
        state.w140 = state.w85 | state.w140;
        state.w140 = state.w140 | state.w22;
        state.w133 = state.w147 & ~state.w113;
        state.w91 = state.w133 & ~state.w85;
        state.w91 = state.w113 ^ state.w91;
        state.w133 = state.w133 & ~state.w85;
        state.w132 = state.w147 & ~state.w85;
        state.w116 = state.w147 ^ state.w113;
        state.w94 = state.w116 & ~state.w85;
        state.w76 = state.w22 | state.w94;
        state.w76 = state.w135 ^ state.w76;
        state.w94 = state.w94 & ~state.w22;
        state.w94 = state.w91 ^ state.w94;
        state.w141 = state.w116 ^ state.w141;
        state.w141 = state.w141 & ~state.w22;
        state.w141 = state.w135 ^ state.w141;
        state.w141 = state.w141 | state.w39;
        state.w146 = state.w116 ^ state.w146;
        state.w133 = state.w116 ^ state.w133;
        state.w91 = state.w22 & state.w133;
        state.w91 = state.w39 | state.w91;
        state.w91 = state.w76 ^ state.w91;
        state.w133 = state.w22 & ~state.w133;
        state.w133 = state.w135 ^ state.w133;
        state.w141 = state.w133 ^ state.w141;
        // With the next line this gives w147 AND w85: for w147 = 1100 and w85 = 1010, 0100 XOR
        // 1100 is 1000.
        state.w133 = state.w147 & ~state.w85;
        state.w133 = state.w147 ^ state.w133;
        state.w135 = state.w133 & ~state.w22;
        state.w128 = state.w133 ^ state.w128;
        state.w76 = state.w85 | state.w147;
        state.w76 = state.w23 ^ state.w76;
        state.w76 = state.w76 | state.w22;
        state.w76 = state.w85 ^ state.w76;
        state.w76 = state.w39 | state.w76;
        state.w76 = state.w146 ^ state.w76;
        // From here w146 is rebuilt from w147 AND w113, and below as w113 AND NOT w147. w23 takes
        // w113 AND NOT (w147 AND w113), which equals w113 AND NOT w147, before w85 is ORed in.
        state.w146 = state.w147 & state.w113;
        state.w23 = state.w113 & ~state.w146;
        state.w23 = state.w85 | state.w23;
        state.w92 = state.w146 ^ state.w85;
        state.w45 = state.w92 ^ state.w45;
        state.w45 = state.w45 & ~state.w39;
        state.w135 = state.w146 ^ state.w135;
        state.w135 = state.w135 & ~state.w39;
        state.w146 = state.w113 & ~state.w147;
        state.w114 = state.w146 & ~state.w22;
        state.w114 = state.w133 ^ state.w114;
        state.w114 = state.w114 & ~state.w39;
        state.w114 = state.w128 ^ state.w114;
        state.w114 = state.w58 & ~state.w114;
        state.w128 = state.w146 & ~state.w85;
        state.w140 = state.w128 ^ state.w140;
        state.w140 = state.w58 & state.w140;
        state.w140 = state.w141 ^ state.w140;
        // w84 absorbs the term built from w128, w140 and w141 under the gate of w58.
        state.w84 = state.w140 ^ state.w84;
        state.w23 = state.w146 ^ state.w23;
        state.w23 = state.w22 & ~state.w23;
        state.w23 = state.w116 ^ state.w23;
        state.w45 = state.w23 ^ state.w45;
        state.w114 = state.w45 ^ state.w114;
        // w48 absorbs its result. Combined with w52, it yields w114 = w48 AND w52, w45 = w48 AND
        // NOT w52, and w23 = w48 OR w52 once w52 is XORed into w23.
        state.w48 = state.w114 ^ state.w48;
        state.w114 = state.w48 & state.w52;
        state.w45 = state.w48 & ~state.w52;
        state.w23 = state.w48 & ~state.w52;
        state.w23 = state.w52 ^ state.w23;
        state.w121 = state.w146 ^ state.w121;
        state.w121 = state.w121 & ~state.w22;
        state.w121 = state.w92 ^ state.w121;
        state.w135 = state.w121 ^ state.w135;
        state.w135 = state.w58 & ~state.w135;
        state.w135 = state.w76 ^ state.w135;
        // w148 takes its value here and is later read against w118 to form w133 and w34.
        state.w148 = state.w135 ^ state.w148;
        state.w146 = state.w146 ^ state.w85;
        state.w146 = state.w22 & ~state.w146;
        state.w146 = state.w85 ^ state.w146;
        state.w146 = state.w146 | state.w39;
        state.w146 = state.w94 ^ state.w146;
        state.w146 = state.w58 & state.w146;
        state.w146 = state.w91 ^ state.w146;
        // w99 absorbs the last term of this block.
        state.w99 = state.w146 ^ state.w99;
        // Starts the group built around w152, which is where w25 is finally replaced. w3 is read
        // once more with its incoming value before it too is reused as scratch.
        state.w25 = state.w149 & ~state.w25;
        state.w25 = state.w150 ^ state.w25;
        state.w25 = state.w3 & ~state.w25;
        state.w25 = state.w151 ^ state.w25;
        state.w152 = state.w25 ^ state.w152;
        state.w122 = state.w152 ^ state.w122;
        state.w122 = state.w122 | state.w120;
        state.w25 = state.w118 & state.w152;
        // w151 takes w119 AND w152, so the next line gives w3 = w152 AND NOT w119.
        state.w151 = state.w119 & state.w152;
        state.w3 = state.w152 & ~state.w151;
        // With the next line this gives w3 OR w118, before the bits of w120 are ORed in.
        state.w150 = state.w118 & ~state.w3;
        state.w150 = state.w3 ^ state.w150;
        state.w150 = state.w150 | state.w120;
        // With the next line this gives w118 OR w151.
        state.w3 = state.w118 & ~state.w151;
        state.w3 = state.w151 ^ state.w3;
        state.w3 = state.w3 & ~state.w120;
        state.w149 = state.w120 & ~state.w151;
        state.w146 = state.w118 & ~state.w151;
        state.w91 = state.w120 & state.w151;
        state.w94 = state.w118 & ~state.w151;
        state.w135 = state.w118 & state.w151;
        state.w135 = state.w152 ^ state.w135;
        state.w117 = state.w135 ^ state.w117;
        state.w117 = state.w153 & state.w117;
        state.w3 = state.w135 ^ state.w3;
        state.w76 = state.w152 & ~state.w119;
        // With the next line, w121 becomes w76 AND NOT w118, where w76 holds w152 AND NOT w119.
        state.w121 = state.w118 & state.w76;
        state.w121 = state.w76 ^ state.w121;
        state.w149 = state.w121 ^ state.w149;
        state.w149 = state.w153 & ~state.w149;
        state.w121 = state.w121 & ~state.w120;
        state.w92 = state.w118 & state.w76;
        state.w92 = state.w119 ^ state.w92;
        state.w24 = state.w92 ^ state.w24;
        state.w24 = state.w153 & ~state.w24;
        state.w24 = state.w121 ^ state.w24;
        state.w24 = state.w123 & ~state.w24;
        state.w25 = state.w76 ^ state.w25;
        state.w122 = state.w25 ^ state.w122;
        state.w122 = state.w153 & ~state.w122;
        state.w25 = state.w118 & state.w76;
        state.w25 = state.w151 ^ state.w25;
        state.w91 = state.w25 ^ state.w91;
        state.w91 = state.w153 & ~state.w91;
        state.w91 = state.w3 ^ state.w91;
        state.w3 = state.w120 & ~state.w25;
        state.w3 = state.w135 ^ state.w3;
        state.w122 = state.w3 ^ state.w122;
        state.w122 = state.w123 & state.w122;
        state.w3 = state.w152 & ~state.w120;
        state.w135 = state.w119 ^ state.w152;
        state.w151 = state.w118 & ~state.w135;
        state.w121 = state.w135 ^ state.w118;
        state.w150 = state.w121 ^ state.w150;
        state.w121 = state.w118 & ~state.w135;
        state.w121 = state.w76 ^ state.w121;
        state.w121 = state.w121 ^ state.w120;
        state.w146 = state.w135 ^ state.w146;
        state.w124 = state.w146 ^ state.w124;
        state.w117 = state.w124 ^ state.w117;
        state.w117 = state.w123 & ~state.w117;
        state.w124 = state.w120 & ~state.w152;
        state.w124 = state.w25 ^ state.w124;
        state.w124 = state.w153 & state.w124;
        state.w25 = state.w152 | state.w119;
        state.w94 = state.w25 ^ state.w94;
        state.w3 = state.w94 ^ state.w3;
        state.w124 = state.w3 ^ state.w124;
        state.w122 = state.w124 ^ state.w122;
        // w29 absorbs this result. Earlier reads of w29, in the group that begins with w5 AND NOT
        // w23, saw its incoming value, while the statements from here on use the new one together
        // with w31, w40, w43 and w85.
        state.w29 = state.w122 ^ state.w29;
        // With the next line this gives w29 AND w31, before w43 is ORed in.
        state.w122 = state.w29 & ~state.w31;
        state.w122 = state.w29 ^ state.w122;
        state.w122 = state.w43 | state.w122;
        // w124 holds w29 XOR w85 and is read with w147 and w21 in several terms below.
        state.w124 = state.w29 ^ state.w85;
        state.w3 = state.w147 & state.w124;
        state.w3 = state.w85 ^ state.w3;
        state.w94 = state.w124 ^ state.w147;
        state.w146 = state.w21 | state.w124;
        state.w135 = state.w147 & state.w124;
        state.w76 = state.w147 & state.w29;
        state.w92 = state.w85 | state.w29;
        state.w92 = state.w147 & ~state.w92;
        state.w92 = state.w92 & ~state.w21;
        // w116 becomes w29 AND w85, so the next two lines give w140 = w116 AND NOT w147 by the (a
        // AND b) XOR b rule.
        state.w116 = state.w29 & state.w85;
        state.w140 = state.w147 & state.w116;
        state.w140 = state.w116 ^ state.w140;
        state.w146 = state.w140 ^ state.w146;
        state.w146 = state.w107 & ~state.w146;
        state.w146 = state.w26 | state.w146;
        state.w140 = state.w140 & ~state.w21;
        state.w141 = state.w21 | state.w116;
        state.w141 = state.w94 ^ state.w141;
        state.w116 = state.w116 & ~state.w21;
        state.w116 = state.w3 ^ state.w116;
        state.w116 = state.w107 & ~state.w116;
        state.w94 = state.w29 & ~state.w40;
        state.w128 = state.w94 ^ state.w31;
        state.w128 = state.w128 & ~state.w43;
        state.w133 = state.w31 | state.w94;
        state.w133 = state.w94 ^ state.w133;
        state.w128 = state.w133 ^ state.w128;
        state.w133 = state.w94 & ~state.w31;
        state.w103 = state.w40 | state.w94;
        state.w66 = state.w103 & ~state.w31;
        state.w154 = state.w103 ^ state.w31;
        state.w155 = state.w43 | state.w154;
        state.w155 = state.w66 ^ state.w155;
        state.w155 = state.w155 & ~state.w26;
        state.w103 = state.w103 & ~state.w31;
        state.w156 = state.w29 & ~state.w31;
        state.w157 = state.w31 | state.w29;
        state.w158 = state.w29 & ~state.w31;
        // w159 takes w85 AND NOT w29; the later update that sets it to w85 AND NOT this value
        // leaves w85 AND w29.
        state.w159 = state.w85 & ~state.w29;
        state.w92 = state.w159 ^ state.w92;
        state.w116 = state.w92 ^ state.w116;
        state.w116 = state.w116 & ~state.w26;
        state.w92 = state.w147 & state.w159;
        state.w92 = state.w92 & ~state.w21;
        state.w160 = state.w21 & state.w159;
        state.w159 = state.w85 & ~state.w159;
        state.w135 = state.w159 ^ state.w135;
        state.w161 = state.w147 & ~state.w159;
        state.w161 = state.w124 ^ state.w161;
        state.w161 = state.w21 | state.w161;
        state.w76 = state.w159 ^ state.w76;
        state.w159 = state.w147 & ~state.w29;
        state.w140 = state.w159 ^ state.w140;
        state.w140 = state.w107 & ~state.w140;
        state.w140 = state.w141 ^ state.w140;
        state.w116 = state.w140 ^ state.w116;
        // w116 gets w120 XORed in and, paired with w137, selects the masks from here to the one
        // forming w173.
        state.w116 = state.w116 ^ state.w120;
        state.w140 = state.w116 & ~state.w137;
        // With the next line w141 becomes w137 AND NOT w116, and the pair after that gives w162 =
        // w116 OR w137.
        state.w141 = state.w116 & state.w137;
        state.w141 = state.w137 ^ state.w141;
        state.w159 = state.w116 & state.w137;
        state.w162 = state.w116 & ~state.w137;
        state.w162 = state.w137 ^ state.w162;
        state.w163 = state.w116 & state.w137;
        // w164 starts as w29 XOR w40 and is reused twice more, first as that value XOR w31 and
        // then as w40 AND NOT w29.
        state.w164 = state.w29 ^ state.w40;
        state.w158 = state.w164 ^ state.w158;
        state.w165 = state.w158 & ~state.w43;
        state.w165 = state.w26 | state.w165;
        state.w164 = state.w164 ^ state.w31;
        state.w34 = state.w164 ^ state.w34;
        state.w164 = state.w40 & ~state.w29;
        state.w166 = state.w31 | state.w164;
        state.w86 = state.w166 ^ state.w86;
        // With the next line this gives w86 AND w26, which then masks w6: the result keeps the
        // bits of w6 where that term is 0.
        state.w166 = state.w86 & ~state.w26;
        state.w166 = state.w86 ^ state.w166;
        state.w166 = state.w6 & ~state.w166;
        state.w156 = state.w164 ^ state.w156;
        state.w122 = state.w156 ^ state.w122;
        state.w122 = state.w26 | state.w122;
        state.w122 = state.w34 ^ state.w122;
        state.w166 = state.w122 ^ state.w166;
        // w33 absorbs the combination; its earlier value was read in the group that begins with w5
        // AND NOT w23.
        state.w33 = state.w166 ^ state.w33;
        state.w156 = state.w43 & ~state.w156;
        state.w156 = state.w26 | state.w156;
        state.w103 = state.w164 ^ state.w103;
        state.w166 = state.w164 ^ state.w31;
        state.w166 = state.w43 & ~state.w166;
        state.w166 = state.w158 ^ state.w166;
        state.w156 = state.w166 ^ state.w156;
        state.w133 = state.w164 ^ state.w133;
        state.w5 = state.w133 ^ state.w5;
        state.w165 = state.w5 ^ state.w165;
        // w164 still holds w40 AND NOT w29, so this gives w40 AND w29.
        state.w164 = state.w40 & ~state.w164;
        state.w73 = state.w164 ^ state.w73;
        state.w73 = state.w43 & state.w73;
        state.w73 = state.w66 ^ state.w73;
        state.w155 = state.w73 ^ state.w155;
        state.w155 = state.w155 & ~state.w6;
        state.w155 = state.w156 ^ state.w155;
        // w118 absorbs a second result here. The statements that follow, down to the one forming
        // w173, read the new value together with w116, w137 and w148.
        state.w118 = state.w155 ^ state.w118;
        // w155 is set to w137 AND NOT w118 and then reused for w118 XOR w137, which w73, w66 and
        // w5 each mask with w116.
        state.w155 = state.w137 & ~state.w118;
        state.w159 = state.w155 ^ state.w159;
        state.w155 = state.w118 ^ state.w137;
        state.w73 = state.w116 & state.w155;
        state.w73 = state.w118 ^ state.w73;
        state.w66 = state.w116 & state.w155;
        state.w66 = state.w137 ^ state.w66;
        state.w5 = state.w116 & state.w155;
        state.w133 = state.w148 & ~state.w118;
        state.w166 = state.w118 & state.w137;
        state.w158 = state.w116 & ~state.w166;
        state.w122 = state.w137 & ~state.w166;
        state.w122 = state.w116 & ~state.w122;
        state.w34 = state.w148 & state.w118;
        // w86 is reused as w118 OR w137 and feeds many of the masks down to w173.
        state.w86 = state.w118 | state.w137;
        state.w167 = state.w116 & state.w86;
        state.w167 = state.w155 ^ state.w167;
        state.w163 = state.w86 ^ state.w163;
        state.w168 = state.w116 & ~state.w86;
        state.w169 = state.w116 & state.w86;
        state.w169 = state.w137 ^ state.w169;
        state.w170 = state.w86 ^ state.w116;
        state.w158 = state.w86 ^ state.w158;
        state.w171 = state.w86 & ~state.w137;
        state.w171 = state.w116 & ~state.w171;
        state.w172 = state.w116 & ~state.w86;
        state.w172 = state.w118 ^ state.w172;
        state.w173 = state.w118 & ~state.w137;
        state.w5 = state.w173 ^ state.w5;
        state.w174 = state.w116 & state.w173;
        state.w122 = state.w173 ^ state.w122;
        state.w173 = state.w116 & state.w173;
        state.w173 = state.w86 ^ state.w173;
        state.w157 = state.w164 ^ state.w157;
        state.w164 = state.w157 & ~state.w43;
        state.w164 = state.w103 ^ state.w164;
        state.w164 = state.w26 | state.w164;
        state.w157 = state.w157 & ~state.w43;
        state.w157 = state.w31 ^ state.w157;
        state.w157 = state.w26 | state.w157;
        state.w157 = state.w128 ^ state.w157;
        state.w157 = state.w6 & state.w157;
        state.w157 = state.w165 ^ state.w157;
        // w8 absorbs the result of the chain built in w157.
        state.w8 = state.w157 ^ state.w8;
        // w157 is reused for w29 AND NOT w85 and drives the final terms together with w147, w21
        // and w107.
        state.w157 = state.w29 & ~state.w85;
        // With the next line this gives w157 AND NOT w147 by the (a AND b) XOR b rule.
        state.w165 = state.w147 & state.w157;
        state.w165 = state.w157 ^ state.w165;
        state.w128 = state.w107 & ~state.w165;
        state.w103 = state.w21 | state.w157;
        state.w103 = state.w76 ^ state.w103;
        state.w103 = state.w107 & state.w103;
        state.w103 = state.w165 ^ state.w103;
        state.w103 = state.w26 | state.w103;
        state.w165 = state.w147 & ~state.w157;
        state.w76 = state.w85 | state.w157;
        state.w175 = state.w76 ^ state.w147;
        state.w92 = state.w175 ^ state.w92;
        state.w92 = state.w107 & state.w92;
        state.w165 = state.w76 ^ state.w165;
        state.w165 = state.w165 & ~state.w21;
        state.w165 = state.w135 ^ state.w165;
        state.w129 = state.w76 ^ state.w129;
        // With the next line this gives w147 OR w157, before w21 masks it.
        state.w76 = state.w147 & ~state.w157;
        state.w76 = state.w157 ^ state.w76;
        state.w76 = state.w76 & state.w21;
        state.w76 = state.w124 ^ state.w76;
        state.w128 = state.w76 ^ state.w128;
        state.w103 = state.w128 ^ state.w103;
        // w65 absorbs its result here.
        state.w65 = state.w103 ^ state.w65;
        // The closing statements rebuild w103 from w29, w31, w43 and the w94 and w154 terms
        // computed above, leaving w154 XOR (w43 OR (w94 XOR (w29 AND NOT w31))).
        state.w103 = state.w29 & ~state.w31;
        state.w103 = state.w94 ^ state.w103;
        state.w103 = state.w43 | state.w103;
        state.w103 = state.w154 ^ state.w103;
    }
}
