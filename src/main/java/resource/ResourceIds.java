/*
 * Groups int constants by kind into nested classes: attributes, ids, strings, dimensions,
 * drawables, a raw entry, layouts, a menu, styles, and Styleables, which holds int arrays plus
 * index constants naming positions in them. Nothing here has methods or state beyond static
 * fields. Several Styleables array entries repeat Attr values by number rather than by reference,
 * so changing one of those Attr values leaves the array as it was. Most fields are compile-time
 * constants, which Java copies into the classes that read them, so changing one needs those
 * classes recompiled; the three set in static blocks are read from here at run time.
 */
package resource;

public final class ResourceIds {

    /**
     * Values rise with the number in each name; ATTR_5 to ATTR_10 and ATTR_11 to ATTR_13 are
     * consecutive runs.
     */
    public static final class Attr {

        /**
         * Also position 3 of Styleables.ATTRS_SET.
         */
        public static final int ATTR_1 = 0x7f03002f;

        /**
         * Assigned in the static block below, so it is not a constant expression: it cannot serve
         * as a switch case label or annotation value, and reading it initializes Attr.
         */
        public static final int ATTR_2;

        /**
         * The single entry of Styleables.ATTRS_SINGLE.
         */
        public static final int ATTR_3 = 0x7f030151;

        /**
         * Position 5 of Styleables.ATTRS_DETAIL, with ATTR_11 to ATTR_13 at positions 6 to 8.
         */
        public static final int ATTR_4 = 0x7f030198;

        /**
         * ATTR_5 to ATTR_10 fill positions 0 to 5 of Styleables.ATTRS_LIST in the same order.
         */
        public static final int ATTR_5 = 0x7f03019a;

        public static final int ATTR_6 = 0x7f03019b;

        public static final int ATTR_7 = 0x7f03019c;

        public static final int ATTR_8 = 0x7f03019d;

        public static final int ATTR_9 = 0x7f03019e;

        public static final int ATTR_10 = 0x7f03019f;

        public static final int ATTR_11 = 0x7f0301a1;

        public static final int ATTR_12 = 0x7f0301a2;

        public static final int ATTR_13 = 0x7f0301a3;

        /**
         * Also the last entry of Styleables.ATTRS_DETAIL.
         */
        public static final int ATTR_14 = 0x7f0303fe;

        static {
            // ATTR_2 is the only Attr value that none of the Styleables arrays contains.
            ATTR_2 = 0x7f03014a;
        }
    }

    /**
     * Two pairs of consecutive values: ID_1 and ID_2, then ID_3 and ID_4.
     */
    public static final class Ids {

        public static final int ID_1 = 0x7f05001b;

        public static final int ID_2 = 0x7f05001c;

        public static final int ID_3 = 0x7f0500d3;

        public static final int ID_4 = 0x7f0500d4;
    }

    /**
     * STRING_1 to STRING_8 form one consecutive run and STRING_9 to STRING_23 another; STRING_8
     * continues the first run though it is set in the static block below.
     */
    public static final class Strings {

        public static final int STRING_1 = 0x7f060057;

        public static final int STRING_2 = 0x7f060058;

        public static final int STRING_3 = 0x7f060059;

        public static final int STRING_4 = 0x7f06005a;

        public static final int STRING_5 = 0x7f06005b;

        public static final int STRING_6 = 0x7f06005c;

        public static final int STRING_7 = 0x7f06005d;

        /**
         * Not a constant expression, since its value comes from the static block; reading it runs
         * the initializer of Strings.
         */
        public static final int STRING_8;

        public static final int STRING_9 = 0x7f060184;

        public static final int STRING_10 = 0x7f060185;

        public static final int STRING_11 = 0x7f060186;

        public static final int STRING_12 = 0x7f060187;

        public static final int STRING_13 = 0x7f060188;

        public static final int STRING_14 = 0x7f060189;

        public static final int STRING_15 = 0x7f06018a;

        public static final int STRING_16 = 0x7f06018b;

        public static final int STRING_17 = 0x7f06018c;

