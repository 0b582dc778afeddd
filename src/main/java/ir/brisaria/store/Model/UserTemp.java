package ir.brisaria.store.Model;

/**
 * Holds the discount rows of the discounts screen, which are sample entries with no data yet.
 */
public class UserTemp {
    public static class Takhfif {
    }
}
