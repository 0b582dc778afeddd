package ir.brisaria.store.Model;

/**
 * Reverse lookup answer of the map service. A non-null code means no address was found.
 */
public class BelrotroAddress {
    private String code;
    private String neighbourhood;
    private String address;

    public String getCode() {
        return code;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getAddress() {
        return address;
    }
}
