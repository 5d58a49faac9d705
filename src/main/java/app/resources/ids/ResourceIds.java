/*
 * Defines fixed arrays of Android attribute ids, plus named int positions into each array. The
 * arrays are meant to be passed to obtainStyledAttributes(), and the positions then read values
 * back from the TypedArray it returns. No logic runs here beyond one static initializer, which the
 * JVM executes once, on first use of the class. That block assigns every position constant first
 * and then builds every array. A position constant is only meaningful with the array whose name it
 * carries, because the same id can sit at different slots in different arrays.
 */
package app.resources.ids;

// Attribute arrays for obtainStyledAttributes(); each ATTRS_n_INDEX_k is the position of an attribute within ATTRS_n.
public final class ResourceIds {

	/**
	 * Eight ids, and positions 0 through 7 are all named. A TypedArray obtained with this array
	 * holds the value for the id at slot k of ATTRS_1 at index k, so ATTRS_1_INDEX_3 reads the
	 * value for 2130968941.
	 */
	public static final int[] ATTRS_1;
	/**
	 * This constant, like every INDEX constant here, is assigned in the static block rather than
	 * in its declaration, so Java does not treat it as a compile-time constant. It cannot label a
	 * switch case, and callers read it from this class at run time instead of having the value
	 * copied into their own code.
	 */
	public static final int ATTRS_1_INDEX_0;
	public static final int ATTRS_1_INDEX_1;
	public static final int ATTRS_1_INDEX_2;
	public static final int ATTRS_1_INDEX_3;
	public static final int ATTRS_1_INDEX_4;
	public static final int ATTRS_1_INDEX_5;
	public static final int ATTRS_1_INDEX_6;
	/**
	 * The highest named position equals the array length minus one (8 - 1 = 7), so every slot of
	 * ATTRS_1 has a name.
	 */
	public static final int ATTRS_1_INDEX_7;

	/**
	 * Two ids with both positions named. A read with index 0 or 1 against a TypedArray obtained
	 * from another array returns that array's slot instead.
	 */
	public static final int[] ATTRS_2;
	public static final int ATTRS_2_INDEX_0;
	public static final int ATTRS_2_INDEX_1;

	/**
	 * Seven ids at positions 0 through 6, every slot named.
	 */
	public static final int[] ATTRS_3;
	public static final int ATTRS_3_INDEX_0;
	public static final int ATTRS_3_INDEX_1;
	public static final int ATTRS_3_INDEX_2;
	public static final int ATTRS_3_INDEX_3;
	public static final int ATTRS_3_INDEX_4;
	public static final int ATTRS_3_INDEX_5;
	public static final int ATTRS_3_INDEX_6;

	/**
	 * Thirteen ids, but names stop at position 11. Slot 12 (2130969416) can only be reached with a
	 * literal 12. Slot 11 holds 2130969413, which ATTRS_23 holds at slot 0, so the same attribute
	 * needs a different index depending on which array was passed.
	 */
	public static final int[] ATTRS_4;
	public static final int ATTRS_4_INDEX_0;
	public static final int ATTRS_4_INDEX_1;
	public static final int ATTRS_4_INDEX_2;
	public static final int ATTRS_4_INDEX_3;
	public static final int ATTRS_4_INDEX_4;
	public static final int ATTRS_4_INDEX_5;
	public static final int ATTRS_4_INDEX_6;
	public static final int ATTRS_4_INDEX_7;
	public static final int ATTRS_4_INDEX_8;
	public static final int ATTRS_4_INDEX_9;
	public static final int ATTRS_4_INDEX_10;
	public static final int ATTRS_4_INDEX_11;

	/**
	 * Forty-two ids at slots 0 through 41. Names keep the slot number they point at, so
	 * ATTRS_5_INDEX_39 is 39 and not 38 even though slot 38 has no named constant.
	 */
	public static final int[] ATTRS_5;
	public static final int ATTRS_5_INDEX_0;
	public static final int ATTRS_5_INDEX_1;
	public static final int ATTRS_5_INDEX_2;
	public static final int ATTRS_5_INDEX_3;
	public static final int ATTRS_5_INDEX_4;
	public static final int ATTRS_5_INDEX_5;
	public static final int ATTRS_5_INDEX_6;
	public static final int ATTRS_5_INDEX_7;
	public static final int ATTRS_5_INDEX_8;
	public static final int ATTRS_5_INDEX_9;
	public static final int ATTRS_5_INDEX_10;
	public static final int ATTRS_5_INDEX_11;
	public static final int ATTRS_5_INDEX_12;
	public static final int ATTRS_5_INDEX_13;
	public static final int ATTRS_5_INDEX_14;
	public static final int ATTRS_5_INDEX_15;
	public static final int ATTRS_5_INDEX_16;
	public static final int ATTRS_5_INDEX_17;
	public static final int ATTRS_5_INDEX_18;
	public static final int ATTRS_5_INDEX_19;
	public static final int ATTRS_5_INDEX_20;
	public static final int ATTRS_5_INDEX_21;
	public static final int ATTRS_5_INDEX_22;
	public static final int ATTRS_5_INDEX_23;
	public static final int ATTRS_5_INDEX_24;
	public static final int ATTRS_5_INDEX_25;
	public static final int ATTRS_5_INDEX_26;
	public static final int ATTRS_5_INDEX_27;
	public static final int ATTRS_5_INDEX_28;
	public static final int ATTRS_5_INDEX_29;
	public static final int ATTRS_5_INDEX_30;
	public static final int ATTRS_5_INDEX_31;
	public static final int ATTRS_5_INDEX_32;
	public static final int ATTRS_5_INDEX_33;
	public static final int ATTRS_5_INDEX_34;
	public static final int ATTRS_5_INDEX_35;
	public static final int ATTRS_5_INDEX_36;
	public static final int ATTRS_5_INDEX_37;
	/**
	 * The name sequence jumps from 37 to 39. Its value must still be the real slot, 39, or a read
	 * would return the value of the neighbouring attribute.
	 */
	public static final int ATTRS_5_INDEX_39;
	public static final int ATTRS_5_INDEX_40;
	public static final int ATTRS_5_INDEX_41;

