package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
  * <p>This interface is used by models in this package to communicate
  * with a Site Manager.</p>
  *
  * <p>An object implementing this interface  is usually used by model objects to
  * execute an LEPMCommand, to get information about the connected
  * SM, or to retrieve information.</p>
 */
public interface LEConnectionFacade {
    /**
      * Gets the DSS used by this object.
      * @return LEDSS used by this object.
     */
    public LEDSS getDSS();

    /**
      * Gets a description of this object.
      * @return A <code>String</code> that describes this object.
     */
    public String getDescription();

    /**
      * Gets a string that may be used as a unique ID for this object.
      * It is up to the implementing class of this interface to determine what
      * string to return.
      * @return A <code>String</code> that is a local unique to this class.
     */
    public String getResourceID();

    /**
      * Indicates if the Site Manager supports entities.
      * @return <code>true</code> if and only if the Site Manager supports entities; otherwise, <code>false</code>.
     */
    public boolean supportsEntities();

    /**
      * Indicates if the Site Manager supports a specific feature.
      *
      * @param feature <code>int</code> which identifies the feature in question.
      * @return <code>true</code> if and only if the feature in question is supported by the connected SM.
     */
    public boolean supports(int feature);

    /**
      * Sends a command to the device.
      *
      * @param cmd The command to send to the device.
      *
      * @return An LEPMCommand object that has the results of executing the command.
     */
    public LEPMCommand execute(String cmd);

    /**
      * Gets the configuration.
      * It is up to the class to determine what configuration it needs to access.
      *
      * @return <code>true</code> if the information was retrieved without error; otherwise, <code>false</code>.
     */
    public boolean getConfig(String cmd);

    /**
      * Gets the configuration.
      * It is up to the class to determine what configuration it needs to access.
      *
      * @param board <code>String</code> naming the board to fetch configuration on.
      *
      * @return <code>true</code> if the information was retrieved without error; otherwise, <code>false</code>.
     */
    public boolean getConfig(String cmd, String board);

    /**
      * Gets a table of contents for the board type.
      * @param boardType <code>int</code> naming the type of card to get a contents for.
      *
      * @return <code>LEVector</code> holding the table of contents.
     */
    public LEVector getTOC(int boardType);

    /**
      * Disconnects from the Site Manager.
     */
    public void disconnect();

    /**
      * Connects to the Site Manager.
     */
    public boolean reconnect();

    /**
      * Indicates if the model is connected to the site manager.
      * @return <code>true</code> if the connection is up; otherwise, <code>false</code>.
     */
    public boolean isConnected();
}
