package ir.brisaria.store.Model;

import java.util.List;

/**
 * The signed-in user: the token for the Bearer header and the user's data.
 */
public class User {
    private String token;
    private DataBean data;

    public String getToken() {
        return token;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * type "1" is a customer. managestores holds the stores the user manages.
     */
    public static class DataBean extends JsonParcelable {
        public static final Creator<DataBean> CREATOR = creator(DataBean.class);

        private int id;
        private String name;
        private String family;
        private String phone;
        private String type;
        private List<ManagerStore> managestores;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public String getPhone() {
            return phone;
        }

        public String getType() {
            return type;
        }

        public List<ManagerStore> getManagestores() {
            return managestores;
        }
    }
}
