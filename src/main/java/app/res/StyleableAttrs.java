/*
 * Holds constant tables of int ids, one public static final array per field and no methods, so
 * there is no call order to respect and the values are filled in when the class is initialized.
 * Within every non-empty array the values rise strictly, so ids from the lower band (16842752 to
 * 16844359) come before ids from the upper band (2130968576 to 2130969767). Many ids recur across
 * arrays, and a few arrays repeat another in full, yet each initializer builds its own array
 * object, so no two fields share storage. An entry is addressed by its field and its index, so
 * moving a value changes which index finds it.
 */
package app.res;

// Arrays of attribute resource ids.
public final class StyleableAttrs {
    /**
     * Twenty-nine upper-band ids in rising order. A new id must go between the neighbours that
     * keep that order, and every later index then moves up by one: 2130969700, read at index 28
     * now, would sit at index 29 after one earlier insert. The field is final, but that fixes only
     * the reference, so a write to an element would be seen by every reader of this field.
     */
    public static final int[] resIdArray1={
        2130968645,
        2130968652,
        2130968653,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968854,
        2130968855,
        2130968894,
        2130968915,
        2130968916,
        2130968950,
        2130969071,
        2130969078,
        2130969084,
        2130969085,
        2130969089,
        2130969113,
        2130969136,
        2130969259,
        2130969377,
        2130969430,
        2130969438,
        2130969439,
        2130969562,
        2130969566,
        2130969686,
        2130969700
    };
    /**
     * Only index 0 is valid here. The same value, 16842931, also opens resIdArray49, resIdArray121
     * and resIdArray172, but each of those is a separate array, so editing one leaves the others
     * as they are.
     */
    public static final int[] resIdArray2={
        16842931
    };
    /**
     * One lower-band id. 16843071 also appears in larger tables such as resIdArray33,
     * resIdArray44, resIdArray45, resIdArray47, resIdArray156 and resIdArray159.
     */
    public static final int[] resIdArray3={
        16843071
    };
    /**
     * Zero-length table: length is 0, a loop over it runs no times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException. resIdArray17, resIdArray71, resIdArray72 and resIdArray73
     * are built the same way, but each is its own object, so a reference check such as == between
     * them is false.
     */
    public static final int[] resIdArray4=new int[0];
    /**
     * Six upper-band ids. Five of them (2130968645, 2130968652, 2130969071, 2130969566,
     * 2130969700) also occur in resIdArray1, while 2130968776 does not.
     */
    public static final int[] resIdArray5={
        2130968645,
        2130968652,
        2130968776,
        2130969071,
        2130969566,
        2130969700
    };
    /**
     * Two upper-band ids; index 0 holds the smaller, 2130968978.
     */
    public static final int[] resIdArray6={
        2130968978,
        2130969119
    };
    /**
     * Two ids that are two apart, 2130968616 and 2130968618, so index 0 is the smaller.
     */
    public static final int[] resIdArray7={
        2130968616,
        2130968618
    };
    /**
     * One lower-band id followed by four upper-band ones. 16842755 also heads resIdArray62,
     * resIdArray63 and resIdArray112, and is the only entry of resIdArray51 and resIdArray64.
     */
    public static final int[] resIdArray8={
        16842755,
        2130968576,
        2130968898,
        2130968899,
        2130969607
    };
    /**
     * Only index 0 is valid.
     */
    public static final int[] resIdArray9={
        2130968627
    };
    /**
     * Eight ids with the lower-band 16842994 first; that id also appears in resIdArray152 and
     * resIdArray166.
     */
    public static final int[] resIdArray10={
        16842994,
        2130968706,
        2130968709,
        2130969248,
        2130969249,
        2130969372,
        2130969497,
        2130969506
    };
    /**
     * Six lower-band ids, the same values in the same order as resIdArray147. The two are distinct
     * arrays, so a change meant for both has to be made in each.
     */
    public static final int[] resIdArray11={
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    /**
     * Two lower-band ids. 16843161 here is also the only entry of resIdArray148 and the first
     * entry of resIdArray13.
     */
    public static final int[] resIdArray12={
        16842960,
        16843161
    };
    /**
     * Four lower-band ids, starting with the 16843161 shared with resIdArray12.
     */
    public static final int[] resIdArray13={
        16843161,
        16843849,
        16843850,
        16843851
    };
    /**
     * Three lower-band ids then five upper-band ones; 2130968950 in this table recurs in many
     * others, such as resIdArray1 and resIdArray53.
     */
    public static final int[] resIdArray14={
        16842964,
        16843919,
        16844096,
        2130968950,
        2130968979,
        2130969238,
        2130969239,
        2130969552
    };
    /**
     * Four upper-band ids, in two consecutive pairs: 2130969543 to 2130969544 and 2130969548 to
     * 2130969549.
     */
    public static final int[] resIdArray15={
        2130969543,
        2130969544,
        2130969548,
        2130969549
    };
    /**
     * Three consecutive upper-band ids, 2130969235 through 2130969237.
     */
    public static final int[] resIdArray16={
        2130969235,
        2130969236,
        2130969237
    };
    /**
     * Empty, so its length is 0.
     */
    public static final int[] resIdArray17=new int[0];
    /**
     * One lower-band id then three upper-band ones. resIdArray19 has the same shape, but the
     * upper-band values differ.
     */
    public static final int[] resIdArray18={
        16843033,
        2130969533,
        2130969684,
        2130969685
    };
    /**
     * One lower-band id then three consecutive upper-band ids, 2130969680 through 2130969682.
     */
    public static final int[] resIdArray19={
        16843074,
        2130969680,
        2130969681,
        2130969682
    };
    /**
     * Seven ids, all in the lower band; 16842804 also opens resIdArray21.
     */
    public static final int[] resIdArray20={
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * Twenty-two entries: the lower-band 16842804 at index 0, then twenty-one upper-band ids.
     * Index 21 is the last valid index.
     */
    public static final int[] resIdArray21={
        16842804,
        2130968639,
        2130968640,
        2130968641,
        2130968642,
        2130968643,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130968954,
        2130969012,
        2130969048,
        2130969058,
        2130969169,
        2130969241,
        2130969611,
        2130969660
    };
    /**
     * The largest table here, with 127 entries: two lower-band ids at indexes 0 and 1, then 125
     * upper-band ids. With this many entries a misplaced insert is easy to miss, so check that any
     * new value lands between its neighbours in rising order.
     */
    public static final int[] resIdArray22={
        16842839,
        16842926,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968617,
        2130968619,
        2130968620,
        2130968621,
        2130968622,
        2130968637,
        2130968679,
        2130968698,
        2130968699,
        2130968700,
        2130968701,
        2130968702,
        2130968711,
        2130968712,
        2130968728,
        2130968739,
        2130968789,
        2130968790,
        2130968791,
        2130968793,
        2130968794,
        2130968795,
        2130968796,
        2130968814,
        2130968816,
        2130968827,
        2130968865,
        2130968912,
        2130968913,
        2130968914,
        2130968918,
        2130968923,
        2130968943,
        2130968944,
        2130968947,
        2130968948,
        2130968949,
        2130969084,
        2130969111,
        2130969244,
        2130969245,
        2130969246,
        2130969247,
        2130969250,
        2130969251,
        2130969252,
        2130969253,
        2130969254,
        2130969255,
        2130969256,
        2130969257,
        2130969258,
        2130969402,
        2130969403,
        2130969404,
        2130969429,
        2130969431,
        2130969443,
        2130969445,
        2130969446,
        2130969447,
        2130969468,
        2130969471,
        2130969472,
        2130969473,
        2130969526,
        2130969527,
        2130969576,
        2130969634,
        2130969636,
        2130969637,
        2130969638,
        2130969640,
        2130969641,
        2130969642,
        2130969643,
        2130969649,
        2130969650,
        2130969706,
        2130969707,
        2130969709,
        2130969710,
        2130969746,
        2130969755,
        2130969756,
        2130969757,
        2130969758,
        2130969759,
        2130969760,
        2130969761,
        2130969762,
        2130969763,
        2130969764
    };
    /**
     * Only index 0 is valid.
     */
    public static final int[] resIdArray23={
        2130968884
    };
    /**
     * Only index 0 is valid.
     */
    public static final int[] resIdArray24={
        2130968897
    };
    /**
     * Twelve upper-band ids with no lower-band entry.
     */
    public static final int[] resIdArray25={
        2130968646,
        2130968656,
        2130968657,
        2130968659,
        2130968660,
        2130968661,
        2130969086,
        2130969087,
        2130969312,
        2130969384,
        2130969743,
        2130969744
    };
    /**
     * Nine ids with one lower-band entry, 16843065, first.
     */
    public static final int[] resIdArray26={
        16843065,
        2130969076,
        2130969114,
        2130969324,
        2130969488,
        2130969490,
        2130969718,
        2130969721,
        2130969726
    };
    public static final int[] resIdArray27={
        2130968666
    };
    /**
     * Sixteen upper-band ids. 2130969395, 2130969397 and 2130969398 also appear together in
     * resIdArray30 and resIdArray68.
     */
    public static final int[] resIdArray28={
        2130968654,
        2130968950,
        2130968996,
        2130968997,
        2130968998,
        2130968999,
        2130969000,
        2130969001,
        2130969002,
        2130969079,
        2130969320,
        2130969376,
        2130969395,
        2130969397,
        2130969398,
        2130969453
    };
    /**
     * Two ids, one from each band, lower first.
     */
    public static final int[] resIdArray29={
        16843072,
        2130969130
    };
    /**
     * Twenty-two ids: three lower-band ids then nineteen upper-band ones. It holds all seven
     * values of resIdArray68 in the same order, followed by 2130969476 and 2130969484.
     */
    public static final int[] resIdArray30={
        16843039,
        16843040,
        16843840,
        2130968654,
        2130968669,
        2130968670,
        2130968671,
        2130968672,
        2130968673,
        2130968675,
        2130968676,
        2130968677,
        2130969064,
        2130969264,
        2130969265,
        2130969266,
        2130969395,
        2130969397,
        2130969398,
        2130969401,
        2130969476,
        2130969484
    };
    public static final int[] resIdArray31={
        2130968623
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray32={
        2130969442,
        2130969487
    };
    /**
     * Thirteen ids, two lower-band first. Five of its upper-band ids (2130968856, 2130968857,
     * 2130968859, 2130968860, 2130968862) come from the seven consecutive ids that resIdArray137
     * lists in full.
     */
    public static final int[] resIdArray33={
        16843071,
        16843072,
        2130968715,
        2130968716,
        2130968717,
        2130968719,
        2130968720,
        2130968721,
        2130968856,
        2130968857,
        2130968859,
        2130968860,
        2130968862
    };
    /**
     * One lower-band id then three consecutive upper-band ids.
     */
    public static final int[] resIdArray34={
        16843016,
        2130968725,
        2130968726,
        2130968727
    };
    /**
     * Forty-two ids: seven lower-band then thirty-five upper-band. It also contains the pair
     * 2130969476 and 2130969484 that forms resIdArray95.
     */
    public static final int[] resIdArray35={
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968731,
        2130968732,
        2130968736,
        2130968737,
        2130968740,
        2130968741,
        2130968742,
        2130968744,
        2130968745,
        2130968746,
        2130968747,
        2130968748,
        2130968749,
        2130968750,
        2130968755,
        2130968756,
        2130968757,
        2130968759,
        2130968769,
        2130968770,
        2130968771,
        2130968772,
        2130968773,
        2130968774,
        2130968775,
        2130968966,
        2130969077,
        2130969090,
        2130969094,
        2130969456,
        2130969476,
        2130969484,
        2130969493,
        2130969651,
        2130969661
    };
    /**
     * Seven upper-band ids; 2130969474 and 2130969508 from here, together with 2130968729, make up
     * resIdArray87.
     */
    public static final int[] resIdArray36={
        2130968730,
        2130968751,
        2130968752,
        2130968753,
        2130969474,
        2130969507,
        2130969508
    };
    /**
     * Three upper-band ids; 2130969116, from resIdArray80, falls between its first two values but
     * is not in this table.
     */
    public static final int[] resIdArray37={
        2130969115,
        2130969117,
        2130969118
    };
    public static final int[] resIdArray38={
        2130968765,
        2130968768
    };
    /**
     * Three upper-band ids; 2130969295 is also the only entry of resIdArray128.
     */
    public static final int[] resIdArray39={
        2130968766,
        2130969295,
        2130969475
    };
    /**
     * Twenty-four upper-band ids, so the valid indexes run from 0 to 23.
     */
    public static final int[] resIdArray40={
        2130968780,
        2130968781,
        2130968782,
        2130968863,
        2130968981,
        2130968982,
        2130968983,
        2130968984,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968995,
        2130969060,
        2130969315,
        2130969462,
        2130969464,
        2130969553,
        2130969686,
        2130969688,
        2130969689,
        2130969696,
        2130969699,
        2130969705
    };
    /**
     * Two consecutive upper-band ids.
     */
    public static final int[] resIdArray41={
        2130969179,
        2130969180
    };
    /**
     * Five ids; 16844359 is the highest lower-band value in the class, and 16843173 also appears
     * in resIdArray66 and resIdArray118.
     */
    public static final int[] resIdArray42={
        16843173,
        16843551,
        16844359,
        2130968624,
        2130969165
    };
    /**
     * Four ids. The first two, 16843015 and 2130968703, and the later 2130968713 also appear in
     * resIdArray91; 2130968714 does not.
     */
    public static final int[] resIdArray43={
        16843015,
        2130968703,
        2130968713,
        2130968714
    };
    /**
     * 109 entries: twenty-seven lower-band ids then eighty-two upper-band ones. resIdArray47 is
     * this list plus 16843189, 16843190 and 2130968910, minus 2130969747, so an edit to one table
     * is not applied to the other. The run from 2130969181 to 2130969231 skips 2130969223.
     */
    public static final int[] resIdArray44={
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968628,
        2130968663,
        2130968664,
        2130968665,
        2130968724,
        2130968846,
        2130968930,
        2130969028,
        2130969029,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969035,
        2130969036,
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969220,
        2130969221,
        2130969222,
        2130969224,
        2130969225,
        2130969226,
        2130969227,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969366,
        2130969367,
        2130969410,
        2130969417,
        2130969730,
        2130969732,
        2130969747
    };
    /**
     * Ninety entries. The upper-band run from 2130969028 to 2130969231 matches the one in
     * resIdArray44, but the lower-band part differs (16842965 to 16842969, 16843699, 16843700),
     * and 2130968843, 2130969173 and the final 2130969234 are added.
     */
    public static final int[] resIdArray45={
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843840,
        2130968663,
        2130968664,
        2130968665,
        2130968724,
        2130968843,
        2130968846,
        2130969028,
        2130969029,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969035,
        2130969036,
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969173,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969220,
        2130969221,
        2130969222,
        2130969224,
        2130969225,
        2130969226,
        2130969227,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969234
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray46={
        2130968848,
        2130969422
    };
    /**
     * 111 entries: twenty-nine lower-band then eighty-two upper-band. It is resIdArray44 with
     * 16843189, 16843190 and 2130968910 inserted and 2130969747 absent, which puts the final entry
     * 2130969732 at index 110.
     */
    public static final int[] resIdArray47={
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968628,
        2130968663,
        2130968664,
        2130968665,
        2130968724,
        2130968846,
        2130968910,
        2130968930,
        2130969028,
        2130969029,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969035,
        2130969036,
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969220,
        2130969221,
        2130969222,
        2130969224,
        2130969225,
        2130969226,
        2130969227,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969366,
        2130969367,
        2130969410,
        2130969417,
        2130969730,
        2130969732
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray48={
        2130969164,
        2130969551
    };
    /**
     * Seven ids, one lower-band first. 2130969223 here is the value that the long runs in
     * resIdArray44, resIdArray45, resIdArray47 and resIdArray77 skip.
     */
    public static final int[] resIdArray49={
        16842931,
        2130969176,
        2130969177,
        2130969178,
        2130969223,
        2130969232,
        2130969233
    };
    /**
     * Nine upper-band ids, mostly consecutive from 2130968888 to 2130968896, but 2130968894 is not
     * among them.
     */
    public static final int[] resIdArray50={
        2130968636,
        2130968888,
        2130968889,
        2130968890,
        2130968891,
        2130968892,
        2130968893,
        2130968895,
        2130968896
    };
    /**
     * Same single value as resIdArray64, but held in a separate array.
     */
    public static final int[] resIdArray51={
        16842755
    };
    /**
     * Eight upper-band ids.
     */
    public static final int[] resIdArray52={
        2130968634,
        2130968635,
        2130968662,
        2130968788,
        2130968935,
        2130969063,
        2130969525,
        2130969665
    };
    /**
     * Only index 0 is valid; 2130968950 also sits inside resIdArray1, resIdArray14, resIdArray28,
     * resIdArray54, resIdArray56, resIdArray86, resIdArray119, resIdArray121 and resIdArray141.
     */
    public static final int[] resIdArray53={
        2130968950
    };
    /**
     * Six upper-band ids, including 2130968950 at index 1.
     */
    public static final int[] resIdArray54={
        2130968779,
        2130968950,
        2130968989,
        2130969077,
        2130969493,
        2130969501
    };
    /**
     * Two consecutive ids; index 0 holds 2130968667, the only entry of resIdArray57.
     */
    public static final int[] resIdArray55={
        2130968667,
        2130968668
    };
    /**
     * Seventeen ids with one lower-band entry, 16842766, at index 0.
     */
    public static final int[] resIdArray56={
        16842766,
        2130968654,
        2130968655,
        2130968678,
        2130968950,
        2130968966,
        2130969003,
        2130969004,
        2130969077,
        2130969088,
        2130969314,
        2130969436,
        2130969456,
        2130969476,
        2130969484,
        2130969493,
        2130969739
    };
    public static final int[] resIdArray57={
        2130968667
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray58={
        2130969147,
        2130969242
    };
    /**
     * Seven consecutive upper-band ids, 2130969049 through 2130969055, so index i holds 2130969049
     * plus i.
     */
    public static final int[] resIdArray59={
        2130969049,
        2130969050,
        2130969051,
        2130969052,
        2130969053,
        2130969054,
        2130969055
    };
    /**
     * Ten ids: five lower-band then five upper-band.
     */
    public static final int[] resIdArray60={
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969047,
        2130969057,
        2130969058,
        2130969059,
        2130969737
    };
    /**
     * Two lower-band ids then one upper-band id.
     */
    public static final int[] resIdArray61={
        16843017,
        16843264,
        2130969061
    };
    /**
     * Three lower-band ids; resIdArray63 is this list without 16842960, so 16842961 sits at index
     * 2 here but at index 1 there.
     */
    public static final int[] resIdArray62={
        16842755,
        16842960,
        16842961
    };
    public static final int[] resIdArray63={
        16842755,
        16842961
    };
    public static final int[] resIdArray64={
        16842755
    };
    /**
     * Twelve ids, all lower-band.
     */
    public static final int[] resIdArray65={
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    /**
     * Two lower-band ids.
     */
    public static final int[] resIdArray66={
        16843173,
        16844052
    };
    /**
     * Nine upper-band ids.
     */
    public static final int[] resIdArray67={
        2130968626,
        2130968697,
        2130968864,
        2130968885,
        2130969393,
        2130969457,
        2130969458,
        2130969460,
        2130969749
    };
    /**
     * Seven upper-band ids, the same values in the same order as the run from 2130969264 to
     * 2130969401 in resIdArray30.
     */
    public static final int[] resIdArray68={
        2130969264,
        2130969265,
        2130969266,
        2130969395,
        2130969397,
        2130969398,
        2130969401
    };
    /**
     * Eighteen ids: twelve lower-band then six upper-band. resIdArray160 matches its lower-band
     * part, except that it does not have 16843551.
     */
    public static final int[] resIdArray69={
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968887,
        2130969062,
        2130969366,
        2130969368,
        2130969730,
        2130969732
    };
    /**
     * Twenty ids. The first sixteen match resIdArray75; the tables differ only at the end, where
     * this one runs 2130969751 to 2130969754 and resIdArray75 runs 2130969750 to 2130969753.
     */
    public static final int[] resIdArray70={
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968887,
        2130969062,
        2130969366,
        2130969368,
        2130969730,
        2130969732,
        2130969751,
        2130969752,
        2130969753,
        2130969754
    };
    /**
     * Empty table, separate from the other empty ones.
     */
    public static final int[] resIdArray71=new int[0];
    public static final int[] resIdArray72=new int[0];
    public static final int[] resIdArray73=new int[0];
    /**
     * Twelve upper-band ids.
     */
    public static final int[] resIdArray74={
        2130968887,
        2130968930,
        2130969062,
        2130969162,
        2130969368,
        2130969410,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969509,
        2130969730
    };
    /**
     * Twenty ids; index 16 holds 2130969750, where resIdArray70 holds 2130969751, so the same
     * index finds different values in the two tables.
     */
    public static final int[] resIdArray75={
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968887,
        2130969062,
        2130969366,
        2130969368,
        2130969730,
        2130969732,
        2130969750,
        2130969751,
        2130969752,
        2130969753
    };
    /**
     * Ten upper-band ids.
     */
    public static final int[] resIdArray76={
        2130969062,
        2130969368,
        2130969369,
        2130969370,
        2130969386,
        2130969388,
        2130969389,
        2130969734,
        2130969735,
        2130969736
    };
    /**
     * Sixty-seven ids: nine lower-band then fifty-eight upper-band. Its run from 2130969181 to
     * 2130969231 skips 2130969212 as well as 2130969223, unlike resIdArray44.
     */
    public static final int[] resIdArray77={
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968663,
        2130968664,
        2130968665,
        2130968724,
        2130968846,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969220,
        2130969221,
        2130969222,
        2130969224,
        2130969225,
        2130969226,
        2130969227,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969313,
        2130969317,
        2130969323,
        2130969327
    };
    /**
     * Nine ids: five lower-band then four upper-band.
     */
    public static final int[] resIdArray78={
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968916,
        2130968921,
        2130969318,
        2130969491
    };
    /**
     * Four lower-band ids. By its position among the declarations it sits between resIdArray78 and
     * resIdArray80, but code reaches it only by its name.
     */
    public static final int[] resIdArray172={
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static final int[] resIdArray80={
        2130969112,
        2130969116
    };
    /**
     * Two consecutive lower-band ids.
     */
    public static final int[] resIdArray81={
        16843436,
        16843437
    };
    public static final int[] resIdArray82={
        2130968760,
        2130969109,
        2130969110
    };
    /**
     * Four consecutive upper-band ids, 2130968647 through 2130968650.
     */
    public static final int[] resIdArray83={
        2130968647,
        2130968648,
        2130968649,
        2130968650
    };
    /**
     * Six consecutive upper-band ids, 2130969267 through 2130969272.
     */
    public static final int[] resIdArray84={
        2130969267,
        2130969268,
        2130969269,
        2130969270,
        2130969271,
        2130969272
    };
    /**
     * Two lower-band ids then four consecutive upper-band ids.
     */
    public static final int[] resIdArray85={
        16843296,
        16843916,
        2130969502,
        2130969503,
        2130969504,
        2130969505
    };
    /**
     * Twenty-two ids. Among its six lower-band ids are the four consecutive values 16843191 to
     * 16843194, which also open resIdArray89.
     */
    public static final int[] resIdArray86={
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968654,
        2130968655,
        2130968872,
        2130968950,
        2130969089,
        2130969091,
        2130969092,
        2130969093,
        2130969095,
        2130969096,
        2130969456,
        2130969476,
        2130969484,
        2130969554,
        2130969555,
        2130969704
    };
    /**
     * Three upper-band ids; the last two also occur in resIdArray36.
     */
    public static final int[] resIdArray87={
        2130968729,
        2130969474,
        2130969508
    };
    /**
     * Ten ids, one lower-band first, ending with three consecutive ids, 2130969765 through
     * 2130969767; 2130969767 is the highest value in the class.
     */
    public static final int[] resIdArray88={
        16843277,
        2130968900,
        2130968901,
        2130968902,
        2130968903,
        2130969382,
        2130969444,
        2130969765,
        2130969766,
        2130969767
    };
    /**
     * Ten ids: four consecutive lower-band ids then six upper-band ones.
     */
    public static final int[] resIdArray89={
        16843191,
        16843192,
        16843193,
        16843194,
        2130969128,
        2130969140,
        2130969141,
        2130969148,
        2130969149,
        2130969153
    };
    /**
     * Thirteen ids, one lower-band first; it ends with 2130969554 and 2130969555, as resIdArray86
     * and resIdArray137 do.
     */
    public static final int[] resIdArray90={
        16843237,
        2130968718,
        2130968731,
        2130968733,
        2130968734,
        2130968735,
        2130968736,
        2130969456,
        2130969476,
        2130969484,
        2130969545,
        2130969554,
        2130969555
    };
    /**
     * Eleven ids. The last entry, 2130969740, is also the only entry of resIdArray151 and the
     * second entry of resIdArray94.
     */
    public static final int[] resIdArray91={
        16843015,
        2130968703,
        2130968705,
        2130968707,
        2130968708,
        2130968713,
        2130968723,
        2130968738,
        2130968968,
        2130968974,
        2130969740
    };
    public static final int[] resIdArray92={
        2130969546,
        2130969547
    };
    /**
     * Five upper-band ids; 2130968919 and 2130968920 also appear in resIdArray121.
     */
    public static final int[] resIdArray93={
        2130968917,
        2130968919,
        2130968920,
        2130968922,
        2130969170
    };
    public static final int[] resIdArray94={
        2130968713,
        2130969740
    };
    /**
     * The pair 2130969476 and 2130969484 recurs inside many larger tables, such as resIdArray30,
     * resIdArray35, resIdArray56, resIdArray86 and resIdArray156.
     */
    public static final int[] resIdArray95={
        2130969476,
        2130969484
    };
    /**
     * Six upper-band ids in two runs of three consecutive values.
     */
    public static final int[] resIdArray96={
        2130969668,
        2130969669,
        2130969670,
        2130969722,
        2130969723,
        2130969724
    };
    /**
     * Three ids. The last two match the last two of resIdArray98, so only index 0 tells the two
     * tables apart.
     */
    public static final int[] resIdArray97={
        16843958,
        16844159,
        2130969241
    };
    public static final int[] resIdArray98={
        16842804,
        16844159,
        2130969241
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray99={
        2130968767,
        2130969163
    };
    public static final int[] resIdArray100={
        2130969260,
        2130969262,
        2130969376,
        2130969563,
        2130969687
    };
    /**
     * Six ids, all lower-band.
     */
    public static final int[] resIdArray101={
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    /**
     * Seven upper-band ids; 2130969097 to 2130969102 are consecutive, then 2130969104. The value
     * between them, 2130969103, is in resIdArray103 instead.
     */
    public static final int[] resIdArray102={
        2130969097,
        2130969098,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969104
    };
    /**
     * Forty-seven ids: thirteen lower-band then thirty-four upper-band.
     */
    public static final int[] resIdArray103={
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968590,
        2130968610,
        2130968612,
        2130968613,
        2130968614,
        2130968615,
        2130968625,
        2130968849,
        2130968924,
        2130968925,
        2130968926,
        2130969095,
        2130969096,
        2130969103,
        2130969105,
        2130969106,
        2130969107,
        2130969125,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969160,
        2130969385,
        2130969489,
        2130969567,
        2130969568,
        2130969569,
        2130969662,
        2130969663,
        2130969701,
        2130969702,
        2130969703,
        2130969712
    };
    /**
     * Eleven ids: seven lower-band then four upper-band.
     */
    public static final int[] resIdArray104={
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969159,
        2130969161,
        2130969435,
        2130969556
    };
    /**
     * Six consecutive upper-band ids, 2130969328 through 2130969333.
     */
    public static final int[] resIdArray105={
        2130969328,
        2130969329,
        2130969330,
        2130969331,
        2130969332,
        2130969333
    };
    public static final int[] resIdArray106={
        2130968628,
        2130968930,
        2130969365,
        2130969367,
        2130969410,
        2130969730
    };
    public static final int[] resIdArray107={
        2130969387,
        2130969390
    };
    public static final int[] resIdArray108={
        2130968631,
        2130968886,
        2130969173,
        2130969334,
        2130969366,
        2130969494
    };
    public static final int[] resIdArray109={
        2130968904,
        2130969174
    };
    /**
     * Three consecutive upper-band ids.
     */
    public static final int[] resIdArray110={
        2130969608,
        2130969609,
        2130969610
    };
    /**
     * Eleven ids, one lower-band first.
     */
    public static final int[] resIdArray111={
        16842960,
        2130968911,
        2130968967,
        2130968977,
        2130969171,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969427,
        2130969454
    };
    public static final int[] resIdArray112={
        16842755,
        16843245,
        2130968633,
        2130969383
    };
    /**
     * Four ids; 2130968576 is the lowest upper-band value in the class and also appears in
     * resIdArray8.
     */
    public static final int[] resIdArray113={
        16844014,
        2130968576,
        2130969322,
        2130969738
    };
    /**
     * Each of the next four tables holds exactly one id, at index 0.
     */
    public static final int[] resIdArray114={
        2130969536
    };
    public static final int[] resIdArray115={
        2130969373
    };
    public static final int[] resIdArray116={
        2130968905
    };
    public static final int[] resIdArray117={
        2130969066
    };
    public static final int[] resIdArray118={
        16843093,
        16843097,
        16843173,
        2130969263,
        2130969476
    };
    /**
     * Fourteen upper-band ids.
     */
    public static final int[] resIdArray119={
        2130968654,
        2130968950,
        2130969126,
        2130969127,
        2130969132,
        2130969133,
        2130969137,
        2130969138,
        2130969139,
        2130969151,
        2130969152,
        2130969153,
        2130969168,
        2130969319
    };
    public static final int[] resIdArray120={
        2130969070,
        2130969135,
        2130969321,
        2130969395,
        2130969401
    };
    /**
     * Thirty-five ids: four lower-band then thirty-one upper-band.
     */
    public static final int[] resIdArray121={
        16842931,
        16842964,
        16842973,
        16843039,
        2130968681,
        2130968919,
        2130968920,
        2130968941,
        2130968950,
        2130969070,
        2130969127,
        2130969129,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969144,
        2130969145,
        2130969146,
        2130969150,
        2130969153,
        2130969154,
        2130969319,
        2130969476,
        2130969484,
        2130969557,
        2130969558,
        2130969559,
        2130969560,
        2130969713
    };
    public static final int[] resIdArray122={
        16842753,
        16842960,
        2130969459
    };
    /**
     * Two upper-band ids.
     */
    public static final int[] resIdArray173={
        2130968764,
        2130969606
    };
    /**
     * Twelve upper-band ids.
     */
    public static final int[] resIdArray124={
        2130968927,
        2130968928,
        2130968929,
        2130969240,
        2130969309,
        2130969316,
        2130969371,
        2130969380,
        2130969391,
        2130969714,
        2130969715,
        2130969716
    };
    public static final int[] resIdArray125={
        16843126,
        16843465,
        2130969392
    };
    public static final int[] resIdArray126={
        2130969542
    };
    /**
     * Five ids; 2130969212 here is the value that resIdArray77 skips in its long run.
     */
    public static final int[] resIdArray127={
        16842972,
        16843551,
        2130969212,
        2130969366,
        2130969747
    };
    public static final int[] resIdArray128={
        2130969295
    };
    public static final int[] resIdArray129={
        2130969325,
        2130969742
    };
    public static final int[] resIdArray174={
        2130969394,
        2130969400
    };
    /**
     * Twelve ids, three lower-band first, then the consecutive run 2130969005 through 2130969009.
     */
    public static final int[] resIdArray131={
        16842948,
        16842987,
        16842993,
        2130969005,
        2130969006,
        2130969007,
        2130969008,
        2130969009,
        2130969175,
        2130969455,
        2130969514,
        2130969534
    };
    public static final int[] resIdArray132={
        2130969120
    };
    /**
     * Ten consecutive upper-band ids, 2130969515 through 2130969524, so index i holds 2130969515
     * plus i.
     */
    public static final int[] resIdArray133={
        2130969515,
        2130969516,
        2130969517,
        2130969518,
        2130969519,
        2130969520,
        2130969521,
        2130969522,
        2130969523,
        2130969524
    };
    public static final int[] resIdArray134={
        2130968674
    };
    /**
     * Seventeen ids: four lower-band then thirteen upper-band.
     */
    public static final int[] resIdArray135={
        16842970,
        16843039,
        16843296,
        16843364,
        2130968769,
        2130968842,
        2130968906,
        2130969065,
        2130969108,
        2130969172,
        2130969440,
        2130969441,
        2130969466,
        2130969467,
        2130969561,
        2130969573,
        2130969748
    };
    /**
     * Ten upper-band ids from 2130968867 to 2130968877; 2130968872 is skipped here and appears in
     * resIdArray86.
     */
    public static final int[] resIdArray136={
        2130968867,
        2130968868,
        2130968869,
        2130968870,
        2130968871,
        2130968873,
        2130968874,
        2130968875,
        2130968876,
        2130968877
    };
    /**
     * Eleven upper-band ids; the first seven run consecutively from 2130968856 to 2130968862.
     */
    public static final int[] resIdArray137={
        2130968856,
        2130968857,
        2130968858,
        2130968859,
        2130968860,
        2130968861,
        2130968862,
        2130969476,
        2130969484,
        2130969554,
        2130969555
    };
    public static final int[] resIdArray138={
        2130968710,
        2130968820,
        2130969461
    };
    /**
     * Twenty-two ids: five lower-band then seventeen upper-band.
     */
    public static final int[] resIdArray139={
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969067,
        2130969068,
        2130969166,
        2130969167,
        2130969666,
        2130969667,
        2130969671,
        2130969672,
        2130969673,
        2130969677,
        2130969678,
        2130969679,
        2130969683,
        2130969718,
        2130969719,
        2130969720,
        2130969725
    };
    /**
     * Three consecutive upper-band ids.
     */
    public static final int[] resIdArray140={
        2130969511,
        2130969512,
        2130969513
    };
    public static final int[] resIdArray141={
        16843039,
        2130968611,
        2130968629,
        2130968651,
        2130968654,
        2130968655,
        2130968950,
        2130969310,
        2130969476,
        2130969484
    };
    public static final int[] resIdArray142={
        16842930,
        16843126,
        16843131,
        16843362,
        2130969430
    };
    public static final int[] resIdArray143={
        2130969437,
        2130969469,
        2130969470
    };
    /**
     * Seven upper-band ids; the last four, 2130969528 through 2130969531, are also the last four
     * of resIdArray145.
     */
    public static final int[] resIdArray144={
        2130968763,
        2130969010,
        2130969011,
        2130969528,
        2130969529,
        2130969530,
        2130969531
    };
    public static final int[] resIdArray145={
        2130969418,
        2130969528,
        2130969529,
        2130969530,
        2130969531
    };
    public static final int[] resIdArray146={
        16842960,
        2130968847
    };
    /**
     * Same six values, in the same order, as resIdArray11, held in a separate array.
     */
    public static final int[] resIdArray147={
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int[] resIdArray148={
        16843161
    };
    public static final int[] resIdArray149={
        2130968907
    };
    /**
     * Fourteen ids: three lower-band then eleven upper-band.
     */
    public static final int[] resIdArray150={
        16843044,
        16843045,
        16843074,
        2130969496,
        2130969532,
        2130969574,
        2130969575,
        2130969577,
        2130969674,
        2130969675,
        2130969676,
        2130969717,
        2130969727,
        2130969728
    };
    public static final int[] resIdArray151={
        2130969740
    };
    /**
     * Three ids, all lower-band.
     */
    public static final int[] resIdArray152={
        16842754,
        16842994,
        16843087
    };
    /**
     * Twenty-six upper-band ids running from 2130969578 to 2130969605 but skipping 2130969600 and
     * 2130969602, so an index here is not an offset from the first value beyond index 21.
     */
    public static final int[] resIdArray153={
        2130969578,
        2130969579,
        2130969580,
        2130969581,
        2130969582,
        2130969583,
        2130969584,
        2130969585,
        2130969586,
        2130969587,
        2130969588,
        2130969589,
        2130969590,
        2130969591,
        2130969592,
        2130969593,
        2130969594,
        2130969595,
        2130969596,
        2130969597,
        2130969598,
        2130969599,
        2130969601,
        2130969603,
        2130969604,
        2130969605
    };
    /**
     * Sixteen ids: twelve lower-band then four upper-band, all four of which also occur in
     * resIdArray21.
     */
    public static final int[] resIdArray154={
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969048,
        2130969058,
        2130969611,
        2130969660
    };
    public static final int[] resIdArray155={
        2130969655
    };
    /**
     * Sixty-seven ids: seven lower-band then sixty upper-band.
     */
    public static final int[] resIdArray156={
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968696,
        2130968878,
        2130968879,
        2130968880,
        2130968881,
        2130968882,
        2130968883,
        2130968958,
        2130968959,
        2130968960,
        2130968961,
        2130968962,
        2130968963,
        2130968969,
        2130968970,
        2130968971,
        2130968972,
        2130968973,
        2130968975,
        2130968976,
        2130968980,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969419,
        2130969420,
        2130969421,
        2130969432,
        2130969433,
        2130969434,
        2130969476,
        2130969484,
        2130969537,
        2130969538,
        2130969539,
        2130969540,
        2130969541,
        2130969570,
        2130969571,
        2130969572
    };
    public static final int[] resIdArray157={
        16842804,
        2130968964,
        2130968965
    };
    /**
     * Thirty ids, two lower-band first; it shares the consecutive run 2130968850 to 2130968855
     * with resIdArray1.
     */
    public static final int[] resIdArray158={
        16842927,
        16843072,
        2130968704,
        2130968777,
        2130968778,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968854,
        2130968855,
        2130969259,
        2130969261,
        2130969311,
        2130969319,
        2130969374,
        2130969375,
        2130969430,
        2130969562,
        2130969564,
        2130969565,
        2130969686,
        2130969690,
        2130969691,
        2130969692,
        2130969693,
        2130969694,
        2130969695,
        2130969697,
        2130969698
    };
    /**
     * Eight ids: seven lower-band and one upper-band at the end.
     */
    public static final int[] resIdArray159={
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968654
    };
    /**
     * Eleven ids, all lower-band; index 0 holds 16843552.
     */
    public static final int[] resIdArray160={
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840
    };
    /**
     * Eleven ids, one lower-band first.
     */
    public static final int[] resIdArray161={
        16842960,
        2130968644,
        2130968844,
        2130968845,
        2130968945,
        2130969174,
        2130969363,
        2130969410,
        2130969535,
        2130969729,
        2130969731
    };
    public static final int[] resIdArray162={
        2130968847,
        2130969449,
        2130969450,
        2130969451,
        2130969452
    };
    /**
     * Five ids; 16842752 at index 0 is the lowest lower-band value in the class.
     */
    public static final int[] resIdArray163={
        16842752,
        16842970,
        2130969396,
        2130969399,
        2130969664
    };
    public static final int[] resIdArray164={
        16842964,
        2130968654,
        2130968655
    };
    /**
     * Only index 0 is valid; 16842948 also opens resIdArray44, resIdArray45, resIdArray47,
     * resIdArray77 and resIdArray131.
     */
    public static final int[] resIdArray165={
        16842948
    };
    public static final int[] resIdArray166={
        16842960,
        16842994,
        16842995
    };
    public static final int[] resIdArray167={
        2130968788,
        2130969056
    };
    /**
     * Eleven upper-band ids.
     */
    public static final int[] resIdArray168={
        2130968638,
        2130968955,
        2130968957,
        2130969069,
        2130969492,
        2130969495,
        2130969498,
        2130969499,
        2130969500,
        2130969741,
        2130969745
    };
    /**
     * This table and the next two together hold each id from 2130968830 to 2130968841 exactly
     * once: six here, four in resIdArray170 and two in resIdArray171, so moving an id means taking
     * it out of one and adding it to another.
     */
    public static final int[] resIdArray169={
        2130968830,
        2130968832,
        2130968833,
        2130968837,
        2130968838,
        2130968840
    };
    /**
     * Four ids from the same twelve-value range, none of them shared with resIdArray169 or
     * resIdArray171.
     */
    public static final int[] resIdArray170={
        2130968831,
        2130968835,
        2130968836,
        2130968841
    };
    /**
     * The remaining two ids of that range, 2130968834 and 2130968839.
     */
    public static final int[] resIdArray171={
        2130968834,
        2130968839
    };
}