	/**
	 * Seven ids, positions 0 through 6 all named.
	 */
	public static final int[] ATTRS_6;
	public static final int ATTRS_6_INDEX_0;
	public static final int ATTRS_6_INDEX_1;
	public static final int ATTRS_6_INDEX_2;
	public static final int ATTRS_6_INDEX_3;
	public static final int ATTRS_6_INDEX_4;
	public static final int ATTRS_6_INDEX_5;
	public static final int ATTRS_6_INDEX_6;

	/**
	 * Two ids, both positions named.
	 */
	public static final int[] ATTRS_7;
	public static final int ATTRS_7_INDEX_0;
	public static final int ATTRS_7_INDEX_1;

	/**
	 * Three ids. Its slot 1 value, 2130969259, is also the only element of ATTRS_27, where it is
	 * read at index 0 instead.
	 */
	public static final int[] ATTRS_8;
	public static final int ATTRS_8_INDEX_0;
	public static final int ATTRS_8_INDEX_1;
	public static final int ATTRS_8_INDEX_2;

	/**
	 * Seventeen ids spread over three source lines of the initializer, with positions 0 through 16
	 * all named.
	 */
	public static final int[] ATTRS_9;
	public static final int ATTRS_9_INDEX_0;
	public static final int ATTRS_9_INDEX_1;
	public static final int ATTRS_9_INDEX_2;
	public static final int ATTRS_9_INDEX_3;
	public static final int ATTRS_9_INDEX_4;
	public static final int ATTRS_9_INDEX_5;
	public static final int ATTRS_9_INDEX_6;
	public static final int ATTRS_9_INDEX_7;
	public static final int ATTRS_9_INDEX_8;
	public static final int ATTRS_9_INDEX_9;
	public static final int ATTRS_9_INDEX_10;
	public static final int ATTRS_9_INDEX_11;
	public static final int ATTRS_9_INDEX_12;
	public static final int ATTRS_9_INDEX_13;
	public static final int ATTRS_9_INDEX_14;
	public static final int ATTRS_9_INDEX_15;
	public static final int ATTRS_9_INDEX_16;

	/**
	 * Two ids, both positions named.
	 */
	public static final int[] ATTRS_10;
	public static final int ATTRS_10_INDEX_0;
	public static final int ATTRS_10_INDEX_1;

	/**
	 * Two ids. The first, 2130968677, is also the sole element of ATTRS_13, so both arrays can
	 * retrieve that attribute at index 0.
	 */
	public static final int[] ATTRS_11;
	public static final int ATTRS_11_INDEX_0;
	public static final int ATTRS_11_INDEX_1;

	/**
	 * Seventeen ids at slots 0 through 16. Named positions run 0 to 12 and then 15 and 16, so
	 * slots 13 and 14 have no named constant.
	 */
	public static final int[] ATTRS_12;
	public static final int ATTRS_12_INDEX_0;
	public static final int ATTRS_12_INDEX_1;
	public static final int ATTRS_12_INDEX_2;
	public static final int ATTRS_12_INDEX_3;
	public static final int ATTRS_12_INDEX_4;
	public static final int ATTRS_12_INDEX_5;
	public static final int ATTRS_12_INDEX_6;
	public static final int ATTRS_12_INDEX_7;
	public static final int ATTRS_12_INDEX_8;
	public static final int ATTRS_12_INDEX_9;
	public static final int ATTRS_12_INDEX_10;
	public static final int ATTRS_12_INDEX_11;
	public static final int ATTRS_12_INDEX_12;
	public static final int ATTRS_12_INDEX_15;
	public static final int ATTRS_12_INDEX_16;

	/**
	 * A one-element array, so its only valid position is 0.
	 */
	public static final int[] ATTRS_13;
	public static final int ATTRS_13_INDEX_0;

	/**
	 * Four ids, but only positions 1 and 2 are named. Slots 0 and 3 need literal indexes.
	 */
	public static final int[] ATTRS_14;
	public static final int ATTRS_14_INDEX_1;
	public static final int ATTRS_14_INDEX_2;

	/**
	 * Three ids, positions 0 through 2 all named.
	 */
	public static final int[] ATTRS_15;
	public static final int ATTRS_15_INDEX_0;
	public static final int ATTRS_15_INDEX_1;
	public static final int ATTRS_15_INDEX_2;

	/**
	 * A one-element array with position 0 named.
	 */
	public static final int[] ATTRS_16;
	public static final int ATTRS_16_INDEX_0;

	/**
	 * Twenty-one ids at slots 0 through 20. Names cover 0 to 16 and then 19 and 20, so slots 17
	 * and 18 have no named constant.
	 */
	public static final int[] ATTRS_17;
	public static final int ATTRS_17_INDEX_0;
	public static final int ATTRS_17_INDEX_1;
	public static final int ATTRS_17_INDEX_2;
	public static final int ATTRS_17_INDEX_3;
	public static final int ATTRS_17_INDEX_4;
	public static final int ATTRS_17_INDEX_5;
	public static final int ATTRS_17_INDEX_6;
	public static final int ATTRS_17_INDEX_7;
	public static final int ATTRS_17_INDEX_8;
	public static final int ATTRS_17_INDEX_9;
	public static final int ATTRS_17_INDEX_10;
	public static final int ATTRS_17_INDEX_11;
	public static final int ATTRS_17_INDEX_12;
	public static final int ATTRS_17_INDEX_13;
	public static final int ATTRS_17_INDEX_14;
	public static final int ATTRS_17_INDEX_15;
	public static final int ATTRS_17_INDEX_16;
	public static final int ATTRS_17_INDEX_19;
	public static final int ATTRS_17_INDEX_20;

