package ir.brisaria.store.Model;

import java.util.List;

/**
 * A province with its cities. A store's city is a CitiesBean too.
 */
public class Ostan {
    private int id;
    private String name;
    private List<CitiesBean> cities;

    public String getName() {
        return name;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
