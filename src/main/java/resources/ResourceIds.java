/*
 * Declares only data: 329 int constants written in hex, with values from 0 up to 0x42, and 140 int
 * arrays, with no methods and nothing in the code that ties a constant to a particular array. A
 * reader takes an array and a constant and uses the constant as a position in that array, so a
 * constant is only usable with an array that has more entries than its value. The arrays are the
 * only shared state. They are built once when the class is initialized, and every reader then
 * works on those same objects, so no call order is needed.
 */
package resources;

// Attribute id arrays and the attribute indices used with them.
public final class ResourceIds {
    /**
     * INT_1 is 9. Used on ARRAY_1 just below, it selects the tenth entry, 0x7f04013e. Of the seven
     * constant-and-array pairs at the top of the class, this is the only one where the constant
     * fits inside the array beside it; the pairs that follow show that neighbouring lines do not
     * make a constant an index into that array.
     */
    public static final int INT_1 = 0x00000009;
    /**
     * Holds 29 values in ascending order, so valid indices run from 0 to 28. Because it is sorted,
     * java.util.Arrays.binarySearch can find a value's index here and returns a negative number
     * for a value that is absent. The same value can sit at different positions in different
     * arrays: 0x7f040176 is index 12 here, index 1 in ARRAY_47 and index 0 in ARRAY_46. An index
     * found in one array therefore cannot be reused on another.
     */
    public static final int[] ARRAY_1 = {0x7f040045, 0x7f04004c, 0x7f04004d, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f04013e, 0x7f040153, 0x7f040154, 0x7f040176, 0x7f0401ef, 0x7f0401f6, 0x7f0401fc, 0x7f0401fd, 0x7f040201, 0x7f040219, 0x7f040230, 0x7f0402ab, 0x7f040321, 0x7f040356, 0x7f04035e, 0x7f04035f, 0x7f0403da, 0x7f0403de, 0x7f040456, 0x7f040464};
    /**
     * INT_2 is 7, but ARRAY_2 on the next line has a single entry. Reading ARRAY_2[INT_2] would
     * throw ArrayIndexOutOfBoundsException, which shows that sitting next to an array does not
     * make a constant its index.
     */
    public static final int INT_2 = 0x00000007;
    /**
     * One entry, 0x010100b3, at index 0. The same value also starts ARRAY_43, ARRAY_68 and
     * ARRAY_101, where it is index 0 each time.
     */
    public static final int[] ARRAY_2 = {0x010100b3};
    /**
     * 0x14 is decimal 20. An array needs at least 21 entries to take this value as an index.
     * ARRAY_3 below has only one entry, whereas ARRAY_1 qualifies, and ARRAY_1[20] is 0x7f0402ab.
     */
    public static final int INT_3 = 0x00000014;
    /**
     * The single value 0x0101013f reappears at index 0 in ARRAY_27, index 11 in ARRAY_38 and index
     * 3 in ARRAY_130. Code that looks it up must use the position that belongs to the array it
     * reads.
     */
    public static final int[] ARRAY_3 = {0x0101013f};
    /**
     * INT_4 is 0, which fits every non-empty array. ARRAY_4 below is empty, though, so even index
     * 0 is out of range there.
     */
    public static final int INT_4 = 0x00000000;
    /**
     * Has length 0: a loop over it runs zero times and any index throws
     * ArrayIndexOutOfBoundsException. ARRAY_14 is also empty but is a separate object, because
     * each array initializer creates a new array, so ARRAY_4 == ARRAY_14 is false while
     * Arrays.equals on the two is true.
     */
    public static final int[] ARRAY_4 = {};
    /**
     * 0x16 is decimal 22, while ARRAY_5 has six entries, indices 0 to 5.
     */
    public static final int INT_5 = 0x00000016;
    /**
     * Its first two values, 0x7f040045 and 0x7f04004c, sit at indices 0 and 1, just as in ARRAY_1.
     * After that the positions differ: 0x7f0401ef is index 3 here and index 13 in ARRAY_1, and
     * 0x7f040464 is index 5 here and index 28 there.
     */
    public static final int[] ARRAY_5 = {0x7f040045, 0x7f04004c, 0x7f0400c8, 0x7f0401ef, 0x7f0403de, 0x7f040464};
    /**
     * 0x1c is decimal 28, which is exactly the last valid index of ARRAY_1 with its 29 entries.
     * ARRAY_6 below accepts only 0 and 1.
     */
    public static final int INT_6 = 0x0000001c;
    /**
     * Two values in ascending order, at indices 0 and 1.
     */
    public static final int[] ARRAY_6 = {0x7f040192, 0x7f04021f};
    /**
     * 0x0e is decimal 14, but ARRAY_7 below has eight entries, indices 0 to 7.
     */
    public static final int INT_7 = 0x0000000e;
    /**
     * Starts with the one value beginning 0x0101, followed by values beginning 0x7f04, all
     * ascending. 0x010100f2 also appears at index 1 in ARRAY_126 and in ARRAY_140.
     */
    public static final int[] ARRAY_7 = {0x010100f2, 0x7f040082, 0x7f040085, 0x7f0402a0, 0x7f0402a1, 0x7f04031c, 0x7f040399, 0x7f0403a2};
    /**
     * From here down to INT_329 the constants come in one unbroken run with no arrays between
     * them, and ARRAY_8 onward follows the run, so the order of the fields gives no pairing at
     * all. Each literal is plain hex for a small count, for example 0x00000008 is 8.
     */
    public static final int INT_8 = 0x00000008;
    /**
     * Each of these fields is a static final int with a constant initializer, so Java treats it as
     * a compile-time constant and copies its value into any class that refers to it. Changing a
     * value here only takes effect in those classes once they are compiled again. The arrays are
     * not constants in this sense and are read through their fields each time.
     */
    public static final int INT_9 = 0x00000017;
    public static final int INT_10 = 0x00000015;
    public static final int INT_11 = 0x00000013;
    public static final int INT_12 = 0x00000005;
    public static final int INT_13 = 0x00000004;
    public static final int INT_14 = 0x00000012;
    public static final int INT_15 = 0x00000001;
    public static final int INT_16 = 0x00000006;
    /**
     * INT_15, INT_17 and INT_18 all hold 1, and many other constants share values too, such as the
     * several that are 0. Comparing two of them with == only compares numbers, so it is true here
     * even though each name stands for its own slot in whatever array it is used with.
     */
    public static final int INT_17 = 0x00000001;
    public static final int INT_18 = 0x00000001;
    /**
     * 0x22 is decimal 34, so the array it indexes needs at least 35 entries. ARRAY_29 with 42
     * entries and ARRAY_90 with 47 are long enough; most arrays here are far shorter.
     */
    public static final int INT_19 = 0x00000022;
    /**
     * 0x3e is decimal 62, one of the largest values in the run. Only arrays of 63 or more entries
     * accept it: ARRAY_19, ARRAY_38, ARRAY_39, ARRAY_41, ARRAY_66 and ARRAY_130.
     */
    public static final int INT_20 = 0x0000003e;
    public static final int INT_21 = 0x00000021;
    public static final int INT_22 = 0x00000008;
    public static final int INT_23 = 0x00000014;
    /**
     * INT_24 is 0. Apart from the two empty arrays, ARRAY_4 and ARRAY_14, every array has an entry
     * at this index.
     */
    public static final int INT_24 = 0x00000000;
    public static final int INT_25 = 0x0000000c;
    public static final int INT_26 = 0x00000025;
    public static final int INT_27 = 0x00000007;
    public static final int INT_28 = 0x00000002;
    public static final int INT_29 = 0x00000005;
    public static final int INT_30 = 0x00000001;
    public static final int INT_31 = 0x00000023;
    public static final int INT_32 = 0x00000002;
    public static final int INT_33 = 0x00000014;
    public static final int INT_34 = 0x0000001c;
    public static final int INT_35 = 0x0000000e;
    public static final int INT_36 = 0x00000003;
    public static final int INT_37 = 0x00000012;
    public static final int INT_38 = 0x00000000;
    public static final int INT_39 = 0x00000029;
    public static final int INT_40 = 0x0000000c;
    public static final int INT_41 = 0x00000003;
    public static final int INT_42 = 0x00000001;
    public static final int INT_43 = 0x00000000;
    public static final int INT_44 = 0x00000008;
    public static final int INT_45 = 0x00000001;
    public static final int INT_46 = 0x00000000;
    public static final int INT_47 = 0x00000000;
    public static final int INT_48 = 0x00000019;
    public static final int INT_49 = 0x00000024;
    public static final int INT_50 = 0x00000006;
    public static final int INT_51 = 0x00000007;
    public static final int INT_52 = 0x00000004;
    public static final int INT_53 = 0x0000000a;
    public static final int INT_54 = 0x00000008;
    public static final int INT_55 = 0x00000002;
    public static final int INT_56 = 0x0000001b;
    public static final int INT_57 = 0x0000000a;
    public static final int INT_58 = 0x00000001;
    public static final int INT_59 = 0x0000000b;
    public static final int INT_60 = 0x00000001;
    public static final int INT_61 = 0x00000000;
    public static final int INT_62 = 0x00000000;
    public static final int INT_63 = 0x00000000;
    public static final int INT_64 = 0x00000001;
    public static final int INT_65 = 0x00000002;
    /**
     * 0x3d is decimal 61. It needs at least 62 entries, which again limits it to the six longest
     * arrays listed for INT_20.
     */
    public static final int INT_66 = 0x0000003d;
    public static final int INT_67 = 0x00000000;
    public static final int INT_68 = 0x0000000f;
    public static final int INT_69 = 0x00000002;
    public static final int INT_70 = 0x00000008;
    public static final int INT_71 = 0x0000000f;
    public static final int INT_72 = 0x0000000e;
    public static final int INT_73 = 0x00000005;
    public static final int INT_74 = 0x00000001;
    public static final int INT_75 = 0x00000000;
    public static final int INT_76 = 0x00000000;
    public static final int INT_77 = 0x0000000a;
    /**
     * 0x3f is decimal 63. ARRAY_66 and ARRAY_130 have 67 entries, so indices up to 66 are valid in
     * both and 63 falls inside them.
     */
    public static final int INT_78 = 0x0000003f;
    public static final int INT_79 = 0x00000013;
    public static final int INT_80 = 0x00000037;
    public static final int INT_81 = 0x0000000d;
    public static final int INT_82 = 0x00000031;
    public static final int INT_83 = 0x0000000b;
    public static final int INT_84 = 0x00000013;
    public static final int INT_85 = 0x0000000a;
    public static final int INT_86 = 0x00000007;
    public static final int INT_87 = 0x00000026;
    public static final int INT_88 = 0x0000003c;
    public static final int INT_89 = 0x00000006;
    public static final int INT_90 = 0x00000003;
    public static final int INT_91 = 0x00000004;
    public static final int INT_92 = 0x0000002c;
    public static final int INT_93 = 0x00000025;
    public static final int INT_94 = 0x00000011;
    public static final int INT_95 = 0x00000000;
    public static final int INT_96 = 0x00000018;
    public static final int INT_97 = 0x00000020;
    public static final int INT_98 = 0x00000006;
    public static final int INT_99 = 0x00000000;
    public static final int INT_100 = 0x0000002e;
    public static final int INT_101 = 0x0000000d;
    public static final int INT_102 = 0x00000000;
    public static final int INT_103 = 0x00000016;
    public static final int INT_104 = 0x00000003;
    public static final int INT_105 = 0x00000002;
    public static final int INT_106 = 0x00000010;
    public static final int INT_107 = 0x0000000a;
    public static final int INT_108 = 0x00000019;
    public static final int INT_109 = 0x00000009;
    public static final int INT_110 = 0x00000003;
    public static final int INT_111 = 0x00000009;
    public static final int INT_112 = 0x00000002;
    public static final int INT_113 = 0x00000008;
    public static final int INT_114 = 0x00000000;
    public static final int INT_115 = 0x0000001f;
    public static final int INT_116 = 0x00000000;
    public static final int INT_117 = 0x00000001;
    public static final int INT_118 = 0x00000024;
    public static final int INT_119 = 0x00000006;
    public static final int INT_120 = 0x00000012;
    public static final int INT_121 = 0x0000000f;
    public static final int INT_122 = 0x00000008;
    public static final int INT_123 = 0x00000027;
    public static final int INT_124 = 0x00000006;
    public static final int INT_125 = 0x00000030;
    public static final int INT_126 = 0x00000007;
    public static final int INT_127 = 0x00000003;
    public static final int INT_128 = 0x00000009;
    public static final int INT_129 = 0x00000009;
    public static final int INT_130 = 0x0000002b;
    public static final int INT_131 = 0x00000001;
    public static final int INT_132 = 0x00000001;
    public static final int INT_133 = 0x00000000;
    public static final int INT_134 = 0x00000008;
    public static final int INT_135 = 0x00000022;
    public static final int INT_136 = 0x00000001;
    public static final int INT_137 = 0x0000001d;
    public static final int INT_138 = 0x00000004;
    public static final int INT_139 = 0x00000001;
    public static final int INT_140 = 0x00000009;
    public static final int INT_141 = 0x00000003;
    public static final int INT_142 = 0x00000014;
    public static final int INT_143 = 0x00000000;
    public static final int INT_144 = 0x00000014;
    public static final int INT_145 = 0x00000002;
    public static final int INT_146 = 0x00000007;
    public static final int INT_147 = 0x00000013;
    public static final int INT_148 = 0x00000000;
    public static final int INT_149 = 0x0000000d;
    public static final int INT_150 = 0x00000007;
    public static final int INT_151 = 0x00000001;
    public static final int INT_152 = 0x0000000a;
    public static final int INT_153 = 0x00000020;
    public static final int INT_154 = 0x00000002;
    public static final int INT_155 = 0x0000000b;
    public static final int INT_156 = 0x00000000;
    public static final int INT_157 = 0x00000012;
    public static final int INT_158 = 0x00000002;
    public static final int INT_159 = 0x00000002;
    public static final int INT_160 = 0x00000011;
    public static final int INT_161 = 0x00000005;
    public static final int INT_162 = 0x00000007;
    public static final int INT_163 = 0x00000004;
    public static final int INT_164 = 0x00000003;
    public static final int INT_165 = 0x0000001f;
    public static final int INT_166 = 0x00000008;
    public static final int INT_167 = 0x00000004;
    public static final int INT_168 = 0x00000002;
    public static final int INT_169 = 0x00000009;
    public static final int INT_170 = 0x00000002;
    public static final int INT_171 = 0x00000011;
    public static final int INT_172 = 0x00000017;
    public static final int INT_173 = 0x00000015;
    public static final int INT_174 = 0x00000007;
    public static final int INT_175 = 0x00000009;
    public static final int INT_176 = 0x00000001;
    public static final int INT_177 = 0x0000002d;
    public static final int INT_178 = 0x00000009;
    /**
     * 0x42 is decimal 66, the largest value among INT_1 to INT_329. It is the last valid index of
     * ARRAY_66 and ARRAY_130, which hold exactly 67 entries. Besides those two, only ARRAY_19,
     * ARRAY_38, ARRAY_39 and ARRAY_41 are long enough for it.
     */
    public static final int INT_179 = 0x00000042;
    public static final int INT_180 = 0x00000023;
    public static final int INT_181 = 0x00000018;
    public static final int INT_182 = 0x00000000;
    public static final int INT_183 = 0x00000004;
    public static final int INT_184 = 0x00000006;
    public static final int INT_185 = 0x0000000a;
    public static final int INT_186 = 0x00000003;
    public static final int INT_187 = 0x00000010;
    public static final int INT_188 = 0x00000006;
    public static final int INT_189 = 0x0000003b;
    public static final int INT_190 = 0x00000016;
    public static final int INT_191 = 0x00000022;
    public static final int INT_192 = 0x00000010;
    public static final int INT_193 = 0x00000017;
    public static final int INT_194 = 0x00000011;
    public static final int INT_195 = 0x0000000d;
    public static final int INT_196 = 0x00000004;
    public static final int INT_197 = 0x00000015;
    public static final int INT_198 = 0x00000010;
    public static final int INT_199 = 0x00000010;
    public static final int INT_200 = 0x00000001;
    public static final int INT_201 = 0x0000000c;
    public static final int INT_202 = 0x0000000f;
    public static final int INT_203 = 0x0000001f;
    public static final int INT_204 = 0x00000015;
    public static final int INT_205 = 0x00000007;
    public static final int INT_206 = 0x00000021;
    public static final int INT_207 = 0x0000000c;
    public static final int INT_208 = 0x00000005;
    public static final int INT_209 = 0x00000000;
    public static final int INT_210 = 0x00000038;
    public static final int INT_211 = 0x00000006;
    /**
     * 0x41 is decimal 65, one below the last index of the 67-entry arrays ARRAY_66 and ARRAY_130.
     */
    public static final int INT_212 = 0x00000041;
    public static final int INT_213 = 0x0000000c;
    public static final int INT_214 = 0x00000007;
    public static final int INT_215 = 0x00000010;
    public static final int INT_216 = 0x00000035;
    public static final int INT_217 = 0x00000005;
    public static final int INT_218 = 0x0000000d;
    public static final int INT_219 = 0x00000007;
    public static final int INT_220 = 0x00000032;
    public static final int INT_221 = 0x00000006;
    public static final int INT_222 = 0x00000036;
    public static final int INT_223 = 0x0000000b;
    public static final int INT_224 = 0x00000000;
    public static final int INT_225 = 0x00000000;
    public static final int INT_226 = 0x0000000b;
    public static final int INT_227 = 0x00000000;
    public static final int INT_228 = 0x00000002;
    public static final int INT_229 = 0x00000013;
    public static final int INT_230 = 0x00000004;
    public static final int INT_231 = 0x00000020;
    public static final int INT_232 = 0x0000000c;
    public static final int INT_233 = 0x00000004;
    public static final int INT_234 = 0x00000005;
    public static final int INT_235 = 0x00000028;
    public static final int INT_236 = 0x00000003;
    public static final int INT_237 = 0x00000001;
    public static final int INT_238 = 0x00000033;
    public static final int INT_239 = 0x00000034;
    public static final int INT_240 = 0x00000016;
    public static final int INT_241 = 0x00000000;
    public static final int INT_242 = 0x00000004;
    public static final int INT_243 = 0x0000000f;
    public static final int INT_244 = 0x00000002;
    public static final int INT_245 = 0x0000001e;
    public static final int INT_246 = 0x00000001;
    public static final int INT_247 = 0x0000001a;
    public static final int INT_248 = 0x00000001;
    public static final int INT_249 = 0x00000003;
    public static final int INT_250 = 0x0000000a;
    public static final int INT_251 = 0x00000011;
    public static final int INT_252 = 0x00000005;
    public static final int INT_253 = 0x00000003;
    public static final int INT_254 = 0x00000005;
    public static final int INT_255 = 0x00000006;
    public static final int INT_256 = 0x00000002;
    public static final int INT_257 = 0x00000015;
    public static final int INT_258 = 0x00000003;
    public static final int INT_259 = 0x0000000b;
    public static final int INT_260 = 0x0000001b;
    public static final int INT_261 = 0x00000004;
    public static final int INT_262 = 0x00000013;
    public static final int INT_263 = 0x00000009;
    public static final int INT_264 = 0x00000007;
    public static final int INT_265 = 0x00000018;
    public static final int INT_266 = 0x00000029;
    public static final int INT_267 = 0x0000000c;
    public static final int INT_268 = 0x00000007;
    public static final int INT_269 = 0x0000000f;
    public static final int INT_270 = 0x00000001;
    public static final int INT_271 = 0x0000000e;
    public static final int INT_272 = 0x00000008;
    public static final int INT_273 = 0x0000001e;
    public static final int INT_274 = 0x00000008;
    public static final int INT_275 = 0x0000001e;
    public static final int INT_276 = 0x00000002;
    public static final int INT_277 = 0x00000006;
    public static final int INT_278 = 0x00000005;
    public static final int INT_279 = 0x00000019;
    public static final int INT_280 = 0x00000002;
    public static final int INT_281 = 0x00000000;
    public static final int INT_282 = 0x00000012;
    public static final int INT_283 = 0x00000008;
    public static final int INT_284 = 0x00000009;
    public static final int INT_285 = 0x0000000e;
    public static final int INT_286 = 0x0000000b;
    public static final int INT_287 = 0x00000019;
    public static final int INT_288 = 0x00000006;
    public static final int INT_289 = 0x00000005;
    public static final int INT_290 = 0x0000001b;
    public static final int INT_291 = 0x00000017;
    public static final int INT_292 = 0x00000014;
    public static final int INT_293 = 0x0000001a;
    public static final int INT_294 = 0x00000004;
    public static final int INT_295 = 0x00000005;
    public static final int INT_296 = 0x00000021;
    public static final int INT_297 = 0x0000000d;
    public static final int INT_298 = 0x0000000e;
    public static final int INT_299 = 0x00000003;
    public static final int INT_300 = 0x00000008;
    public static final int INT_301 = 0x00000028;
    public static final int INT_302 = 0x0000002f;
    public static final int INT_303 = 0x0000000a;
    public static final int INT_304 = 0x0000001d;
    public static final int INT_305 = 0x00000002;
    public static final int INT_306 = 0x0000002a;
    /**
     * 0x40 is decimal 64. Like the other values above 60, it only fits the six arrays that have 67
     * or more entries.
     */
    public static final int INT_307 = 0x00000040;
    public static final int INT_308 = 0x00000001;
    public static final int INT_309 = 0x00000001;
    public static final int INT_310 = 0x00000000;
    public static final int INT_311 = 0x00000027;
    public static final int INT_312 = 0x00000008;
    public static final int INT_313 = 0x00000004;
    public static final int INT_314 = 0x00000001;
    public static final int INT_315 = 0x00000018;
    public static final int INT_316 = 0x00000002;
    public static final int INT_317 = 0x00000006;
    public static final int INT_318 = 0x00000004;
    public static final int INT_319 = 0x00000002;
    public static final int INT_320 = 0x00000001;
    public static final int INT_321 = 0x0000001a;
    public static final int INT_322 = 0x00000009;
    public static final int INT_323 = 0x00000003;
    public static final int INT_324 = 0x00000001;
    public static final int INT_325 = 0x00000002;
    public static final int INT_326 = 0x00000005;
    public static final int INT_327 = 0x00000009;
    public static final int INT_328 = 0x0000000e;
    /**
     * The last constant, 0x0e, is decimal 14. Its neighbour to the end of the run is the array
     * block, which begins on the next line.
     */
    public static final int INT_329 = 0x00000000;
    /**
     * Has the same six values in the same order as ARRAY_121, yet the two are distinct objects.
     * Because final fixes only which array a field refers to, an element written into one of them
     * is seen by every reader of that field and not through the other one.
     */
    public static final int[] ARRAY_8 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    /**
     * 0x010100d0 is index 0 here, and it is also index 0 in ARRAY_120, ARRAY_135 and ARRAY_140,
     * but index 1 in ARRAY_38 and ARRAY_55. 0x01010199 is index 1 here and index 0 in ARRAY_10 and
     * ARRAY_122.
     */
    public static final int[] ARRAY_9 = {0x010100d0, 0x01010199};
    public static final int[] ARRAY_10 = {0x01010199, 0x01010449, 0x0101044a, 0x0101044b};
    public static final int[] ARRAY_11 = {0x010100d4, 0x0101048f, 0x01010540, 0x7f040176, 0x7f040193, 0x7f040296, 0x7f040297, 0x7f0403d0};
    public static final int[] ARRAY_12 = {0x7f0403c7, 0x7f0403c8, 0x7f0403cc, 0x7f0403cd};
    public static final int[] ARRAY_13 = {0x7f040293, 0x7f040294, 0x7f040295};
    /**
     * The second empty array. Like ARRAY_4 it accepts no index, and iterating it does nothing.
     */
    public static final int[] ARRAY_14 = {};
    public static final int[] ARRAY_15 = {0x01010119, 0x7f0403bd, 0x7f040454, 0x7f040455};
    public static final int[] ARRAY_16 = {0x01010142, 0x7f040450, 0x7f040451, 0x7f040452};
    /**
     * 0x01010034 is index 0 here and also starts ARRAY_18, ARRAY_29, ARRAY_86, ARRAY_131 and
     * ARRAY_133. The next six values in ascending order fill indices 1 to 6.
     */
    public static final int[] ARRAY_17 = {0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393};
    public static final int[] ARRAY_18 = {0x01010034, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f040042, 0x7f040043, 0x7f040163, 0x7f040164, 0x7f040165, 0x7f040166, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04017a, 0x7f0401b4, 0x7f0401d8, 0x7f0401e2, 0x7f040251, 0x7f040299, 0x7f04040b, 0x7f04043c};
    /**
     * The longest array in the class, with well over 120 entries: two values beginning 0x0101
     * followed by a long ascending run beginning 0x7f04. It is one of the few arrays that the
     * large constants such as INT_179, which is 66, can index without going out of range.
     */
    public static final int[] ARRAY_19 = {0x01010057, 0x010100ae, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040029, 0x7f04002b, 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04003d, 0x7f040067, 0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f040087, 0x7f040088, 0x7f040098, 0x7f0400a3, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400ee, 0x7f0400f0, 0x7f0400fb, 0x7f040121, 0x7f040150, 0x7f040151, 0x7f040152, 0x7f040156, 0x7f04015b, 0x7f04016f, 0x7f040170, 0x7f040173, 0x7f040174, 0x7f040175, 0x7f0401fc, 0x7f040217, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f04033a, 0x7f04033b, 0x7f04033c, 0x7f040355, 0x7f040357, 0x7f040363, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f04037c, 0x7f04037f, 0x7f040380, 0x7f040381, 0x7f0403b6, 0x7f0403b7, 0x7f0403e8, 0x7f040422, 0x7f040424, 0x7f040425, 0x7f040426, 0x7f040428, 0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f040431, 0x7f040432, 0x7f04046a, 0x7f04046b, 0x7f04046d, 0x7f04046e, 0x7f040492, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0, 0x7f0404a1, 0x7f0404a2, 0x7f0404a3, 0x7f0404a4};
    public static final int[] ARRAY_20 = {0x7f040046, 0x7f040050, 0x7f040051, 0x7f040053, 0x7f040054, 0x7f040055, 0x7f0401fe, 0x7f0401ff, 0x7f0402e0, 0x7f040328, 0x7f04048f, 0x7f040490};
    public static final int[] ARRAY_21 = {0x01010139, 0x7f0401f4, 0x7f04021a, 0x7f0402ec, 0x7f040390, 0x7f040392, 0x7f040476, 0x7f040479, 0x7f04047e};
    public static final int[] ARRAY_22 = {0x7f04004e, 0x7f040176, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401f7, 0x7f0402e8, 0x7f040320, 0x7f040333, 0x7f040335, 0x7f040336, 0x7f04036d};
    public static final int[] ARRAY_23 = {0x01010140, 0x7f04022a};
    /**
     * ARRAY_60 is a contiguous slice of this array. Its entries 0x7f0402b0 through 0x7f040339 sit
     * here at indices 13 to 19, so index k in ARRAY_60 corresponds to index k + 13 here; for
     * example, 0x7f040333 is 3 there and 16 here. The final two values, 0x7f040384 and 0x7f04038c,
     * form ARRAY_83.
     */
    public static final int[] ARRAY_24 = {0x0101011f, 0x01010120, 0x01010440, 0x7f04004e, 0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f0401e8, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f040333, 0x7f040335, 0x7f040336, 0x7f040339, 0x7f040384, 0x7f04038c};
    public static final int[] ARRAY_25 = {0x7f04002f};
    public static final int[] ARRAY_26 = {0x7f040362, 0x7f04038f};
    /**
     * 0x7f040118, 0x7f040119, 0x7f04011b, 0x7f04011c and 0x7f04011e fill indices 8 to 12 here.
     * ARRAY_115 has the same values plus 0x7f04011a and 0x7f04011d, so 0x7f04011b is index 10 here
     * but index 3 there.
     */
    public static final int[] ARRAY_27 = {0x0101013f, 0x01010140, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040118, 0x7f040119, 0x7f04011b, 0x7f04011c, 0x7f04011e};
    public static final int[] ARRAY_28 = {0x01010108, 0x7f040095, 0x7f040096, 0x7f040097};
    public static final int[] ARRAY_29 = {0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f04009b, 0x7f04009c, 0x7f0400a0, 0x7f0400a1, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a8, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f0400b7, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f040186, 0x7f0401f5, 0x7f040202, 0x7f040206, 0x7f040370, 0x7f040384, 0x7f04038c, 0x7f040395, 0x7f040433, 0x7f04043d};
    public static final int[] ARRAY_30 = {0x7f04009a, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f040382, 0x7f0403a3, 0x7f0403a4};
    public static final int[] ARRAY_31 = {0x7f04021b, 0x7f04021d, 0x7f04021e};
    public static final int[] ARRAY_32 = {0x7f0400bd, 0x7f0400c0};
    public static final int[] ARRAY_33 = {0x7f0400be, 0x7f0402cf, 0x7f040383};
    public static final int[] ARRAY_34 = {0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f04011f, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f0401a3, 0x7f0401e4, 0x7f0402e3, 0x7f040376, 0x7f040378, 0x7f0403d1, 0x7f040456, 0x7f040458, 0x7f040459, 0x7f040460, 0x7f040463, 0x7f040469};
    public static final int[] ARRAY_35 = {0x7f04025b, 0x7f04025c};
    public static final int[] ARRAY_36 = {0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f04024d};
    public static final int[] ARRAY_37 = {0x01010107, 0x7f04007f, 0x7f040089, 0x7f04008a};
    /**
     * Closely matches ARRAY_41, but ARRAY_41 adds 0x010101b5 and 0x010101b6 after 0x01010140 and
     * adds 0x7f04014e after 0x7f04010e, while only this array ends with 0x7f040493. The first 13
     * entries share indices. After that, positions differ by two and then by three: 0x0101031f is
     * index 13 here and 15 there.
     */
    public static final int[] ARRAY_38 = {0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040034, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f040094, 0x7f04010e, 0x7f040162, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040316, 0x7f040317, 0x7f040342, 0x7f040349, 0x7f040482, 0x7f040484, 0x7f040493};
    /**
     * With 90 entries it is long enough for every constant up to 89. It begins with 0x010100c4,
     * like ARRAY_38, ARRAY_41 and ARRAY_66, but its second value differs, so index 1 yields
     * 0x010100d5 here and not 0x010100d0.
     */
    public static final int[] ARRAY_39 = {0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f040094, 0x7f04010b, 0x7f04010e, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f040255, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040292};
    public static final int[] ARRAY_40 = {0x7f040110, 0x7f04034e};
    /**
     * Holds the ARRAY_38 values minus 0x7f040493, plus three inserted values. Code that moves
     * between the two arrays must look each value up again rather than reuse an index.
     */
    public static final int[] ARRAY_41 = {0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040034, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f040094, 0x7f04010e, 0x7f04014e, 0x7f040162, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040316, 0x7f040317, 0x7f040342, 0x7f040349, 0x7f040482, 0x7f040484};
    public static final int[] ARRAY_42 = {0x7f04024c, 0x7f0403cf};
    /**
     * 0x010100b3 is index 0 here, as in ARRAY_2, so index 0 reads the same value from both arrays.
     * The remaining six values occupy indices 1 to 6.
     */
    public static final int[] ARRAY_43 = {0x010100b3, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f040287, 0x7f040290, 0x7f040291};
    public static final int[] ARRAY_44 = {0x7f04003c, 0x7f040138, 0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f04013f, 0x7f040140};
    public static final int[] ARRAY_45 = {0x7f04003a, 0x7f04003b, 0x7f040056, 0x7f0400d4, 0x7f040167, 0x7f0401e7, 0x7f0403b5, 0x7f040441};
    /**
     * The one value 0x7f040176 at index 0. The same value is index 1 in ARRAY_47 and index 12 in
     * ARRAY_1.
     */
    public static final int[] ARRAY_46 = {0x7f040176};
    public static final int[] ARRAY_47 = {0x7f0400cb, 0x7f040176, 0x7f04019d, 0x7f0401f5, 0x7f040395, 0x7f04039d};
    public static final int[] ARRAY_48 = {0x7f04005b, 0x7f04005c};
    public static final int[] ARRAY_49 = {0x0101000e, 0x7f04004e, 0x7f04004f, 0x7f040066, 0x7f040176, 0x7f040186, 0x7f0401ab, 0x7f0401ac, 0x7f0401f5, 0x7f040200, 0x7f0402e2, 0x7f04035c, 0x7f040370, 0x7f040384, 0x7f04038c, 0x7f040395, 0x7f04048b};
    /**
     * Its only value, 0x7f04005b, is also index 0 of ARRAY_48, which adds 0x7f04005c at index 1.
     * So index 0 means the same value in both arrays, and index 1 exists only in ARRAY_48.
     */
    public static final int[] ARRAY_50 = {0x7f04005b};
    public static final int[] ARRAY_51 = {0x7f04023b, 0x7f04029a};
    public static final int[] ARRAY_52 = {0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df};
    public static final int[] ARRAY_53 = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401d7, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f040489};
    public static final int[] ARRAY_54 = {0x01010109, 0x01010200, 0x7f0401e5};
    /**
     * 0x010100d1 is index 2 here. ARRAY_56 below leaves out 0x010100d0 and holds the other two
     * values, which moves 0x010100d1 to index 1 there while 0x01010003 stays at index 0 in both.
     */
    public static final int[] ARRAY_55 = {0x01010003, 0x010100d0, 0x010100d1};
    public static final int[] ARRAY_56 = {0x01010003, 0x010100d1};
    public static final int[] ARRAY_57 = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    public static final int[] ARRAY_58 = {0x010101a5, 0x01010514};
    public static final int[] ARRAY_59 = {0x7f040032, 0x7f040079, 0x7f040120, 0x7f040135, 0x7f040331, 0x7f040371, 0x7f040372, 0x7f040374, 0x7f040495};
    public static final int[] ARRAY_60 = {0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f040333, 0x7f040335, 0x7f040336, 0x7f040339};
    /**
     * Indices 1 to 11 hold the 11 values of ARRAY_134, in the same order, after 0x0101031f at
     * index 0. Index k of ARRAY_134 is therefore index k + 1 here; for example, 0x01010440 is 10
     * there and 11 here.
     */
    public static final int[] ARRAY_61 = {0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f040137, 0x7f0401e6, 0x7f040316, 0x7f040318, 0x7f040482, 0x7f040484};
    /**
     * Shares its first 16 values, indices 0 to 15 in ascending order, with ARRAY_64. The arrays
     * differ only at the end: here 0x7f040497 is index 16 and 0x7f04049a ends the array, while
     * ARRAY_64 places 0x7f040496 at 16, which pushes 0x7f040497 to 17.
     */
    public static final int[] ARRAY_62 = {0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f040137, 0x7f0401e6, 0x7f040316, 0x7f040318, 0x7f040482, 0x7f040484, 0x7f040497, 0x7f040498, 0x7f040499, 0x7f04049a};
    public static final int[] ARRAY_63 = {0x7f040137, 0x7f040162, 0x7f0401e6, 0x7f04024a, 0x7f040318, 0x7f040342, 0x7f040344, 0x7f040345, 0x7f040346, 0x7f040347, 0x7f0403a5, 0x7f040482};
    /**
     * Twenty entries like ARRAY_62. 0x7f040499 is its last value at index 19 here but sits at
     * index 18 in ARRAY_62, an example of how one inserted value shifts every position after it.
     */
    public static final int[] ARRAY_64 = {0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f040137, 0x7f0401e6, 0x7f040316, 0x7f040318, 0x7f040482, 0x7f040484, 0x7f040496, 0x7f040497, 0x7f040498, 0x7f040499};
    public static final int[] ARRAY_65 = {0x7f0401e6, 0x7f040318, 0x7f040319, 0x7f04031a, 0x7f04032a, 0x7f04032c, 0x7f04032d, 0x7f040486, 0x7f040487, 0x7f040488};
    /**
     * Holds exactly 67 entries, indices 0 to 66, so INT_179, which is 66, addresses its last
     * value, 0x7f0402ef. Unlike ARRAY_38 and ARRAY_41, its long 0x7f04025d run skips 0x7f04027c,
     * so positions after that point are one lower than a straight count would give.
     */
    public static final int[] ARRAY_66 = {0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f040094, 0x7f04010e, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f0402e1, 0x7f0402e5, 0x7f0402eb, 0x7f0402ef};
    public static final int[] ARRAY_67 = {0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f040154, 0x7f040159, 0x7f0402e6, 0x7f040393};
    public static final int[] ARRAY_68 = {0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
    public static final int[] ARRAY_69 = {0x7f040218, 0x7f04021c};
    public static final int[] ARRAY_70 = {0x010102ac, 0x010102ad};
    public static final int[] ARRAY_71 = {0x7f040047, 0x7f040048, 0x7f040049, 0x7f04004a};
    public static final int[] ARRAY_72 = {0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8};
    public static final int[] ARRAY_73 = {0x01010220, 0x0101048c, 0x7f04039e, 0x7f04039f, 0x7f0403a0, 0x7f0403a1};
    public static final int[] ARRAY_74 = {0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04004e, 0x7f04004f, 0x7f040128, 0x7f040176, 0x7f040201, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040207, 0x7f040208, 0x7f040370, 0x7f040384, 0x7f04038c, 0x7f0403d2, 0x7f0403d3, 0x7f040468};
    public static final int[] ARRAY_75 = {0x7f040099, 0x7f040382, 0x7f0403a4};
    public static final int[] ARRAY_76 = {0x0101020d, 0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147, 0x7f040326, 0x7f040364, 0x7f0404a5, 0x7f0404a6, 0x7f0404a7};
    public static final int[] ARRAY_77 = {0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040228, 0x7f040234, 0x7f040235, 0x7f04023c, 0x7f04023d, 0x7f040241};
    public static final int[] ARRAY_78 = {0x010101e5, 0x7f04008e, 0x7f04009b, 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f040370, 0x7f040384, 0x7f04038c, 0x7f0403c9, 0x7f0403d2, 0x7f0403d3};
    /**
     * 0x7f04048c is its last value, at index 10. The same value is index 1 in ARRAY_82 and index 0
     * in ARRAY_125. It shares 0x01010107 and 0x7f04007f at indices 0 and 1 with ARRAY_37, but
     * 0x7f040089 is index 5 here and index 2 there.
     */
    public static final int[] ARRAY_79 = {0x01010107, 0x7f04007f, 0x7f040081, 0x7f040083, 0x7f040084, 0x7f040089, 0x7f040093, 0x7f0400a2, 0x7f040188, 0x7f04018e, 0x7f04048c};
    public static final int[] ARRAY_80 = {0x7f0403ca, 0x7f0403cb};
    public static final int[] ARRAY_81 = {0x7f040155, 0x7f040157, 0x7f040158, 0x7f04015a, 0x7f040252};
    public static final int[] ARRAY_82 = {0x7f040089, 0x7f04048c};
    /**
     * This pair reappears in many arrays, always as two neighbouring values, for example at
     * indices 20 and 21 at the end of ARRAY_24 and at indices 8 and 9 in ARRAY_118. Each array
     * places the pair at a different position, so the indices 0 and 1 valid here do not carry
     * over.
     */
    public static final int[] ARRAY_83 = {0x7f040384, 0x7f04038c};
    public static final int[] ARRAY_84 = {0x7f040444, 0x7f040445, 0x7f040446, 0x7f04047a, 0x7f04047b, 0x7f04047c};
    /**
     * Differs from ARRAY_86 below only at index 0. 0x0101057f and 0x7f040299 sit at indices 1 and
     * 2 in both arrays, so those two positions read the same values from either one.
     */
    public static final int[] ARRAY_85 = {0x010104b6, 0x0101057f, 0x7f040299};
    public static final int[] ARRAY_86 = {0x01010034, 0x0101057f, 0x7f040299};
    public static final int[] ARRAY_87 = {0x7f0400bf, 0x7f04024b};
    public static final int[] ARRAY_88 = {0x7f0402ac, 0x7f0402ae, 0x7f040320, 0x7f0403db, 0x7f040457};
    public static final int[] ARRAY_89 = {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
    /**
     * Has 47 entries, indices 0 to 46, which is long enough for INT_19 (34) but not for INT_20
     * (62).
     */
    public static final int[] ARRAY_90 = {0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000e, 0x7f040022, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040031, 0x7f040111, 0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f040207, 0x7f040208, 0x7f04020f, 0x7f040211, 0x7f040212, 0x7f040213, 0x7f040225, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040246, 0x7f040248, 0x7f040329, 0x7f040391, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f04043e, 0x7f04043f, 0x7f040465, 0x7f040466, 0x7f040467, 0x7f040470};
    public static final int[] ARRAY_91 = {0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040247, 0x7f040249, 0x7f04035b, 0x7f0403d4};
    public static final int[] ARRAY_92 = {0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5};
    public static final int[] ARRAY_93 = {0x7f040034, 0x7f040162, 0x7f040315, 0x7f040317, 0x7f040342, 0x7f040482};
    public static final int[] ARRAY_94 = {0x7f04032b, 0x7f04032e};
    public static final int[] ARRAY_95 = {0x7f040037, 0x7f040136, 0x7f040255, 0x7f0402f6, 0x7f040316, 0x7f040396};
    public static final int[] ARRAY_96 = {0x7f040148, 0x7f040256};
    public static final int[] ARRAY_97 = {0x7f040408, 0x7f040409, 0x7f04040a};
    public static final int[] ARRAY_98 = {0x01010155, 0x01010159, 0x010101a5, 0x7f0402af, 0x7f040384};
    public static final int[] ARRAY_99 = {0x7f04004e, 0x7f040176, 0x7f040226, 0x7f040227, 0x7f04022c, 0x7f04022d, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040250, 0x7f0402e7};
    public static final int[] ARRAY_100 = {0x7f0401ee, 0x7f04022f, 0x7f0402e9, 0x7f040333, 0x7f040339};
    public static final int[] ARRAY_101 = {0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f040069, 0x7f040157, 0x7f040158, 0x7f04016d, 0x7f040176, 0x7f0401ee, 0x7f040227, 0x7f040229, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023e, 0x7f040241, 0x7f040242, 0x7f0402e7, 0x7f040384, 0x7f04038c, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f040471};
    public static final int[] ARRAY_102 = {0x7f0400bc, 0x7f040406};
    public static final int[] ARRAY_103 = {0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040298, 0x7f0402dd, 0x7f0402e4, 0x7f04031b, 0x7f040324, 0x7f04032f, 0x7f040472, 0x7f040473, 0x7f040474};
    public static final int[] ARRAY_104 = {0x01010176, 0x010102c9, 0x7f040330};
    public static final int[] ARRAY_105 = {0x7f0403c6};
    public static final int[] ARRAY_106 = {0x010100dc, 0x0101031f, 0x7f04027c, 0x7f040316, 0x7f040493};
    /**
     * Its single value 0x7f0402cf is index 1 in ARRAY_33, between 0x7f0400be and 0x7f040383.
     */
    public static final int[] ARRAY_107 = {0x7f0402cf};
    public static final int[] ARRAY_108 = {0x7f0402ed, 0x7f04048e};
    public static final int[] ARRAY_109 = {0x7f040332, 0x7f040338};
    public static final int[] ARRAY_110 = {0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f040257, 0x7f04036f, 0x7f0403aa, 0x7f0403be};
    public static final int[] ARRAY_111 = {0x7f040220};
    public static final int[] ARRAY_112 = {0x7f040062};
    public static final int[] ARRAY_113 = {0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400c1, 0x7f04010a, 0x7f04014a, 0x7f0401e9, 0x7f040214, 0x7f040254, 0x7f040360, 0x7f040361, 0x7f04037a, 0x7f04037b, 0x7f0403d9, 0x7f0403e5, 0x7f040494};
    public static final int[] ARRAY_114 = {0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f04012d};
    public static final int[] ARRAY_115 = {0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f040384, 0x7f04038c, 0x7f0403d2, 0x7f0403d3};
    public static final int[] ARRAY_116 = {0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f0401eb, 0x7f0401ec, 0x7f04024e, 0x7f04024f, 0x7f040442, 0x7f040443, 0x7f040447, 0x7f040448, 0x7f040449, 0x7f04044d, 0x7f04044e, 0x7f04044f, 0x7f040453, 0x7f040476, 0x7f040477, 0x7f040478, 0x7f04047d};
    public static final int[] ARRAY_117 = {0x7f0403a7, 0x7f0403a8, 0x7f0403a9};
    public static final int[] ARRAY_118 = {0x0101011f, 0x7f040023, 0x7f040035, 0x7f04004b, 0x7f04004e, 0x7f04004f, 0x7f040176, 0x7f0402de, 0x7f040384, 0x7f04038c};
    public static final int[] ARRAY_119 = {0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f040356};
    public static final int[] ARRAY_120 = {0x010100d0, 0x7f04010f};
    /**
     * Equal in content to ARRAY_8, six values from 0x0101011c to 0x0101030d, at the same indices.
     * It is still a separate array object.
     */
    public static final int[] ARRAY_121 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    /**
     * Its only value, 0x01010199, is index 0 here and in ARRAY_10, but index 1 in ARRAY_9.
     */
    public static final int[] ARRAY_122 = {0x01010199};
    public static final int[] ARRAY_123 = {0x7f04014b};
    public static final int[] ARRAY_124 = {0x01010124, 0x01010125, 0x01010142, 0x7f040398, 0x7f0403bc, 0x7f0403e6, 0x7f0403e7, 0x7f0403e9, 0x7f04044a, 0x7f04044b, 0x7f04044c, 0x7f040475, 0x7f04047f, 0x7f040480};
    /**
     * A one-entry array holding 0x7f04048c, which ARRAY_82 keeps at index 1 and ARRAY_79 at index
     * 10.
     */
    public static final int[] ARRAY_125 = {0x7f04048c};
    public static final int[] ARRAY_126 = {0x01010002, 0x010100f2, 0x0101014f};
    public static final int[] ARRAY_127 = {0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f0403ff, 0x7f040401, 0x7f040403, 0x7f040404, 0x7f040405};
    public static final int[] ARRAY_128 = {0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401d8, 0x7f0401e2, 0x7f04040b, 0x7f04043c};
    public static final int[] ARRAY_129 = {0x7f040437};
    /**
     * Like ARRAY_66, it has exactly 67 entries, so 66 is its last valid index and it reaches
     * 0x7f0403e4. It opens with seven values beginning 0x0101 at indices 0 to 6, and the values
     * beginning 0x7f04 follow in ascending order.
     */
    public static final int[] ARRAY_130 = {0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132, 0x7f040133, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018f, 0x7f040190, 0x7f040194, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f04033d, 0x7f04033e, 0x7f04033f, 0x7f040340, 0x7f040341, 0x7f04034b, 0x7f04034c, 0x7f04034d, 0x7f040358, 0x7f040359, 0x7f04035a, 0x7f040384, 0x7f04038c, 0x7f0403c1, 0x7f0403c2, 0x7f0403c3, 0x7f0403c4, 0x7f0403c5, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4};
    public static final int[] ARRAY_131 = {0x01010034, 0x7f040184, 0x7f040185};
    public static final int[] ARRAY_132 = {0x010100af, 0x01010140, 0x7f040080, 0x7f0400c9, 0x7f0400ca, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f0402ab, 0x7f0402ad, 0x7f0402df, 0x7f0402e7, 0x7f04031e, 0x7f04031f, 0x7f040356, 0x7f0403da, 0x7f0403dc, 0x7f0403dd, 0x7f040456, 0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f04045f, 0x7f040461, 0x7f040462};
    public static final int[] ARRAY_133 = {0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f04004e};
    /**
     * These 11 values appear unchanged at indices 1 to 11 of ARRAY_61. Index 0 here, 0x01010320,
     * is index 1 there.
     */
    public static final int[] ARRAY_134 = {0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440};
    public static final int[] ARRAY_135 = {0x010100d0, 0x7f040044, 0x7f04010c, 0x7f04010d, 0x7f040171, 0x7f040256, 0x7f040313, 0x7f040342, 0x7f0403bf, 0x7f040481, 0x7f040483};
    public static final int[] ARRAY_136 = {0x7f04010f, 0x7f040369, 0x7f04036a, 0x7f04036b, 0x7f04036c};
    public static final int[] ARRAY_137 = {0x01010000, 0x010100da, 0x7f040334, 0x7f040337, 0x7f040440};
    public static final int[] ARRAY_138 = {0x010100d4, 0x7f04004e, 0x7f04004f};
    /**
     * Its single value 0x010100c4 is index 0 of ARRAY_38, ARRAY_39, ARRAY_41, ARRAY_66 and
     * ARRAY_110 as well, but index 1 of ARRAY_67, which starts with 0x010100af.
     */
    public static final int[] ARRAY_139 = {0x010100c4};
    /**
     * The final array, three ascending values. 0x010100f2 sits at index 1 both here and in
     * ARRAY_126, while 0x010100d0 is index 0 here and in ARRAY_9.
     */
    public static final int[] ARRAY_140 = {0x010100d0, 0x010100f2, 0x010100f3};
}