	/**
	 * Three ids, all three positions named.
	 */
	public static final int[] ATTRS_18;
	public static final int ATTRS_18_INDEX_0;
	public static final int ATTRS_18_INDEX_1;
	public static final int ATTRS_18_INDEX_2;

	/**
	 * Ten ids at slots 0 through 9. Names exist for 1 to 4 and 6 to 9, leaving slots 0 and 5
	 * unnamed.
	 */
	public static final int[] ATTRS_19;
	public static final int ATTRS_19_INDEX_1;
	public static final int ATTRS_19_INDEX_2;
	public static final int ATTRS_19_INDEX_3;
	public static final int ATTRS_19_INDEX_4;
	public static final int ATTRS_19_INDEX_6;
	public static final int ATTRS_19_INDEX_7;
	public static final int ATTRS_19_INDEX_8;
	public static final int ATTRS_19_INDEX_9;

	/**
	 * Ten ids. Its slots 0 to 3 hold the same four ids that ATTRS_17 holds at slots 1 to 4. For
	 * example, 16843191 is index 0 here but index 1 in ATTRS_17, so the constants of the two
	 * arrays cannot be swapped.
	 */
	public static final int[] ATTRS_20;
	public static final int ATTRS_20_INDEX_0;
	public static final int ATTRS_20_INDEX_1;
	public static final int ATTRS_20_INDEX_2;
	public static final int ATTRS_20_INDEX_3;
	public static final int ATTRS_20_INDEX_4;
	public static final int ATTRS_20_INDEX_5;
	public static final int ATTRS_20_INDEX_6;
	public static final int ATTRS_20_INDEX_7;
	public static final int ATTRS_20_INDEX_8;
	public static final int ATTRS_20_INDEX_9;

	/**
	 * Two ids. The values equal those of ATTRS_22, but each is its own array object built by a
	 * separate expression.
	 */
	public static final int[] ATTRS_21;
	public static final int ATTRS_21_INDEX_0;
	public static final int ATTRS_21_INDEX_1;

	/**
	 * Same two ids in the same order as ATTRS_21, so both arrays use identical positions for
	 * identical attributes.
	 */
	public static final int[] ATTRS_22;
	public static final int ATTRS_22_INDEX_0;
	public static final int ATTRS_22_INDEX_1;

	/**
	 * Two ids. In ATTRS_4, ATTRS_5, ATTRS_12, ATTRS_17 and ATTRS_35, the same pair sits at higher
	 * slots.
	 */
	public static final int[] ATTRS_23;
	public static final int ATTRS_23_INDEX_0;
	public static final int ATTRS_23_INDEX_1;

	/**
	 * Three ids. The last two also sit at slots 1 and 2 of ATTRS_25, while slot 0 differs between
	 * the two arrays.
	 */
	public static final int[] ATTRS_24;
	public static final int ATTRS_24_INDEX_0;
	public static final int ATTRS_24_INDEX_1;
	public static final int ATTRS_24_INDEX_2;

	/**
	 * Three ids sharing slots 1 and 2 with ATTRS_24. Slot 0 is 16842804, which also opens ATTRS_5
	 * and ATTRS_36.
	 */
	public static final int[] ATTRS_25;
	public static final int ATTRS_25_INDEX_0;
	public static final int ATTRS_25_INDEX_1;
	public static final int ATTRS_25_INDEX_2;

	/**
	 * A one-element array with position 0 named.
	 */
	public static final int[] ATTRS_26;
	public static final int ATTRS_26_INDEX_0;

	/**
	 * A one-element array holding the id found at slot 1 of ATTRS_8.
	 */
	public static final int[] ATTRS_27;
	public static final int ATTRS_27_INDEX_0;

	/**
	 * A one-element array with no position constant, so its single value is read at index 0
	 * directly.
	 */
	public static final int[] ATTRS_28;

	/**
	 * A one-element array with position 0 named.
	 */
	public static final int[] ATTRS_29;
	public static final int ATTRS_29_INDEX_0;

	/**
	 * Ten ids, positions 0 through 9 all named.
	 */
	public static final int[] ATTRS_30;
	public static final int ATTRS_30_INDEX_0;
	public static final int ATTRS_30_INDEX_1;
	public static final int ATTRS_30_INDEX_2;
	public static final int ATTRS_30_INDEX_3;
	public static final int ATTRS_30_INDEX_4;
	public static final int ATTRS_30_INDEX_5;
	public static final int ATTRS_30_INDEX_6;
	public static final int ATTRS_30_INDEX_7;
	public static final int ATTRS_30_INDEX_8;
	public static final int ATTRS_30_INDEX_9;

	/**
	 * Eight ids, positions 0 through 7 all named.
	 */
	public static final int[] ATTRS_31;
	public static final int ATTRS_31_INDEX_0;
	public static final int ATTRS_31_INDEX_1;
	public static final int ATTRS_31_INDEX_2;
	public static final int ATTRS_31_INDEX_3;
	public static final int ATTRS_31_INDEX_4;
	public static final int ATTRS_31_INDEX_5;
	public static final int ATTRS_31_INDEX_6;
	public static final int ATTRS_31_INDEX_7;

