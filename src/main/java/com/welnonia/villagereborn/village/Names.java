/*
 * Draws random names from fixed lists. A first name is one pick from 100 entries, and a village
 * name joins one of 20 prefixes to one of 15 lowercase suffixes with no space, giving 300 possible
 * results. Nothing tracks earlier picks, so repeats are possible.
 */
package com.welnonia.villagereborn.village;

import net.minecraft.util.RandomSource;

/** Dozens of pleasant first names and rustic village names. */
public final class Names {

    /**
     * Static helpers only; the private constructor blocks instantiation.
     */
    private Names() {}

    private static final String[] FIRST_NAMES = {
        "Tom", "Anna", "Ben", "Clara", "David", "Ella", "Frank", "Grace", "Henry", "Ivy",
        "Jack", "Kate", "Leo", "Lily", "Max", "Mia", "Noah", "Olive", "Peter", "Rose",
        "Sam", "Sophie", "Theo", "Uma", "Victor", "Wendy", "Will", "Zoe", "Arthur", "Bella",
        "Caleb", "Daisy", "Eli", "Fiona", "George", "Hazel", "Isaac", "June", "Kevin", "Lucy",
        "Martin", "Nora", "Oscar", "Penny", "Quinn", "Ruby", "Simon", "Tessa", "Oliver", "Vera",
        "Walter", "Holly", "Adam", "Beth", "Carl", "Dora", "Edgar", "Flora", "Gus", "Hannah",
        "Ian", "Jasmine", "Karl", "Luna", "Milo", "Nina", "Otto", "Pearl", "Ralph", "Stella",
        "Toby", "Ursula", "Vince", "Willow", "Alfred", "Bonnie", "Cedric", "Delia", "Ernest", "Fern",
        "Gilbert", "Heidi", "Jasper", "Lottie", "Monty", "Nell", "Percy", "Rita", "Stanley", "Tilly",
        "Hugo", "Iris", "Felix", "Mabel", "Rufus", "Elsie", "Barnaby", "Poppy", "Edmund", "Maisie"
    };

    private static final String[] VILLAGE_PREFIX = {
        "Oak", "Stone", "Green", "Willow", "Maple", "River", "Bright", "Elder", "Amber", "Silver",
        "Wheat", "Honey", "Misty", "Iron", "Sunny", "Fox", "Birch", "Clay", "Pine", "Rose"
    };

    private static final String[] VILLAGE_SUFFIX = {
        "ridge", "brook", "field", "vale", "haven", "wood", "ford", "hill",
        "shire", "dale", "moor", "stead", "bury", "well", "crest"
    };

    /**
     * Uniform pick via nextInt over the array length; a source given the same seed yields the same
     * sequence of names.
     */
    public static String randomFirstName(RandomSource random) {
        return FIRST_NAMES[random.nextInt(FIRST_NAMES.length)];
    }

    /**
     * Makes two separate draws from the same random source, prefix first and then suffix; for
     * example "Oak" and "ridge" give "Oakridge".
     */
    public static String randomVillageName(RandomSource random) {
        return VILLAGE_PREFIX[random.nextInt(VILLAGE_PREFIX.length)]
            + VILLAGE_SUFFIX[random.nextInt(VILLAGE_SUFFIX.length)];
    }
}
