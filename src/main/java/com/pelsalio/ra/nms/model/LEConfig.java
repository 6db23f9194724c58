package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEAlphaNumericCompare;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;
import java.util.Hashtable;

/**
  * Base class for managing a particular configuration section.
 */
public class LEConfig extends LEObservable implements Cloneable {
    LEConnectionFacade m_facade;

    String m_board;
    Hashtable m_fields =  new Hashtable();
    LEDataSpec m_spec;

    LEConfig m_owner;
    String m_fetchKey;
    boolean m_fetched;
    boolean m_smm;
    boolean m_secondary;

    LEVector m_changed;
    LEVector m_added;
    LEVector m_deleted;

    public static final String BLANK =          "";
    public static final String DISABLE =        "disable";
    public static final String ENABLE =         "enable";
    public static final String FALSE =          "false";
    public static final String OFF =            "off";
    public static final String ON =             "on";
    public static final String SPACE =          " ";
    public static final String TRUE =           "true";

    /** A Site Manager command to add an instance of something. */
    public static final String ADD =            "add ";
    /** A Site Manager command to delete an instance of something. */
    public static final String DELETE =         "delete ";
    /** A Site Manager command to reboot the connected device. */
    public static final String REBOOT =         "reboot";
    /** A Site Manager command to save all changes. */
    public static final String SAVE_ALL =       "save all";
    /** A Site Manager command to make a configuration change. */
    public static final String SET =            "set ";
    /** A Site Manager command to change views. */
    public static final String SET_VIEW =       "set view ";
    /** A Site Manager command to get connected device version. */
    public static final String VERSION =        "version";

    /**
      * Constructor.
      * @param facade LEConnectionFacade used by this object to communicate with the Site Manager.
      * @param board <code>String</code> naming the board this object representes.
      * @param key <code>String</code> used to fetch this object's values.
     */
    public LEConfig(LEConnectionFacade facade, String board, String key) {
        m_facade = facade;
        m_board = board;
        m_fetchKey = key;
    }

    /**
      * Constructor with no fetch key.
      * The object is considered to be fetched upon construction. Therefore,
      * you must set the values of this object by calling the set() method on
      * this object's instance.
      * @param facade LEConnectionFacade used by this object to communicate
      *               with the Site Manager.
      * @param board <code>String</code> naming the object this object representes.
     */
    public LEConfig(LEConnectionFacade facade, String board) {
        this(facade, board, null);
        m_fetched = true;
    }

    /**
      * Constructor with no fetch key and no fetched board.
      * The object is considered to be fetched upon construction. Therefore,
      * you must set the values of this object by calling the set() method on
      * this object's instance.
      * @param facade LEConnectionFacade used by this object to communicate
      *               with the Site Manager.
     */
    public LEConfig(LEConnectionFacade facade) {
        this(facade, null, null);
        m_fetched = true;
    }

    /**
      * Clones this object. This will create a new LEConfig
      * which has a copy of this object's fields.
      * @return A new <code>LEConfig</code>.
     */
    public Object clone() {
        LEConfig config = new LEConfig(m_facade);
        config.copy(this);
        return config;
    }

    /**
      * Copies fields from the source LEConfig into this object.
      * Child LEConfig objects are copied recursively; other values are shared.
      * @param config <code>LEConfig</code> to copy fields from.
     */
    public void copy(LEConfig config) {
        LEVector oldKeys = this.getKeys();
        LEVector keys = config.getKeys();
        LEConfig newConfig;

        for (int i = 0, len = keys.size(); i < len; i++) {
            String key = (String)keys.elementAt(i);
            Object obj = config.get(key);
            if (obj instanceof LEConfig) {
                newConfig = (LEConfig)get(key);
                if (newConfig == null) {
                    newConfig = getConfig(key);

                    // Mark the new child config as added.
                    if (m_added == null) {
                        m_added = new LEVector();
                    }
                    m_added.addUnique(key);
                }
                newConfig.copy((LEConfig)obj);
            } else {
                Object old_obj = get(key);
                if (old_obj == null || !old_obj.equals(obj)) {
                    set(key, obj);
                }
            }
        }

        // Child configs in this object that aren't in the source one are
        // marked as deleted and removed.
        for (int i = 0, len = oldKeys.size(); i < len; i++) {
            String key = (String)oldKeys.elementAt(i);
            if (!keys.contains(key)) {
                Object obj = get(key);
                if (obj instanceof LEConfig) {
                    if (m_deleted == null) {
                        m_deleted = new LEVector();
                    }
                    m_deleted.addUnique(key);
                    remove(key);
                }
            }
        }
    }

