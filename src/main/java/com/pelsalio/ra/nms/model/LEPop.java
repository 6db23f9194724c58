/*
 * Holds a point of presence's name and password and a set of host, user and password entries, each
 * kept under an id built from hostname and username. Passwords pass through LECipher.Encrypt when
 * stored and Decrypt when read. The id vector and the three tables share that id as key, and
 * setEntry and removeEntry keep them in step. The getActual methods resolve an entry whose
 * username or password is DEFAULT to the point of presence's default user or password.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LECipher;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An LEPop represents a Point of Presence.
 */

public class LEPop implements Serializable, Cloneable {

    /**
     * Sentinel stored as an entry's username or password, meaning the default set on this point of
     * presence is used in its place.
     */
    public static final String DEFAULT = "##DEFAULT##";

    String m_name;

    String m_password;

    String m_defaultUser = "!root";

    String m_defaultPW;

    /**
     * Ids of the stored entries; clone walks this vector to copy every entry.
     */
    LEVector m_ids;

    Hashtable m_hostnames;

    Hashtable m_usernames;

    Hashtable m_passwords;

    public LEPop(String name, String password) {
        m_ids = new LEVector();
        m_hostnames = new Hashtable();
        m_usernames = new Hashtable();
        m_passwords = new Hashtable();

        m_name = name;
        m_password = LECipher.Encrypt(password);
        m_defaultPW = LECipher.Encrypt("");
    }

    /**
     * Rebuilds the copy through the constructor and setters rather than sharing fields, so it gets
     * its own vector and tables. The stored password is decrypted before being passed in, because
     * the constructor encrypts it again. Only this method is synchronized, so the setters are not
     * locked out while it runs.
     */
    public synchronized Object clone() {
        LEPop pop = new LEPop(m_name, LECipher.Decrypt(m_password));
        pop.setDefaultUsername(getDefaultUsername());
        pop.setDefaultPassword(getDefaultPassword());

        String id;

        int len = m_ids.size();

        for (int i = 0; i < len; i++) {
            id = (String) m_ids.elementAt(i);
            // setEntry derives each id again from hostname and username, so the copy's ids come
            // from the same CreatePM_ID call as the source's.
            pop.setEntry(getHostnameFor(id), getUsernameFor(id),
                    getPasswordFor(id));
        }

        return pop;
    }

    public String getName() {
        return m_name;
    }

    public String getPassword() {
        return LECipher.Decrypt(m_password);
    }

    public String getDefaultUsername() {
        return m_defaultUser;
    }

    public String getDefaultPassword() {
        return LECipher.Decrypt(m_defaultPW);
    }

    /**
     * Returns the live vector, not a copy, so changes made through it bypass the three tables.
     */
    public LEVector getIDs() {
        return m_ids;
    }

    public String getHostnameFor(String id) {
        return (String) m_hostnames.get(id);
    }

    public String getUsernameFor(String id) {
        return (String) m_usernames.get(id);
    }

    /**
     * Null when no entry has this id, otherwise the decrypted plain text.
     */
    public String getPasswordFor(String id) {
        String pw = (String) m_passwords.get(id);

        if (pw != null) {
            pw = LECipher.Decrypt(pw);
        }

        return pw;
    }

    public String getActualUsernameFor(String id) {
        String user = getUsernameFor(id);

        if (DEFAULT.equals(user)) {
            user = m_defaultUser;
        }

        return user;
    }

    public String getActualPasswordFor(String id) {
        String pw = getPasswordFor(id);

        // The comparison uses the decrypted value, so an entry stored with password DEFAULT
        // resolves to the decrypted default password.
        if (DEFAULT.equals(pw)) {
            pw = LECipher.Decrypt(m_defaultPW);
        }

        return pw;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setPassword(String password) {
        m_password = LECipher.Encrypt(password);
    }

    public void setDefaultUsername(String username) {
        m_defaultUser = username;
    }

    public void setDefaultPassword(String password) {
        m_defaultPW = LECipher.Encrypt(password);
    }

    /**
     * The same hostname and username always give the same id. A repeat call therefore overwrites
     * that entry's username and password and returns the same id.
     */
    public String setEntry(String hostname, String username, String password) {
        String id = LEResourceID.CreatePM_ID(hostname, username);

        m_ids.addUnique(id);
        m_hostnames.put(id, hostname);
        m_usernames.put(id, username);
        m_passwords.put(id, LECipher.Encrypt(password));

        return id;
    }

    public void removeEntry(String hostname, String username) {
        String id = LEResourceID.CreatePM_ID(hostname, username);
        removeEntry(id);
    }

    public void removeEntry(String id) {
        // The tables are touched only when the id was in the vector, so an unknown id changes
        // nothing.
        if (m_ids.removeElement(id)) {
            m_hostnames.remove(id);
            m_usernames.remove(id);
            m_passwords.remove(id);
        }
    }
}
