package com.pelsalio.ra.nms.model;

/**
  * The users of the device (key 1835008): four tables of login, network,
  * dial-back login and dial-back network users. A user name is unique
  * across the four.
 */
public class LEUsers extends LEConfig {
    public static final String LOGIN_USERS =    "user";
    public static final String NET_USERS =      "netuser";
    public static final String DB_LOGIN_USERS = "logindialback";
    public static final String DB_NET_USERS =   "netdialback";

    public LEUsers(LEConnectionFacade facade) {
        super(facade);
    }

    public Object clone() {
        LEUsers config = new LEUsers(m_facade);
        config.copy(this);
        return config;
    }

    /**
      * Looks a user up in the four user tables.
      * @param name <code>String</code> user name.
      * @return The user's <code>LEConfig</code>; null if there is none.
     */
    public LEConfig getUser(String name) {
        LEConfig user = getUser(LOGIN_USERS, name);
        if (user == null) {
            user = getUser(NET_USERS, name);
        }
        if (user == null) {
            user = getUser(DB_LOGIN_USERS, name);
        }
        if (user == null) {
            user = getUser(DB_NET_USERS, name);
        }
        return user;
    }

    LEConfig getUser(String table, String name) {
        LEConfig users = (LEConfig)get(table);
        if (users == null) {
            return null;
        }
        return (LEConfig)users.get(name);
    }

    LEConfig createConfig(String key) {
        LEConfig config;
        if (key.equals(LOGIN_USERS)) {
            config = new LELoginUsers(m_facade);
        } else if (key.equals(NET_USERS)) {
            config = new LENetUsers(m_facade);
        } else if (key.equals(DB_LOGIN_USERS)) {
            config = new LEDBLoginUsers(m_facade);
        } else if (key.equals(DB_NET_USERS)) {
            config = new LEDBNetUsers(m_facade);
        } else {
            config = new LEConfig(m_facade);
        }
        return config;
    }
}