    /**
      * Gets all keys in this object.
      * @return The keys of this object in a <code>LEVector</code>; never null.
     */
    public LEVector getKeys() {
        return getKeys(true);
    }

    /**
      * Gets all keys in this object.
      * @param fetch <code>boolean</code> to indicate if the keys should be
      *              fetched if not already done.
      * @return The keys of this object in a <code>LEVector</code>; never null.
     */
    public LEVector getKeys(boolean fetch) {
        if (fetch && !m_fetched) {
            fetch();
        }

        LEVector keys = new LEVector();
        for (Enumeration e = m_fields.keys(); e.hasMoreElements(); ) {
            keys.addElement((String)e.nextElement());
        }
        keys.quickSort(new LEAlphaNumericCompare());

        return keys;
    }

    /**
      * Gets the keys in this object that differ from another LEConfig object.
      *
      * @param obj <code>Object</code> of which to compare this LEConfig's keys with.
      * @param different <code>LEVector</code> to which the differing keys
      *                  will be added. This is passed in because it makes it
      *                  easier for recursive children's key comparisons to work.
      *                  Also, it allows the caller to preserve keys from previous
      *                  recursive calls.
     */
    public void getDifferences(Object obj, LEVector different) {
        // keep us from doing this to LETables
        if (obj instanceof LETable) {
            return;
        }

        // Make sure its the right class
        if (obj instanceof LEConfig) {
            LEConfig config = (LEConfig)obj;
            LEVector myKeys = getKeys();
            LEVector configKeys = config.getKeys();
            LEVector unionKeys = (LEVector)myKeys.clone();
            Object elem;
            String key;
            Object myObj;
            Object configObj;

            // Get the keys that are in the other and not in this object.
            // unionKeys are all the keys in this object plus the others.
            for (int i = 0, len = configKeys.size(); i < len; i++) {
                elem = configKeys.elementAt(i);
                if (!unionKeys.contains(elem)) {
                    unionKeys.addElement(elem);
                }
            }
            // A key differs if either object lacks a value for it or the
            // values are not equal.
            for (int i = 0, len = unionKeys.size(); i < len; i++) {
                key = (String)unionKeys.elementAt(i);
                myObj = get(key);
                configObj = config.get(key);
                if (myObj == null || configObj == null) {
                    different.addElementUnique(key);
                } else if (!myObj.equals(configObj)) {
                    different.addElementUnique(key);
                }
            }
        }
    }

    /** @return The LEConnectionFacade for this object. */
    public LEConnectionFacade getConnectionFacade() {
        return m_facade;
    }

    /** @return The LEConfig that owns this object; null if none. */
    public LEConfig getOwner() {
        return m_owner;
    }

    /** Sets the SMM support for this object. This informs the object the connected device needs a 'set view global' to be sent when saving to a device. */
    public void setSMMSupport(boolean smm) {
        m_smm = smm;
    }

    /** Sets the secondary designation for this object. */
    public void setSecondary(boolean secondary) {
        m_secondary = secondary;
    }

    /**
      * Indicates if a change to a particular field requires a device reboot.
      * Depending on the fetched device configuration, this may be true.
      * @param key <code>String</code> key of the field in question.
      * @return <code>true</code> if a change requires a reboot; false if not.
     */
    public boolean requiresReboot(String key) {
        return false;
    }

    /**
      * Indicates if a change to a particular field requires a device slot power cycle.
      * Depending on the fetched device configuration, this may be true.
      * @param key <code>String</code> key of the field in question.
      * @return <code>true</code> if a change requires a power cycle; false if not.
     */
    public boolean requiresPowerCycle(String key) {
        return false;
    }

    /**
      * Indicates if a change to a particular field requires a device slot reset.
      * Depending on the fetched device configuration, this may be true.
      * @param key <code>String</code> key of the field in question.
      * @return <code>true</code> if a change requires a reset; false if not.
     */
    public boolean requiresReset(String key) {
        return false;
    }