        public static final int STRING_18 = 0x7f06018d;

        public static final int STRING_19 = 0x7f06018e;

        public static final int STRING_20 = 0x7f06018f;

        public static final int STRING_21 = 0x7f060190;

        public static final int STRING_22 = 0x7f060191;

        public static final int STRING_23 = 0x7f060192;

        static {
            // Gives STRING_8 the value right after STRING_7.
            STRING_8 = 0x7f06005e;
        }
    }

    /**
     * Mostly consecutive; the run skips one value after DIMEN_7 and one after DIMEN_8.
     */
    public static final class Dimens {

        public static final int DIMEN_1 = 0x7f0700ec;

        public static final int DIMEN_2 = 0x7f0700ed;

        public static final int DIMEN_3 = 0x7f0700ee;

        public static final int DIMEN_4 = 0x7f0700ef;

        public static final int DIMEN_5 = 0x7f0700f0;

        public static final int DIMEN_6 = 0x7f0700f1;

        public static final int DIMEN_7 = 0x7f0700f2;

        public static final int DIMEN_8 = 0x7f0700f4;

        public static final int DIMEN_9 = 0x7f0700f6;

        public static final int DIMEN_10 = 0x7f0700f7;

        public static final int DIMEN_11 = 0x7f0700f8;

        public static final int DIMEN_12 = 0x7f0700f9;
    }

    public static final class Drawables {

        /**
         * DRAWABLE_1 to DRAWABLE_7 are consecutive and continue the low run that ends at
         * DRAWABLE_67.
         */
        public static final int DRAWABLE_1 = 0x7f08002a;

        public static final int DRAWABLE_2 = 0x7f08002b;

        public static final int DRAWABLE_3 = 0x7f08002c;

        public static final int DRAWABLE_4 = 0x7f08002d;

        public static final int DRAWABLE_5 = 0x7f08002e;

        public static final int DRAWABLE_6 = 0x7f08002f;

        public static final int DRAWABLE_7 = 0x7f080030;

        public static final int DRAWABLE_8 = 0x7f08003d;

        public static final int DRAWABLE_9 = 0x7f08003f;

        public static final int DRAWABLE_10 = 0x7f080040;

        public static final int DRAWABLE_11 = 0x7f08004f;

        public static final int DRAWABLE_12 = 0x7f080050;

        public static final int DRAWABLE_13 = 0x7f080061;

        public static final int DRAWABLE_14 = 0x7f080074;

        public static final int DRAWABLE_15 = 0x7f080099;

        public static final int DRAWABLE_16 = 0x7f0800c9;

        public static final int DRAWABLE_17 = 0x7f0800f5;

        public static final int DRAWABLE_18 = 0x7f08010d;

        public static final int DRAWABLE_19 = 0x7f08010f;

        public static final int DRAWABLE_20 = 0x7f080117;

        public static final int DRAWABLE_21 = 0x7f08011a;

        public static final int DRAWABLE_22 = 0x7f08014b;

        public static final int DRAWABLE_23 = 0x7f08014c;

        public static final int DRAWABLE_24 = 0x7f0801ad;

        public static final int DRAWABLE_25 = 0x7f0801af;

        public static final int DRAWABLE_26 = 0x7f0801b0;

        /**
         * From here to DRAWABLE_57, odd names take consecutive low values from 0x7f080010 while
         * even names take scattered higher ones; DRAWABLE_58 to DRAWABLE_67 carry the low run on
         * up to 0x7f080029.
         */
        public static final int DRAWABLE_27 = 0x7f080010;

        public static final int DRAWABLE_28 = 0x7f0801b1;

        public static final int DRAWABLE_29 = 0x7f080011;

        public static final int DRAWABLE_30 = 0x7f0801d4;

        public static final int DRAWABLE_31 = 0x7f080012;

        public static final int DRAWABLE_32 = 0x7f0801d5;

        public static final int DRAWABLE_33 = 0x7f080013;

        public static final int DRAWABLE_34 = 0x7f08021c;

        public static final int DRAWABLE_35 = 0x7f080014;