	/**
	 * Twenty-six ids at slots 0 through 25, every slot named. The ids nearly run consecutively but
	 * skip 2130969516, so a slot number cannot be computed from an id by subtraction.
	 */
	public static final int[] ATTRS_32;
	public static final int ATTRS_32_INDEX_0;
	public static final int ATTRS_32_INDEX_1;
	public static final int ATTRS_32_INDEX_2;
	public static final int ATTRS_32_INDEX_3;
	public static final int ATTRS_32_INDEX_4;
	public static final int ATTRS_32_INDEX_5;
	public static final int ATTRS_32_INDEX_6;
	public static final int ATTRS_32_INDEX_7;
	public static final int ATTRS_32_INDEX_8;
	public static final int ATTRS_32_INDEX_9;
	public static final int ATTRS_32_INDEX_10;
	public static final int ATTRS_32_INDEX_11;
	public static final int ATTRS_32_INDEX_12;
	public static final int ATTRS_32_INDEX_13;
	public static final int ATTRS_32_INDEX_14;
	public static final int ATTRS_32_INDEX_15;
	public static final int ATTRS_32_INDEX_16;
	public static final int ATTRS_32_INDEX_17;
	public static final int ATTRS_32_INDEX_18;
	public static final int ATTRS_32_INDEX_19;
	public static final int ATTRS_32_INDEX_20;
	public static final int ATTRS_32_INDEX_21;
	public static final int ATTRS_32_INDEX_22;
	public static final int ATTRS_32_INDEX_23;
	public static final int ATTRS_32_INDEX_24;
	public static final int ATTRS_32_INDEX_25;

	/**
	 * Sixteen ids at slots 0 through 15. Names cover 0 to 10, 12 and 14, so slots 11, 13 and 15
	 * have no named constant.
	 */
	public static final int[] ATTRS_33;
	public static final int ATTRS_33_INDEX_0;
	public static final int ATTRS_33_INDEX_1;
	public static final int ATTRS_33_INDEX_2;
	public static final int ATTRS_33_INDEX_3;
	public static final int ATTRS_33_INDEX_4;
	public static final int ATTRS_33_INDEX_5;
	public static final int ATTRS_33_INDEX_6;
	public static final int ATTRS_33_INDEX_7;
	public static final int ATTRS_33_INDEX_8;
	public static final int ATTRS_33_INDEX_9;
	public static final int ATTRS_33_INDEX_10;
	public static final int ATTRS_33_INDEX_12;
	public static final int ATTRS_33_INDEX_14;

	/**
	 * A one-element array with position 0 named.
	 */
	public static final int[] ATTRS_34;
	public static final int ATTRS_34_INDEX_0;

	/**
	 * Sixty-three ids at slots 0 through 62, the longest array here. Named positions run 0 to 52
	 * and then 55 to 62, so slots 53 and 54 have no named constant.
	 */
	public static final int[] ATTRS_35;
	public static final int ATTRS_35_INDEX_0;
	public static final int ATTRS_35_INDEX_1;
	public static final int ATTRS_35_INDEX_2;
	public static final int ATTRS_35_INDEX_3;
	public static final int ATTRS_35_INDEX_4;
	public static final int ATTRS_35_INDEX_5;
	public static final int ATTRS_35_INDEX_6;
	public static final int ATTRS_35_INDEX_7;
	public static final int ATTRS_35_INDEX_8;
	public static final int ATTRS_35_INDEX_9;
	public static final int ATTRS_35_INDEX_10;
	public static final int ATTRS_35_INDEX_11;
	public static final int ATTRS_35_INDEX_12;
	public static final int ATTRS_35_INDEX_13;
	public static final int ATTRS_35_INDEX_14;
	public static final int ATTRS_35_INDEX_15;
	public static final int ATTRS_35_INDEX_16;
	public static final int ATTRS_35_INDEX_17;
	public static final int ATTRS_35_INDEX_18;
	public static final int ATTRS_35_INDEX_19;
	public static final int ATTRS_35_INDEX_20;
	public static final int ATTRS_35_INDEX_21;
	public static final int ATTRS_35_INDEX_22;
	public static final int ATTRS_35_INDEX_23;
	public static final int ATTRS_35_INDEX_24;
	public static final int ATTRS_35_INDEX_25;
	public static final int ATTRS_35_INDEX_26;
	public static final int ATTRS_35_INDEX_27;
	public static final int ATTRS_35_INDEX_28;
	public static final int ATTRS_35_INDEX_29;
	public static final int ATTRS_35_INDEX_30;
	public static final int ATTRS_35_INDEX_31;
	public static final int ATTRS_35_INDEX_32;
	public static final int ATTRS_35_INDEX_33;
	public static final int ATTRS_35_INDEX_34;
	public static final int ATTRS_35_INDEX_35;
	public static final int ATTRS_35_INDEX_36;
	public static final int ATTRS_35_INDEX_37;
	public static final int ATTRS_35_INDEX_38;
	public static final int ATTRS_35_INDEX_39;
	public static final int ATTRS_35_INDEX_40;
	public static final int ATTRS_35_INDEX_41;
	public static final int ATTRS_35_INDEX_42;
	public static final int ATTRS_35_INDEX_43;
	public static final int ATTRS_35_INDEX_44;
	public static final int ATTRS_35_INDEX_45;
	public static final int ATTRS_35_INDEX_46;
	public static final int ATTRS_35_INDEX_47;
	public static final int ATTRS_35_INDEX_48;
	public static final int ATTRS_35_INDEX_49;
	public static final int ATTRS_35_INDEX_50;
	public static final int ATTRS_35_INDEX_51;
	public static final int ATTRS_35_INDEX_52;
	public static final int ATTRS_35_INDEX_55;
	public static final int ATTRS_35_INDEX_56;
	public static final int ATTRS_35_INDEX_57;
	public static final int ATTRS_35_INDEX_58;
	public static final int ATTRS_35_INDEX_59;
	public static final int ATTRS_35_INDEX_60;
	public static final int ATTRS_35_INDEX_61;
	public static final int ATTRS_35_INDEX_62;