    /**
      * Indicates if this object and, in the case of LEConfig children, their objects, have any changes.
      * @return <code>true</code> if there have been changes to this object or its children.
     */
    public boolean hasChanges() {
        if (m_added != null || m_deleted != null || m_changed != null) {
            return true;
        }

        boolean changes = false;
        LEVector keys = this.getKeys();
        String key;
        Object obj;
        LEConfig config;

        for (int i = 0, len = keys.size(); !changes && i < len; i++) {
            key = (String)keys.elementAt(i);
            obj = get(key);
            if (obj instanceof LEConfig) {
                config = (LEConfig)obj;
                changes = config.hasChanges();
            }
        }
        return changes;
    }

    /** Clears change vectors of this object and LEConfig children. */
    public void clearChangeVectors() {
        if (m_added != null) {
            m_added.removeAllElements();
            m_added = null;
        }
        if (m_changed != null) {
            m_changed.removeAllElements();
            m_changed = null;
        }
        if (m_deleted != null) {
            m_deleted.removeAllElements();
            m_deleted = null;
        }

        LEVector keys = this.getKeys();
        String key;
        Object obj;
        LEConfig config;

        for (int i = 0, len = keys.size(); i < len; i++) {
            key = (String)keys.elementAt(i);
            obj = get(key);
            if (obj instanceof LEConfig) {
                config = (LEConfig)obj;
                config.clearChangeVectors();
            }
        }
    }

    /**
      * Gets the value for a field.
      * @param key <code>String</code> key of the field to get.
      * @return The field value; null if it does not exist.
     */
    public Object get(String key) {
        if (!m_fetched) {
            fetch();
        }

        return m_fields.get(key);
    }

    /**
      * Gets the commands to make the device like the values of this object if they
      * have changed.
      * @param cmds <code>LEVector</code> to which the <code>String</code> commands
      *             will be added.
      * @return <code>true</code> if any commands were generated; false if not.
     */
    public boolean getChanges(LEVector cmds) {
        int start = cmds.size();

        boolean gen = getChangedCommands(cmds);
        if (gen) {
            cmds.addElement(SAVE_ALL);
            // Manually inject a 'set view global' if we have an SMM and we're
            // not an SLM board.
            if (m_board == null && m_smm) {
                cmds.insertElementAt("set view global", start);
            }
        }

        return gen;
    }

    /**
      * Gets the commands to make the device like the values of this object.
      * @param cmds <code>LEVector</code> to which the <code>String</code> commands
      *             will be added.
      * @return <code>true</code> if any commands were generated; false if not.
     */
    public boolean getCommands(LEVector cmds) {
        int start = cmds.size();

        boolean gen = getAllCommands(cmds);
        if (gen) {
            cmds.addElement(SAVE_ALL);
            // Manually inject a 'set view global' if we have an SMM and we're
            // not an SLM board.
            if (m_board == null && m_smm) {
                cmds.insertElementAt("set view global", start);
            }
        }

        return gen;
    }

    /**
      * Sets a value for a field.
      * @param key <code>String</code> key of the field to set.
      * @param value The new field value.
     */
    public void set(String key, Object value) {
        if (value instanceof LEConfig) {
            if (m_added == null) {
                m_added = new LEVector();
            }
            m_added.addUnique(key);
            ((LEConfig)value).setConnectionFacade(m_facade);
        } else {
            if (m_changed == null) {
                m_changed = new LEVector();
            }
            m_changed.addUnique(key);
        }
        m_fields.put(key, value);
        if (value instanceof LEConfig) {
            ((LEConfig)value).setOwner(this);
        }
        setChanged();
        notifyObservers(key);
    }

    /**
      * Sets the LEConnectionFacade used by this object and its LEConfig
      * children for communications.
      * @param facade <code>LEConnectionFacade</code> to set this object's facade to.
     */
    public void setConnectionFacade(LEConnectionFacade facade) {
        m_facade = facade;

        // Reset the children objects
        LEVector keys = this.getKeys(false);
        String key;
        Object obj;

        for (int i = 0, len = keys.size(); i < len; i++) {
            key = (String)keys.elementAt(i);
            obj = get(key);
            if (obj instanceof LEConfig) {
                ((LEConfig)obj).setConnectionFacade(facade);
            }
        }
    }