        public static final int DRAWABLE_36 = 0x7f08021d;

        public static final int DRAWABLE_37 = 0x7f080015;

        public static final int DRAWABLE_38 = 0x7f08021e;

        public static final int DRAWABLE_39 = 0x7f080016;

        public static final int DRAWABLE_40 = 0x7f08021f;

        public static final int DRAWABLE_41 = 0x7f080017;

        public static final int DRAWABLE_42 = 0x7f080223;

        public static final int DRAWABLE_43 = 0x7f080018;

        public static final int DRAWABLE_44 = 0x7f080225;

        public static final int DRAWABLE_45 = 0x7f080019;

        public static final int DRAWABLE_46 = 0x7f080226;

        public static final int DRAWABLE_47 = 0x7f08001a;

        public static final int DRAWABLE_48 = 0x7f080227;

        public static final int DRAWABLE_49 = 0x7f08001b;

        public static final int DRAWABLE_50 = 0x7f08022e;

        public static final int DRAWABLE_51 = 0x7f08001c;

        public static final int DRAWABLE_52 = 0x7f08022f;

        public static final int DRAWABLE_53 = 0x7f08001d;

        public static final int DRAWABLE_54 = 0x7f08023e;

        public static final int DRAWABLE_55 = 0x7f08001e;

        public static final int DRAWABLE_56 = 0x7f08023f;

        public static final int DRAWABLE_57 = 0x7f08001f;

        public static final int DRAWABLE_58 = 0x7f080020;

        public static final int DRAWABLE_59 = 0x7f080021;

        public static final int DRAWABLE_60 = 0x7f080022;

        public static final int DRAWABLE_61 = 0x7f080023;

        public static final int DRAWABLE_62 = 0x7f080024;

        public static final int DRAWABLE_63 = 0x7f080025;

        public static final int DRAWABLE_64 = 0x7f080026;

        public static final int DRAWABLE_65 = 0x7f080027;

        public static final int DRAWABLE_66 = 0x7f080028;

        public static final int DRAWABLE_67 = 0x7f080029;
    }

    public static final class Raw {

        public static final int RAW_1 = 0x7f09001d;
    }

    /**
     * LAYOUT_1 stands apart; LAYOUT_2 to LAYOUT_7 are consecutive.
     */
    public static final class Layouts {

        public static final int LAYOUT_1 = 0x7f0b0026;

        public static final int LAYOUT_2 = 0x7f0b006f;

        public static final int LAYOUT_3 = 0x7f0b0070;

        public static final int LAYOUT_4 = 0x7f0b0071;

        public static final int LAYOUT_5 = 0x7f0b0072;

        public static final int LAYOUT_6 = 0x7f0b0073;

        public static final int LAYOUT_7 = 0x7f0b0074;
    }

    public static final class Menus {

        public static final int MENU_1 = 0x7f1000db;
    }

    /**
     * STYLE_1 to STYLE_5 are consecutive, as are STYLE_6 and STYLE_7.
     */
    public static final class Styles {

        public static final int STYLE_1 = 0x7f110166;

        public static final int STYLE_2 = 0x7f110167;

        public static final int STYLE_3 = 0x7f110168;

        public static final int STYLE_4 = 0x7f110169;

        public static final int STYLE_5 = 0x7f11016a;

        public static final int STYLE_6 = 0x7f110253;

        public static final int STYLE_7 = 0x7f110254;
    }

    /**
     * Each array is paired with index constants whose prefix matches its name, and each index is
     * the position of an entry in that array, from 0 up to length minus one. Every array is in
     * ascending numeric order; inserting or reordering entries without renumbering the indices
     * would make them point at different values.
     */
    public static final class Styleables {

        /**
         * Five entries, read through SET_INDEX_0 to SET_INDEX_4; position 3 equals Attr.ATTR_1,
         * while position 4 matches no Attr constant.
         */
        public static final int[] ATTRS_SET = new int[] {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f03002f, 0x7f030203
        };

        /**
         * One entry equal to Attr.ATTR_3, at SINGLE_INDEX.
         */
        public static final int[] ATTRS_SINGLE = new int[] {
                0x7f030151
        };

