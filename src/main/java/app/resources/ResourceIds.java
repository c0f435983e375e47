/*
 * Holds fixed integer constants grouped into nested holder classes by kind, plus two int arrays
 * whose entries repeat values from Attrs. The scalar fields are static final ints with constant
 * initializers, so Java copies their values into any class that uses them at compile time.
 * Changing a value here therefore takes effect only after those users are recompiled. Nothing here
 * computes or checks a value; each one is a literal.
 */
package app.resources;

public final class ResourceIds {

    /**
     * Values run consecutively, each one greater than the last by exactly one, from idFirst to
     * idEleventh.
     */
    public static final class Ids {
        public static final int idFirst = 2131034179;
        public static final int idSecond = 2131034180;
        public static final int idThird = 2131034181;

        public static final int idFourth = 2131034182;

        public static final int idFifth = 2131034183;

        public static final int idSixth = 2131034184;

        public static final int idSeventh = 2131034185;

        public static final int idEighth = 2131034186;

        public static final int idNinth = 2131034187;

        public static final int idTenth = 2131034188;

        public static final int idEleventh = 2131034189;
    }

    /**
     * Each value here also appears in one of the Styleable arrays. attrSecond, attrFourth and
     * attrFifth are in styleableArray; attrFirst, attrThird and attrSixth are in
     * styleableArrayAlt.
     */
    public static final class Attrs {
        public static final int attrFirst = 2130903168;
        public static final int attrSecond = 2130903225;

        public static final int attrThird = 2130903272;

        public static final int attrFourth = 2130903510;

        public static final int attrFifth = 2130903511;

        public static final int attrSixth = 2130903837;
    }

    /**
     * Unlike Ids, these values ascend but are not consecutive, so no value can be derived from its
     * neighbour.
     */
    public static final class Drawables {
        public static final int drawableFirst = 2131230803;

        public static final int drawableSecond = 2131230804;

        public static final int drawableThird = 2131230821;


        public static final int drawableFourth = 2131230908;

        public static final int drawableFifth = 2131230992;
        public static final int drawableSixth = 2131231050;
        public static final int drawableSeventh = 2131231148;
        public static final int drawableEighth = 2131231247;
        public static final int drawableNinth = 2131231366;
    }

    /**
     * Values are consecutive except for one gap: stringEighth ends in 073 and stringNinth in 075,
     * skipping 074.
     */
    public static final class Strings {
        public static final int stringFirst = 2131755066;

        public static final int stringSecond = 2131755067;

        public static final int stringThird = 2131755068;

        public static final int stringFourth = 2131755069;

        public static final int stringFifth = 2131755070;

        public static final int stringSixth = 2131755071;

        public static final int stringSeventh = 2131755072;
        public static final int stringEighth = 2131755073;
        public static final int stringNinth = 2131755075;
        public static final int stringTenth = 2131755076;
        public static final int stringEleventh = 2131755077;

        public static final int stringTwelfth = 2131755078;


        public static final int stringThirteenth = 2131755079;

        public static final int stringFourteenth = 2131755080;


        public static final int stringFifteenth = 2131755081;

        public static final int stringSixteenth = 2131755082;

        public static final int stringSeventeenth = 2131755083;

    }

    /**
     * The index fields hold positions 0 to 2, which are valid for either three-element array.
     * Values repeat: indexThird and indexFourth are both 2.
     */
    public static final class Styleable {
        public static final int indexFirst = 0;

        public static final int indexSecond = 1;

        public static final int indexThird = 2;

        public static final int indexFourth = 2;
        public static final int indexFifth = 0;
        public static final int indexSixth = 1;
        /**
         * Entries equal attrSecond, attrFourth and attrFifth in that order, so position 1 holds
         * the attrFourth value.
         */
        public static final int[] styleableArray =
                new int[]{2130903225, 2130903510, 2130903511};
        /**
         * Entries equal attrFirst, attrThird and attrSixth in that order, so position 2 holds the
         * attrSixth value.
         */
        public static final int[] styleableArrayAlt =
                new int[]{2130903168, 2130903272, 2130903837};

    }

    /**
     * Values are consecutive from dimenFirst to dimenNineteenth, then jump by six to
     * dimenTwentieth; dimenTwentyFirst follows it by one.
     */
    public static final class Dimens {
        public static final int dimenFirst = 2131165332;
        public static final int dimenSecond = 2131165333;
        public static final int dimenThird = 2131165334;

        public static final int dimenFourth = 2131165335;

        public static final int dimenFifth = 2131165336;

        public static final int dimenSixth = 2131165337;

        public static final int dimenSeventh = 2131165338;
        public static final int dimenEighth = 2131165339;

        public static final int dimenNinth = 2131165340;

        public static final int dimenTenth = 2131165341;

        public static final int dimenEleventh = 2131165342;
        public static final int dimenTwelfth = 2131165343;

        public static final int dimenThirteenth = 2131165344;

        public static final int dimenFourteenth = 2131165345;

        public static final int dimenFifteenth = 2131165346;

        public static final int dimenSixteenth = 2131165347;
        public static final int dimenSeventeenth = 2131165348;

        public static final int dimenEighteenth = 2131165349;

        public static final int dimenNineteenth = 2131165350;

        public static final int dimenTwentieth = 2131165356;

        public static final int dimenTwentyFirst = 2131165357;

    }
}