    /**
      * Sets the owner of this object.
      * @param owner <code>LEConfig</code> that owns this object.
     */
    public void setOwner(LEConfig owner) {
        m_owner = owner;
    }

    /** Refreshes this object by fetching from the device. */
    public void refresh() {
        refresh(this);
    }

    /**
      * Saves changes to the device.
     */
    public LEVector saveChanges() {
        return saveChanges(true);
    }

    /**
      * Saves changes to the device.
      * @param reboot <code>boolean</code> flag to indicate if comments and reboot,
      *               power on, power off and reset commands should be executed.
      * @return <code>LEVector</code> of failed <code>LEPMCommand</code>s; null if none failed.
     */
    public LEVector saveChanges(boolean reboot) {
        LEVector errors = null;
        LEVector cmds = new LEVector();
        if (getChanges(cmds)) {
            LEPMCommand ret;
            for (int i = 0, len = cmds.size(); i < len; i++) {
                String cmd = (String)cmds.elementAt(i);

                // Skip comments and reboot related commands unless
                // a reboot is allowed
                if (reboot || !LEPMCommand.IsComment(cmd) &&
                    !LEPMCommand.IsReboot(cmd) &&
                    !LEPMCommand.IsPowerOn(cmd) &&
                    !LEPMCommand.IsPowerOff(cmd) &&
                    !LEPMCommand.IsReset(cmd))
                {
                    ret = m_facade.execute(cmd);
                    if (!ret.getStatus()) {
                        if (errors == null) {
                            errors = new LEVector();
                        }
                        errors.addElement(ret);
                    }
                }
            }
        }

        return errors;
    }

    /**
      * Sets the specification of this object.
      * @param spec <code>LEDataSpec</code> of this object. Null, indicates none to be set.
     */
    public void setSpec(LEDataSpec spec) {
        LEVector invalid = new LEVector();
        m_spec = spec;
        Enumeration keys = m_fields.keys();
        String key;
        Object obj;

        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            obj = m_fields.get(key);

            spec = getSpecFor(key);
            if (spec == null) {
                invalid.addElement(key);
            } else if (obj instanceof LEConfig) {
                ((LEConfig)obj).setSpec(spec);
            }
        }