	/**
	 * Three ids, positions 0 through 2 all named.
	 */
	public static final int[] ATTRS_36;
	public static final int ATTRS_36_INDEX_0;
	public static final int ATTRS_36_INDEX_1;
	public static final int ATTRS_36_INDEX_2;

	static {
		// Position constants are assigned before the arrays, but neither depends on the other, so
		// the order inside this block is free. Each blank final field declared above must be
		// assigned exactly once in this block, or the class does not compile. Adding a field
		// therefore also means adding its assignment here.
		ATTRS_1_INDEX_0 = 0;
		ATTRS_1_INDEX_1 = 1;
		ATTRS_1_INDEX_2 = 2;
		ATTRS_1_INDEX_3 = 3;
		ATTRS_1_INDEX_4 = 4;
		ATTRS_1_INDEX_5 = 5;
		ATTRS_1_INDEX_6 = 6;
		ATTRS_1_INDEX_7 = 7;

		ATTRS_2_INDEX_0 = 0;
		ATTRS_2_INDEX_1 = 1;

		ATTRS_3_INDEX_0 = 0;
		ATTRS_3_INDEX_1 = 1;
		ATTRS_3_INDEX_2 = 2;
		ATTRS_3_INDEX_3 = 3;
		ATTRS_3_INDEX_4 = 4;
		ATTRS_3_INDEX_5 = 5;
		ATTRS_3_INDEX_6 = 6;

		ATTRS_4_INDEX_0 = 0;
		ATTRS_4_INDEX_1 = 1;
		ATTRS_4_INDEX_2 = 2;
		ATTRS_4_INDEX_3 = 3;
		ATTRS_4_INDEX_4 = 4;
		ATTRS_4_INDEX_5 = 5;
		ATTRS_4_INDEX_6 = 6;
		ATTRS_4_INDEX_7 = 7;
		ATTRS_4_INDEX_8 = 8;
		ATTRS_4_INDEX_9 = 9;
		ATTRS_4_INDEX_10 = 10;
		ATTRS_4_INDEX_11 = 11;

		ATTRS_5_INDEX_0 = 0;
		ATTRS_5_INDEX_1 = 1;
		ATTRS_5_INDEX_2 = 2;
		ATTRS_5_INDEX_3 = 3;
		ATTRS_5_INDEX_4 = 4;
		ATTRS_5_INDEX_5 = 5;
		ATTRS_5_INDEX_6 = 6;
		ATTRS_5_INDEX_7 = 7;
		ATTRS_5_INDEX_8 = 8;
		ATTRS_5_INDEX_9 = 9;
		ATTRS_5_INDEX_10 = 10;
		ATTRS_5_INDEX_11 = 11;
		ATTRS_5_INDEX_12 = 12;
		ATTRS_5_INDEX_13 = 13;
		ATTRS_5_INDEX_14 = 14;
		ATTRS_5_INDEX_15 = 15;
		ATTRS_5_INDEX_16 = 16;
		ATTRS_5_INDEX_17 = 17;
		ATTRS_5_INDEX_18 = 18;
		ATTRS_5_INDEX_19 = 19;
		ATTRS_5_INDEX_20 = 20;
		ATTRS_5_INDEX_21 = 21;
		ATTRS_5_INDEX_22 = 22;
		ATTRS_5_INDEX_23 = 23;
		ATTRS_5_INDEX_24 = 24;
		ATTRS_5_INDEX_25 = 25;
		ATTRS_5_INDEX_26 = 26;
		ATTRS_5_INDEX_27 = 27;
		ATTRS_5_INDEX_28 = 28;
		ATTRS_5_INDEX_29 = 29;
		ATTRS_5_INDEX_30 = 30;
		ATTRS_5_INDEX_31 = 31;
		ATTRS_5_INDEX_32 = 32;
		ATTRS_5_INDEX_33 = 33;
		ATTRS_5_INDEX_34 = 34;
		ATTRS_5_INDEX_35 = 35;
		ATTRS_5_INDEX_36 = 36;
		ATTRS_5_INDEX_37 = 37;
		// The value has to match the name and the real slot. Writing 38 here would make reads
		// return the attribute at slot 38 instead.
		ATTRS_5_INDEX_39 = 39;
		ATTRS_5_INDEX_40 = 40;
		ATTRS_5_INDEX_41 = 41;

		ATTRS_6_INDEX_0 = 0;
		ATTRS_6_INDEX_1 = 1;
		ATTRS_6_INDEX_2 = 2;
		ATTRS_6_INDEX_3 = 3;
		ATTRS_6_INDEX_4 = 4;
		ATTRS_6_INDEX_5 = 5;
		ATTRS_6_INDEX_6 = 6;

		ATTRS_7_INDEX_0 = 0;
		ATTRS_7_INDEX_1 = 1;

		ATTRS_8_INDEX_0 = 0;
		ATTRS_8_INDEX_1 = 1;
		ATTRS_8_INDEX_2 = 2;

		ATTRS_9_INDEX_0 = 0;
		ATTRS_9_INDEX_1 = 1;
		ATTRS_9_INDEX_2 = 2;
		ATTRS_9_INDEX_3 = 3;
		ATTRS_9_INDEX_4 = 4;
		ATTRS_9_INDEX_5 = 5;
		ATTRS_9_INDEX_6 = 6;
		ATTRS_9_INDEX_7 = 7;
		ATTRS_9_INDEX_8 = 8;
		ATTRS_9_INDEX_9 = 9;
		ATTRS_9_INDEX_10 = 10;
		ATTRS_9_INDEX_11 = 11;
		ATTRS_9_INDEX_12 = 12;
		ATTRS_9_INDEX_13 = 13;
		ATTRS_9_INDEX_14 = 14;
		ATTRS_9_INDEX_15 = 15;
		ATTRS_9_INDEX_16 = 16;

		ATTRS_10_INDEX_0 = 0;
		ATTRS_10_INDEX_1 = 1;

		ATTRS_11_INDEX_0 = 0;
		ATTRS_11_INDEX_1 = 1;

		ATTRS_12_INDEX_0 = 0;
		ATTRS_12_INDEX_1 = 1;
		ATTRS_12_INDEX_2 = 2;
		ATTRS_12_INDEX_3 = 3;
		ATTRS_12_INDEX_4 = 4;
		ATTRS_12_INDEX_5 = 5;
		ATTRS_12_INDEX_6 = 6;
		ATTRS_12_INDEX_7 = 7;
		ATTRS_12_INDEX_8 = 8;
		ATTRS_12_INDEX_9 = 9;
		ATTRS_12_INDEX_10 = 10;
		ATTRS_12_INDEX_11 = 11;
		ATTRS_12_INDEX_12 = 12;
		// The jump from 12 to 15 matches the gap in the declarations. The array itself still holds
		// seventeen entries, so every slot keeps its place.
		ATTRS_12_INDEX_15 = 15;
		ATTRS_12_INDEX_16 = 16;

		ATTRS_13_INDEX_0 = 0;

		// Assignments start at 1 because no constant exists for slot 0 of ATTRS_14.
		ATTRS_14_INDEX_1 = 1;
		ATTRS_14_INDEX_2 = 2;

		ATTRS_15_INDEX_0 = 0;
		ATTRS_15_INDEX_1 = 1;
		ATTRS_15_INDEX_2 = 2;

		ATTRS_16_INDEX_0 = 0;

		ATTRS_17_INDEX_0 = 0;
		ATTRS_17_INDEX_1 = 1;
		ATTRS_17_INDEX_2 = 2;
		ATTRS_17_INDEX_3 = 3;
		ATTRS_17_INDEX_4 = 4;
		ATTRS_17_INDEX_5 = 5;
		ATTRS_17_INDEX_6 = 6;
		ATTRS_17_INDEX_7 = 7;
		ATTRS_17_INDEX_8 = 8;
		ATTRS_17_INDEX_9 = 9;
		ATTRS_17_INDEX_10 = 10;
		ATTRS_17_INDEX_11 = 11;
		ATTRS_17_INDEX_12 = 12;
		ATTRS_17_INDEX_13 = 13;
		ATTRS_17_INDEX_14 = 14;
		ATTRS_17_INDEX_15 = 15;
		ATTRS_17_INDEX_16 = 16;
		ATTRS_17_INDEX_19 = 19;
		ATTRS_17_INDEX_20 = 20;

		ATTRS_18_INDEX_0 = 0;
		ATTRS_18_INDEX_1 = 1;
		ATTRS_18_INDEX_2 = 2;

		// Assignments begin at 1 and skip 5, following the declared names for ATTRS_19.
		ATTRS_19_INDEX_1 = 1;
		ATTRS_19_INDEX_2 = 2;
		ATTRS_19_INDEX_3 = 3;
		ATTRS_19_INDEX_4 = 4;
		ATTRS_19_INDEX_6 = 6;
		ATTRS_19_INDEX_7 = 7;
		ATTRS_19_INDEX_8 = 8;
		ATTRS_19_INDEX_9 = 9;

		ATTRS_20_INDEX_0 = 0;
		ATTRS_20_INDEX_1 = 1;
		ATTRS_20_INDEX_2 = 2;
		ATTRS_20_INDEX_3 = 3;
		ATTRS_20_INDEX_4 = 4;
		ATTRS_20_INDEX_5 = 5;
		ATTRS_20_INDEX_6 = 6;
		ATTRS_20_INDEX_7 = 7;
		ATTRS_20_INDEX_8 = 8;
		ATTRS_20_INDEX_9 = 9;

		ATTRS_21_INDEX_0 = 0;
		ATTRS_21_INDEX_1 = 1;

		ATTRS_22_INDEX_0 = 0;
		ATTRS_22_INDEX_1 = 1;

		ATTRS_23_INDEX_0 = 0;
		ATTRS_23_INDEX_1 = 1;

		ATTRS_24_INDEX_0 = 0;
		ATTRS_24_INDEX_1 = 1;
		ATTRS_24_INDEX_2 = 2;

		ATTRS_25_INDEX_0 = 0;
		ATTRS_25_INDEX_1 = 1;
		ATTRS_25_INDEX_2 = 2;

		ATTRS_26_INDEX_0 = 0;

		ATTRS_27_INDEX_0 = 0;

		// No assignment for ATTRS_28 precedes this line because that array has no position
		// constant.
		ATTRS_29_INDEX_0 = 0;

		ATTRS_30_INDEX_0 = 0;
		ATTRS_30_INDEX_1 = 1;
		ATTRS_30_INDEX_2 = 2;
		ATTRS_30_INDEX_3 = 3;
		ATTRS_30_INDEX_4 = 4;
		ATTRS_30_INDEX_5 = 5;
		ATTRS_30_INDEX_6 = 6;
		ATTRS_30_INDEX_7 = 7;
		ATTRS_30_INDEX_8 = 8;
		ATTRS_30_INDEX_9 = 9;

		ATTRS_31_INDEX_0 = 0;
		ATTRS_31_INDEX_1 = 1;
		ATTRS_31_INDEX_2 = 2;
		ATTRS_31_INDEX_3 = 3;
		ATTRS_31_INDEX_4 = 4;
		ATTRS_31_INDEX_5 = 5;
		ATTRS_31_INDEX_6 = 6;
		ATTRS_31_INDEX_7 = 7;

		ATTRS_32_INDEX_0 = 0;
		ATTRS_32_INDEX_1 = 1;
		ATTRS_32_INDEX_2 = 2;
		ATTRS_32_INDEX_3 = 3;
		ATTRS_32_INDEX_4 = 4;
		ATTRS_32_INDEX_5 = 5;
		ATTRS_32_INDEX_6 = 6;
		ATTRS_32_INDEX_7 = 7;
		ATTRS_32_INDEX_8 = 8;
		ATTRS_32_INDEX_9 = 9;
		ATTRS_32_INDEX_10 = 10;
		ATTRS_32_INDEX_11 = 11;
		ATTRS_32_INDEX_12 = 12;
		ATTRS_32_INDEX_13 = 13;
		ATTRS_32_INDEX_14 = 14;
		ATTRS_32_INDEX_15 = 15;
		ATTRS_32_INDEX_16 = 16;
		ATTRS_32_INDEX_17 = 17;
		ATTRS_32_INDEX_18 = 18;
		ATTRS_32_INDEX_19 = 19;
		ATTRS_32_INDEX_20 = 20;
		ATTRS_32_INDEX_21 = 21;
		ATTRS_32_INDEX_22 = 22;
		ATTRS_32_INDEX_23 = 23;
		ATTRS_32_INDEX_24 = 24;
		ATTRS_32_INDEX_25 = 25;

		ATTRS_33_INDEX_0 = 0;
		ATTRS_33_INDEX_1 = 1;
		ATTRS_33_INDEX_2 = 2;
		ATTRS_33_INDEX_3 = 3;
		ATTRS_33_INDEX_4 = 4;
		ATTRS_33_INDEX_5 = 5;
		ATTRS_33_INDEX_6 = 6;
		ATTRS_33_INDEX_7 = 7;
		ATTRS_33_INDEX_8 = 8;
		ATTRS_33_INDEX_9 = 9;
		ATTRS_33_INDEX_10 = 10;
		ATTRS_33_INDEX_12 = 12;
		ATTRS_33_INDEX_14 = 14;

		ATTRS_34_INDEX_0 = 0;

		ATTRS_35_INDEX_0 = 0;
		ATTRS_35_INDEX_1 = 1;
		ATTRS_35_INDEX_2 = 2;
		ATTRS_35_INDEX_3 = 3;
		ATTRS_35_INDEX_4 = 4;
		ATTRS_35_INDEX_5 = 5;
		ATTRS_35_INDEX_6 = 6;
		ATTRS_35_INDEX_7 = 7;
		ATTRS_35_INDEX_8 = 8;
		ATTRS_35_INDEX_9 = 9;
		ATTRS_35_INDEX_10 = 10;
		ATTRS_35_INDEX_11 = 11;
		ATTRS_35_INDEX_12 = 12;
		ATTRS_35_INDEX_13 = 13;
		ATTRS_35_INDEX_14 = 14;
		ATTRS_35_INDEX_15 = 15;
		ATTRS_35_INDEX_16 = 16;
		ATTRS_35_INDEX_17 = 17;
		ATTRS_35_INDEX_18 = 18;
		ATTRS_35_INDEX_19 = 19;
		ATTRS_35_INDEX_20 = 20;
		ATTRS_35_INDEX_21 = 21;
		ATTRS_35_INDEX_22 = 22;
		ATTRS_35_INDEX_23 = 23;
		ATTRS_35_INDEX_24 = 24;
		ATTRS_35_INDEX_25 = 25;
		ATTRS_35_INDEX_26 = 26;
		ATTRS_35_INDEX_27 = 27;
		ATTRS_35_INDEX_28 = 28;
		ATTRS_35_INDEX_29 = 29;
		ATTRS_35_INDEX_30 = 30;
		ATTRS_35_INDEX_31 = 31;
		ATTRS_35_INDEX_32 = 32;
		ATTRS_35_INDEX_33 = 33;
		ATTRS_35_INDEX_34 = 34;
		ATTRS_35_INDEX_35 = 35;
		ATTRS_35_INDEX_36 = 36;
		ATTRS_35_INDEX_37 = 37;
		ATTRS_35_INDEX_38 = 38;
		ATTRS_35_INDEX_39 = 39;
		ATTRS_35_INDEX_40 = 40;
		ATTRS_35_INDEX_41 = 41;
		ATTRS_35_INDEX_42 = 42;
		ATTRS_35_INDEX_43 = 43;
		ATTRS_35_INDEX_44 = 44;
		ATTRS_35_INDEX_45 = 45;
		ATTRS_35_INDEX_46 = 46;
		ATTRS_35_INDEX_47 = 47;
		ATTRS_35_INDEX_48 = 48;
		ATTRS_35_INDEX_49 = 49;
		ATTRS_35_INDEX_50 = 50;
		ATTRS_35_INDEX_51 = 51;
		ATTRS_35_INDEX_52 = 52;
		// The jump from 52 to 55 follows the declarations. Slots 53 and 54 of ATTRS_35 still exist
		// and hold ids.
		ATTRS_35_INDEX_55 = 55;
		ATTRS_35_INDEX_56 = 56;
		ATTRS_35_INDEX_57 = 57;
		ATTRS_35_INDEX_58 = 58;
		ATTRS_35_INDEX_59 = 59;
		ATTRS_35_INDEX_60 = 60;
		ATTRS_35_INDEX_61 = 61;
		ATTRS_35_INDEX_62 = 62;

		ATTRS_36_INDEX_0 = 0;
		ATTRS_36_INDEX_1 = 1;
		ATTRS_36_INDEX_2 = 2;

		// Arrays are built after the positions. Within each array the ids appear in ascending
		// numeric order, which obtainStyledAttributes() expects of its attribute list. A new id
		// must be inserted at its sorted place, and every position constant for a later slot of
		// that array must then grow by one.
		ATTRS_1 = new int[]{16842964, 16843919, 16844096, 2130968941, 2130968967, 2130969208, 2130969209, 2130969473};
		ATTRS_2 = new int[]{2130969205, 2130969206};
		ATTRS_3 = new int[]{2130968655, 2130968668, 2130968670, 2130969064, 2130969267, 2130969312, 2130969630};
		// Thirteen elements over two source lines. Counting them is the only way to see that slot
		// 12 exists beyond the last named position, 11.
		ATTRS_4 = new int[]{16843840, 2130968666, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685,
				2130968686, 2130968687, 2130969037, 2130969413, 2130969416};
		// Forty-two elements over six source lines. Inserting one here would shift slots 38
		// onward, and ATTRS_5_INDEX_39, 40 and 41 would need updating.
		ATTRS_5 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968736, 2130968737,
				2130968740, 2130968741, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749,
				2130968750, 2130968751, 2130968752, 2130968753, 2130968758, 2130968759, 2130968760, 2130968762,
				2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968956,
				2130969052, 2130969069, 2130969073, 2130969390, 2130969413, 2130969416, 2130969425, 2130969552,
				2130969558};
		ATTRS_6 = new int[]{2130968735, 2130968754, 2130968755, 2130968756, 2130969411, 2130969441, 2130969442};
		ATTRS_7 = new int[]{2130968766, 2130968769};
		ATTRS_8 = new int[]{2130968767, 2130969259, 2130969412};
		ATTRS_9 = new int[]{2130968781, 2130968782, 2130968840, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
				2130968974, 2130968975, 2130969272, 2130969394, 2130969396, 2130969474, 2130969582, 2130969583,
				2130969593};
		ATTRS_10 = new int[]{2130969140, 2130969141};
		ATTRS_11 = new int[]{2130968677, 2130968678};
		// Seventeen elements. Slots 13 and 14 hold 2130969413 and 2130969416, the pair that has no
		// named position in this array.
		ATTRS_12 = new int[]{16842766, 2130968666, 2130968667, 2130968690, 2130968941, 2130968956, 2130968983, 2130968984,
				2130969052, 2130969066, 2130969270, 2130969367, 2130969390, 2130969413, 2130969416, 2130969425,
				2130969625};
		ATTRS_13 = new int[]{2130968677};
		ATTRS_14 = new int[]{2130969065, 2130969113, 2130969213, 2130969631};
		ATTRS_15 = new int[]{16843017, 16843264, 2130969034};
		ATTRS_16 = new int[]{16843296};
		// Twenty-one elements. Slots 17 and 18 hold 2130969413 and 2130969416, again without named
		// positions here.
		ATTRS_17 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968850,
				2130968941, 2130969067, 2130969070, 2130969071, 2130969072, 2130969074, 2130969075, 2130969390,
				2130969413, 2130969416, 2130969476, 2130969477};
		ATTRS_18 = new int[]{2130968734, 2130969411, 2130969442};
		ATTRS_19 = new int[]{16843277, 2130968880, 2130968881, 2130968882, 2130968883, 2130969309, 2130969377, 2130969651,
				2130969652, 2130969653};
		ATTRS_20 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969097, 2130969106, 2130969107, 2130969114,
				2130969115, 2130969119};
		ATTRS_21 = new int[]{2130968721, 2130969626};
		// This array literal repeats the one on the previous line, so each array gets its own
		// storage.
		ATTRS_22 = new int[]{2130968721, 2130969626};
		ATTRS_23 = new int[]{2130969413, 2130969416};
		ATTRS_24 = new int[]{16843958, 16844159, 2130969212};
		// Differs from ATTRS_24 only in the first element.
		ATTRS_25 = new int[]{16842804, 16844159, 2130969212};
		ATTRS_26 = new int[]{2130969305};
		ATTRS_27 = new int[]{2130969259};
		ATTRS_28 = new int[]{2130969087};
		ATTRS_29 = new int[]{2130968684};
		// Ten elements with positions all named. The ids jump from 2130968849 to 2130968851, so
		// slot 5 is 2130968851.
		ATTRS_30 = new int[]{2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852, 2130968853,
				2130968854, 2130968855};
		ATTRS_31 = new int[]{16843039, 2130968613, 2130968635, 2130968663, 2130968666, 2130968667, 2130968941, 2130969265};
		// Twenty-six elements over four source lines. Each index constant from 0 to 25 lines up
		// with one of them in order.
		ATTRS_32 = new int[]{2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
				2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508,
				2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969517,
				2130969518, 2130969519};
		// Sixteen elements. Slots 11, 13 and 15 hold 16844165, 2130969032 and 2130969556,
		// reachable only by literal index.
		ATTRS_33 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
				16843108, 16843692, 16844165, 2130969024, 2130969032, 2130969525, 2130969556};
		ATTRS_34 = new int[]{2130969553};
		// Sixty-three elements over eight source lines. Slots 53 and 54 hold 2130969413 and
		// 2130969416, between the named positions 52 and 55.
		ATTRS_35 = new int[]{16842766, 16842906, 16843088, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
				2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968857, 2130968858,
				2130968859, 2130968860, 2130968861, 2130968862, 2130968948, 2130968949, 2130968950, 2130968951,
				2130968952, 2130968953, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963,
				2130968964, 2130968968, 2130969047, 2130969048, 2130969049, 2130969050, 2130969058, 2130969059,
				2130969060, 2130969061, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969348,
				2130969349, 2130969350, 2130969363, 2130969364, 2130969365, 2130969413, 2130969416, 2130969457,
				2130969458, 2130969459, 2130969460, 2130969461, 2130969484, 2130969485, 2130969486};
		// The last array built, three elements with every position named.
		ATTRS_36 = new int[]{16842804, 2130968954, 2130968955};
	}
}
