package ir.brisaria.store.Model;

/**
 * An invoice line as the server returns it after createFactor: the same line an order carries.
 */
public class Factor extends Order.FactorsBean {
}