        int len = invalid.size();
        for (int i = 0; i < len; i++) {
            m_fields.remove((String)invalid.elementAt(i));
        }
    }

    /**
      * Gets the description for this object.
      * @return A <code>String</code> description of this object. If an empty string
      *         was returned, an error has occurred. This is probably caused by this object
      *         not having had the <code>setSpec</code> method called on it.
     */
    public String getDescription() {
        String des = BLANK;
        if (m_spec != null) {
            des = m_spec.getDescription();
        }

        return des;
    }

    /**
      * Gets this object's specification.
      * @return This object's <code>LEDataSpec</code> or null if not set.
     */
    public LEDataSpec getSpec() {
        return m_spec;
    }

    /**
      * Gets the specification for a field.
      * @param key <code>String</code> key of the field to lookup.
      * @return A <code>LEDataSpec</code> or null if the spec could not be found.
     */
    public LEDataSpec getSpecFor(String key) {
        LEDataSpec spec = null;
        if (m_spec != null) {
            spec = m_spec.getSpecFor(key);
        }

        return spec;
    }

    /**
      * Gets the description for a field.
      * @param key <code>String</code> key of the field to lookup.
      * @return A <code>String</code> description for the field. If an empty string
      *         was returned, an error has occurred. This is probably caused by this object
      *         not having had the <code>setSpec</code> method called on it or the
      *         field is invalid.
     */
    public String getDescriptionFor(String key) {
        String des = BLANK;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            des = spec.getDescription();
        }

        return des;
    }

    /**
      * Gets the type for a field.
      * @param key <code>String</code> key of the field to lookup.
      * @return A <code>String</code> type for the field. If an empty string
      *         was returned, an error has occurred. This is probably caused by this object
      *         not having had the <code>setSpec</code> method called on it or the
      *         field is invalid.
     */
    public String getTypeFor(String key) {
        String type = BLANK;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            type = spec.getType();
        }

        return type;
    }

    /**
      * Gets an attribute from the specification for a field.
      * @param key <code>String</code> key of the field to lookup.
      * @param attrName <code>String</code> name of the attribute to lookup.
      * @return The attribute value or null if the spec could not be found.
     */
    public Object getAttributeFor(String key, String attrName) {
        Object attr = null;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            attr = spec.getAttribute(attrName);
        }

        return attr;
    }

    /**
      * Checks if the spec for a field has any dependencies.
      * @param key <code>String</code> key of the field to lookup.
      * @return <code>true</code> if there are dependencies on this field's spec;
      *         <code>false</code> if there are none.
     */
    public boolean hasDependencies(String key) {
        boolean dep = false;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            dep = spec.hasDependencies();
        }

        return dep;
    }

    void markChanged() {
        if (m_changed == null) {
            m_changed = new LEVector();
        }
    }

    void refresh(LEConfig config) {
        if (m_fetchKey != null) {
            m_fetched = false;
            fetch();
        } else if (m_owner != null) {
            m_owner.refresh(this);
        }
    }

    void fetch() {
        if (m_fetched) {
            return;
        }

        // Update the status before fetching.
        StringBuffer buf = new StringBuffer("Getting ");
        buf.append(getDescription());
        if (m_board != null) {
            buf.append(" for board ");
            buf.append(m_board);
        }
        buf.append(" from ");
        buf.append(m_facade.getDescription());
        LEStatusManager.SetStatus(buf.toString());

        m_fetched = true;
        if (m_board != null) {
            m_fetched = m_facade.getConfig(m_fetchKey, m_board);
        } else {
            m_fetched = m_facade.getConfig(m_fetchKey);
        }
    }

    Object remove(String key) {
        Object obj = m_fields.remove(key);
        setChanged();
        notifyObservers(key);

        return obj;
    }

    boolean getChangedCommands(LEVector cmds) {
        if (cmds == null) {
            return false;
        }

        boolean gen = false;

        // If nothing changed, don't issue a non-change and don't
        // check to see if we have children that changed.
        if (m_changed != null || m_added != null || m_deleted != null) {
            gen = makeViewCommand(cmds);
            if (m_changed != null) {
                gen = generateCommands(m_changed, cmds);
                m_changed.removeAllElements();
                m_changed = null;
            }
            if (m_deleted != null) {
                gen |= getDeleteCommands(cmds);
            }
        }

        LEVector children = getChildren(false);
        LEConfig child;
        String key;

        if (children != null) {
            for (int i = 0, len = children.size(); i < len; i++) {
                key = (String)children.elementAt(i);

                // only the children that were added will be in
                // the m_added vector
                if (m_added != null && m_added.contains(key)) {
                    gen |= generateAddCommand(key, cmds);
                }

                // Do the child regardless of if it was added or not
                child = (LEConfig)get(key);
                gen |= child.getChangedCommands(cmds);
            }
            // clear m_added vector AFTER all the children have been processed
            if (m_added != null) {
                m_added.removeAllElements();
                m_added = null;
            }
        }

        return gen;
    }

    boolean getDeleteCommands(LEVector cmds) {
        boolean gen = false;
        String key;

        for (int i = 0, len = m_deleted.size(); i < len; i++) {
            key = (String)m_deleted.elementAt(i);
            gen |= generateDeleteCommand(key, cmds);
        }
        m_deleted.removeAllElements();
        m_deleted = null;

        return gen;
    }

    boolean getAllCommands(LEVector cmds) {
        if (cmds == null) {
            return false;
        }

        boolean gen = makeViewCommand(cmds);
        gen |= generateCommands(null, cmds);

        LEVector children = getChildren(true);
        LEConfig child;
        String key;

        if (children != null) {
            for (int i = 0, len = children.size(); i < len; i++) {
                key = (String)children.elementAt(i);

                // Always generate the add command for every child.
                gen |= generateAddCommand(key, cmds);

                // Do the child regardless of if it was added or not
                child = (LEConfig)get(key);
                gen |= child.getAllCommands(cmds);
            }
        }

        return gen;
    }

    LEVector getChildren(boolean fetch) {
        LEVector children = null;
        LEVector keys = getKeys(fetch);
        String key;
        Object obj;

        for (int i = 0, len = keys.size(); i < len; i++) {
            key = (String)keys.elementAt(i);
            obj = get(key);
            if (obj instanceof LEConfig) {
                if (children == null) {
                    children = new LEVector();
                }
                children.addElement(key);
            }
        }

        return children;
    }

    boolean generateCommands(LEVector keys, LEVector cmds) {
        return false;
    }

    boolean generateAddCommand(String key, LEVector cmds) {
        return false;
    }

    boolean generateDeleteCommand(String key, LEVector cmds) {
        return false;
    }

    void setField(String key, Object value) {
        if (m_spec != null && m_spec.getSpecFor(key) == null) {
            return;
        }
        if (m_changed != null && m_changed.contains(key)) {
            return;
        }

        m_fields.put(key, value);
        setChanged();
        notifyObservers(key);
    }

    void clearField(String key) {
        m_fields.put(key, BLANK);
        setChanged();
        notifyObservers(key);
    }

    LEConfig getConfig(String key) {
        if (m_spec != null && m_spec.getSpecFor(key) == null) {
            return null;
        }

        Object obj = m_fields.get(key);
        if (obj instanceof LEConfig) {
            return (LEConfig)obj;
        }

        LEConfig config = createConfig(key);
        config.setSpec(getSpecFor(key));
        config.setOwner(this);
        config.setSMMSupport(m_smm);
        config.setSecondary(m_secondary);
        setField(key, config);

        return config;
    }

    LEConfig createConfig(String key) {
        return new LEConfig(m_facade);
    }

    boolean makeAddCommand(LEVector cmds, String name, String key, String tag) {
        return makeCommand(ADD, cmds, name, key, tag);
    }

    boolean makeDeleteCommand(LEVector cmds, String name, String key, String tag) {
        return makeCommand(DELETE, cmds, name, key, tag);
    }

    boolean makeSetCommand(LEVector cmds, String name, String key, String tag) {
        return makeCommand(SET, cmds, name, key, tag);
    }

    boolean makeCommand(String cmd, LEVector cmds, String name, String key, String tag) {
        boolean gen = false;
        Object value = get(key);
        if (value instanceof String) {
            StringBuffer buf = new StringBuffer(cmd);
            if (name != null) {
                buf.append(name);
                buf.append(SPACE);
            }
            if (tag != null) {
                buf.append(tag);
                buf.append(SPACE);
            }
            buf.append((String)value);

            cmds.addElement(new String(buf));
            gen = true;
        }

        return gen;
    }

    boolean makeRIPCommand(LEVector cmds, String name, String tag, String rip) {
        if (rip != null && !rip.equals("v2 enabled")) {
            StringBuffer buf = new StringBuffer(SET);
            if (name != null) {
                buf.append(name);
                buf.append(SPACE);
            }
            buf.append(tag);
            buf.append(SPACE);
            buf.append(rip);
            cmds.addElement(buf.toString());

            return true;
        }

        return false;
    }

    boolean makeRIPCommand(LEVector cmds, String name, String tag, String broadcast, String listen) {
        boolean broad = false;
        boolean list = false;

        if (broadcast != null) if (broadcast.equals("on")) broad = true;
        if (listen != null) if (listen.equals("on")) list = true;

        StringBuffer buf = new StringBuffer(SET);
        if (name != null) {
            buf.append(name);
            buf.append(SPACE);
        }
        buf.append(tag);
        buf.append(SPACE);
        if (broad && list) {
            buf.append("on");
        } else if (broad) {
            buf.append("broadcast");
        } else if (list) {
            buf.append("listen");
        } else {
            buf.append("off");
        }

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeRIPv2Command(LEVector cmds, String name, String tag, String rip, String ripv2) {
        if (rip != null && ripv2 != null && rip.equals("v2 enabled")) {
            StringBuffer buf = new StringBuffer(SET);
            if (name != null) {
                buf.append(name);
                buf.append(SPACE);
            }
            buf.append(tag);
            buf.append(SPACE);
            buf.append(ripv2);
            cmds.addElement(buf.toString());

            return true;
        }

        return false;
    }

    boolean makeServiceCommand(LEVector cmds, String name, String key, String tag) {
        if (key == null) {
            return false;
        }

        String svc = (String)get(key);
        if (svc == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        if (name != null) {
            buf.append(name);
            buf.append(SPACE);
        }
        if (tag != null) {
            buf.append(tag);
            buf.append(SPACE);
        }
        buf.append(svc.replace('@', ' '));

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeNATTimeOutCommand(LEVector cmds, String prefix, String attribute, String key) {
        String val = (String)get(key);
        if (val == null || val.length() == 0) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" nat sto ");
        if (attribute.equals("353")) {
            buf.append("tcp ");
        } else if (attribute.equals("354")) {
            buf.append("other ");
        } else {
            return false;
        }
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeNATFailActionCommand(LEVector cmds, String prefix, String key) {
        String val = (String)get(key);
        if (val == null || val.length() == 0) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" nat sdfa ");
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeNATLogCommand(LEVector cmds, String prefix, String attribute, String key) {
        String val = (String)get(key);
        if (val == null || val.length() == 0) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" nat log ");
        if (attribute.equals("360")) {
            buf.append("sessionfail ");
        } else if (attribute.equals("361")) {
            buf.append("sessionsuccess ");
        } else if (attribute.equals("362")) {
            buf.append("syslog ");
        } else if (attribute.equals("363")) {
            buf.append("console ");
        } else {
            return false;
        }
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeNATMapCommand(LEVector cmds, String prefix, String key, boolean inmap, boolean proxy) {
        String val = (String)get(key);
        if (val == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        if (inmap) {
            buf.append(" nat inmap ");
        } else {
            buf.append(" nat outmap ");
        }
        buf.append(val);
        if (proxy) {
            buf.append(" outsource");
        }

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeViewCommand(LEVector cmds) {
        String cmd = getViewCommand();
        if (cmd != null) {
            cmds.addElement(cmd);

            return true;
        }

        return false;
    }

    boolean makePowerCycleCommands(LEVector cmds) {
        if (m_board == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(20);
        if (m_smm) {
            buf.append(SET_VIEW);
            buf.append("global");
        } else {
            buf.append(SET_VIEW);
            buf.append("4");
        }
        cmds.addElement(buf.toString());

        // Turn the slot off, then back on.
        buf.setLength(0);
        buf.append(SET);
        buf.append("slot");
        buf.append(m_board);
        buf.append(SPACE);
        buf.append(OFF);
        cmds.addElement(buf.toString());

        buf.setLength(0);
        buf.append(SET);
        buf.append("slot");
        buf.append(m_board);
        buf.append(SPACE);
        buf.append(ON);
        cmds.addElement(buf.toString());

        return true;
    }

    boolean makeIPSecLogCommand(LEVector cmds, String prefix, String attribute, String key) {
        String val = (String)get(key);
        if (val == null || val.length() == 0) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" ipsec log ");
        if (attribute.equals("496")) {
            buf.append("safail ");
        } else if (attribute.equals("497")) {
            buf.append("sasuccess ");
        } else if (attribute.equals("498")) {
            buf.append("syslog ");
        } else if (attribute.equals("499")) {
            buf.append("console ");
        } else {
            return false;
        }
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeIPSecProfileCommand(LEVector cmds, String prefix, String attribute, String key) {
        String val = (String)get(key);
        if (val == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" ipsec ");
        if (attribute.equals("500")) {
            buf.append("outsource-profile ");
        } else if (attribute.equals("501")) {
            buf.append("active-profile ");
        } else if (attribute.equals("502")) {
            buf.append("passive-profile ");
        } else {
            return false;
        }
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    boolean makeIPSecPDACommand(LEVector cmds, String prefix, String attribute, String key) {
        String val = (String)get(key);
        if (val == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET);
        buf.append(prefix);
        buf.append(" ipsec policy-deny-action ");
        buf.append(val);

        cmds.addElement(new String(buf));

        return true;
    }

    LEPMCommand setView() {
        String cmd = getViewCommand();
        if (cmd != null) {
            return m_facade.execute(cmd);
        }

        return null;
    }

    String getViewCommand() {
        String cmd = null;
        if (m_board != null) {
            StringBuffer buf = new StringBuffer(11);
            buf.append(SET_VIEW);
            buf.append(m_board);
            cmd = buf.toString();
        }

        return cmd;
    }

    void updateSaveStatus(String command, int total, int count) {
        int percent = 0;
        if (total > 0) {
            percent = (count * 100) / total;
        }
    }

    String getKeyFor(LEConfig config) {
        String key = null;
        LEVector keys = this.getKeys();
        int len = keys.size();

        for (int i = 0; key == null && i < len; i++) {
            key = (String)keys.elementAt(i);
            if (config != get(key)) {
                key = null;
            }
        }

        return key;
    }
}