        /**
         * Seven entries; positions 0 to 5 equal Attr.ATTR_5 to ATTR_10, and position 6 has no Attr
         * constant.
         */
        public static final int[] ATTRS_LIST = new int[] {
                0x7f03019a, 0x7f03019b, 0x7f03019c, 0x7f03019d, 0x7f03019e, 0x7f03019f, 0x7f0301a0
        };

        /**
         * Ten entries for DETAIL_INDEX_0 to DETAIL_INDEX_9; the last five equal Attr.ATTR_4 and
         * ATTR_11 to ATTR_14.
         */
        public static final int[] ATTRS_DETAIL = new int[] {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030198, 0x7f0301a1,
                0x7f0301a2, 0x7f0301a3, 0x7f0303fe
        };

        /**
         * Twelve entries for TEXT_INDEX_0 to TEXT_INDEX_11; none repeats an Attr value.
         */
        public static final int[] ATTRS_TEXT = new int[] {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
                0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };

        /**
         * Two entries; position 0 repeats the first entry of ATTRS_SET.
         */
        public static final int[] ATTRS_PAIR = new int[] {
                0x010101a5, 0x01010514
        };

        /**
         * Example: ATTRS_PAIR[PAIR_INDEX_1] reads 0x01010514.
         */
        public static final int PAIR_INDEX_0 = 0;

        public static final int PAIR_INDEX_1 = 1;

        public static final int SET_INDEX_0 = 0;

        public static final int SET_INDEX_1 = 1;

        public static final int SET_INDEX_2 = 2;

        public static final int SET_INDEX_3 = 3;

        public static final int SET_INDEX_4 = 4;

        /**
         * Set to 0 in the static block at the end rather than inline, so unlike the other indices
         * it is not a compile-time constant and cannot label a switch case.
         */
        public static final int SINGLE_INDEX;

        /**
         * ATTRS_LIST[LIST_INDEX_6] is the one entry in that array without a matching Attr
         * constant.
         */
        public static final int LIST_INDEX_0 = 0;

        public static final int LIST_INDEX_1 = 1;

        public static final int LIST_INDEX_2 = 2;

        public static final int LIST_INDEX_3 = 3;

        public static final int LIST_INDEX_4 = 4;

        public static final int LIST_INDEX_5 = 5;

        public static final int LIST_INDEX_6 = 6;

        /**
         * DETAIL_INDEX_5 through DETAIL_INDEX_9 select the entries that repeat Attr values.
         */
        public static final int DETAIL_INDEX_0 = 0;

        public static final int DETAIL_INDEX_1 = 1;

        public static final int DETAIL_INDEX_2 = 2;

        public static final int DETAIL_INDEX_3 = 3;

        public static final int DETAIL_INDEX_4 = 4;

        public static final int DETAIL_INDEX_5 = 5;

        public static final int DETAIL_INDEX_6 = 6;

        public static final int DETAIL_INDEX_7 = 7;

        public static final int DETAIL_INDEX_8 = 8;

        public static final int DETAIL_INDEX_9 = 9;

        /**
         * TEXT_INDEX_11 is the last valid index, since ATTRS_TEXT has twelve entries.
         */
        public static final int TEXT_INDEX_0 = 0;

        public static final int TEXT_INDEX_1 = 1;

        public static final int TEXT_INDEX_2 = 2;

        public static final int TEXT_INDEX_3 = 3;

        public static final int TEXT_INDEX_4 = 4;

        public static final int TEXT_INDEX_5 = 5;

        public static final int TEXT_INDEX_6 = 6;

        public static final int TEXT_INDEX_7 = 7;

        public static final int TEXT_INDEX_8 = 8;

        public static final int TEXT_INDEX_9 = 9;

        public static final int TEXT_INDEX_10 = 10;

        public static final int TEXT_INDEX_11 = 11;

        static {
            // Runs during the class initialization of Styleables, so readers outside the class see
            // 0.
            SINGLE_INDEX = 0;
        }
    }
}
