/*
 * Static lookup tables for styled attributes: each styleableN array lists attribute identifiers,
 * and each attrN constant is a zero-based position inside one of those arrays, so a read takes the
 * form styleableX[attrY]. Nothing in this code ties a constant to its array, so whoever reads them
 * must keep the pairing. Every non-empty array is in strictly ascending numeric order, so an
 * identifier's index equals the count of smaller identifiers in the same array. All members are
 * static final, so no mutable field is shared and no call order applies; final fixes each array
 * reference but not the elements inside it.
 */
package app.resources2;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public final class AttrResources {

  /**
   * These are compile-time ints, so their values are inlined into the code that reads them, and
   * that code must be recompiled if one changes. Values repeat freely (0 occurs many times)
   * because each counts from the start of its own array, so equal constants need not name the same
   * attribute. For an array of length n the valid range is 0 to n-1, and any other value throws
   * ArrayIndexOutOfBoundsException when used.
   */
  public static final int attr1 = 0;
  public static final int attr2 = 10;
  public static final int attr3 = 1;
  public static final int attr4 = 27;
  public static final int attr5 = 2;
  public static final int attr6 = 4;
  public static final int attr7 = 2;
  public static final int attr8 = 8;
  public static final int attr9 = 14;
  public static final int attr10 = 7;
  public static final int attr11 = 10;
  public static final int attr12 = 1;
  public static final int attr13 = 4;
  public static final int attr14 = 15;
  public static final int attr15 = 8;
  public static final int attr16 = 13;
  public static final int attr17 = 4;
  /**
   * 116 exceeds the length of every array except the 127-entry styleable13, so this constant can
   * only be used with that array; the same is true of every constant here from 47 up.
   */
  public static final int attr18 = 116;
  public static final int attr19 = 25;
  public static final int attr20 = 25;
  public static final int attr21 = 2;
  public static final int attr22 = 3;
  public static final int attr23 = 2;
  public static final int attr24 = 3;
  public static final int attr25 = 10;
  public static final int attr26 = 1;
  public static final int attr27 = 4;
  public static final int attr28 = 5;
  public static final int attr29 = 0;
  public static final int attr30 = 20;
  public static final int attr31 = 25;
  public static final int attr32 = 0;
  public static final int attr33 = 20;
  public static final int attr34 = 0;
  public static final int attr35 = 119;
  public static final int attr36 = 21;
  public static final int attr37 = 3;
  public static final int attr38 = 2;
  public static final int attr39 = 1;
  public static final int attr40 = 15;
  public static final int attr41 = 23;
  public static final int attr42 = 14;
  public static final int attr43 = 10;
  public static final int attr44 = 3;
  public static final int attr45 = 27;
  /**
   * 46 is the last slot of the 47-entry styleable22 and also falls inside styleable13; no other
   * array is long enough to hold it.
   */
  public static final int attr46 = 46;
  public static final int attr47 = 15;
  public static final int attr48 = 1;
  public static final int attr49 = 9;
  public static final int attr50 = 6;
  public static final int attr51 = 7;
  public static final int attr52 = 120;
  public static final int attr53 = 12;
  public static final int attr54 = 1;
  public static final int attr55 = 11;
  public static final int attr56 = 0;
  public static final int attr57 = 24;
  public static final int attr58 = 5;
  public static final int attr59 = 5;
  /**
   * 37, like the 36 held by attr115, lies beyond the 30-entry styleable31, the next-longest array,
   * so it fits only styleable22 or styleable13.
   */
  public static final int attr60 = 37;
  public static final int attr61 = 0;
  public static final int attr62 = 16;
  public static final int attr63 = 4;
  public static final int attr64 = 10;
  public static final int attr65 = 6;
  public static final int attr66 = 1;
  public static final int attr67 = 1;
  public static final int attr68 = 1;
  public static final int attr69 = 19;
  public static final int attr70 = 0;
  public static final int attr71 = 5;
  public static final int attr72 = 2;
  public static final int attr73 = 2;
  public static final int attr74 = 5;
  public static final int attr75 = 0;
  public static final int attr76 = 12;
  public static final int attr77 = 22;
  public static final int attr78 = 4;
  public static final int attr79 = 5;
  public static final int attr80 = 7;
  public static final int attr81 = 8;
  public static final int attr82 = 1;
  public static final int attr83 = 6;
  public static final int attr84 = 118;
  public static final int attr85 = 0;
  public static final int attr86 = 117;
  public static final int attr87 = 2;
  public static final int attr88 = 10;
  public static final int attr89 = 3;
  public static final int attr90 = 17;
  public static final int attr91 = 18;
  public static final int attr92 = 20;
  public static final int attr93 = 9;
  public static final int attr94 = 14;
  public static final int attr95 = 24;
  public static final int attr96 = 13;
  public static final int attr97 = 3;
  public static final int attr98 = 0;
  public static final int attr99 = 2;
  public static final int attr100 = 1;
  public static final int attr101 = 1;
  public static final int attr102 = 1;
  public static final int attr103 = 6;
  public static final int attr104 = 15;
  public static final int attr105 = 2;
  public static final int attr106 = 1;
  public static final int attr107 = 14;
  public static final int attr108 = 13;
  public static final int attr109 = 16;
  public static final int attr110 = 14;
  public static final int attr111 = 11;
  public static final int attr112 = 9;
  public static final int attr113 = 12;
  public static final int attr114 = 26;
  public static final int attr115 = 36;
  public static final int attr116 = 11;
  public static final int attr117 = 4;
  public static final int attr118 = 3;
  public static final int attr119 = 3;
  public static final int attr120 = 11;
  public static final int attr121 = 8;
  public static final int attr122 = 2;
  public static final int attr123 = 6;
  public static final int attr124 = 11;
  /**
   * 28 reaches the final entry of styleable1, 0x7f040464, and is out of range for every array
   * shorter than 29 entries.
   */
  public static final int attr125 = 28;
  public static final int attr126 = 86;
  public static final int attr127 = 0;
  public static final int attr128 = 5;
  public static final int attr129 = 15;
  /**
   * 126 is the highest index in the class and the last slot of styleable13, whose 127 entries are
   * 31 rows of four plus a row of three.
   */
  public static final int attr130 = 126;
  public static final int attr131 = 122;
  public static final int attr132 = 2;
  public static final int attr133 = 14;
  public static final int attr134 = 125;
  public static final int attr135 = 1;
  public static final int attr136 = 13;
  public static final int attr137 = 3;
  public static final int attr138 = 124;
  public static final int attr139 = 9;
  public static final int attr140 = 19;
  public static final int attr141 = 4;
  public static final int attr142 = 121;
  public static final int attr143 = 1;
  public static final int attr144 = 3;
  public static final int attr145 = 2;
  public static final int attr146 = 19;
  public static final int attr147 = 15;
  public static final int attr148 = 17;
  public static final int attr149 = 18;
  public static final int attr150 = 1;
  public static final int attr151 = 7;
  public static final int attr152 = 0;
  public static final int attr153 = 0;
  public static final int attr154 = 26;
  public static final int attr155 = 0;
  public static final int attr156 = 12;
  public static final int attr157 = 1;
  public static final int attr158 = 6;
  public static final int attr159 = 28;
  public static final int attr160 = 2;
  public static final int attr161 = 0;
  public static final int attr162 = 0;
  public static final int attr163 = 13;
  public static final int attr164 = 0;
  public static final int attr165 = 8;
  public static final int attr166 = 9;
  public static final int attr167 = 4;
  public static final int attr168 = 2;
  public static final int attr169 = 123;
  public static final int attr170 = 4;
  public static final int attr171 = 2;
  public static final int attr172 = 3;
  public static final int attr173 = 13;
  public static final int attr174 = 3;
  public static final int attr175 = 0;
  public static final int attr176 = 2;
  public static final int attr177 = 9;
  public static final int attr178 = 5;
  public static final int attr179 = 12;
  public static final int attr180 = 2;
  public static final int attr181 = 7;
  public static final int attr182 = 0;
  public static final int attr183 = 0;
  /**
   * 29 is one past the end of styleable1 (indices 0 to 28) but is the last slot of the 30-entry
   * styleable31, so it is valid only there or in styleable22 and styleable13.
   */
  public static final int attr184 = 29;
  public static final int attr185 = 1;
  public static final int attr186 = 5;
  public static final int attr187 = 2;
  public static final int attr188 = 7;
  public static final int attr189 = 5;
  public static final int attr190 = 6;
  public static final int attr191 = 10;
  public static final int attr192 = 0;
  public static final int attr193 = 3;
  public static final int attr194 = 0;
  public static final int attr195 = 3;
  public static final int attr196 = 0;
  public static final int attr197 = 5;
  public static final int attr198 = 4;
  public static final int attr199 = 12;
  public static final int attr200 = 0;
  public static final int attr201 = 3;
  public static final int attr202 = 4;
  public static final int attr203 = 22;
  public static final int attr204 = 7;
  public static final int attr205 = 3;
  /**
   * Index 1 is valid for every array of two or more entries; it is out of range in the one-entry
   * arrays styleable2, styleable3, styleable14 and styleable25 and in the empty ones.
   */
  public static final int attr206 = 1;

  /**
   * Holds 29 entries, indices 0 to 28. Five of its identifiers also appear in styleable5 but at
   * different positions: 0x7f0401ef is index 13 here and index 3 there, and 0x7f0403de is 26 here
   * and 4 there. An index constant is therefore correct only for the array it was counted against.
   */
  public static final int[] styleable1 = new int[] {
    0x7f040045, 0x7f04004c, 0x7f04004d, 0x7f040112,
    0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116,
    0x7f040117, 0x7f04013e, 0x7f040153, 0x7f040154,
    0x7f040176, 0x7f0401ef, 0x7f0401f6, 0x7f0401fc,
    0x7f0401fd, 0x7f040201, 0x7f040219, 0x7f040230,
    0x7f0402ab, 0x7f040321, 0x7f040356, 0x7f04035e,
    0x7f04035f, 0x7f0403da, 0x7f0403de, 0x7f040456,
    0x7f040464,
  };

  /**
   * A single entry, so only index 0 is valid; the same identifier 0x10100b3 also opens styleable19
   * at index 0.
   */
  public static final int[] styleable2 = new int[] {
    0x10100b3,
  };

  public static final int[] styleable3 = new int[] {
    0x101013f,
  };

  /**
   * Zero length: any index, 0 included, throws ArrayIndexOutOfBoundsException, so a reader must
   * test the length first; styleable8 is the same.
   */
  public static final int[] styleable4 = new int[] {
  };

  /**
   * Six entries in ascending order. Inserting an identifier shifts every later position: adding
   * one between 0x7f04004c and 0x7f0400c8 would move 0x7f0401ef from 3 to 4 and 0x7f040464 from 5
   * to 6, so every constant past the insertion point would have to grow by one.
   */
  public static final int[] styleable5 = new int[] {
    0x7f040045, 0x7f04004c, 0x7f0400c8, 0x7f0401ef,
    0x7f0403de, 0x7f040464,
  };

  public static final int[] styleable6 = new int[] {
    0x7f040192, 0x7f04021f,
  };

  /**
   * Ascending order puts identifiers below 0x7f000000 first, so 0x10100f2 takes index 0 and the
   * seven 0x7f04 values fill 1 to 7.
   */
  public static final int[] styleable7 = new int[] {
    0x10100f2, 0x7f040082, 0x7f040085, 0x7f0402a0,
    0x7f0402a1, 0x7f04031c, 0x7f040399, 0x7f0403a2,
  };

  public static final int[] styleable8 = new int[] {
  };

  public static final int[] styleable9 = new int[] {
    0x1010119, 0x7f0403bd, 0x7f040454, 0x7f040455,
  };

  public static final int[] styleable10 = new int[] {
    0x1010142, 0x7f040450, 0x7f040451, 0x7f040452,
  };

  /**
   * All seven entries are below 0x7f000000, as are all entries of styleable2, styleable3,
   * styleable19, styleable20, styleable21 and styleable34.
   */
  public static final int[] styleable11 = new int[] {
    0x1010034, 0x101016d, 0x101016e, 0x101016f,
    0x1010170, 0x1010392, 0x1010393,
  };

  /**
   * 22 entries. Its last four, 0x7f0401d8, 0x7f0401e2, 0x7f04040b and 0x7f04043c, sit at 16, 17,
   * 20 and 21, while styleable30 holds the same four at 12 to 15 because twelve smaller
   * identifiers come before them there.
   */
  public static final int[] styleable12 = new int[] {
    0x1010034, 0x7f04003f, 0x7f040040, 0x7f040041,
    0x7f040042, 0x7f040043, 0x7f040163, 0x7f040164,
    0x7f040165, 0x7f040166, 0x7f040168, 0x7f040169,
    0x7f04016a, 0x7f04016b, 0x7f04017a, 0x7f0401b4,
    0x7f0401d8, 0x7f0401e2, 0x7f040251, 0x7f040299,
    0x7f04040b, 0x7f04043c,
  };

  /**
   * The largest array, with 127 entries at indices 0 to 126; it is the only target for the index
   * constants above 46.
   */
  public static final int[] styleable13 = new int[] {
    0x1010057, 0x10100ae, 0x7f040001, 0x7f040002,
    0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006,
    0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a,
    0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000f,
    0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013,
    0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017,
    0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b,
    0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f,
    0x7f040020, 0x7f040021, 0x7f040029, 0x7f04002b,
    0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04003d,
    0x7f040067, 0x7f04007a, 0x7f04007b, 0x7f04007c,
    0x7f04007d, 0x7f04007e, 0x7f040087, 0x7f040088,
    0x7f040098, 0x7f0400a3, 0x7f0400d5, 0x7f0400d6,
    0x7f0400d7, 0x7f0400d9, 0x7f0400da, 0x7f0400db,
    0x7f0400dc, 0x7f0400ee, 0x7f0400f0, 0x7f0400fb,
    0x7f040121, 0x7f040150, 0x7f040151, 0x7f040152,
    0x7f040156, 0x7f04015b, 0x7f04016f, 0x7f040170,
    0x7f040173, 0x7f040174, 0x7f040175, 0x7f0401fc,
    0x7f040217, 0x7f04029c, 0x7f04029d, 0x7f04029e,
    0x7f04029f, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4,
    0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8,
    0x7f0402a9, 0x7f0402aa, 0x7f04033a, 0x7f04033b,
    0x7f04033c, 0x7f040355, 0x7f040357, 0x7f040363,
    0x7f040365, 0x7f040366, 0x7f040367, 0x7f04037c,
    0x7f04037f, 0x7f040380, 0x7f040381, 0x7f0403b6,
    0x7f0403b7, 0x7f0403e8, 0x7f040422, 0x7f040424,
    0x7f040425, 0x7f040426, 0x7f040428, 0x7f040429,
    0x7f04042a, 0x7f04042b, 0x7f040431, 0x7f040432,
    0x7f04046a, 0x7f04046b, 0x7f04046d, 0x7f04046e,
    0x7f040492, 0x7f04049b, 0x7f04049c, 0x7f04049d,
    0x7f04049e, 0x7f04049f, 0x7f0404a0, 0x7f0404a1,
    0x7f0404a2, 0x7f0404a3, 0x7f0404a4,
  };

  public static final int[] styleable14 = new int[] {
    0x7f04002f,
  };

  public static final int[] styleable15 = new int[] {
    0x1010108, 0x7f040095, 0x7f040096, 0x7f040097,
  };

  public static final int[] styleable16 = new int[] {
    0x1010107, 0x7f04007f, 0x7f040089, 0x7f04008a,
  };

  public static final int[] styleable17 = new int[] {
    0x7f04003a, 0x7f04003b, 0x7f040056, 0x7f0400d4,
    0x7f040167, 0x7f0401e7, 0x7f0403b5, 0x7f040441,
  };

  public static final int[] styleable18 = new int[] {
    0x10100af, 0x10100c4, 0x1010126, 0x1010127,
    0x1010128, 0x7f040154, 0x7f040159, 0x7f0402e6,
    0x7f040393,
  };

  public static final int[] styleable19 = new int[] {
    0x10100b3, 0x10100f4, 0x10100f5, 0x1010181,
  };

  public static final int[] styleable20 = new int[] {
    0x10102ac, 0x10102ad,
  };

  public static final int[] styleable21 = new int[] {
    0x101000e, 0x10100d0, 0x1010194, 0x10101de,
    0x10101df, 0x10101e0,
  };

  /**
   * 47 entries: thirteen identifiers below 0x7f000000 take indices 0 to 12, and thirty-four 0x7f04
   * values take 13 to 46.
   */
  public static final int[] styleable22 = new int[] {
    0x1010002, 0x101000e, 0x10100d0, 0x1010106,
    0x1010194, 0x10101de, 0x10101df, 0x10101e1,
    0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5,
    0x101026f, 0x7f04000e, 0x7f040022, 0x7f040024,
    0x7f040025, 0x7f040026, 0x7f040027, 0x7f040031,
    0x7f040111, 0x7f04015c, 0x7f04015d, 0x7f04015e,
    0x7f040207, 0x7f040208, 0x7f04020f, 0x7f040211,
    0x7f040212, 0x7f040213, 0x7f040225, 0x7f040243,
    0x7f040244, 0x7f040245, 0x7f040246, 0x7f040248,
    0x7f040329, 0x7f040391, 0x7f0403df, 0x7f0403e0,
    0x7f0403e1, 0x7f04043e, 0x7f04043f, 0x7f040465,
    0x7f040466, 0x7f040467, 0x7f040470,
  };

  public static final int[] styleable23 = new int[] {
    0x10100ae, 0x101012c, 0x101012d, 0x101012e,
    0x101012f, 0x1010130, 0x1010131, 0x7f040247,
    0x7f040249, 0x7f04035b, 0x7f0403d4,
  };

  public static final int[] styleable24 = new int[] {
    0x1010176, 0x10102c9, 0x7f040330,
  };

  public static final int[] styleable25 = new int[] {
    0x7f0403c6,
  };

  public static final int[] styleable26 = new int[] {
    0x7f040332, 0x7f040338,
  };

  public static final int[] styleable27 = new int[] {
    0x10100da, 0x101011f, 0x1010220, 0x1010264,
    0x7f0400c1, 0x7f04010a, 0x7f04014a, 0x7f0401e9,
    0x7f040214, 0x7f040254, 0x7f040360, 0x7f040361,
    0x7f04037a, 0x7f04037b, 0x7f0403d9, 0x7f0403e5,
    0x7f040494,
  };

  public static final int[] styleable28 = new int[] {
    0x10100b2, 0x1010176, 0x101017b, 0x1010262,
    0x7f040356,
  };

  public static final int[] styleable29 = new int[] {
    0x1010124, 0x1010125, 0x1010142, 0x7f040398,
    0x7f0403bc, 0x7f0403e6, 0x7f0403e7, 0x7f0403e9,
    0x7f04044a, 0x7f04044b, 0x7f04044c, 0x7f040475,
    0x7f04047f, 0x7f040480,
  };

  /**
   * Sixteen entries; twelve identifiers below 0x7f000000 occupy 0 to 11, which pushes the four
   * shared with styleable12 to 12 to 15.
   */
  public static final int[] styleable30 = new int[] {
    0x1010095, 0x1010096, 0x1010097, 0x1010098,
    0x101009a, 0x101009b, 0x1010161, 0x1010162,
    0x1010163, 0x1010164, 0x10103ac, 0x1010585,
    0x7f0401d8, 0x7f0401e2, 0x7f04040b, 0x7f04043c,
  };

  /**
   * 30 entries, indices 0 to 29; entries 0x7f040112 to 0x7f040117 sit at 5 to 10 here but at 3 to
   * 8 in styleable1.
   */
  public static final int[] styleable31 = new int[] {
    0x10100af, 0x1010140, 0x7f040080, 0x7f0400c9,
    0x7f0400ca, 0x7f040112, 0x7f040113, 0x7f040114,
    0x7f040115, 0x7f040116, 0x7f040117, 0x7f0402ab,
    0x7f0402ad, 0x7f0402df, 0x7f0402e7, 0x7f04031e,
    0x7f04031f, 0x7f040356, 0x7f0403da, 0x7f0403dc,
    0x7f0403dd, 0x7f040456, 0x7f04045a, 0x7f04045b,
    0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f04045f,
    0x7f040461, 0x7f040462,
  };

  public static final int[] styleable32 = new int[] {
    0x1010000, 0x10100da, 0x7f040334, 0x7f040337,
    0x7f040440,
  };

  public static final int[] styleable33 = new int[] {
    0x10100d4, 0x7f04004e, 0x7f04004f,
  };

  /**
   * The last array, three entries at 0 to 2; 0x10100d0 also appears in styleable21 at index 1 and
   * in styleable22 at index 2.
   */
  public static final int[] styleable34 = new int[] {
    0x10100d0, 0x10100f2, 0x10100f3,
  };
}
