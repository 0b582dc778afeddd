package ir.brisaria.store.Model;

/**
 * Older name of a store's product, kept for the lists that are still typed with it.
 */
public class StoreTemp {
    public static class Category {
        public static class Products extends Store.CategoriesBean.ProductsBean {
        }
    }
}
