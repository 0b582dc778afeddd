/*
 * Store model that the list, search and detail calls return, and that travels in intents and
 * fragment arguments as Gson JSON through JsonParcelable. Its categories hold the products, each
 * product may point back to its category, and that category to a store. Constant reads the money
 * fields to work out delivery fees, sums and the minimum order.
 */
package ir.brisaria.store.Model;

import java.util.List;

/**
 * A store as the server sends it, with its city, categories (each with its products), comments
 * and favourites. peyk_shart is the sum from which delivery is free, peyk_stable a fixed fee.
 */
public class Store extends JsonParcelable {
    /**
     * Constant.storeArguments also relies on this: a fragment's store comes back from its
     * arguments through this creator.
     */
    public static final Creator<Store> CREATOR = creator(Store.class);

    private int id;
    private String name;
    private String picture;
    private String address;
    private int state;
    /**
     * Minimum order sum for Constant.limitCheck. Null or empty means there is no minimum;
     * otherwise it must parse as an int. For example, limit "50000" with a cart of 2 x "30000"
     * gives 60000, which passes.
     */
    private String limit;
    /**
     * A value of 1 makes delivery free whatever the sum; Constant.getPeyk checks this first.
     */
    private int peyk_free;
    /**
     * Both stay strings and are parsed with Integer.parseInt when not empty. For example, with
     * peyk_shart "100000" and peyk_stable "15000", a sum of 120000 costs 0 and a sum of 80000
     * costs 15000; with neither set, the fee is -1.
     */
    private String peyk_shart;
    private String peyk_stable;
    private int pay_naghd;
    private int pay_etebari;
    private String time_shanbe, time_1, time_2, time_3, time_4, time_5, time_jome;
    private String x_map;
    private String y_map;
    private Ostan.CitiesBean city;
    private List<CategoriesBean> categories;
    private List<CommentsBean> comments;
    private List<FavoriteStores> favorites;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getAddress() {
        return address;
    }

    public int getState() {
        return state;
    }

    public String getLimit() {
        return limit;
    }

    public int getPeyk_free() {
        return peyk_free;
    }

    public String getPeyk_shart() {
        return peyk_shart;
    }

    public String getPeyk_stable() {
        return peyk_stable;
    }

    public int getPay_naghd() {
        return pay_naghd;
    }

    public int getPay_etebari() {
        return pay_etebari;
    }

    public String getTime_shanbe() {
        return time_shanbe;
    }

    public String getTime_1() {
        return time_1;
    }

    public String getTime_2() {
        return time_2;
    }

    public String getTime_3() {
        return time_3;
    }

    public String getTime_4() {
        return time_4;
    }

    public String getTime_5() {
        return time_5;
    }

    public String getTime_jome() {
        return time_jome;
    }

    public String getX_map() {
        return x_map;
    }

    public String getY_map() {
        return y_map;
    }

    public Ostan.CitiesBean getCity() {
        return city;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<FavoriteStores> getFavorites() {
        return favorites;
    }

    public static class CategoriesBean {
        private int id;
        private String name;
        private int tbl_store_id;
        private Store store;
        private List<ProductsBean> products;

        /**
         * Lets a category be built on the client from a name alone; the id, the store id and the
         * products are then set through the setters.
         */
        public CategoriesBean(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getTbl_store_id() {
            return tbl_store_id;
        }

        public void setTbl_store_id(int tbl_store_id) {
            this.tbl_store_id = tbl_store_id;
        }

        public Store getStore() {
            return store;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * A product of a store, also the product of an invoice line; its category leads to its
         * store. number is the count the customer put in the cart. Equal by id.
         */
        public static class ProductsBean {
            private int id;
            private String name;
            private String picture;
            /**
             * Constant.unitPrice uses price_takhfif instead when it is not empty. For example,
             * price "50000", price_takhfif "45000" and number 2 sum to 90000.
             */
            private String price;
            private String price_takhfif;
            private int tbl_category_id;
            /**
             * Stays 0 when the JSON carries no number, and getpriceSum multiplies it by the unit
             * price, so such a product adds nothing to the sum.
             */
            private int number;
            private CategoriesBean category;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_takhfif() {
                return price_takhfif;
            }

            public int getTbl_category_id() {
                return tbl_category_id;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public CategoriesBean getCategory() {
                return category;
            }

            /**
             * Only the id counts, so a product with a different number still matches its cart
             * entry, for example in indexOf or remove on a cart list.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ProductsBean)) return false;
                return id == ((ProductsBean) o).id;
            }

            @Override
            public int hashCode() {
                return id;
            }
        }
    }

    /**
     * A comment as it comes inside its store: the same comment as Comment.
     */
    public static class CommentsBean extends Comment {
    }
}
