/*
 * Holds two kinds of fixed data and no behaviour. The ATTRS_ fields are int arrays that each list
 * a set of integer values. The ATTR_INDEX_ fields are zero-based positions between 0 and 123.
 * Every non-empty array keeps its values in ascending order, so any values near 16.8 million come
 * before those above 2.13 billion. Nothing in the file ties an index constant to an array, and
 * several arrays share long runs of values but part part-way, so one position can select different
 * entries in two of them. There are no methods, no mutable fields of primitive type and no
 * required call order.
 */
package app.ui.styleables;

/**
 * Cannot be subclassed, and every member is static, so an instance would add nothing. The
 * ATTR_INDEX_ fields are constant expressions that javac copies into each class that reads them,
 * so a changed number reaches callers only after they are recompiled. The ATTRS_ arrays are not
 * constant expressions and are read at run time. For every array, final fixes only the reference:
 * the elements stay writable, and one array object is shared by all readers, so a write through
 * one reader is seen by all others.
 */
public final class StyleableAttrIds {
    /**
     * Five entries: three from the lower group and two from the upper, so positions 0 to 4 are
     * valid. Its first value, 16843173, is also the first entry of ATTRS_i7.
     */
    public static final int[] ATTRS_a = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969209};
    /**
     * Seven consecutive values, 2130968797 to 2130968803, so position p holds 2130968797 + p; for
     * example position 3 holds 2130968800.
     */
    public static final int[] ATTRS_b = new int[]{2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803};
    /**
     * Ten entries: lower-group values at positions 0 to 4 and upper-group values at 5 to 9. Its
     * last entry, 2130969461, is the largest value in any array of this class.
     */
    public static final int[] ATTRS_c = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968795, 2130968804, 2130968805, 2130968806, 2130969461};
    /**
     * Ten consecutive values from 2130968825 to 2130968834, so position p holds 2130968825 + p and
     * position 9 is the last.
     */
    public static final int[] ATTRS_d = new int[]{2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834};
    /**
     * The longest table, with 124 entries: 27 lower-group values at positions 0 to 26, then 97
     * upper-group values at 27 to 123. Position 123 is the largest value any ATTR_INDEX_ constant
     * takes (ATTR_INDEX_X0) and is this array's last entry. The same number used on any shorter
     * array here throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_e = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968811, 2130968812, 2130968818, 2130968819, 2130968820, 2130968835, 2130968848, 2130968849, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968895, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968988, 2130968989, 2130969003, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969061, 2130969063, 2130969065, 2130969074};
    /**
     * 115 entries: 25 from the lower group and 90 from the upper. It overlaps ATTRS_e heavily but
     * also holds 16842965 to 16842969 at positions 1 to 5, which ATTRS_e lacks. Positions
     * therefore do not carry over between the two: position 1 is 16842965 here and 16842960 in
     * ATTRS_e.
     */
    public static final int[] ATTRS_Y0 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968818, 2130968819, 2130968820, 2130968835, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968845, 2130968848, 2130968849, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968895, 2130968903, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962};
    /**
     * Four consecutive values, 2130969016 to 2130969019; ATTRS_e's run 2130969012 to 2130969015
     * stops just below the first of them.
     */
    public static final int[] ATTRS_u2 = new int[]{2130969016, 2130969017, 2130969018, 2130969019};
    /**
     * Two entries, so only positions 0 and 1 are valid.
     */
    public static final int[] ATTRS_v2 = new int[]{2130968851, 2130969011};
    /**
     * Its first 34 entries match ATTRS_e exactly. At position 34 the two part, with 2130968873
     * here against 2130968849 in ATTRS_e. From there on, an index taken from one array cannot be
     * assumed to pick the same value in the other.
     */
    public static final int[] ATTRS_w2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968811, 2130968812, 2130968818, 2130968819, 2130968820, 2130968835, 2130968848, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968895, 2130968905, 2130968906, 2130968907, 2130968911, 2130968915, 2130968916, 2130968917, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968934, 2130968939, 2130968940, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968988, 2130968989, 2130968990, 2130969003, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969061, 2130969063, 2130969065, 2130969074};
    /**
     * Matches ATTRS_e only for positions 0 to 12. It then inserts 16843189 and 16843190 at
     * positions 13 and 14, which shifts everything after them: 16843551 sits at position 15 here
     * but at 13 in ATTRS_e.
     */
    public static final int[] ATTRS_W3 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968811, 2130968812, 2130968818, 2130968819, 2130968820, 2130968835, 2130968844, 2130968848, 2130968849, 2130968869, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968895, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968988, 2130968989, 2130969003, 2130969010, 2130969012, 2130969015, 2130969063, 2130969065};
    /**
     * Eleven entries: 2130968815 at position 0, the nine consecutive values 2130968856 to
     * 2130968864 at positions 1 to 9, and 2130968968 at position 10.
     */
    public static final int[] ATTRS_j4 = new int[]{2130968815, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968968};
    /**
     * Fourteen entries, all from the upper group, so positions 0 to 13 are valid.
     */
    public static final int[] ATTRS_v4 = new int[]{2130968810, 2130968821, 2130968824, 2130968852, 2130968853, 2130968898, 2130968899, 2130968900, 2130968901, 2130969002, 2130969025, 2130969026, 2130969027, 2130969075};
    /**
     * One entry, so 0 is the only valid position and any other index throws. The value 2130968845
     * also appears in ATTRS_Y0.
     */
    public static final int[] ATTRS_w4 = new int[]{2130968845};
    /**
     * One entry; as with ATTRS_w4, only position 0 can be read.
     */
    public static final int[] ATTRS_x4 = new int[]{2130968808};
    /**
     * Nineteen entries. Twelve come from the lower group (16843551 to 16843560, then 16843770 and
     * 16843840), followed by seven from the upper group starting at 2130968855.
     */
    public static final int[] ATTRS_z4 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968855, 2130968894, 2130968988, 2130968990, 2130969061, 2130969063, 2130969065};
    /**
     * Twenty-one entries whose first 16 match ATTRS_F4. From position 16 the tails are offset by
     * one: this array holds 2130969077 to 2130969081 and ATTRS_F4 holds 2130969076 to 2130969080,
     * so position 16 gives 2130969077 here and 2130969076 there. It also lacks 16843552 and
     * 16843553, which ATTRS_z4 keeps.
     */
    public static final int[] ATTRS_A4 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968855, 2130968894, 2130968988, 2130968990, 2130969063, 2130969065, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081};
    /**
     * Zero-length, like the next two arrays. None has a valid position, so indexing any of them
     * with any ATTR_INDEX_ value, including 0, throws ArrayIndexOutOfBoundsException; only a
     * length of 0 can be read.
     */
    public static final int[] ATTRS_B4 = new int[0];
    public static final int[] ATTRS_C4 = new int[0];
    public static final int[] ATTRS_D4 = new int[0];
    /**
     * Twelve entries, all from the upper group, running from 2130968855 at position 0 to
     * 2130969063 at position 11.
     */
    public static final int[] ATTRS_E4 = new int[]{2130968855, 2130968873, 2130968894, 2130968902, 2130968990, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969033, 2130969063};
    /**
     * Twenty-one entries whose first 16 equal those of ATTRS_A4. Its tail starts one lower, at
     * 2130969076, and ends at 2130969080.
     */
    public static final int[] ATTRS_F4 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968855, 2130968894, 2130968988, 2130968990, 2130969063, 2130969065, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080};
    /**
     * Thirteen upper-group values: seven between 2130968894 and 2130968998 at positions 0 to 6,
     * then six between 2130969066 and 2130969073.
     */
    public static final int[] ATTRS_G4 = new int[]{2130968894, 2130968990, 2130968991, 2130968992, 2130968995, 2130968997, 2130968998, 2130969066, 2130969067, 2130969068, 2130969071, 2130969072, 2130969073};
    /**
     * Starts like ATTRS_e with 16842948 but then skips to 16842996, so from position 1 onward its
     * positions differ from ATTRS_e's. Its upper-group part ends with values up to 2130968970.
     */
    public static final int[] ATTRS_H4 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968818, 2130968819, 2130968820, 2130968835, 2130968848, 2130968849, 2130968895, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968965, 2130968967, 2130968969, 2130968970};
    /**
     * Six consecutive values from 2130968971 to 2130968976, so position p holds 2130968971 + p.
     */
    public static final int[] ATTRS_R5 = new int[]{2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976};
    /**
     * Ten upper-group entries, from 2130968811 at position 0 to 2130969063 at position 9.
     */
    public static final int[] ATTRS_S5 = new int[]{2130968811, 2130968812, 2130968873, 2130968987, 2130968989, 2130969003, 2130969013, 2130969014, 2130969015, 2130969063};
    /**
     * Eight consecutive values, 2130968978 to 2130968985; position 7 is the last.
     */
    public static final int[] ATTRS_d6 = new int[]{2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985};
    /**
     * Two entries, so positions 0 and 1 only.
     */
    public static final int[] ATTRS_e6 = new int[]{2130968996, 2130968999};
    /**
     * Twenty-five entries: nine from the lower group and sixteen from the upper. It shares eight
     * values with ATTRS_w6 (16842901 to 16842903, 16843087, 16843108, 16843692, 2130968822 and
     * 2130968823), but not at matching positions: 16843087 is at position 5 here and position 3 in
     * ATTRS_w6.
     */
    public static final int[] ATTRS_h6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130968822, 2130968823, 2130969028, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057};
    /**
     * Six upper-group entries, positions 0 to 5.
     */
    public static final int[] ATTRS_i6 = new int[]{2130968813, 2130968854, 2130968903, 2130968977, 2130968988, 2130969032};
    public static final int[] ATTRS_j6 = new int[]{2130968865, 2130968904};
    /**
     * Three consecutive values, 2130969041 to 2130969043.
     */
    public static final int[] ATTRS_k6 = new int[]{2130969041, 2130969042, 2130969043};
    public static final int[] ATTRS_l6 = new int[]{2130968843, 2130969040};
    /**
     * Nineteen upper-group entries, from 2130968816 at position 0 to 2130969060 at position 18.
     */
    public static final int[] ATTRS_m6 = new int[]{2130968816, 2130968870, 2130968871, 2130968872, 2130968963, 2130968964, 2130968966, 2130968993, 2130968994, 2130969001, 2130969024, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969058, 2130969059, 2130969060};
    /**
     * Five entries: two from the lower group, then three from the upper.
     */
    public static final int[] ATTRS_n6 = new int[]{16842972, 16843551, 2130968939, 2130968988, 2130969074};
    /**
     * Two entries. Its second value, 2130968850, is also the first entry of ATTRS_L6.
     */
    public static final int[] ATTRS_s6 = new int[]{16842960, 2130968850};
    /**
     * One entry, so only position 0 is valid.
     */
    public static final int[] ATTRS_v6 = new int[]{2130968866};
    /**
     * Fourteen entries: nine from the lower group at positions 0 to 8, then five from the upper
     * group at 9 to 13.
     */
    public static final int[] ATTRS_w6 = new int[]{16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968822, 2130968823, 2130969049, 2130969050, 2130969051};
    /**
     * Twelve entries. The eleven lower-group values, 16843552 to 16843840, are ATTRS_z4's lower
     * part without its first value 16843551; the last entry is 2130969061.
     */
    public static final int[] ATTRS_x6 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969061};
    /**
     * Eleven entries: 16842960 at position 0, then ten upper-group values. ATTRS_R6 starts with
     * the same value.
     */
    public static final int[] ATTRS_K6 = new int[]{16842960, 2130968817, 2130968846, 2130968847, 2130968874, 2130968904, 2130968986, 2130969003, 2130969039, 2130969062, 2130969064};
    /**
     * Five entries, starting with 2130968850 and then four consecutive values from 2130969020 to
     * 2130969023.
     */
    public static final int[] ATTRS_L6 = new int[]{2130968850, 2130969020, 2130969021, 2130969022, 2130969023};
    /**
     * Fifteen entries: 16842960 at position 0, then fourteen upper-group values up to 2130969070.
     */
    public static final int[] ATTRS_R6 = new int[]{16842960, 2130968842, 2130968874, 2130968896, 2130968897, 2130968986, 2130968990, 2130969000, 2130969003, 2130969029, 2130969030, 2130969031, 2130969062, 2130969069, 2130969070};
    /**
     * Fourteen values: 2130969082 to 2130969085, then 2130969087 to 2130969096. The missing
     * 2130969086 is the first entry of ATTRS_g7, so position 4 here holds 2130969087.
     */
    public static final int[] ATTRS_S6 = new int[]{2130969082, 2130969083, 2130969084, 2130969085, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096};
    /**
     * Eight entries: 2130969086 at position 0, then the seven consecutive values 2130969097 to
     * 2130969103.
     */
    public static final int[] ATTRS_g7 = new int[]{2130969086, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103};
    /**
     * Twelve entries, all from the lower group, from 16843165 to 16844051.
     */
    public static final int[] ATTRS_h7 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_i7 = new int[]{16843173, 16844052};
    /**
     * Twelve entries: three from the lower group at positions 0 to 2, then nine from the upper
     * group.
     */
    public static final int[] ATTRS_j7 = new int[]{16842948, 16842987, 16842993, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130969222, 2130969367, 2130969385, 2130969391};
    /**
     * Every field from here on is a zero-based position. Grouped by suffix and read with lowercase
     * letters a to z before uppercase A to Z, the values mostly rise by one, with some jumps, and
     * sometimes continue into the next suffix: ATTR_INDEX_Z is 70 and ATTR_INDEX_a0 is 71. A value
     * lower than the one before it in that reading, such as ATTR_INDEX_Z0 = 0, starts a new count.
     */
    public static final int ATTR_INDEX_A = 25;
    public static final int ATTR_INDEX_A0 = 97;
    public static final int ATTR_INDEX_A1 = 69;
    /**
     * Many constants share a value; this one and ATTR_INDEX_B6 are both 3. Such pairs cannot both
     * be case labels in one switch, and a number seen at run time cannot be traced back to a
     * single name.
     */
    public static final int ATTR_INDEX_A2 = 3;
    public static final int ATTR_INDEX_A3 = 82;
    public static final int ATTR_INDEX_A5 = 50;
    public static final int ATTR_INDEX_A6 = 2;
    public static final int ATTR_INDEX_B = 26;
    public static final int ATTR_INDEX_B0 = 98;
    public static final int ATTR_INDEX_B1 = 70;
    public static final int ATTR_INDEX_B2 = 4;
    public static final int ATTR_INDEX_B3 = 83;
    public static final int ATTR_INDEX_B5 = 51;
    public static final int ATTR_INDEX_B6 = 3;
    public static final int ATTR_INDEX_C = 28;
    public static final int ATTR_INDEX_C0 = 99;
    public static final int ATTR_INDEX_C1 = 71;
    public static final int ATTR_INDEX_C2 = 5;
    public static final int ATTR_INDEX_C3 = 85;
    public static final int ATTR_INDEX_C5 = 52;
    public static final int ATTR_INDEX_C6 = 4;
    public static final int ATTR_INDEX_D = 29;
    public static final int ATTR_INDEX_D0 = 100;
    public static final int ATTR_INDEX_D1 = 72;
    public static final int ATTR_INDEX_D2 = 6;
    public static final int ATTR_INDEX_D3 = 87;
    public static final int ATTR_INDEX_D5 = 53;
    public static final int ATTR_INDEX_D6 = 5;
    public static final int ATTR_INDEX_E = 30;
    public static final int ATTR_INDEX_E0 = 101;
    public static final int ATTR_INDEX_E1 = 73;
    public static final int ATTR_INDEX_E2 = 7;
    public static final int ATTR_INDEX_E3 = 88;
    public static final int ATTR_INDEX_E5 = 54;
    public static final int ATTR_INDEX_E6 = 6;
    public static final int ATTR_INDEX_F = 31;
    public static final int ATTR_INDEX_F0 = 102;
    public static final int ATTR_INDEX_F1 = 74;
    public static final int ATTR_INDEX_F2 = 8;
    public static final int ATTR_INDEX_F3 = 89;
    public static final int ATTR_INDEX_F5 = 55;
    public static final int ATTR_INDEX_F6 = 7;
    public static final int ATTR_INDEX_G = 32;
    /**
     * ATTR_INDEX_F0 is 102 and this is 104, so no suffix-0 constant holds 103.
     */
    public static final int ATTR_INDEX_G0 = 104;
    public static final int ATTR_INDEX_G1 = 75;
    public static final int ATTR_INDEX_G2 = 13;
    public static final int ATTR_INDEX_G3 = 90;
    public static final int ATTR_INDEX_G5 = 56;
    public static final int ATTR_INDEX_G6 = 8;
    public static final int ATTR_INDEX_H = 33;
    public static final int ATTR_INDEX_H0 = 105;
    public static final int ATTR_INDEX_H1 = 76;
    public static final int ATTR_INDEX_H2 = 14;
    public static final int ATTR_INDEX_H3 = 91;
    public static final int ATTR_INDEX_H5 = 60;
    public static final int ATTR_INDEX_H6 = 9;
    public static final int ATTR_INDEX_I = 35;
    public static final int ATTR_INDEX_I0 = 106;
    public static final int ATTR_INDEX_I1 = 77;
    public static final int ATTR_INDEX_I2 = 15;
    public static final int ATTR_INDEX_I3 = 92;
    /**
     * The first of several zeros. Uppercase suffix-4 names run I4 = 0 to V4 = 13, then W4 = 15, X4
     * = 16, Y4 = 17 and Z4 = 18, so no suffix-4 constant holds 14.
     */
    public static final int ATTR_INDEX_I4 = 0;
    public static final int ATTR_INDEX_I5 = 61;
    public static final int ATTR_INDEX_I6 = 10;
    /**
     * Jumps from ATTR_INDEX_I = 35 straight to 54, so positions 36 to 53 have no single-letter
     * constant. From here the run rises by one through ATTR_INDEX_Z = 70.
     */
    public static final int ATTR_INDEX_J = 54;
    public static final int ATTR_INDEX_J0 = 107;
    public static final int ATTR_INDEX_J1 = 78;
    public static final int ATTR_INDEX_J2 = 16;
    public static final int ATTR_INDEX_J3 = 94;
    public static final int ATTR_INDEX_J4 = 1;
    public static final int ATTR_INDEX_J5 = 62;
    public static final int ATTR_INDEX_J6 = 11;
    public static final int ATTR_INDEX_K = 55;
    public static final int ATTR_INDEX_K0 = 108;
    public static final int ATTR_INDEX_K1 = 79;
    public static final int ATTR_INDEX_K2 = 17;
    public static final int ATTR_INDEX_K3 = 95;
    public static final int ATTR_INDEX_K4 = 2;
    public static final int ATTR_INDEX_K5 = 64;
    public static final int ATTR_INDEX_L = 56;
    public static final int ATTR_INDEX_L0 = 109;
    public static final int ATTR_INDEX_L1 = 80;
    public static final int ATTR_INDEX_L2 = 18;
    public static final int ATTR_INDEX_L3 = 96;
    public static final int ATTR_INDEX_L4 = 3;
    public static final int ATTR_INDEX_L5 = 65;
    public static final int ATTR_INDEX_M = 57;
    public static final int ATTR_INDEX_M0 = 111;
    public static final int ATTR_INDEX_M1 = 81;
    public static final int ATTR_INDEX_M2 = 19;
    public static final int ATTR_INDEX_M3 = 97;
    public static final int ATTR_INDEX_M4 = 4;
    public static final int ATTR_INDEX_M5 = 66;
    /**
     * Begins a suffix-6 count at 0 that reaches 4 at ATTR_INDEX_Q6. ATTR_INDEX_T6 restarts at 0
     * and reaches 5 at ATTR_INDEX_Y6.
     */
    public static final int ATTR_INDEX_M6 = 0;
    public static final int ATTR_INDEX_N = 58;
    public static final int ATTR_INDEX_N0 = 112;
    public static final int ATTR_INDEX_N1 = 82;
    public static final int ATTR_INDEX_N2 = 20;
    public static final int ATTR_INDEX_N3 = 98;
    public static final int ATTR_INDEX_N4 = 5;
    public static final int ATTR_INDEX_N5 = 67;
    public static final int ATTR_INDEX_N6 = 1;
    public static final int ATTR_INDEX_O = 59;
    public static final int ATTR_INDEX_O0 = 113;
    public static final int ATTR_INDEX_O1 = 83;
    public static final int ATTR_INDEX_O2 = 21;
    public static final int ATTR_INDEX_O3 = 100;
    public static final int ATTR_INDEX_O4 = 6;
    public static final int ATTR_INDEX_O5 = 68;
    public static final int ATTR_INDEX_O6 = 2;
    public static final int ATTR_INDEX_P = 60;
    public static final int ATTR_INDEX_P0 = 114;
    public static final int ATTR_INDEX_P1 = 84;
    public static final int ATTR_INDEX_P2 = 22;
    public static final int ATTR_INDEX_P3 = 101;
    public static final int ATTR_INDEX_P4 = 7;
    public static final int ATTR_INDEX_P5 = 69;
    public static final int ATTR_INDEX_P6 = 3;
    public static final int ATTR_INDEX_Q = 61;
    public static final int ATTR_INDEX_Q0 = 116;
    public static final int ATTR_INDEX_Q1 = 85;
    public static final int ATTR_INDEX_Q2 = 23;
    public static final int ATTR_INDEX_Q3 = 102;
    public static final int ATTR_INDEX_Q4 = 8;
    public static final int ATTR_INDEX_Q5 = 71;
    public static final int ATTR_INDEX_Q6 = 4;
    public static final int ATTR_INDEX_R = 62;
    public static final int ATTR_INDEX_R0 = 117;
    public static final int ATTR_INDEX_R1 = 86;
    public static final int ATTR_INDEX_R2 = 24;
    public static final int ATTR_INDEX_R3 = 103;
    public static final int ATTR_INDEX_R4 = 9;
    public static final int ATTR_INDEX_S = 63;
    public static final int ATTR_INDEX_S0 = 118;
    public static final int ATTR_INDEX_S1 = 87;
    public static final int ATTR_INDEX_S2 = 25;
    public static final int ATTR_INDEX_S3 = 104;
    public static final int ATTR_INDEX_S4 = 10;
    public static final int ATTR_INDEX_T = 64;
    public static final int ATTR_INDEX_T0 = 119;
    public static final int ATTR_INDEX_T1 = 88;
    public static final int ATTR_INDEX_T2 = 26;
    public static final int ATTR_INDEX_T3 = 105;
    public static final int ATTR_INDEX_T4 = 11;
    /**
     * Uppercase suffix-5 names count from 0 here to 6 at ATTR_INDEX_Z5. Lowercase suffix-5 names
     * start separately at ATTR_INDEX_a5 = 19 and rise, with jumps, to ATTR_INDEX_Q5 = 71.
     */
    public static final int ATTR_INDEX_T5 = 0;
    public static final int ATTR_INDEX_T6 = 0;
    public static final int ATTR_INDEX_U = 65;
    public static final int ATTR_INDEX_U0 = 120;
    public static final int ATTR_INDEX_U1 = 89;
    public static final int ATTR_INDEX_U2 = 28;
    public static final int ATTR_INDEX_U3 = 106;
    public static final int ATTR_INDEX_U4 = 12;
    public static final int ATTR_INDEX_U5 = 1;
    public static final int ATTR_INDEX_U6 = 1;
    public static final int ATTR_INDEX_V = 66;
    public static final int ATTR_INDEX_V0 = 121;
    public static final int ATTR_INDEX_V1 = 90;
    public static final int ATTR_INDEX_V2 = 29;
    public static final int ATTR_INDEX_V3 = 107;
    public static final int ATTR_INDEX_V4 = 13;
    public static final int ATTR_INDEX_V5 = 2;
    public static final int ATTR_INDEX_V6 = 2;
    public static final int ATTR_INDEX_W = 67;
    public static final int ATTR_INDEX_W0 = 122;
    public static final int ATTR_INDEX_W1 = 91;
    public static final int ATTR_INDEX_W2 = 30;
    public static final int ATTR_INDEX_W4 = 15;
    public static final int ATTR_INDEX_W5 = 3;
    public static final int ATTR_INDEX_W6 = 3;
    public static final int ATTR_INDEX_X = 68;
    public static final int ATTR_INDEX_X0 = 123;
    public static final int ATTR_INDEX_X1 = 92;
    public static final int ATTR_INDEX_X2 = 31;
    /**
     * ATTR_INDEX_X3 to ATTR_INDEX_Z3 give 15 to 17 and do not lead into ATTR_INDEX_a3 = 34. The
     * longer suffix-3 count starts at ATTR_INDEX_b3 = 54 and climbs through the lowercase and then
     * the uppercase names to ATTR_INDEX_V3 = 107.
     */
    public static final int ATTR_INDEX_X3 = 15;
    public static final int ATTR_INDEX_X4 = 16;
    public static final int ATTR_INDEX_X5 = 4;
    public static final int ATTR_INDEX_X6 = 4;
    public static final int ATTR_INDEX_Y = 69;
    public static final int ATTR_INDEX_Y1 = 93;
    public static final int ATTR_INDEX_Y2 = 32;
    public static final int ATTR_INDEX_Y3 = 16;
    public static final int ATTR_INDEX_Y4 = 17;
    public static final int ATTR_INDEX_Y5 = 5;
    public static final int ATTR_INDEX_Y6 = 5;
    public static final int ATTR_INDEX_Z = 70;
    /**
     * The only suffix-0 constant below 71. The others run from ATTR_INDEX_a0 = 71 up to
     * ATTR_INDEX_X0 = 123, continuing the single-letter count that ends at ATTR_INDEX_Z = 70.
     */
    public static final int ATTR_INDEX_Z0 = 0;
    public static final int ATTR_INDEX_Z1 = 94;
    public static final int ATTR_INDEX_Z2 = 33;
    public static final int ATTR_INDEX_Z3 = 17;
    public static final int ATTR_INDEX_Z4 = 18;
    public static final int ATTR_INDEX_Z5 = 6;
    public static final int ATTR_INDEX_Z6 = 7;
    public static final int ATTR_INDEX_a0 = 71;
    /**
     * Suffix-1 names form one count, from 6 here to 68 at ATTR_INDEX_z1 and then 69 to 94 from
     * ATTR_INDEX_A1 to ATTR_INDEX_Z1. It has jumps such as ATTR_INDEX_e1 = 17 to ATTR_INDEX_f1 =
     * 22 and ATTR_INDEX_l1 = 36 to ATTR_INDEX_m1 = 55.
     */
    public static final int ATTR_INDEX_a1 = 6;
    public static final int ATTR_INDEX_a2 = 95;
    public static final int ATTR_INDEX_a3 = 34;
    /**
     * Holds 18, the same as ATTR_INDEX_Z4, so the lowercase suffix-4 count from here (to
     * ATTR_INDEX_i4 = 28) does not continue the uppercase one.
     */
    public static final int ATTR_INDEX_a4 = 18;
    public static final int ATTR_INDEX_a5 = 19;
    public static final int ATTR_INDEX_a6 = 7;
    /**
     * ATTR_INDEX_a7 to ATTR_INDEX_f7 run 8 to 13, while ATTR_INDEX_k7 to ATTR_INDEX_r7 run 1 to 8,
     * so this constant and ATTR_INDEX_r7 share the value 8.
     */
    public static final int ATTR_INDEX_a7 = 8;
    public static final int ATTR_INDEX_b0 = 72;
    public static final int ATTR_INDEX_b1 = 14;
    public static final int ATTR_INDEX_b2 = 96;
    public static final int ATTR_INDEX_b3 = 54;
    public static final int ATTR_INDEX_b4 = 19;
    public static final int ATTR_INDEX_b5 = 22;
    public static final int ATTR_INDEX_b6 = 8;
    public static final int ATTR_INDEX_b7 = 9;
    public static final int ATTR_INDEX_c0 = 73;
    public static final int ATTR_INDEX_c1 = 15;
    public static final int ATTR_INDEX_c2 = 97;
    public static final int ATTR_INDEX_c3 = 55;
    public static final int ATTR_INDEX_c4 = 20;
    public static final int ATTR_INDEX_c5 = 23;
    public static final int ATTR_INDEX_c6 = 9;
    public static final int ATTR_INDEX_c7 = 10;
    public static final int ATTR_INDEX_d0 = 74;
    public static final int ATTR_INDEX_d1 = 16;
    public static final int ATTR_INDEX_d2 = 98;
    public static final int ATTR_INDEX_d3 = 56;
    public static final int ATTR_INDEX_d4 = 21;
    public static final int ATTR_INDEX_d5 = 24;
    public static final int ATTR_INDEX_d7 = 11;
    public static final int ATTR_INDEX_e0 = 75;
    public static final int ATTR_INDEX_e1 = 17;
    public static final int ATTR_INDEX_e2 = 99;
    public static final int ATTR_INDEX_e3 = 57;
    public static final int ATTR_INDEX_e4 = 22;
    public static final int ATTR_INDEX_e5 = 25;
    public static final int ATTR_INDEX_e7 = 12;
    /**
     * The single-letter count starts here: f to n hold 0 to 8, then o jumps to 13, leaving 9 to 12
     * with no single-letter constant.
     */
    public static final int ATTR_INDEX_f = 0;
    public static final int ATTR_INDEX_f0 = 76;
    public static final int ATTR_INDEX_f1 = 22;
    public static final int ATTR_INDEX_f2 = 100;
    public static final int ATTR_INDEX_f3 = 58;
    public static final int ATTR_INDEX_f4 = 23;
    public static final int ATTR_INDEX_f5 = 26;
    public static final int ATTR_INDEX_f6 = 0;
    public static final int ATTR_INDEX_f7 = 13;
    public static final int ATTR_INDEX_g = 1;
    public static final int ATTR_INDEX_g0 = 77;
    public static final int ATTR_INDEX_g1 = 25;
    public static final int ATTR_INDEX_g2 = 101;
    public static final int ATTR_INDEX_g3 = 59;
    public static final int ATTR_INDEX_g4 = 24;
    public static final int ATTR_INDEX_g5 = 27;
    public static final int ATTR_INDEX_g6 = 1;
    public static final int ATTR_INDEX_h = 2;
    public static final int ATTR_INDEX_h0 = 78;
    public static final int ATTR_INDEX_h1 = 26;
    public static final int ATTR_INDEX_h2 = 102;
    public static final int ATTR_INDEX_h3 = 60;
    public static final int ATTR_INDEX_h4 = 27;
    public static final int ATTR_INDEX_h5 = 28;
    public static final int ATTR_INDEX_i = 3;
    public static final int ATTR_INDEX_i0 = 79;
    public static final int ATTR_INDEX_i1 = 27;
    public static final int ATTR_INDEX_i2 = 103;
    public static final int ATTR_INDEX_i3 = 64;
    public static final int ATTR_INDEX_i4 = 28;
    public static final int ATTR_INDEX_i5 = 29;
    public static final int ATTR_INDEX_j = 4;
    public static final int ATTR_INDEX_j0 = 80;
    public static final int ATTR_INDEX_j1 = 34;
    public static final int ATTR_INDEX_j2 = 104;
    public static final int ATTR_INDEX_j3 = 65;
    public static final int ATTR_INDEX_j5 = 30;
    public static final int ATTR_INDEX_k = 5;
    public static final int ATTR_INDEX_k0 = 81;
    public static final int ATTR_INDEX_k1 = 35;
    public static final int ATTR_INDEX_k2 = 105;
    public static final int ATTR_INDEX_k3 = 66;
    /**
     * Another zero: ATTR_INDEX_k4 to ATTR_INDEX_u4 count 0 to 10, apart from the uppercase
     * suffix-4 count that starts at ATTR_INDEX_I4.
     */
    public static final int ATTR_INDEX_k4 = 0;
    public static final int ATTR_INDEX_k5 = 31;
    public static final int ATTR_INDEX_k7 = 1;
    public static final int ATTR_INDEX_l = 6;
    public static final int ATTR_INDEX_l0 = 82;
    public static final int ATTR_INDEX_l1 = 36;
    public static final int ATTR_INDEX_l2 = 106;
    public static final int ATTR_INDEX_l3 = 67;
    public static final int ATTR_INDEX_l4 = 1;
    public static final int ATTR_INDEX_l5 = 32;
    public static final int ATTR_INDEX_l7 = 2;
    public static final int ATTR_INDEX_m = 7;
    public static final int ATTR_INDEX_m0 = 83;
    public static final int ATTR_INDEX_m1 = 55;
    public static final int ATTR_INDEX_m2 = 107;
    public static final int ATTR_INDEX_m3 = 68;
    public static final int ATTR_INDEX_m4 = 2;
    public static final int ATTR_INDEX_m5 = 33;
    public static final int ATTR_INDEX_m7 = 3;
    public static final int ATTR_INDEX_n = 8;
    public static final int ATTR_INDEX_n0 = 84;
    public static final int ATTR_INDEX_n1 = 56;
    public static final int ATTR_INDEX_n2 = 108;
    public static final int ATTR_INDEX_n3 = 69;
    public static final int ATTR_INDEX_n4 = 3;
    public static final int ATTR_INDEX_n5 = 34;
    public static final int ATTR_INDEX_n7 = 4;
    public static final int ATTR_INDEX_o = 13;
    public static final int ATTR_INDEX_o0 = 85;
    public static final int ATTR_INDEX_o1 = 57;
    public static final int ATTR_INDEX_o2 = 109;
    public static final int ATTR_INDEX_o3 = 70;
    public static final int ATTR_INDEX_o4 = 4;
    public static final int ATTR_INDEX_o5 = 38;
    public static final int ATTR_INDEX_o6 = 0;
    public static final int ATTR_INDEX_o7 = 5;
    public static final int ATTR_INDEX_p = 14;
    public static final int ATTR_INDEX_p0 = 86;
    public static final int ATTR_INDEX_p1 = 58;
    public static final int ATTR_INDEX_p2 = 110;
    public static final int ATTR_INDEX_p3 = 71;
    public static final int ATTR_INDEX_p4 = 5;
    public static final int ATTR_INDEX_p5 = 39;
    public static final int ATTR_INDEX_p6 = 1;
    public static final int ATTR_INDEX_p7 = 6;
    public static final int ATTR_INDEX_q = 15;
    public static final int ATTR_INDEX_q0 = 87;
    public static final int ATTR_INDEX_q1 = 59;
    public static final int ATTR_INDEX_q2 = 111;
    public static final int ATTR_INDEX_q3 = 72;
    public static final int ATTR_INDEX_q4 = 6;
    public static final int ATTR_INDEX_q5 = 40;
    public static final int ATTR_INDEX_q6 = 3;
    public static final int ATTR_INDEX_q7 = 7;
    public static final int ATTR_INDEX_r = 16;
    public static final int ATTR_INDEX_r0 = 88;
    public static final int ATTR_INDEX_r1 = 60;
    public static final int ATTR_INDEX_r2 = 112;
    public static final int ATTR_INDEX_r3 = 73;
    public static final int ATTR_INDEX_r4 = 7;
    public static final int ATTR_INDEX_r5 = 41;
    public static final int ATTR_INDEX_r6 = 4;
    public static final int ATTR_INDEX_r7 = 8;
    public static final int ATTR_INDEX_s = 17;
    public static final int ATTR_INDEX_s0 = 89;
    public static final int ATTR_INDEX_s1 = 61;
    public static final int ATTR_INDEX_s2 = 113;
    public static final int ATTR_INDEX_s3 = 74;
    public static final int ATTR_INDEX_s4 = 8;
    public static final int ATTR_INDEX_s5 = 42;
    public static final int ATTR_INDEX_t = 18;
    public static final int ATTR_INDEX_t0 = 90;
    public static final int ATTR_INDEX_t1 = 62;
    public static final int ATTR_INDEX_t2 = 114;
    public static final int ATTR_INDEX_t3 = 75;
    public static final int ATTR_INDEX_t4 = 9;
    public static final int ATTR_INDEX_t5 = 43;
    public static final int ATTR_INDEX_t6 = 0;
    public static final int ATTR_INDEX_u = 19;
    public static final int ATTR_INDEX_u0 = 91;
    public static final int ATTR_INDEX_u1 = 63;
    public static final int ATTR_INDEX_u3 = 76;
    public static final int ATTR_INDEX_u4 = 10;
    public static final int ATTR_INDEX_u5 = 44;
    public static final int ATTR_INDEX_u6 = 1;
    public static final int ATTR_INDEX_v = 20;
    public static final int ATTR_INDEX_v0 = 92;
    public static final int ATTR_INDEX_v1 = 64;
    public static final int ATTR_INDEX_v3 = 77;
    public static final int ATTR_INDEX_v5 = 45;
    public static final int ATTR_INDEX_w = 21;
    public static final int ATTR_INDEX_w0 = 93;
    public static final int ATTR_INDEX_w1 = 65;
    public static final int ATTR_INDEX_w3 = 78;
    public static final int ATTR_INDEX_w5 = 46;
    public static final int ATTR_INDEX_x = 22;
    public static final int ATTR_INDEX_x0 = 94;
    public static final int ATTR_INDEX_x1 = 66;
    /**
     * Suffix-2 names hold two separate counts. ATTR_INDEX_x2, y2 and z2 start at 0, and A2 onward
     * carry it to 33 at ATTR_INDEX_Z2. ATTR_INDEX_a2 to ATTR_INDEX_t2 run 95 to 114, continuing
     * from ATTR_INDEX_Z1 = 94.
     */
    public static final int ATTR_INDEX_x2 = 0;
    public static final int ATTR_INDEX_x3 = 79;
    public static final int ATTR_INDEX_x5 = 47;
    public static final int ATTR_INDEX_y = 23;
    public static final int ATTR_INDEX_y0 = 95;
    public static final int ATTR_INDEX_y1 = 67;
    public static final int ATTR_INDEX_y2 = 1;
    public static final int ATTR_INDEX_y3 = 80;
    /**
     * A third suffix-4 zero, alongside ATTR_INDEX_I4 and ATTR_INDEX_k4.
     */
    public static final int ATTR_INDEX_y4 = 0;
    public static final int ATTR_INDEX_y5 = 48;
    public static final int ATTR_INDEX_y6 = 0;
    public static final int ATTR_INDEX_z = 24;
    public static final int ATTR_INDEX_z0 = 96;
    public static final int ATTR_INDEX_z1 = 68;
    public static final int ATTR_INDEX_z2 = 2;
    public static final int ATTR_INDEX_z3 = 81;
    public static final int ATTR_INDEX_z5 = 49;
    /**
     * Pairs with ATTR_INDEX_y6 = 0 as a two-value count, like ATTR_INDEX_f6/g6 and
     * ATTR_INDEX_t6/u6.
     */
    public static final int ATTR_INDEX_z6 = 1;
}
